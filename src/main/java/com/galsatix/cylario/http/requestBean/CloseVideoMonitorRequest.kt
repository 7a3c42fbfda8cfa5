/*
 * Request for closing a video monitor. The base class's URL and log-tag hooks are overridden to
 * point it at the close endpoint.
 */
package com.galsatix.cylario.http.requestBean

import httpClient.RequestBase
import java.io.Serializable
import net.HttpUrl

class CloseVideoMonitorRequest : RequestBase(), Serializable {
    override fun getUrl(): String {
        return HttpUrl.http_close_video_monitor
    }

    override fun getLogTag(): String {
        return "V2.0关闭视频监控"
    }

    /**
     * All three fields default to null, and the caller sets them.
     */
    var seqId: String? = null
    var mediaId: String? = null
    var speakIds: Array<String>? = null
}
