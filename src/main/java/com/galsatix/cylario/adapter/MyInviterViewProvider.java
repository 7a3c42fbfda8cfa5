/*
 * Renders one invitation row from an InviterInfo into item_my_inviters: name, code, phone, time, a
 * role label, an avatar and a joined-state icon. An empty inviter type becomes "UNKNOWN", which
 * parsePersonType turns into "暂住" and which gets the non-owner avatar. For the state icon, "USED"
 * shows the joined image and any other non-empty status shows the not-joined image. An empty
 * status clears the image, so a recycled row does not keep the previous inviter's state.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.InviterInfo;

import common.CallbackBundle;
import common.IViewProvider;

import util.StringUtils;

/**
 * 我的邀请人item
 */
public class MyInviterViewProvider  implements IViewProvider<String, Integer> {

    private common.ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return common.ViewHolder.get(context, convertView, parent, R.layout.item_my_inviters, position);
    }


    /**
     * 渲染数据
     */
    private void convert(common.ViewHolder viewHolder, Object object, Integer selectedPos, CallbackBundle<String> callback,int position) {
        InviterInfo invInfo = (InviterInfo) object;

        viewHolder.setText(R.id.item_inviter_name,invInfo.getInviterName());
        viewHolder.setText(R.id.item_inviter_code,invInfo.getInviterCode());
        viewHolder.setText(R.id.item_inviter_phone,invInfo.getInviterPhone());
        // Defaulting to "UNKNOWN" keeps null out of the switch in parsePersonType, which would
        // otherwise throw NullPointerException.
        String inviterType=StringUtils.isEmpty(invInfo.getInviterType())?"UNKNOWN":invInfo.getInviterType();
        String inviterStatus=invInfo.getInviterStatus();
        viewHolder.setText(R.id.tv_inviter_desc,parsePersonType(inviterType));
        viewHolder.setText(R.id.item_invite_time_value,invInfo.getInviterTime());
        // Only "OWNERSHIP" gets the owner avatar. "OWNER", "TANENT", "MERCHANT" and "UNKNOWN" all
        // get the other one.
        if(StringUtils.isEquals(inviterType, "OWNERSHIP")){
            viewHolder.setImageByResourceId(R.id.imgview_avatar, R.mipmap.ic_content_yezhu);
        }else{
            viewHolder.setImageByResourceId(R.id.imgview_avatar, R.mipmap.ic_content_zuhu);
        }

        // An empty or null status skips both images and falls to the clearing branch below.
        if(!StringUtils.isEmpty(inviterStatus)){
            if(StringUtils.isEquals(inviterStatus, "USED")){
                viewHolder.setImageByResourceId(R.id.item_inviter_state, R.mipmap.ic_content_join);
            }else{
                viewHolder.setImageByResourceId(R.id.item_inviter_state, R.mipmap.ic_content_no_join);
            }
        }else{
            ((ImageView) viewHolder.getConvertView().findViewById(R.id.item_inviter_state)).setImageDrawable(null);
        }

    }

    /**
     * Exact, case-sensitive match. Unmatched codes such as "UNKNOWN" return "暂住".
     */
    private String parsePersonType(String inviterType){
        switch (inviterType){
            case "OWNERSHIP"://业主
                return "业主";
            case "TANENT"://租户
                return "租户";
            case "OWNER"://户主
                return "户主";
            case "MERCHANT"://商户
                return "商户";
        }
        return "暂住";
    }

    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent, LayoutInflater inflater, Object object, Integer selectPosition, CallbackBundle<String> callbackBundle) {

        common.ViewHolder viewHolder = getViewHolder(context, position, convertView, parent);
        convert(viewHolder, object, selectPosition,callbackBundle,position);
        return viewHolder.getConvertView();
    }
}
