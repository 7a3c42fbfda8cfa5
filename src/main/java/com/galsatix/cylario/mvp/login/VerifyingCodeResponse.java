/*
 * Turns the verification-code request's result into a user message: empty on success, specific
 * texts for result codes 3169, 3137 and 3138, and a general retry message for any other code.
 */
package com.galsatix.cylario.mvp.login;

import httpClient.ResponseBase;

public class VerifyingCodeResponse extends ResponseBase{
    @Override
    public String getMessage() {
        String message;
        if (isSuccess()){
            message = "";
        }else {
            switch (getResultCode()) {
                case "3169": // 图形验证码错误
                    message = "图形验证码错误";
                    break;

                case "3137": // 获取次数达24小时内上限
                    message = "获取次数已达24小时内上限，请稍后再试";
                    break;

                case "3138": // 获取验证码过于频繁
                    message = "获取验证码过于频繁，请稍后再试";
                    break;

                default:
                    message = "服务出小差了，请稍后再试";
                    break;
            }
        }

        return message;
    }

}
