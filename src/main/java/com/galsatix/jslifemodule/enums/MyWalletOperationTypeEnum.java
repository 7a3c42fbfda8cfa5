package com.galsatix.jslifemodule.enums;

/** 我的钱包之金社通卡业务 操作类型 */
public enum MyWalletOperationTypeEnum {
//  修改密码
    MODIFY_JST_CARD_PAY_PWD,
//  重置密码
    RESET_JST_CARD_PAY_PWD,
//  解绑卡
    UNBIND_JST_CARD,
//  取消
    CANCEL

}
