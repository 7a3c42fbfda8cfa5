/*
 * Groups the integer status codes the intercom SDK reports. Codes below 2000 mark a successful
 * login or media connection, or a server error. Codes from 2001 up mark media connections that
 * failed or carried no video.
 */
package com.galsatix.jsvoip.common;

/**
 * Holds only constants, read through the nested IntercomSDKStatus class. The codes 1002 to 1004,
 * and those from 2001 on, come in threes ordered video, audio, then audio and video.
 */
public class VoipSdkStateCode {

    /**
     * 对讲白屏状态码提示
     */
    public static class IntercomSDKStatus {

        /**
         * 成功状态码
         */

        public final static int status_1001 = 1001 ;//对讲SDK登录对讲服务器成功
        public final static int status_1002 = 1002 ;//视频连接建立成功
        public final static int status_1003 = 1003 ;//音频连接建立成功
        public final static int status_1004 = 1004 ;//音视频连接建立成功
        public final static int status_1005 = 1005 ;//走服务器转发音视频建立成功

        /**
         *  对讲SDK登录对讲服务器发生错误
         */
        public final static int status_1011 = 1011 ;

        /**
         * 连接VOIP视频服务器出错
         */
        public final static int status_1012 = 1012 ;

        /**
         * 视频连接成功，但没有收到任何视频
         */
        public final static int status_2001 = 2001 ;

        /**
         * 音频连接失败
         */
        public final static int status_2002 = 2002 ;

        /**
         * 音视频连接失败
         */
        public final static int status_2003 = 2003 ;

        /**
         * 视频连接失败
         */
        public final static int status_2101 = 2101 ;

        /**
         * 音频连接失败
         */
        public final static int status_2102 = 2102 ;

        /**
         * 音视频连接失败
         */
        public final static int status_2103 = 2103 ;

        /**
         * 视频连接失败
         */
        public final static int status_2104 = 2104 ;

        /**
         * 音频连接失败
         */
        public final static int status_2105 = 2105 ;

        /**
         * 音视频连接失败
         */
        public final static int status_2106 = 2106 ;


    }
}
