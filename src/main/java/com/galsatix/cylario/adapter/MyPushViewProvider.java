/*
 * Renders one push-message row in item_push_info_add from a PushInfo: subject, message, time, and
 * the view with id view shown only for the last item. The click area has two paths. If the item
 * carries its own callback object, its description is shown and a click runs its action. Otherwise
 * intoDetail decides from the subtype whether the area is shown, and a click reports the row
 * position through the CallbackBundle<Integer>. On that second path showData sets the action text
 * from the subtype and hides the thumbnail.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.PushInfo;

import common.CallbackBundle;
import common.IViewProvider;

import util.L;

/**
 * 我的推送
 */
public class MyPushViewProvider implements IViewProvider<Integer, Integer> {

    private common.ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return common.ViewHolder.get(context, convertView, parent, R.layout.item_push_info_add, position);
    }


    /**
     * 渲染数据
     */
    private void convert(common.ViewHolder viewHolder, Object object, Integer integer, final CallbackBundle<Integer> callback, final int position) {
        // Declared final, like callback and position, so the anonymous click listeners below can
        // capture them.
        final PushInfo item = (PushInfo) object;
        viewHolder.setText(R.id.tv_title, item.getSubject());
        viewHolder.setText(R.id.tv_content,item.getMsg());
        viewHolder.setText(R.id.tv_time, item.getPushTime());
        ImageView imageView = (ImageView) viewHolder.getView(R.id.iv_image);
        TextView tvDesc = (TextView) viewHolder.getView(R.id.tv_desc);
        View view = viewHolder.getView(R.id.view);
        if (item.isLastItem()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        RelativeLayout rlItemClick = (RelativeLayout) viewHolder.getView(R.id.rl_item_click);
        // On this path showData is not called, so the thumbnail's visibility is not set here. A
        // recycled row keeps whatever state its last bind left.
        if (item.getCallBack() != null) {
            rlItemClick.setVisibility(View.VISIBLE);
            tvDesc.setText(item.getCallBack().getDesc());
            // A new listener replaces the old one on each bind, so a recycled row never triggers
            // the previous item's action.
            rlItemClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.getCallBack().clickAction();
                }
            });
        } else {
            // 是否能跳转详情
            if (intoDetail(item)) {
                rlItemClick.setVisibility(View.VISIBLE);
                rlItemClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the position captured at bind time; the receiver must look the
                        // item up itself.
                        callback.callback(position);
                    }
                });
            } else {
                rlItemClick.setVisibility(View.GONE);
            }

            // 展示数据
            showData(item, imageView, tvDesc);
        }
    }

    /**
     * 是否能跳转详情
     * @param item
     * @return true可以跳转详情
     */
    public boolean intoDetail(PushInfo item) {
        // Exact, case-sensitive match on the subtype, and a null subtype throws
        // NullPointerException. 13 subtypes open a detail; every other value, such as
        // "APP_REPLY_TAG", returns false.
        switch (item.getSubType()){
            case "MONTH_CARD_READY_TERM":
            case "AUTO_RELEASE_COUPONS"://停车优惠券到期
            case "MONTH_CARD_CONSUME"://月租车充值消息
            case "NISSP_JSPAY_CARD_AT_TERM"://月租车到期提醒
            case "VOTE_START_NOTIFY"://邀请参与投票
            case "VEHICLE_UNBIND_PASS"://车辆解绑通过通知
            case "VEHICLE_APPEAL_REJE"://车辆申诉拒绝通知
            case "FEEDBACK_OP_REPLY":
            case "NISSP_BILL_COMPLETE":
            case "VEHICLE_AUTHEN_REJE"://车辆认证拒绝通知
            case "VISITOR_ARRIVED":
            case "VISITOR_AT_TERM":
            case "MONTH_CARD_OTHER_BILL"://月租缴费消息
                return true;
            default:
                return false;
        }
    }


    /**
     * 展示数据
     * 根据推送信息展示图片和文字
     * @param item      推送信息对象
     * @param imageView 缩略图
     * @param desc      操作描述
     */
    private void showData(PushInfo item, ImageView imageView, TextView desc) {
        // -1 and "" mean no image and no action text. Subtypes that hit the default case keep
        // both.
        int imageId = -1;
        String text = "";
        String subType = item.getSubType();
        L.d("just","展示数据 subType = "+subType);
        // Example: "VISITOR_AT_TERM" gives text "去延时" and the visitor image. "NISSP_BILL_INFO"
        // gives "了解进展", but intoDetail returns false for it, so the text lands in an area that
        // convert has already hidden.
        switch (subType) {
            case "NISSP_JSPAY_CARD_DELAY_SUCCESS":
            case "NISSP_JSPAY_CARD_LOSS_UP":
                imageId = R.drawable.ic_push_info_month_card_delay;
                break;
            case "COMMUNITY_SERVICE_UNBIND"://社区解绑APP通知
                imageId = R.drawable.ic_push_info_ared_server;
                break;
            case "MONTH_CARD_READY_TERM":
            case "NISSP_JSPAY_CARD_AT_TERM":
                imageId = R.drawable.ic_push_info_month_card_delay;
                text = "去续费";
                break;
            case "AUTO_RELEASE_COUPONS":
                text = "查看详细";
                break;
            case "MONTH_CARD_CONSUME"://月租车充值消息
                imageId = R.drawable.ic_push_info_property_fee;
                text = "查看账单";
                break;
            case "APP_REPLY_TAG":
                imageId = R.drawable.ic_push_info_suggest_feedback;
                break;
            case "VOTE_START_NOTIFY":
                text = "我要参与";
                break;
            case "NISSP_BILL_INFO"://物业账单消息
            case "NISSP_BILL_COMPLETE":
                imageId = R.drawable.ic_push_info_repair_success;
                text = "了解进展";
                break;
            case "LOCKING_WARNING"://锁定车辆预警
                imageId = R.drawable.ic_push_info_lock_car_success;
                break;
            case "VEHICLE_AUTHEN_REJE"://车辆认证拒绝通知
            case "VEHICLE_UNBIND_PASS"://车辆解绑通过通知
            case "VEHICLE_APPEAL_REJE"://车辆申诉拒绝通知
                text = "拨打客服电话";
                break;
            case "CAR_OUTPARK_WARNING"://超时出场预警
            case "C_DK_OUTPARK_NOT_OPEN"://待补缴推送
                imageId = R.drawable.ic_push_info_car_out_park;
                break;
            case "VISITOR_INVITE_FAIL"://访客邀请失败提醒
                imageId = R.drawable.ic_push_info_visitor_success;
                break;
            case "CAR_INPARK_WARNING"://超时入场预警
            case "C_DK_INPARK_NOT_ALLOW"://禁止入场推送
            case "C_DK_INPARK_NOT_OPEN"://入口待授权推送
                imageId = R.drawable.ic_push_info_car_enter;
                break;
            case "FEEDBACK_OP_REPLY":
                text = "查看回复";
                break;
            case "VISITOR_ARRIVED":
                text = "查看详情";
                imageId = R.drawable.ic_push_info_visitor_success;
                break;
            case "VISITOR_AT_TERM":
                text = "去延时";
                imageId = R.drawable.ic_push_info_visitor_success;
                break;
            case "MONTH_CARD_OTHER_BILL"://未缴账单-月租缴费消息
                imageId = R.drawable.ic_push_info_property_fee;
                text = "去缴费";
                break;
            default:
                break;
        }

        // imageId is only logged here. The thumbnail is hidden on every call, whatever subtype was
        // matched.
        L.d("just","展示数据 imageId = "+imageId);
        // Setting the text even when it is empty clears any text a recycled row had from an
        // earlier item.
        desc.setText(text);
        imageView.setVisibility(View.GONE);
    }

    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent, LayoutInflater inflater, Object object, Integer integer, CallbackBundle<Integer> callback) {
        // The Integer argument is passed to convert but not read there. Only the callback and
        // position are used, by the detail click.
        common.ViewHolder viewHolder = getViewHolder(context, position, convertView, parent);
        convert(viewHolder, object, integer, callback, position);
        return viewHolder.getConvertView();
    }
}
