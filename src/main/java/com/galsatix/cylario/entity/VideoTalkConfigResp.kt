/*
 * Unlike the list-based responses, obj is a single configuration. OpenMonitorEquipment stores it
 * in videoTalkConfig, and the signaling port stays text.
 */
package com.galsatix.cylario.entity

import httpClient.ResponseBase
import java.io.Serializable

class VideoTalkConfigResp: ResponseBase() ,Serializable{
    var obj: VideoTalkConfig? = null
    inner class VideoTalkConfig:Serializable{
        /**
         * 本次对讲的MEDIAID标识
         */
        var userMediaId: String? = null

        /**
         * 通话信令服务器ip地址
         */
        var schedulingServiceIp: String? = null

        /**
         * 通话信令服务器端口号
         */
        var schedulingServicePort: String? = null
    }
}
