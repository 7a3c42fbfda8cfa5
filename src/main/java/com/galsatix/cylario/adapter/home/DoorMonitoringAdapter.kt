/*
 * Shows each door intercom equipment as a list row with its intercom device name, and passes taps
 * on the row and on its call button to one listener set by the host. Each tap goes through
 * OnThrottledClickListener, which drops a tap that comes within 800 ms of the last one it
 * accepted. An accepted tap calls onItemClick or onCallClick with the item and its current
 * position. The listener can be assigned directly or through setOnClickCallBack. While no listener
 * is set, taps do nothing.
 */
package com.galsatix.cylario.adapter.home

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.company.mediactrl.IMediaCtrlSDK
import com.galsatix.cylario.R
import com.galsatix.cylario.entity.OpenMonitorEquipment

class DoorMonitoringAdapter :
    BaseQuickAdapter<OpenMonitorEquipment, BaseViewHolder>(R.layout.layout_door_monitoring_item) {

    var videoTalkObj: IMediaCtrlSDK? = null
    //通话信令服务器ip地址&端口号
    val signalIP = "203.0.113.10"
    val signalPort = 10989
    /**
     * Runs on every bind and attaches new listeners each time, so a recycled row never keeps the
     * previous item's callbacks or throttle time.
     */
    override fun convert(holder: BaseViewHolder, item: OpenMonitorEquipment) {
        val tvDoorName = holder.getView<AppCompatTextView>(R.id.tv_door_name)
        val clRoot = holder.getView<View>(R.id.cl_door_monitoring_root)
        val btnVoipCall = holder.getView<AppCompatButton>(R.id.btn_voip_call)
        tvDoorName.text = item.deviceName
        clRoot.setOnClickListener (object :OnThrottledClickListener(){
            override fun onThrottledClick(v: View?) {
                if (itemClickListener != null) {
                    // The position is looked up when the tap happens, so it matches the list at
                    // that moment rather than when the row was bound.
                    itemClickListener!!.onItemClick(v, item, getItemPosition(item))
                }
            }

        })
        btnVoipCall.setOnClickListener(object :OnThrottledClickListener(){
            override fun onThrottledClick(v: View?) {
                if (itemClickListener != null) {
                    itemClickListener!!.onCallClick(v, item, getItemPosition(item))
                }
            }

        })
    }

    var itemClickListener: OnDoorMonitoringItemClickListener? = null
    interface OnDoorMonitoringItemClickListener {
        fun onCallClick(view: View?, data: OpenMonitorEquipment?, position: Int)
        fun onItemClick(view: View?, data: OpenMonitorEquipment?, position: Int)
    }

    // Ignores clicks that follow the previous accepted click too closely
    open class OnThrottledClickListener : View.OnClickListener {
        /**
         * Each listener instance has its own time, so the row and its call button are throttled
         * separately. It starts at 0, so the first tap passes.
         */
        private var lastClickTime: Long = 0
        override fun onClick(v: View?) {
            // Example: a tap is accepted at 10000 ms. A tap at 10500 has a gap of 500, which is
            // not above 800, so it is dropped. A tap at 10900 has a gap of 900 and passes. Because
            // of abs, a clock set back by more than 800 ms still lets the next tap through.
            if (Math.abs(System.currentTimeMillis() - lastClickTime) > Companion.MIN_CLICK_DELAY_TIME) {
                lastClickTime = System.currentTimeMillis()
                onThrottledClick(v)
            }
        }

        /**
         * Subclasses override this. The default does nothing.
         */
        open fun onThrottledClick(v: View?) {

        }
        companion object {
            const val MIN_CLICK_DELAY_TIME = 800
        }
    }

    /**
     * Has the same effect as assigning itemClickListener. Passing null stops taps from being
     * forwarded.
     */
    fun setOnClickCallBack(callBack: OnDoorMonitoringItemClickListener?) {
        this.itemClickListener = callBack
    }
}
