/*
 * Shows a full-screen, non-cancellable dialog that reports the progress and result of a
 * door-opening attempt. Callers build it, call show(), then drive it with setActionType and one of
 * the state constants; most states swap the content through a SwtichYAnimation before updating the
 * progress bar, result image and texts. One Handler holds the pending auto-dismiss runnable, which
 * every state change replaces and dismissAction clears before reporting outAnimFinish and
 * dismissing. While loading, an advertising record of type 3 may supply the picture, the caption
 * and a link opened in FullWebViewActivity. The isBleOpen flag decides when the close button
 * appears.
 */
package com.cylario.opendoor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylario.opendoor.R;
import com.cylario.opendoor.data.AdvertisingEvent;
import com.cylario.opendoor.dbDao.AdvertisingImgDao;
import com.cylario.opendoor.widget.SwtichYAnimation;

import ui.web.FullWebViewActivity;

import util.FastClick;
import util.GlideTools;
import util.ScreenUtils;
import util.StringUtils;
import util.TimeUtils;

import widget.JsRoundImageView;

public class OpenActionDialog extends Dialog {

    private Activity activity;// 所在Activity
    /**
     * Last state passed to setActionType, read by show() and the advert touch listener; its
     * default 0 equals ACTION_DOADING, so a new dialog counts as loading.
     */
    private int actionType;// 开门状态
    public static final int ACTION_DOADING = 0; // 正在开门
    public static final int ACTION_FAIL = 1; // 失败
    public static final int ACTION_SUC = 2; // 成功

    /**
     * When true the close button stays hidden while loading and appears with a result; when false
     * it appears as soon as the dialog is shown.
     */
    private boolean isBleOpen = false;

    public static final int CLOSE_TIME_SUC = 2000; // 成功自动退出
    public static final int CLOSE_TIME_FAIL = 3000; //失败自动退出

    /**
     * These error codes share one value space with the action constants (0–2, 5, 6), so
     * setActionType can take either kind.
     */
    public static final int ERRER_INFO_NoPermission = 3; // 开门失败 无权限
    public static final int ERRER_INFO_toFar = 4; // 开门失败 蓝牙距离太远

    public static final int ACTION_OVER = 5; // 开门超时
    public static final int ACTION_NOW_DOING = 6; // 正在开门中，请等待

    /**
     * againAction comes from the retry button and is followed by startAnminFinish; outAnimFinish
     * comes just before every dismissal made through dismissAction.
     */
    public interface OpenActionDialogCallBack{
        void startAnminFinish();
        void outAnimFinish();
        void againAction(Dialog dialog);
    }

    private OpenActionDialogCallBack callBack;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the dialog must be
     * built on a thread that has one; the views are inflated here so setActionType can be used
     * before show().
     */
    public OpenActionDialog(Activity activity,boolean isble , OpenActionDialogCallBack back) {
        super(activity, R.style.dialog_base);
        this.activity = activity;
        this.isBleOpen = isble;
        this.callBack = back;
        handler = new Handler();
        initView();
    }

    /**
     * Defaults isBle to false, so the close button shows from the start.
     */
    public OpenActionDialog(Activity activity,OpenActionDialogCallBack back) {
        this(activity,false,back);
    }

    public void show() {
        super.show();
        // The attributes are changed after super.show() so they apply to the window that show()
        // has created; together with zero decor padding the dialog fills the screen.
        final WindowManager.LayoutParams lp = getWindow()
                .getAttributes();

        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);

        if (!isBleOpen){
            showCloseBtnStatus(true);
        }
        // Because actionType defaults to ACTION_DOADING, showing before any setActionType call
        // also reports startAnminFinish.
        if (actionType == ACTION_DOADING && callBack != null){
            callBack.startAnminFinish();
        }

    }

    private View viewDialog;

    private void initView(){
        viewDialog = LayoutInflater.from(getContext()).inflate(R.layout.open_door_action_dialog_view,null);
        // Height adds the status bar to the screen height so the content also covers the area
        // under the status bar.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ScreenUtils.getScreenW(getContext()),ScreenUtils.getScreenHeight(getContext())+ScreenUtils.getStatusBarHeight(getContext()));
        setContentView(viewDialog,params);
        initBaseView();
        initResultView();
        // Must follow initResultView, which assigns the two panels this method toggles.
        showErrerResultView(false);

        // With both disabled, only the close button or the auto-close timer can dismiss the
        // dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Duration in milliseconds of openAction's animation set.
     */
    private final int IN_OUT_ANIM_TIME = 500; // 出现的时间
    private View errerResultView; // 错误界面
    private View baseView; // 正常界面
    private Button againBtn; // 重新申请
    private JsRoundImageView imageView;
    private View contentView;
    private TextView tagTextView;

    private ImageView resultImg;
    private ProgressBar progressBar;
    private TextView actinTextView;

    private ImageView closeBtn;

    private AdvertisingImgDao mImgDao = new AdvertisingImgDao();
    private TextView resultTagTextView;
    private ImageView resultImageView;

    private void initBaseView(){
        contentView = viewDialog.findViewById(R.id.dialog_guest_info_ll_view);
        // A hardware layer lets the slide and switch animations on this panel render without
        // redrawing its children each frame.
        contentView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        againBtn = viewDialog.findViewById(R.id.open_door_action_dialog_view_again_btn);
        imageView = viewDialog.findViewById(R.id.open_door_action_dialog_view_img);
        imageView.setJustTop(true);
        tagTextView = viewDialog.findViewById(R.id.open_door_action_dialog_view_tag_tv);

        resultImg = viewDialog.findViewById(R.id.open_door_action_dialog_view_action_result_img);
        progressBar = viewDialog.findViewById(R.id.open_door_action_dialog_view_action_progressBar);
        actinTextView = viewDialog.findViewById(R.id.open_door_action_dialog_view_action_tv);
        closeBtn = viewDialog.findViewById(R.id.open_door_action_dialog_view_close_btn);

        // Runs after closeBtn is looked up above; the button stays hidden until show() or a state
        // change reveals it.
        showCloseBtnStatus(false);

        againBtn.setVisibility(View.GONE);

        againBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.againAction(OpenActionDialog.this);
                    callBack.startAnminFinish();
                }
            }
        });
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAction();
            }
        });
    }
    /**设置dilog 关闭按钮可视状态
     * @param isShow
     */
    private void showCloseBtnStatus(boolean isShow) {
        closeBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Exactly one of the normal and error panels is visible after each call.
     */
    public void showErrerResultView(boolean isShow){
        baseView.setVisibility(isShow? View.GONE : View.VISIBLE);
        errerResultView.setVisibility(isShow? View.VISIBLE : View.GONE);
    }

    private void initResultView(){
        baseView = viewDialog.findViewById(R.id.dialog_guest_info_base_view);
        errerResultView = viewDialog.findViewById(R.id.dialog_guest_result_ll_view);
        resultImageView = viewDialog.findViewById(R.id.open_door_ble_result_dialog_view_img);
        resultTagTextView = viewDialog.findViewById(R.id.open_door_ble_result_dialog_view_tag_tv);
    }

    private void setImageViewId(int rId){
        resultImageView.setImageResource(rId);
    }

    private void setTagText(String text){
        resultTagTextView.setText(text);
    }

    private void openAction(){
        //位移动画
        TranslateAnimation translateAnimation = new TranslateAnimation( -1000, 0, -1000, 0);
        //旋转动画
        RotateAnimation rotateAnimation = new RotateAnimation(-20, 0, 0, 0);

        // false lets each child keep its own interpolator, while setDuration on the set applies
        // 500 ms to both.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(rotateAnimation);
        animationSet.setDuration(IN_OUT_ANIM_TIME);
        contentView.setAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Same end work as show(): close button unless BLE, then startAnminFinish.
                if (!isBleOpen){
                    showCloseBtnStatus(true);
                }
                if (callBack != null){
                    callBack.startAnminFinish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    protected void showTips(String msg) {
        // Logs under the tag Ble and broadcasts the message in the tips extra of a BT_LOG_ACTION
        // intent.
        Log.v("Ble", "------------" + msg + "--------------");
        Intent intent = new Intent("BT_LOG_ACTION");
        intent.putExtra("tips", msg);
        activity.sendBroadcast(intent);
    }

    private void dismissAction() {
        // Clearing the timer first stops a pending auto-close from calling this method a second
        // time after a manual close.
        handler.removeCallbacksAndMessages(null);
        if (callBack != null) {
            callBack.outAnimFinish();
        }
        OpenActionDialog.this.dismiss();
    }

    /**
     * 切换界面
     *
     * @param type     状态
     * @param errorTip 错误提示
     */
    public synchronized void setActionType(int type, final String errorTip) {
        // The type is stored before any branch so later touches and show() see it; an unknown
        // value is stored but changes no view.
        this.actionType = type;
        if (type == ERRER_INFO_NoPermission) {
            showCloseBtnStatus(true);
            swtichAnminStart(new SwtichYAnimation.SwtichYAnimationCallback() {
                @Override
                public void swtichAnimFinish() {
                    showErrerResultView(true);
                    setImageViewId(R.drawable.open_door_action_warn01);
                    setTagText(activity.getString(R.string.open_door_ble_no_permission));
                    // Here the 3000 ms timer is set inside the animation callback, so it starts
                    // only after the switch animation ends.
                    antoClose(true,CLOSE_TIME_FAIL);
                }
            });
        }else if (type == ERRER_INFO_toFar){
            showCloseBtnStatus(true);
            swtichAnminStart(new SwtichYAnimation.SwtichYAnimationCallback() {
                @Override
                public void swtichAnimFinish() {
                    showErrerResultView(true);
                    setImageViewId(R.drawable.ble_too_far_2m_pic);
                    setTagText(activity.getString(R.string.open_door_ble_too_far_from_door));
                    antoClose(true,CLOSE_TIME_FAIL);
                }
            });
        }else if (type == ACTION_DOADING) {
            if (isBleOpen){
                showCloseBtnStatus(false);
            }
            // Passing false cancels any pending dismissal and schedules none, so the loading
            // screen stays until the next state change; this branch updates views directly without
            // a switch animation.
            antoClose(false);
            progressBar.setVisibility(View.VISIBLE);
            againBtn.setVisibility(View.GONE);
            resultImg.setVisibility(View.GONE);
            actinTextView.setText("正在开门中");
            imageView.setImageResource(R.drawable.open_door_ing_default);
            // Loads the advertising record of type 3; with no record or an empty sale text the
            // caption falls back to the loading string.
            AdvertisingEvent img = mImgDao.getAdvertisingByType(3);
            String loadText = getContext().getString(R.string.open_door_loading_text);
            if (img == null) {
                tagTextView.setText(loadText);
            } else {
                tagTextView.setText(StringUtils.isEmpty(img.getFlSaleInfo()) ? loadText : img.getFlSaleInfo());
            }
            getImgFromLoacl(img);

        } else if (type == ACTION_SUC) {
            // Unlike the error branches, the 2000 ms timer starts before the switch animation, so
            // the animation time counts toward it.
            antoClose(true,CLOSE_TIME_SUC);
            if (isBleOpen){
                showCloseBtnStatus(true);
            }
            swtichAnminStart(new SwtichYAnimation.SwtichYAnimationCallback() {
                @Override
                public void swtichAnimFinish() {
                    progressBar.setVisibility(View.GONE);
                    againBtn.setVisibility(View.GONE);
                    resultImg.setVisibility(View.VISIBLE);
                    actinTextView.setText("开门成功");
                    resultImg.setImageResource(R.drawable.open_door_result_simle);
                    String sucText = getContext().getString(R.string.open_door_suc_text);
                    tagTextView.setText(sucText);

                }
            });
        } else if (type == ACTION_FAIL) {
            antoClose(true,CLOSE_TIME_FAIL);
            againBtn.setVisibility(View.GONE);
            if (isBleOpen){
                showCloseBtnStatus(true);
            }
            // An empty tip is replaced by a default network message, held in a final copy so the
            // callback can use it.
            final String finalErrorTip = StringUtils.isEmpty(errorTip) ? "网络异常,请稍后重试" : errorTip;
            swtichAnminStart(new SwtichYAnimation.SwtichYAnimationCallback() {
                @Override
                public void swtichAnimFinish() {
                    progressBar.setVisibility(View.GONE);
                    resultImg.setVisibility(View.VISIBLE);
                    tagTextView.setText(getContext().getString(R.string.open_door_fail_text));
                    resultImg.setImageResource(R.drawable.open_door_result_failure);
                    actinTextView.setText(finalErrorTip);
                    // An empty path means the failure drawable is the image shown.
                    GlideTools.setImgByGlide(getContext(), "", R.drawable.open_door_fail_default, imageView);
                }
            });
        }else if (type == ACTION_OVER){
            antoClose(true,CLOSE_TIME_FAIL);
            againBtn.setVisibility(View.GONE);
            if (isBleOpen){
                showCloseBtnStatus(true);
            }
            swtichAnminStart(new SwtichYAnimation.SwtichYAnimationCallback() {
                @Override
                public void swtichAnimFinish() {
                    progressBar.setVisibility(View.GONE);
                    resultImg.setVisibility(View.VISIBLE);
                    tagTextView.setText(getContext().getString(R.string.open_door_over_text));
                    resultImg.setImageResource(R.drawable.open_door_result_failure);
                    actinTextView.setText("开门超时,请再试一次");
                    GlideTools.setImgByGlide(getContext(), "", R.drawable.open_door_fail_default, imageView);
                }
            });
        }else if (type == ACTION_NOW_DOING){
            // Treated like a failure: 3000 ms auto-close, failure icon and a wait message.
            antoClose(true,CLOSE_TIME_FAIL);
            againBtn.setVisibility(View.GONE);
            if (isBleOpen){
                showCloseBtnStatus(true);
            }
            swtichAnminStart(new SwtichYAnimation.SwtichYAnimationCallback() {
                @Override
                public void swtichAnimFinish() {
                    progressBar.setVisibility(View.GONE);
                    resultImg.setVisibility(View.VISIBLE);
                    tagTextView.setText("开门中");
                    resultImg.setImageResource(R.drawable.open_door_result_failure);
                    actinTextView.setText("正在开门中，请稍后...");
                    GlideTools.setImgByGlide(getContext(), "", R.drawable.open_door_fail_default, imageView);
                }
            });
        }
    }


    private synchronized void getImgFromLoacl(final AdvertisingEvent img) {
        if (img != null) {
            // The local file is loaded with the loading drawable as placeholder.
            GlideTools.setImgByGlide(getContext(), img.getLocalPath(), R.drawable.open_door_ing_default, imageView);
            final String linkUrl = img.getAdvertisementUrl();
            final String name = img.getAdvertisementName();
            // A touch listener is attached only when the record has a link.
            if (StringUtils.isNotEmpty(linkUrl)) {
                imageView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (FastClick.isFastClick()) {
                                return false;
                            }
                            // The state is checked at touch time, so the link opens only while
                            // loading or after success, and only if the activity is still running.
                            if (actionType == ACTION_DOADING ||
                                    actionType == ACTION_SUC) {
                                if (activity != null && !activity.isFinishing()) {
                                    Intent intent = new Intent(activity, FullWebViewActivity.class);
                                    intent.putExtra("WEB_URL", linkUrl);
                                    intent.putExtra("name", name);
                                    activity.startActivity(intent);
                                }
                            }
                        }
                        // Returning false leaves the touch unconsumed, so other handling of the
                        // image still receives the event.
                        return false;
                    }
                });
            }
        }
    }

    /**
     * 当前时间段的类别
     */
    public String getTypeForNow() {
        // Hour buckets: 7–12 give "1", 13–18 give "2", 19–24 give "3" and any other hour, such as
        // 0–6, gives "4"; hour 6 gives "4" and hour 12 gives "1".
        int nowHour = TimeUtils.getNowHourFromDate();
        if (nowHour > 6 && nowHour <= 12) return "1";
        if (nowHour > 12 && nowHour <= 18) return "2";
        if (nowHour > 18 && nowHour <= 24) return "3";
        return "4";
    }


    /**
     * Created in the constructor; since every post is cleared with
     * removeCallbacksAndMessages(null), at most one auto-close is ever pending.
     */
    private Handler handler;

    private void antoClose(boolean isClose) {
        // The delay is never used because isClose is false on every call here; the effect is only
        // a cancel.
        antoClose(isClose,Integer.MAX_VALUE);
    }

    private void antoClose(boolean isClose,int time) {
        // Each call cancels the previous timer, so a success followed within 2000 ms by a failure
        // leaves only the failure's 3000 ms timer.
        handler.removeCallbacksAndMessages(null);
        if (isClose) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissAction();
                }
            }, time);
        }
    }

    private void swtichAnminStart(SwtichYAnimation.SwtichYAnimationCallback callback){
        // A new animation object is made for each switch on contentView, and it is given the
        // callback that applies the next state's views.
        new SwtichYAnimation(contentView,callback).startAnim();
    }
}
