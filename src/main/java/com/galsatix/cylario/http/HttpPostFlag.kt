/*
 * Integer flags that tag each HTTP call; in decimal they run from 4100 to 4700 in steps of 100.
 */
package com.galsatix.cylario.http

object HttpPostFlag {
    //http
    val HTTP_QUERY_PERSONAL_OPEN_MONITOR_EQUIP = 0x1004
    val HTTP_TALK_EVENT_RESULT = 0x1068
    val HTTP_GET_VIDEO_TALK_CONFIG = 0x10CC

    val HTTP_OPEN_VIDEO_MONITOR = 0x1130

    val HTTP_CLOSE_VIDEO_MONITOR = 0x1194

    val HTTP_OWNER_CALL_DEVICE = 0x11F8
    val HTTP_GET_TALK_STATUS = 0x125C

}
