/*
 * Request for the owner to call a device. The overrides supply the call-device URL and a log tag
 * that the base class reads.
 */
package com.galsatix.cylario.http.requestBean

import httpClient.RequestBase
import java.io.Serializable
import net.HttpUrl

class OwnerCallDeviceRequest : RequestBase() ,Serializable{
    override fun getUrl(): String {
        return HttpUrl.http_owner_call_device
    }

    override fun getLogTag(): String {
        return "V2.0呼叫设备"
    }

    /**
     * Every field is a nullable String that defaults to null, so any field the caller skips stays
     * null.
     */
    var roomId: String? = null
    var deviceSpeakId: String? = null
    var deviceItemId: String? = null
    var subsystemCode: String? = null
    var userMediaId: String? = null
    var personId: String? = null

}
