package com.galsatix.jspushlibrary.jgpush;

import cn.jpush.android.service.JCommonService;

/**
 * @description: 极光 推送 service 服务
 */
public class PushService extends JCommonService {
}
