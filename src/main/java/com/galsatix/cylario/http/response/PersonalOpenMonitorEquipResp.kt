/*
 * Response to the open-monitor equipment query: the base response plus a nullable list of
 * equipment in obj.
 */
package com.galsatix.cylario.http.response

import com.galsatix.cylario.entity.OpenMonitorEquipment
import httpClient.ResponseBase
import java.io.Serializable

class PersonalOpenMonitorEquipResp : ResponseBase(), Serializable {
    var obj: MutableList<OpenMonitorEquipment>? = null
}
