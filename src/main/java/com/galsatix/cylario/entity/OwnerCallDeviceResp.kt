/*
 * Response whose obj list carries an event id and a scenario string for each owner call device.
 */
package com.galsatix.cylario.entity

import httpClient.ResponseBase
import java.io.Serializable

class OwnerCallDeviceResp: ResponseBase(),Serializable {
    var obj: List<OwnerCallDevice>? = null
    inner class OwnerCallDevice:Serializable{
        /**
         * eventId = 事件Id
         */
        var eventId: String? = null

        /**
         * 场景
         */
        var scenarios: String? = null
    }
}
