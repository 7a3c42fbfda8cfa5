/*
 * Request for a person's list of open-monitor equipment, keyed by personId and subsystemCode; the
 * URL and log tag come from the overrides below.
 */
package com.galsatix.cylario.http.requestBean

import httpClient.RequestBase
import java.io.Serializable
import net.HttpUrl

class PersonalOpenMonitorEquipRequest : RequestBase(), Serializable {
    var personId: String? = null
    var subsystemCode: String? = null
    override fun getUrl(): String {
        return HttpUrl.http_personal_open_monitor_equip
    }

    override fun getLogTag(): String {
        return "门禁监控列表"
    }
}
