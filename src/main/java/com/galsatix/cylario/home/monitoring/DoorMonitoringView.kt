package com.galsatix.cylario.home.monitoring

import presenter.JSBaseView

/*
 * 门禁跳转视频view
 */
interface DoorMonitoringView : JSBaseView {

}
