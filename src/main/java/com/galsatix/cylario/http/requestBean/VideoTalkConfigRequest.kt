/*
 * Request for the video-talk configuration; its log tag says it fetches media information for the
 * person and subsystem given below.
 */
package com.galsatix.cylario.http.requestBean

import httpClient.RequestBase
import java.io.Serializable
import net.HttpUrl

class VideoTalkConfigRequest : RequestBase(), Serializable {
    override fun getUrl(): String {
        return HttpUrl.http_get_video_talk_config
    }

    override fun getLogTag(): String {
        return "获取媒体信息"
    }

    var personId: String? = null
    var subsystemCode: String? = null

}
