/*
 * Drop-down popup that offers card actions: modify the pay password, reset the pay password,
 * unbind the card, or cancel. A click on any of the four buttons first reports the matching
 * MyWalletOperationTypeEnum to the selection listener, when one is set, and then dismisses the
 * popup. A click on the root view only dismisses it. Every dismissal goes through onDismiss,
 * whether it comes from a click, an outside touch or the back key, and onDismiss calls the dismiss
 * listener. show anchors the popup below the given view.
 */
package com.galsatix.cylario.widgets;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.enums.MyWalletOperationTypeEnum;

import util.L;

/**
 * 极速通卡更多操作选项弹出框
 *
 */
public class SelectOpentionTypePopupWindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {
    private Context mContext;
    /**
     * 更多选项按钮View
     */
    private View rootView;

    private LayoutInflater mLayoutInflater;
    private OnSelectOpentionTypeListener mOnSelectOpentionTypeListener;
    private onPopupWindowDismisssListener mOnPopupWindowDismisssListener;

    /**
     * 修改极速通卡支付密码
     */
    private Button mBtnModifyJSTCardPayPWD;

    /**
     * 重置极速通卡支付密码
     */
    private Button mBtnResetJSTCardPayPWD;

    /**
     * 解绑极速通卡
     */
    private Button mBtnUnbindJSTCard;

    /**
     * 操作选项:取消
     */
    private Button mBtnMoreCancel;

    /**
     * 选择操作类型监听
     */
    public interface OnSelectOpentionTypeListener {
        /*
         * 回调选项类型
		 */
        void onSelectOpentionType(MyWalletOperationTypeEnum payType);
    }

    /**
     * 弹出框消失事件监听
     *
     */
    public interface onPopupWindowDismisssListener {
        void onPopupWindowDismisss();
    }

    /**
     * 设置选择操作类型监听
     */
    public void setOnSelectDiscountTypeListener(
            OnSelectOpentionTypeListener onSelectOpentionTypeListener) {
        this.mOnSelectOpentionTypeListener = onSelectOpentionTypeListener;
    }

    /**
     * 设置弹出框消失事件监听
     */
    public void setOnPopupWindowDismisssListener(onPopupWindowDismisssListener onPopupWindowDismisssListener) {
        this.mOnPopupWindowDismisssListener = onPopupWindowDismisssListener;
    }


    /**
     * The views, listeners and window settings are all set up here, so the popup is complete once
     * the constructor returns.
     */
    public SelectOpentionTypePopupWindow(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        //初始化更多选择按钮视图
        rootView = mLayoutInflater.inflate(R.layout.popup_jst_card_info_more, null);
        mBtnModifyJSTCardPayPWD = (Button) rootView.findViewById(R.id.btn_modify_jst_card_pay_password);
        mBtnModifyJSTCardPayPWD.setOnClickListener(this);
        mBtnResetJSTCardPayPWD = (Button) rootView.findViewById(R.id.btn_forget_jst_card_pay_password);
        mBtnResetJSTCardPayPWD.setOnClickListener(this);
        mBtnUnbindJSTCard = (Button) rootView.findViewById(R.id.btn_unbind_jst_card);
        mBtnUnbindJSTCard.setOnClickListener(this);
        mBtnMoreCancel = (Button) rootView.findViewById(R.id.btn_more_cancel);
        mBtnMoreCancel.setOnClickListener(this);


        //初始化弹出窗口属性参数
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.anim.pop_prompt);
        // 设置点击窗口外边窗口消失
        this.setOutsideTouchable(true);
        // 设置弹出窗体可聚焦
        this.setFocusable(true);
        this.setContentView(rootView);
        // Registering itself as the dismiss listener sends every dismissal, from a click or from
        // outside, through onDismiss.
        this.setOnDismissListener(this);
        //PopupWindow内部点击即可退出
        rootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The root view's id matches none of the four buttons, so a click there falls to default
        // and only dismisses, without calling the selection listener.
        switch (v.getId()) {
            case R.id.btn_modify_jst_card_pay_password://修改支付密码
                //回调修改支付密码
                if (mOnSelectOpentionTypeListener != null) {
                    mOnSelectOpentionTypeListener.onSelectOpentionType(MyWalletOperationTypeEnum.MODIFY_JST_CARD_PAY_PWD);
                }
                break;
            case R.id.btn_forget_jst_card_pay_password://重置支付密码
                if (mOnSelectOpentionTypeListener != null) {
                    mOnSelectOpentionTypeListener.onSelectOpentionType(MyWalletOperationTypeEnum.RESET_JST_CARD_PAY_PWD);
                }
                break;
            case R.id.btn_unbind_jst_card://解绑极速通卡
                //回调操作类型监听
                if (mOnSelectOpentionTypeListener != null) {
                    mOnSelectOpentionTypeListener.onSelectOpentionType(MyWalletOperationTypeEnum.UNBIND_JST_CARD);
                }
                break;
            // Cancel is still reported to the selection listener as CANCEL before the popup
            // dismisses, so callers can tell it apart from a tap outside the buttons.
            case R.id.btn_more_cancel:
                //回调取消点击事件
                if (mOnSelectOpentionTypeListener != null) {
                    mOnSelectOpentionTypeListener.onSelectOpentionType(MyWalletOperationTypeEnum.CANCEL);
                }
                break;

            default://点击PopupWindow其他区域退出弹出框
        }
        //销毁PopupWindow弹出框
        dismiss();
    }

    /**
     * 弹出框消失时回调监听
     */
    @Override
    public void onDismiss() {
        L.i("onDismiss is run");
        // The dismiss listener is called without a null check, so setOnPopupWindowDismisssListener
        // must run before the popup can close.
        mOnPopupWindowDismisssListener.onPopupWindowDismisss();
    }

    /**
     * 显示PopupWindow弹出框
     *
     * @param parent
     */
    public void show(View parent) {
        // Shown directly below the anchor with no offset.
        super.showAsDropDown(parent);
    }

}
