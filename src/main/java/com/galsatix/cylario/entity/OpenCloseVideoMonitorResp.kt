/*
 * Response whose obj list holds intercom session results as nullable strings. Entries are
 * inner-class instances tied to their response.
 */
package com.galsatix.cylario.entity

import httpClient.ResponseBase
import java.io.Serializable

class OpenCloseVideoMonitorResp: ResponseBase(),Serializable {
    var obj: List<OpenCloseVideoMonitor>? = null

    inner class OpenCloseVideoMonitor:Serializable{
        /**
         * 标识一次对讲
         */
        var sessionId: String? = null

        /**
         * 结果
         */
        var resultCode: String? = null

        /**
         * 设备发起通话时，对应于电子锁设备的ID
         */
        var speakId: String? = null
    }
}
