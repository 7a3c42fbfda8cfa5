package js.ble.service.domain;

/**
 * 密钥步骤状态
 */
public enum SecretStatus {
	DISCONSULT,//断开连接
	STARTOPENDOOR,//开始开门
	SENDPASSWORD,//发送密码
	SENDSECRETC1,//发送secretC1
	SENDSECRETC3,//发送secretC3
	COMPLETE//成功
}
