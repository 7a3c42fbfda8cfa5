/*
 * Shows a small popup under an anchor view with two rows, of which showPop makes exactly one
 * visible depending on isAttention. Tapping that row calls the listener's attention() and closes
 * the popup. setOnCollectDelListener must be called before the popup is shown, because onClick
 * calls the listener without a null check.
 */
package com.galsatix.cylario.parklife;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.galsatix.cylario.R;

/**
 * PopupWindow工具类
 */
public class CollectPop implements View.OnClickListener {
    Activity mActivity;
    //定义PopupWindow
    PopupWindow popupwindow;
    private RelativeLayout mRlPopUp,mRlPopDown;
    OnCollectDelListener mCollectDelListener;

    public CollectPop(Activity mActivity) {
        this.mActivity = mActivity;
        initCollectPop();
    }

    public int getPopWhidth(){
        return popupwindow.getWidth();
    }
    public void initCollectPop() {
        //自定义的Pop布局文件
        View view = mActivity.getLayoutInflater().inflate(R.layout.park_map_collect_pop_layout, null, false);
        int screenWidth = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        // The size is WRAP_CONTENT in both directions, so the popup takes the inflated layout's
        // measured size.
        popupwindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupwindow.setFocusable(true);
        //点击外部区域可关闭
        popupwindow.setOutsideTouchable(true);
        // A fully transparent background is set together with outside-touchable, so that a touch
        // outside the popup closes it.
        popupwindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupwindow != null)
                    popupwindow.dismiss();
            }
        });
        mRlPopUp = (RelativeLayout) view.findViewById(R.id.rl_pop_up);
        mRlPopDown = (RelativeLayout) view.findViewById(R.id.rl_pop_down);
        mRlPopUp.setOnClickListener(this);
        mRlPopDown.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_pop_up:
            // Both rows run the same callback. Only the label shown differs, and that is chosen by
            // showPop.
            case R.id.rl_pop_down:
                mCollectDelListener.attention();
                dismissPop();
                break;
            default:
                break;
        }
    }

    public void setOnCollectDelListener(OnCollectDelListener mCollectDelListener) {
        this.mCollectDelListener = mCollectDelListener;
    }

    /**
     * 显示弹出窗口
     *
     * @param v
     * @param xoff
     * @param yoff
     */
    public void showPop(View v, int xoff, int yoff, boolean isAttention) {
        // The popup is shown first and the row visibility is set afterwards; both changes take
        // place in the same call.
        popupwindow.showAsDropDown(v, xoff, yoff);
        if (isAttention) {
            mRlPopUp.setVisibility(View.VISIBLE);
            mRlPopDown.setVisibility(View.GONE);
        } else {
            mRlPopUp.setVisibility(View.GONE);
            mRlPopDown.setVisibility(View.VISIBLE);
        }
    }

    private void dismissPop() {
        // Guarded by isShowing, so calling it on a popup that is already closed does nothing.
        if(popupwindow != null && popupwindow.isShowing()){
            popupwindow.dismiss();
        }
    }

    public interface OnCollectDelListener {
        void attention();
    }
}
