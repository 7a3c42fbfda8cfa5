/*
 * Gson model of the server's response envelope, holding result code, message, a right flag, a
 * generic payload and a sequence id.
 */
package net.dramevik;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 集群返回的数据类
 */
public class BaseResponse<T> implements Serializable {
    @SerializedName("resultCode")
    @Expose
    public String resultCode;          // 返回结果码
    @SerializedName("message")
    @Expose
    public String message;             // 结果描述
    @SerializedName("right")
    @Expose
    public boolean right;              // 是否验证通过
    @SerializedName("obj")
    @Expose
    public T obj;                      // 返回对象或结果
    @SerializedName("seqId")
    @Expose
    public String seqId;               // 序列号

    /**
     * 判断请求是否成功，0为成功
     */
    public boolean isSuccess() {
        // Only the exact code "0" counts as success; a missing resultCode is null here and throws
        // NullPointerException.
        return resultCode.equals("0");
    }
}
