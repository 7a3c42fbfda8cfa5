/*
 * A drop-down menu with a lock item and a privacy item. The lock item and its divider are shown
 * only when lock support is passed in. The constructor sizes the window, inflates the items and
 * sets their visibility. The window dims the activity while it is shown and undoes that on
 * dismiss. Tapping an item reports 0 or 1 to the callback and closes the menu. A touch listener
 * swaps item backgrounds for a pressed look and restores the saved originals on release.
 */
package com.galsatix.cylario.widgets;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.galsatix.cylario.R;

import util.ScreenUtils;

/**车牌列表右上角菜单**/
public class MenuPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {

    private Activity activity;
    private LayoutInflater mLayoutInflater;
    private MenuPopupWindowCallBack callBack;
    private RelativeLayout mLayout_lock;
    private RelativeLayout mLayout_privacy;
    private Drawable mLockBg;
    private Drawable mPrivacyBg;

    /**两个菜单项中间的横线**/
    private View mMenu_line;

    private View rootView;

    /**是否支持车锁锁车和开锁**/
    private boolean isSupportLockCar = false;

    public MenuPopupWindow(Activity activity, boolean isSupport, MenuPopupWindowCallBack callBack) {
        super(activity);

        this.callBack = callBack;
        this.isSupportLockCar = isSupport;

        this.activity = activity;
        mLayoutInflater = LayoutInflater.from(activity);

        // The width is a fixed 117dp, converted to pixels for the current screen density.
        this.setWidth(ScreenUtils.dip2px(activity, 117));
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        //这两句是为了，确保按其他地方时或者按返回键的时候能够消失
        this.setBackgroundDrawable(new BitmapDrawable());
        // Outside touches and focus, together with the non-null background set just above, let a
        // tap outside the menu or the back key dismiss it.
        this.setOutsideTouchable(true);
        this.setFocusable(true);

        this.setOnDismissListener(this);

        // init must run before dealLockCar, because dealLockCar uses the views that init looks up.
        init();
        dealLockCar();
    }

    /** 根据是否支持车锁显示或隐藏车锁菜单项**/
    private void dealLockCar() {

        if (isSupportLockCar) {
            mLayout_lock.setVisibility(View.VISIBLE);
            mMenu_line.setVisibility(View.VISIBLE);
        } else {
            mLayout_lock.setVisibility(View.GONE);
            mMenu_line.setVisibility(View.GONE);
        }
    }

    private void init() {

        rootView = mLayoutInflater.inflate(R.layout.popup_window_menu, null);

        mLayout_lock = (RelativeLayout) rootView.findViewById(R.id.layout_lock);
        mMenu_line = rootView.findViewById(R.id.menu_line);
        mLayout_privacy = (RelativeLayout) rootView.findViewById(R.id.layout_privacy);
        // The backgrounds from the layout are kept so the touch listener can put them back after a
        // press.
        mLockBg = mLayout_lock.getBackground();
        mPrivacyBg = mLayout_privacy.getBackground();

        rootView.setOnClickListener(this);
        mLayout_lock.setOnClickListener(this);
        mLayout_privacy.setOnClickListener(this);

        MyOnTouchListener listener = new MyOnTouchListener();
        mLayout_lock.setOnTouchListener(listener);
        mLayout_privacy.setOnTouchListener(listener);

        this.setContentView(rootView);
    }

    public void show(View anchor) {

        // The menu is moved 122dp left and 22dp up from the anchor's lower-left corner.
        this.showAsDropDown(anchor, -ScreenUtils.dip2px(activity, 122), -ScreenUtils.dip2px(activity, 22));
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1.0f;
        // Sets the activity's alpha to full and adds the dim flag; onDismiss clears the flag
        // again.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);

    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1.0f;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {

        // The lock item reports 0 and the privacy item reports 1. Any other view, such as the root
        // area around the items, only dismisses the menu.
        int vId = v.getId();
        if (vId == R.id.layout_lock) {
            if (callBack != null) {
                callBack.clickItemAction(0);
            }
            dismiss();
        } else if (vId == R.id.layout_privacy) {
            if (callBack != null) {
                callBack.clickItemAction(1);
            }
            dismiss();
        } else {
            dismiss();
        }
    }

    /**
     * 自定义OnTouchListener监听器
     */
    class MyOnTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // On press, the background depends on the layout. With both items shown, the lock item
            // gets a top-rounded background and the privacy item a bottom-rounded one. With only
            // the privacy item shown, it gets the single-item background.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                RelativeLayout layout = (RelativeLayout) v;

                if (isSupportLockCar) {
                    if (layout == mLayout_lock) {
                        mLayout_lock.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.home_car_menu_popup_select_top_bg));
                    } else {
                        mLayout_privacy.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.home_car_menu_popup_select_bottom_bg));
                    }
                } else {
                    mLayout_privacy.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.home_car_menu_popup_select_one_item_bg));
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Both items are reset on release or cancel, whichever item was pressed.
                mLayout_lock.setBackgroundDrawable(mLockBg);
                mLayout_privacy.setBackgroundDrawable(mPrivacyBg);
            }

            // Returning false leaves the event unconsumed, so the click listener still fires.
            return false;
        }
    }

    /**
     * 菜单点击回调</br>
     * 0-layout_lock 1-layout_privacy
     */
    public interface MenuPopupWindowCallBack {
        /**
         * num is 0 for the lock item and 1 for the privacy item.
         */
        void clickItemAction(int num);
    }
}
