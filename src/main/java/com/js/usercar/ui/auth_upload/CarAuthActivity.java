/*
 * Screen where the user takes or picks a photo for a car and uploads it through CarAuthLogic,
 * together with the plate number and a recognition type, which is "1" for an appeal and "2" for an
 * authentication. CarAuthLogic calls back to switch between three button layouts: initial pick,
 * uploading, and retry. It also reports a success toast, a review or max-count dialog, or a
 * handoff to AuthConfirmActivity with the recognition data for manual confirmation. The
 * "car_auth_finish" EventBus event, which this screen both posts and listens for, closes it and
 * any other registered screen in the flow. Registration happens in initView, and unregistration
 * happens in exitAction on back, doBack or destroy.
 */
package com.js.usercar.ui.auth_upload;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatix.jslifemodule.entity.carlife.CarInfo;
import com.js.usercar.R;
import com.js.usercar.bean.OrcRecognitionResponseData;
import com.js.usercar.ui.auth_confirm.AuthConfirmActivity;
import com.js.usercar.ui.imgFile.PictureSelectActivity;

import common.EventBusAction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import util.BitmapUtil;
import util.L;
import util.PermissionUtil;
import util.StringUtils;

import widget.StandardDialog;

public class CarAuthActivity extends PictureSelectActivity implements ICarAuthCallback {
    private TextView carNoTv;
    private ImageView authImgView;
    private Button phoneBtn;
    private Button selectBtn;
    private Button upLoadAgainBtn;
    private View uploadBtn;
    private CarAuthLogic authLogic;
    private CarInfo carInfo;
    private String imgUrl;
    /**
     * Intent key for the CarInfo, read here and passed on to AuthConfirmActivity.
     */
    public static final String CAR_INFO = "CAR_INFO";
    private TextView menoTv;
    public String recognitionType ="";//识别类型 1申诉，2认证
    public static final String RECOGNITION_TYPE = "RECOGNITION_TYPE";
    @Override
    public String getTitleName() {
        return getString(R.string.title_upload_car_auth);
    }

    @Override
    protected void initView(Bundle icicle) {
        setCustomView(R.layout.car_auth_activity);
        // The type comes from the launching intent, and the title and dialog wording below depend
        // on it.
        recognitionType = getIntent().getStringExtra(RECOGNITION_TYPE);
        setCustomTitle(R.string.title_upload_car_auth);
        // Registered here and unregistered in exitAction, so the screen receives the finish event
        // for as long as it is open.
        EventBus.getDefault().register(this);
        carNoTv = (TextView) findViewById(R.id.car_anth_img_carNo_tv);
        phoneBtn = (Button)findViewById(R.id.car_auth_phone_btn);
        selectBtn = (Button)findViewById(R.id.car_auth_select_phone_btn);
        upLoadAgainBtn = (Button)findViewById(R.id.car_auth_upLoad_again_btn);
        uploadBtn = findViewById(R.id.car_auth_upload_btn);
        authImgView = (ImageView)findViewById(R.id.car_auth_d_img);
        // Starts in the pick layout, with only the camera and gallery buttons visible.
        changeResetView();
        menoTv = (TextView)findViewById(R.id.car_auth_meno_tv);
        menoTv.setText(getClickableSpan());
        // LinkMovementMethod is needed for the ClickableSpan in the memo text to react to taps.
        menoTv.setMovementMethod(LinkMovementMethod.getInstance());
        phoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takePhoto();
            }
        });
        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickFromGallery();
            }
        });
        upLoadAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postUpLoadImg();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The logic is created here rather than in initView, and setViewInfo relies on carNoTv
        // having been bound in initView already.
        authLogic = new CarAuthLogic(this,this);
        carInfo = (CarInfo)getIntent().getSerializableExtra(CAR_INFO);
        setViewInfo();
        // The upload token is requested as soon as the screen opens, before any photo is chosen.
        authLogic.getStsTokenAction();
    }

    @Override
    protected void initListener() {

    }

    private void setViewInfo() {
        if(null != carInfo){
            carNoTv.setText(getString(R.string.auth_car_no) + carInfo.getCarNo());
        }
    }

    @Override
    public void getSelectPhone(String photoUrl) {
        // If the local bitmap cannot be loaded, the exception is caught after imgUrl is set, so no
        // upload is started, but the retry button still has a path to use.
        try {
            this.imgUrl = photoUrl;
            authImgView.setImageBitmap(BitmapUtil.getOptimalBitmapFromLocal(photoUrl));
            postUpLoadImg();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
   private void postUpLoadImg(){
       // Does nothing until a photo has been chosen; the retry button reuses the last path.
       if(StringUtils.isNotEmpty(imgUrl)){
           authLogic.upLoadAuthImgAciton(imgUrl, carInfo.getCarNo(),recognitionType);
       }
   }
    @Override
    public void changeUpLoadView() {
        phoneBtn.setVisibility(View.GONE);
        selectBtn.setVisibility(View.GONE);
        uploadBtn.setVisibility(View.VISIBLE);
        upLoadAgainBtn.setVisibility(View.GONE);
        // "2" gives the authentication title and "1" the appeal title; any other value keeps the
        // default upload title.
        if(recognitionType.equalsIgnoreCase("2")){

            setCustomTitle(R.string.title_auth_cars);
        }else if(recognitionType.equalsIgnoreCase("1")){
            setCustomTitle(R.string.title_appeal_cars);
        }else{
            setCustomTitle(R.string.title_upload_car_auth);
        }
    }

    @Override
    public void changeResetView() {
        phoneBtn.setVisibility(View.VISIBLE);
        selectBtn.setVisibility(View.VISIBLE);
        uploadBtn.setVisibility(View.GONE);
        upLoadAgainBtn.setVisibility(View.GONE);
    }

    @Override
    public void changeLoadImgAgainView() {
        phoneBtn.setVisibility(View.GONE);
        selectBtn.setVisibility(View.GONE);
        uploadBtn.setVisibility(View.GONE);
        upLoadAgainBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHuManVerifyDialog() {
        if(isFinishing()){
            return;
        }
        String typeStr;
        // Only "2" reads as authentication, and every other type is worded as an appeal.
        if(recognitionType.equalsIgnoreCase("2")){
            typeStr = "认证";
        }else{
            typeStr = "申诉";
        }
        StandardDialog dialog = new StandardDialog(this, true);
        dialog.setContentStr("亲，您的"+typeStr+"信息已进入审核，请耐心等待，我们会尽快处理！");
        dialog.setOkBtnStr(getString(R.string.dialog_ok_msg));
        // Blocks outside taps so that leaving goes through OK, which broadcasts the finish event.
        dialog.setIsCanOutSideCancel(false);
        dialog.setOkBtnListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendAuthFinishMsg();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void authSucAction() {
        String actionMsg;
        if(recognitionType.equalsIgnoreCase("2")){
            actionMsg = "认证";
        }else{
            actionMsg = "申诉";
        }
        showToast("车牌"+actionMsg+"成功");
        // Posting the finish event before finish() closes every other registered screen in this
        // flow as well.
        sendAuthFinishMsg();
        finish();
    }
    private void sendAuthFinishMsg(){
        EventBus.getDefault().post(new EventBusAction("car_auth_finish"));

    }
    @Override
    public void authFailAction(OrcRecognitionResponseData responseData) {
        if(isFinishing()){
            return;
        }
        // Hands the chosen image path, car info, type and recognition result to the manual
        // confirmation screen, while this screen stays open underneath.
        Intent intent = new Intent();
        intent.setClass(this, AuthConfirmActivity.class);
        intent.putExtra("select_img_url", imgUrl);

        intent.putExtra(CAR_INFO, carInfo);
        intent.putExtra(RECOGNITION_TYPE, recognitionType);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ORCRECOGNITIONR_ESPONSE_DATA",responseData);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 超过最大次数提示
     */
    @Override
    public void showMaxCountDialog() {
        if(isFinishing()){
            return;
        }
        StandardDialog dialog = new StandardDialog(this,true);
        dialog.setContentStr(getString(R.string.auth_max_count_msg));
        dialog.setOkBtnStr(getString(R.string.dialog_ok_msg));
        dialog.setIsCanOutSideCancel(false);
        dialog.setOkBtnListner(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendAuthFinishMsg();
                finish();
            }
        });
        dialog.show();
    }
    /**
     * Builds the memo text and makes the customer-service number tappable, which opens the dialer.
     */
    private SpannableString getClickableSpan() {
        String content = "我们收到您的认证后，将在3个工作日内给您答复。如有疑问，请联系客服：400-555-0100，可随时拨打电话咨询处理进度！";
        SpannableString sp = new SpannableString(content);
        sp.setSpan(new ClickableSpan(){
            @Override
            public void onClick(View view) {
                call("400-555-0100");
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
            }, 34, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.car_66afff)), 34, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.car_white)), 34, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * 呼叫电话
     */
    private void call(String phoneNum) {
        if(isFinishing()){
            return;
        }
        // Returns without dialing if the call-phone permission check fails.
        if(!PermissionUtil.checkCallPhonePermission(this)) return;

        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusAction bus) {
        // Any screen still registered closes on this event, including this one after it posts the
        // event itself.
        if(bus.getEvent().equalsIgnoreCase("car_auth_finish")){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // exitAction can also run earlier from back handling, so it may run more than once per
        // screen.
        exitAction();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        L.i("CarAuthActivity ---- onBackPressed ==== ");
        exitAction();
        super.onBackPressed();
    }

    @Override
    protected void doBack() {
        L.i("CarAuthActivity ---- doBack ==== ");
        exitAction();
        super.doBack();
    }

    private void exitAction(){
        L.i("CarAuthActivity ---- 退出了---  ");
        EventBus.getDefault().unregister(this);
        // Dropping the logic reference means postUpLoadImg must not run after exit.
        if(null != authLogic){
            authLogic = null;
        }
    }
}
