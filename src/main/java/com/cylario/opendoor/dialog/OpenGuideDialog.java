/*
 * Runs a full-screen guide screen as an Activity and picks, through a static helper, which guide
 * picture to show. getShowGuideImg reads the user's door-opening way and per-way shown flags,
 * returns a drawable id and sets the matching flag, so each guide is returned only once; 0 means
 * nothing to show. The returned id is meant to travel in the OpenGuideDialog_imgid extra to this
 * Activity, which shows it and records the guide status. The back key is swallowed, so only the
 * finish button closes the screen.
 */
package com.cylario.opendoor.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cylario.opendoor.R;
import com.cylario.opendoor.tools.LogOpen;

import config.AppDefualtConfig;
import config.UserConfig;

public class OpenGuideDialog extends Activity {

    private ImageView imageView;
    private Button finishBtn;
    /**
     * Intent extra key for the drawable id shown by onCreate.
     */
    public static String OpenGuideDialog_imgid = "OpenGuideDialog_imgid";
    private int imgId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.open_guide_dialog);
        imageView = findViewById(R.id.open_guide_dialog_img);
        finishBtn = findViewById(R.id.open_guide_dialog_btn);

        // The status is saved on every creation, before the extra is read.
        UserConfig.saveOpenGuideStatus(this,true);

        imgId = getIntent().getIntExtra(OpenGuideDialog_imgid,0);
        // An id of 0 leaves the layout's own image in place.
        if (imgId != 0){
            imageView.setImageResource(imgId);
        }

        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenGuideDialog.this.finish();
            }
        });
    }

    /**
     * 屏蔽物理返回按钮
     * @param keyCode keyCode
     * @param event evevt
     * @return true
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key means only the finish button closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 按开门方式返回尚未显示过的开门指引图片，并记录为已显示；没有则返回0
     * @param context
     * @param isDeviceList
     * @return
     */
    public static int getShowGuideImg(Context context,boolean isDeviceList){
        String openDoorWay = UserConfig.getOpenDoorWay(context);
        boolean isShowQCode = AppDefualtConfig.isShowOpenGuideByQCode(context);
        boolean isShowList = AppDefualtConfig.isShowOpenGuideByList(context);
        // Way "2" uses the QR flag, while "3" and "4" share the list flag: after "3" returns
        // guide_3, a later "4" call returns 0.
        if (openDoorWay.equalsIgnoreCase("2")){
            if (isShowQCode){
                return 0;
            }else {
                AppDefualtConfig.setShowOpenGuideByQCode(context,true);
                return R.drawable.open_door_guide_2;
            }
        }else if (openDoorWay.equalsIgnoreCase("3")){
            if (isShowList){
                return 0;
            }else {
                AppDefualtConfig.setShowOpenGuideByList(context,true);
                return R.drawable.open_door_guide_3;
            }
        }else if (openDoorWay.equalsIgnoreCase("4")){
            if (isShowList){
                return 0;
            }else {
                AppDefualtConfig.setShowOpenGuideByList(context,true);
                return R.drawable.open_door_guide_4;
            }
        }else {
            LogOpen.i("isShowDeviceList----> " + isDeviceList + " == " +isShowQCode+" --- " + isShowList);
            // For any other way, isDeviceList picks the list or scan guide, and these share the
            // same two flags as the ways above.
            if (isDeviceList){
                // 列表
                if (isShowList){
                    return 0;
                }else {
                    AppDefualtConfig.setShowOpenGuideByList(context,true);
                    return R.drawable.open_door_guide_1_1;
                }
            }else {
                // 扫码
                if (isShowQCode){
                    return 0;
                }else {
                    AppDefualtConfig.setShowOpenGuideByQCode(context,true);
                    return R.drawable.open_door_guide_1_2;
                }
            }
        }
    }

}
