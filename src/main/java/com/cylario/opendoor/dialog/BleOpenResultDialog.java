/*
 * Shows a full-screen dialog with an image and a caption for a door-open result, which the caller
 * fills in through setImageViewId and setTagText after construction. The view is inflated and
 * bound in the constructor, and a Handler posts a dismiss three seconds later. The close button
 * instead plays a short fling-away animation on the content view and dismisses the dialog only
 * when that animation ends.
 */
package com.cylario.opendoor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylario.opendoor.R;

import util.ScreenUtils;

public class BleOpenResultDialog extends Dialog {
    private View contentView;

    private ImageView imageView;

    private TextView tagTextView;

    private ImageView closeBtn;

    private Handler handler;

    public BleOpenResultDialog(Context context) {
        super(context, R.style.dialog_base);
        // The Handler is created without a Looper argument, so it binds to the Looper of the
        // thread that builds the dialog, and the timed dismiss runs there.
        this.handler = new Handler();
        initView();
        // 过三秒自动关闭
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 3 * 1000);
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.open_door_ble_result_dialog_view, null);
        // Explicit screen width and height make the content fill the whole screen instead of
        // wrapping its contents.
        this.setContentView(view, new ViewGroup.LayoutParams(ScreenUtils.getScreenW(getContext()), ScreenUtils.getScreenH(getContext())));
        this.contentView = view.findViewById(R.id.dialog_guest_info_errer_view);
        this.imageView = view.findViewById(R.id.open_door_ble_result_dialog_view_img);
        this.tagTextView = view.findViewById(R.id.open_door_ble_result_dialog_view_tag_tv);
        this.closeBtn = view.findViewById(R.id.open_door_ble_result_dialog_view_close_btn);
        // 关闭按钮
        this.closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAction();
            }
        });
    }

    private void dismissAction() {
        this.contentView.clearAnimation();
        // The content moves 2000 px right and down while rotating 20 degrees about a point 300 px
        // in from its top-left corner; setDuration on the set gives both parts the same 500 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 2000, 0, 2000);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 20, 300, 300);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(rotateAnimation);
        animationSet.setDuration(500);
        this.contentView.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                BleOpenResultDialog.this.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public void setImageViewId(int resId) {
        this.imageView.setImageResource(resId);
    }

    public void setTagText(String tagTxt) {
        this.tagTextView.setText(tagTxt);
    }
}
