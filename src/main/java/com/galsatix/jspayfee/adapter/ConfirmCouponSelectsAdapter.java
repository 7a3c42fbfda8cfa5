/*
 * Binds the coupon list of the payment confirm page to rows and decides, for each GALSATIX-type
 * coupon, which of the page's pay channels it can be used with. The constructor turns the page's
 * pay types into a local channel list once. When a JSJK type is present, the names become JYF,
 * WeChat and Alipay and all other types are dropped. Each time a row is drawn, getView fills a
 * recycled holder and showData builds the validity text. For GALSATIX coupons,
 * getCouponPayTypeDesc then prunes the coupon's channels against the local list, and getPayDesc
 * stores the matching pay types back on the coupon and returns the suffix that also decides
 * whether the row can be picked.
 */
package com.galsatix.jspayfee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatix.jslifemodule.entity.payfee.CouponInfo;
import com.galsatix.jslifemodule.entity.payfee.PayChannelInfo;
import com.galsatix.jslifemodule.entity.payfee.PayTypeInfo;
import com.galsatix.jspayfee.R;
import com.galsatix.jspayfee.utils.PayUtils;

import java.util.ArrayList;
import java.util.List;

import util.L;
import util.ListUtils;
import util.StringUtils;

/**
 * 确认页 优惠券选择适配器
 */
public class ConfirmCouponSelectsAdapter extends BaseAdapter {

    private static final String TAG = "";
    protected Context context;
    public static final String GALSATIX = "GALSATIX";
    /**
     * Held by reference, not copied: rows read the select state from these objects, and showData
     * writes pruned channels and pay types back into them.
     */
    private List<CouponInfo> couponsList;
    //本地显示的缴费方式
    private List<PayTypeInfo> mPayTypeList;
    private boolean isJSJKorder = false;

    public ConfirmCouponSelectsAdapter(Context context, List<CouponInfo> couponList, List<PayTypeInfo> payTypeList) {
        this.context = context;
        this.couponsList = couponList;
        /**
         * 把页面传递过来的缴费方式转为本地显示的缴费方式集合，供优惠券判断可用渠道
         */
        mPayTypeList = new ArrayList<>();
        // The whole list is scanned first, so the naming choice below is made once for every
        // entry.
        boolean isJsjkOrder = false;
        for (PayTypeInfo payTypeInfo : payTypeList) {
            //遍历众渠道中是否有捷钱包的渠道，判断用于捷钱包的独有逻辑
            if (payTypeInfo.getPayType().equals("JSJK")) {
                isJsjkOrder = true;
            }
        }
        if (isJsjkOrder) {
            //转换成本地的支付渠道名称，只保留捷钱包、微信、支付宝
            for (int i =0;i<payTypeList.size();i++){
                String payType = payTypeList.get(i).getPayType();
                if (StringUtils.isEquals("JSJK", payType)) {
                    mPayTypeList.add(new PayTypeInfo(("JYF")));
                } else if (StringUtils.isEquals("WX", payType)) {
                    mPayTypeList.add(new PayTypeInfo(("WeChat")));
                } else if (StringUtils.isEquals("ZFB", payType)) {
                    mPayTypeList.add(new PayTypeInfo(("Alipay")));
                }
            }
        } else {

            // Without JSJK the page names are kept as they are, so coupon channels must match them
            // verbatim, for example WX.
            mPayTypeList.addAll(payTypeList);
        }
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        if (couponsList != null) {
            return couponsList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return couponsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row view is inflated only when there is none to recycle; a recycled view carries
        // its holder as the tag, so the lookups are skipped.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.confirm_fee_coupon_item_bg,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
            viewHolder.iv_select_status = (ImageView) convertView.findViewById(R.id.iv_select_status);
            viewHolder.tv_coupon_amt = (TextView) convertView.findViewById(R.id.tv_coupon_amt);
            viewHolder.tv_no_support_pay = (TextView) convertView.findViewById(R.id.tv_no_support_pay);
            viewHolder.tv_coupon_desc = (TextView) convertView.findViewById(R.id.tv_coupon_desc);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CouponInfo couponInfo = couponsList.get(position);
        showData(viewHolder, couponInfo);
        return convertView;
    }

    private void showData(ViewHolder viewHolder, CouponInfo couponInfo) {
        viewHolder.tv_coupon_amt.setText(PayUtils.getTitleStr(couponInfo));

        // getDateStr trims each end of the range to its first 11 characters.
        String desc = "有效期" + getDateStr(couponInfo.getEffectiveStartTime()) + "至" +
                getDateStr(couponInfo.getEffectiveEndTime());

        L.d(TAG, "couponInfo.getCouponsType() = " + couponInfo.getCouponsType());
        // Only GALSATIX coupons are checked against the current pay channels; other coupon types
        // always stay selectable.
        if (StringUtils.isEquals(GALSATIX, couponInfo.getCouponsType())) {
            String payDesc = getCouponPayTypeDesc(couponInfo);//缴费方式仅微信可用、仅支付宝可用
            viewHolder.tv_coupon_desc.setText(desc + payDesc);
            // An empty suffix means none of this coupon's channels is in the local list, so the
            // select icon is hidden and the not-supported text is shown instead.
            if (StringUtils.isEmpty(payDesc)) {
                //不支持当前缴费方式，不可选
                viewHolder.iv_select_status.setVisibility(View.GONE);
                viewHolder.tv_no_support_pay.setVisibility(View.VISIBLE);
                viewHolder.tv_no_support_pay.setText("不支付目前支付方式");
            } else {
                viewHolder.iv_select_status.setVisibility(View.VISIBLE);
                viewHolder.tv_no_support_pay.setVisibility(View.GONE);
            }
        } else {
            //非捷顺类型的优惠券
            viewHolder.tv_no_support_pay.setVisibility(View.GONE);
            viewHolder.iv_select_status.setVisibility(View.VISIBLE);
            viewHolder.tv_coupon_desc.setText(desc);
        }

        // Only the icon background changes here; for an unsupported coupon the icon is already
        // hidden.
        if (couponInfo.isSelect()) {
            viewHolder.iv_select_status.setBackgroundDrawable(context.getResources().
                    getDrawable(R.drawable.pay_fee_ic_coupon_select_bg));
        } else {

            viewHolder.iv_select_status.setBackgroundDrawable(context.getResources().
                    getDrawable(R.drawable.shape_circle_noselect));
        }

    }

    class ViewHolder {
        LinearLayout ll_content;
        ImageView iv_select_status;
        TextView tv_coupon_amt;
        TextView tv_no_support_pay;//不支持的缴方方式
        TextView tv_coupon_desc;
    }

    /**
     * Runs on every render and removes from the coupon's own channel list every channel missing
     * from mPayTypeList, so after the first call the list holds only matching channels and later
     * calls leave it unchanged. Example: local [JYF, WeChat] and coupon channels [WeChat, Alipay]
     * leave [WeChat]; only isWX is set, and the result is ",仅微信可用".
     */
    public String getCouponPayTypeDesc(CouponInfo couponInfo) {
        boolean isWX = false;
        boolean isZFB = false;
        boolean isJSJK = false;
        //可用支付渠道临时集合
        List<String> mPayChannel = new ArrayList<>();
        List<PayChannelInfo> payChannelData = couponInfo.getPayChannelData();
        if (ListUtils.isNotEmpty(payChannelData)) {
            //解析出此优惠券此次缴费能用的方式，并调整支持的缴费信息集合
            for (int i = 0; i < payChannelData.size(); i++) {
                boolean isSupportPayType = false;
                // A channel is recorded once per matching local entry, so duplicates in
                // mPayTypeList only repeat it, and the flag loop below gives the same result.
                for (int j = 0; j < mPayTypeList.size(); j++) {
                    if (StringUtils.isEquals(payChannelData.get(i).getPayChannel(), mPayTypeList.get(j).getPayType())) {
                        mPayChannel.add(payChannelData.get(i).getPayChannel());
                        isSupportPayType = true;
                    }
                }
                //如果本地有当前此缴费方式，支持采集缴费方式和类型，不然剔除
                if (!isSupportPayType) {
                    payChannelData.remove(i);
                    // Step back so the element shifted into slot i is checked too.
                    i--;
                }

            }
            // Matching by substring recognises both the page names and the local names. Each
            // channel sets at most one flag, tested in the order WeChat, Alipay, JYF.
            for (int i = 0; i < mPayChannel.size(); i++) {
                if (mPayChannel.get(i).contains("WX") || mPayChannel.get(i).contains("WeChat")) {
                    isWX = true;
                } else if (mPayChannel.get(i).contains("ZFB")
                        || mPayChannel.get(i).contains("Alipay")) {
                    isZFB = true;
                } else if (mPayChannel.get(i).contains("JYF")) {
                    isJSJK = true;
                }
            }
        }
        //优惠券可用支付渠道类型日志
        L.d("", "isWX = " + isWX + "; isZFB = " + isZFB + " ; isJSJK = " + isJSJK);
        return getPayDesc(isWX, isZFB, isJSJK, couponInfo);
    }

    /**
     * Maps the remaining local channel names back to page names (Alipay to ZFB, WeChat to WX, JYF
     * to JSJK, others unchanged), keeps each channel's minimum amount, and stores the list on the
     * coupon. The suffix names exactly the flags that are set; with no flag set it is an empty
     * string, which showData treats as not supported.
     */
    private String getPayDesc(boolean isWX, boolean isZFB, boolean isJSJK, CouponInfo couponInfo) {
        List<PayTypeInfo> payTypeList = new ArrayList<>();
        List<PayChannelInfo> payChannelData = couponInfo.getPayChannelData();
        for (int i = 0; i < payChannelData.size(); i++) {
            PayChannelInfo payChannelInfo = payChannelData.get(i);
            PayTypeInfo payTypeInfo = new PayTypeInfo();
            if (StringUtils.isEquals(payChannelInfo.getPayChannel(), "Alipay")) {
                payTypeInfo.setPayType("ZFB");
            } else if (StringUtils.isEquals(payChannelInfo.getPayChannel(), "WeChat")) {
                payTypeInfo.setPayType("WX");
            } else if (StringUtils.isEquals(payChannelInfo.getPayChannel(), "JYF")) {
                payTypeInfo.setPayType("JSJK");
            } else {
                payTypeInfo.setPayType(payChannelInfo.getPayChannel());
            }
            payTypeInfo.setPayMinAmt(payChannelInfo.getPayMinAmt());
            payTypeList.add(payTypeInfo);
        }
        couponInfo.setPayTypeList(payTypeList);
        if (isWX && !isZFB && !isJSJK) {
            return ",仅微信可用";
        } else if (!isWX && isZFB && !isJSJK) {
            return ",仅支付宝可用";
        } else if (!isWX && !isZFB && isJSJK) {
            return ",仅捷钱包可用";
        } else if (isWX && isZFB && !isJSJK) {
            return ",仅微信、支付宝可用";
        } else if (isWX && !isZFB && isJSJK) {
            return ",仅捷钱包、微信可用";
        } else if (!isWX && isZFB && isJSJK) {
            return ",仅捷钱包、支付宝可用";
        } else if (isWX && isZFB && isJSJK) {
            return ",仅捷钱包、微信、支付宝可用";
        } else {
            return "";
        }
    }

    /**
     * Empty or null input returns an empty string. A value of 11 or more characters is cut to its
     * first 11, and shorter values are returned whole; for example, a 19-character timestamp keeps
     * 11.
     */
    public String getDateStr(String allDate) {
        String date = "";
        if (StringUtils.isEmpty(allDate)) {
            return date;
        }
        date = allDate;
        if (allDate.length() >= 11) {
            date = allDate.substring(0, 11);
        }
        return date;
    }
}
