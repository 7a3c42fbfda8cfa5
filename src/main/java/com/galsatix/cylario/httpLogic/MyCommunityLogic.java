/*
 * Only declares a callback interface that reports a result code and a default CommunityInfo.
 */
package com.galsatix.cylario.httpLogic;

import com.galsatix.jslifemodule.entity.CommunityInfo;

public class MyCommunityLogic
{
    public interface MyCommunityLogicCallBack
    {
       void selectDefualtCommunityFinish(int result , CommunityInfo defualtCommunity);
    }
}
