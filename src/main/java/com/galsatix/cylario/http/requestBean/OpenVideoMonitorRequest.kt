/*
 * Request for opening a video monitor. It has the same fields as the close request but overrides
 * the URL to the open endpoint.
 */
package com.galsatix.cylario.http.requestBean

import httpClient.RequestBase
import java.io.Serializable
import net.HttpUrl

class OpenVideoMonitorRequest : RequestBase(), Serializable {
    override fun getUrl(): String {
        return HttpUrl.http_open_video_monitor
    }

    override fun getLogTag(): String {
        return "V2.0开启视频监控"
    }

    var seqId: String? = null
    var mediaId: String? = null
    /**
     * Because this is an array, one request can carry several speak ids; it stays null if none are
     * set.
     */
    var speakIds: Array<String>? = null
}
