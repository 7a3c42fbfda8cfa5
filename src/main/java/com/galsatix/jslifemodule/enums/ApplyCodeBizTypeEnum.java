package com.galsatix.jslifemodule.enums;

/**
 * Purpose an apply code is requested for, one constant per user flow.
 */
public enum ApplyCodeBizTypeEnum {
    //注册
    REGISITER,
    //重置密码
    RESETPWD,
    //绑定手机
    BINDPHONE,
    //开通服务
    OPENSERVICE,
    //更新人员信息
    UPDATEPERSON,
    //根据二维码开通服务
    OPENSERVICEBYSCAN,
    //重置金社通卡密码
    RESETJSTCARDPWD,

}
