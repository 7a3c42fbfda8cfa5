/*
 * Full-width popup that shows one image resource over a translucent colored background, placed
 * over an anchor view. The constructor inflates the layout, sets the image and configures a
 * focusable window that closes on outside touch. It registers itself as both dismiss listener and
 * root click listener. show dims the activity to half alpha and onDismiss restores full alpha.
 * Both cast the stored context to Activity, so the context given must be an Activity, or those
 * calls throw ClassCastException.
 */
package com.galsatix.cylario.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.galsatix.cylario.R;

public class ShowHintPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {

    private View rootView;

    private LayoutInflater mLayoutInflater;

    private ImageView mHintIv;

    private Context mContext;

    /**
     * res is a drawable resource id passed straight to the ImageView.
     */
    public ShowHintPopupWindow(Context context, int res) {
        super(context);
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        rootView = mLayoutInflater.inflate(R.layout.popup_window_hint, null);
        mHintIv = rootView.findViewById(R.id.iv_hint);
        mHintIv.setImageResource(res);

        //PopupWindow基本属性的设置
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x88929090));
        setAnimationStyle(R.style.popupwindow_anim_hint);
        setOutsideTouchable(true);
        setFocusable(true);
        setContentView(rootView);
        setOnDismissListener(this);
        rootView.setOnClickListener(this);
    }

    public void show(View parent) {
        //设置PopupWindow显示的位置
        showAsDropDown(parent, parent.getWidth() / 2, -parent.getHeight());
        WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
        //设置背景颜色变暗
        params.alpha = 0.5f;
        ((Activity) mContext).getWindow().setAttributes(params);
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
        params.alpha = 1.0f;
        ((Activity) mContext).getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Every click routed here, only from rootView, closes the popup.
        switch (v.getId()) {
            default:
                dismiss();

                break;
        }
    }
}
