/*
 * Shows a small settings drop-down under an anchor view and turns button taps into a callback
 * carrying a string resource label. The constructor sizes the window, makes it focusable and
 * dismissible by an outside touch, and inflates the content. hideStyleSetItem can switch to a
 * shorter layout without the style button. show and onDismiss set and clear the activity window's
 * dim flag.
 */
package com.cylario.opendoor.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.cylario.opendoor.R;

import util.ScreenUtils;

public class SetMenuPopupWindow extends PopupWindow implements
        PopupWindow.OnDismissListener, View.OnClickListener {
    /**
     * Size in dp, converted to pixels with ScreenUtils.dip2px before it is applied.
     */
    private static final int width = 125;
    /**
     * Not final because hideStyleSetItem lowers it to 50dp.
     */
    private int height = 95;

    private View rootView01;
    private View rootView02;
    private Button doorSetBtn01;
    private Button doorSetBtn02;
    private Button styleSetBtn;
    private View rootView;

    private Activity activity;
    private LayoutInflater mLayoutInflater;

    private SetMenuPopupWindowCallBack callBack;


    public SetMenuPopupWindow(Activity activity,SetMenuPopupWindowCallBack callBack) {
        super(activity);
        this.callBack = callBack;
        this.activity = activity;
        this.mLayoutInflater = LayoutInflater.from(activity);
        this.setWidth(ScreenUtils.dip2px(activity, width));
        this.setHeight(ScreenUtils.dip2px(activity, height));

        // A background drawable is needed for outside touches and the back key to dismiss a
        // PopupWindow on older Android versions.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setOnDismissListener(this);
        init();
    }

    private void init() {
        rootView = mLayoutInflater.inflate(R.layout.set_menu_popup_window, null);
        // Two alternative button groups. Group 01 holds the door-setting and style-setting
        // buttons, and group 02 holds only a door-setting button.
        rootView01 = rootView.findViewById(R.id.open_door_set_menu_set_roorView_01);
        rootView02 = rootView.findViewById(R.id.open_door_set_menu_set_roorView_02);
        doorSetBtn01 = (Button) rootView.findViewById(R.id.open_door_com_door_set_btn_01);
        doorSetBtn02 = (Button) rootView.findViewById(R.id.open_door_com_door_set_btn_02);
        styleSetBtn = (Button) rootView.findViewById(R.id.open_door_com_style_set_btn);
        rootView.setOnClickListener(this);
        doorSetBtn01.setOnClickListener(this);
        doorSetBtn02.setOnClickListener(this);
        styleSetBtn.setOnClickListener(this);
        setContentView(rootView);
        // The full menu with the style button is shown by default.
        rootView01.setVisibility(View.VISIBLE);
        rootView02.setVisibility(View.GONE);
    }

    /**
     * Call this before show: PopupWindow applies a new height on its next show or update, not to a
     * window already on screen.
     */
    public void hideStyleSetItem() {
        this.height = 50;
        this.setHeight(ScreenUtils.dip2px(activity, 50));
        rootView01.setVisibility(View.GONE);
        rootView02.setVisibility(View.VISIBLE);
    }

    public void show(View parent) {
        // Offsets the popup 85dp to the left and 5dp down from the anchor's bottom-left corner.
        this.showAsDropDown(parent,
                ScreenUtils.dip2px(activity, -85),
                ScreenUtils.dip2px(activity, 5));
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        // Alpha stays at 1 so the activity content is not faded, and FLAG_DIM_BEHIND is added to
        // the activity window. onDismiss clears the flag again.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        // Both door-setting buttons send the same label, so the callback does not need to know
        // which layout was showing.
        if (view.getId() == R.id.open_door_com_door_set_btn_01
                || view.getId() == R.id.open_door_com_door_set_btn_02) {
            if (callBack != null) {
                callBack.clickItemAction(activity.getString(R.string.open_door_com_door_set));
            }
        } else if (view.getId() == R.id.open_door_com_style_set_btn) {
            if (callBack != null) {
                callBack.clickItemAction(activity.getString(R.string.open_door_com_style_set));
            }
        }
        //关闭弹窗
        this.dismiss();
    }

    public interface SetMenuPopupWindowCallBack {
        void clickItemAction(String tagName);
    }
}
