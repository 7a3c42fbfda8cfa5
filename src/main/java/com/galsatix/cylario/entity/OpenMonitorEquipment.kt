/*
 * Serializable row data for the door monitoring list. It links one equipment to its intercom
 * device, camera, scheduling server and two nested configs.
 */
package com.galsatix.cylario.entity

import java.io.Serializable

class OpenMonitorEquipment : Serializable{
    var equipId: String? = null
    var equipCode: String? = null
    var equipName: String? = null
    var equipType: String? = null
    var status: String? = null
    var isOpenVideo: String? = null//是否支持联动视频
    var deviceId: String? = null//对讲设备id
    var deviceCode: String? = null//对讲设备编码
    var deviceName: String? = null//对讲设备名称
    var ipAddress: String? = null//对讲设备ip
    var installPosition: String? = null//对讲设备安装位置
    var onlineStatus: String? = null//设备在线状态
    var subsystemCode: String? = null
    var subsystemName: String? = null

    var speakId: String? = null//对讲标识

    var speakServerAddr: String? = null//调度服务地址
    /**
     * The port is kept as text, so a caller has to parse it.
     */
    var speakServerPort: String? = null//调度服务端口
    var speakVersion : String? = null//对讲版本
    var controlEquipId: String? = null
    var extCameraId: String? = null//设备发起通话时，对应于摄像头设备的ID
    var extCameraName: String? = null//设备发起通话时，对应于摄像头设备的名称
    var extCameraMediaId: String? = null//媒体标识
    var extCameraMediaVersion: String? = null//媒体服务版本
    /**
     * Both nested types are inner classes. They hold a hidden reference to their enclosing
     * response, which is written along with them when this object is serialized.
     */
    var videoTalkConfig: VideoTalkConfigResp.VideoTalkConfig? = null
    var ownerCallDevice: OwnerCallDeviceResp.OwnerCallDevice? = null


}
