/*
 * Lets the user enter a licence plate and phone that car's owner, or fall back to the community
 * management office's numbers. Plate entry and the on-screen keyboard come from the base activity,
 * and updateBtnBg enables the contact button once the plate is filled. A tap on that button sends
 * the plate to CarLogic.queryCarOwnerTel. Each outcome sets typeDialog and then opens
 * showDialogByDemand, whose positive button reads typeDialog to choose between dialing the given
 * number and offering the office numbers held in teleMana. Calls started from these dialogs close
 * the screen afterwards.
 */
package com.galsatix.cylario.activity.homepage;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.BaseCarNoInputActivityModify;
import com.galsatix.cylario.http.responseBean.CarOwnerTelResponse;
import com.galsatix.cylario.httpLogic.CarLogic;
import com.galsatix.cylario.utils.ContainViewUtils;
import com.galsatix.cylario.widgets.ButtonClickableOnEditText;
import com.galsatix.cylario.widgets.JSListDialog;

import config.YouMengEvents;

import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;

import util.ObjectUtils;
import util.PermissionUtil;
import util.PreferencesUtils;
import util.StringUtils;
import util.T;

import widget.CylaRioCommonDialog;

public class MoveCarNewActivity extends BaseCarNoInputActivityModify {

    private static final int TEL_START_ACTIVITY_FLAG = 101;
    private Button mBtnContactOwner;
    private String mCarNoStr;
    private String titleStr = "我要挪车";
    private String teleManager;
    /**
     * Office numbers parsed from the selected community in initData; until then this is a 10-slot
     * array of nulls. The dialogs treat length 1 as a single number, and length above 1 with a
     * non-empty first slot as a choice list.
     */
    private String[] teleMana = new String[10];
    private RelativeLayout mLayoutRoot;

    /**
     * Codes stored in typeDialog: 1 and 2 make the dialog's positive button offer the office
     * numbers, and 3 makes it dial the number passed in.
     */
    private int carNumNoLogin = 1;
    private int queryNumberOverLimit = 2;
    private int callOwnerTelNum = 3;
    /**
     * Each caller sets this just before showDialogByDemand, and it is read when that dialog's
     * positive button is pressed, so it must be assigned before the dialog is shown.
     */
    private int typeDialog;

    @Override
    public void handleMsg(ServiceResponseData message) {

    }

    @Override
    public String getTitleName() {
        return this.titleStr;
    }

    @Override
    protected void initView(Bundle inState) {
        setCustomView(R.layout.activity_move_car_new);

        //1)设置自定义标题布局
        setCustomTitle(this.titleStr);
        setCustomTxtDoMore("联系物管");
        //2）右键视为物管电话拨打键
        super.initView(inState);

        //3)设置根据状态来判定那一个界面
        setIsOpenPromptView(false, false, true, refreshNessaryDataInterface, "你所在社区没开通挪车服务");
        mLayoutRoot = (RelativeLayout) findViewById(R.id.layout_root);

        //4)挪车、联系车主
        mBtnContactOwner = (Button) findViewById(R.id.btn_contact_submit);
        mBtnContactOwner.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData(Bundle inState) {
        super.initData(inState);
        // Ties the button's clickability to the second plate field. The lines after force the
        // starting state to disabled with the unselected orange background until updateBtnBg
        // reports a filled plate.
        ButtonClickableOnEditText.setButtonClickableOnEditTexts(mContext, mBtnContactOwner,mEdtCarNoS2);

        mBtnContactOwner.setClickable(false);
        mBtnContactOwner.setTextColor(mContext.getResources().getColor(R.color.cl_ffffff));
        mBtnContactOwner.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);

        // A comma-separated string splits into one entry per number, so "123,456" gives two
        // entries and the list dialog; without a comma it becomes a one-entry array. When the
        // community has no number, teleMana keeps its initial 10 null slots.
        if (!StringUtils.isEmpty(mContext.getSelectedCommunity().getManaTelephone())) {
            teleManager = mContext.getSelectedCommunity().getManaTelephone();
            if (teleManager.contains(",")) {
                //有多个电话
                teleMana = teleManager.split(",");
            } else {
                //只有一个电话
                teleMana = new String[1];
                teleMana[0] = teleManager;
            }
        }

        // Shows the service view unless the per-user flag isMoveCar is true.
        if (!PreferencesUtils.getUserBoolean(mContext, "isMoveCar")) {
            setServerVisiable(true);
        }

    }

    @Override
    protected String firstCarNo(){
        // Prefills the plate's province prefix from the province stored for the home page, mapped
        // through StringUtils.locationProvinceCarNo.
        String firstNo = PreferencesUtils.getAppString(mContext, "HOME_PAGE_CURRENT_PROVINCE");
        return StringUtils.locationProvinceCarNo(firstNo);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_contact_submit://联系车主

                YouMengEvents.youMengOnEvent(this, "movecar_click_02");

                // Reads the plate assembled by the base class at the moment of the tap and keeps
                // it in mCarNoStr before querying.
                mCarNoStr = getInputCarNo();
                contactOwner(mCarNoStr);

                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, a touch outside every plate cell, the delete icon, the abbreviation
        // cell and the keyboard itself hides the custom keyboard; touches on those views leave it
        // as it is. The event is always passed on to super, so normal handling still happens, and
        // any exception from the hit test is only printed.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            try {
                View view = ContainViewUtils.findViewFocus(mLayoutRoot, ev);
                if (view != null && view == mRlayoutCarNo1) {
                } else if (view != null && view == mRlayoutCarNo2) {
                } else if (view != null && view == mRlayoutCarNo3) {
                } else if (view != null && view == mRlayoutCarNo4) {
                } else if (view != null && view == mRlayoutCarNo5) {
                } else if (view != null && view == mRlayoutCarNo6) {
                } else if (view != null && view == mRlayoutCarNo7) {
                } else if (view != null && view == mIvDelete) {
                } else if (view != null && view == mRlayoutCarNoAbbre) {
                } else if (view != null && view == mRlayoutKeybord) {
                } else {
                    mRlayoutKeybord.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 联系车主
     *
     * @param carNo
     */
    private void contactOwner(final String carNo) {
        // Turns on the base class's toast and connection-toast flags and shows the loading dialog;
        // both callback paths dismiss it before showing any result.
        setToast(true);
        setConnectToast(true);
        showDefaultLoadingDialog();
        CarLogic.queryCarOwnerTel(MoveCarNewActivity.this, carNo, new QueryLogicCallBack<CarOwnerTelResponse>() {
            @Override
            public void finishEnd(CarOwnerTelResponse response) {
                dismissLoadingDialog();
                if (response.isSuccess()) {
                    // A success with no owner object or with an empty telephone counts as an
                    // unregistered plate and offers the office numbers instead.
                    if (response.getObj() == null || (response.getObj() != null && StringUtils.isEmpty(response.getObj().getTelephone()))) {
                        //没有查询到此车牌
                        typeDialog = carNumNoLogin;
                        showDialogByDemand(null, "该车辆未登记，暂无法联系车主", "联系物管", "知道了");
                    } else {
                        String telephone = ObjectUtils.nullStrToEmpty(response.getObj().getTelephone());
                        typeDialog = callOwnerTelNum;
                        // Shows only the last four digits: for 13800001234 the substring runs from
                        // index 7 to 11, giving 1234, while the full number goes to the dialog for
                        // dialing.
                        String telTail = telephone.substring(telephone.length() - 4, telephone.length());
                        showDialogByDemand(telephone, "确定要呼叫尾号" + telTail + "的车主吗？", "呼叫", "取消");
                    }
                } else {
                    // Failure codes pick the dialog: 3140 sets queryNumberOverLimit, 3139 and 3034
                    // set carNumNoLogin, and both of these offer the office numbers. Any other
                    // code shows the generic server error string.
                    if ("3140".equals(response.getResultCode())) {
                        //当天次数不足
                        typeDialog = queryNumberOverLimit;
                        showDialogByDemand(null, "\n您今天可用的挪车次数已用完\n", "联系物管", "知道了");
                    } else if ("3139".equals(response.getResultCode()) || "3034".equals(response.getResultCode())) {
                        //当前社区不支持挪车
                        typeDialog = carNumNoLogin;
                        showDialogByDemand(null, "\n当前社区不支持挪车\n", "联系物管", "知道了");
                    } else {
                        T.showShort(mContext, R.string.string_server_error);
                    }
                }
            }

            @Override
            public void errorEnd(JsHttpException error) {
                dismissLoadingDialog();
                T.showShort(mContext, error.getMessage());
            }
        });
    }

    @Override
    protected void titleBarDoMore(View v) {
        super.titleBarDoMore(v);

        YouMengEvents.youMengOnEvent(this, "movecar_click_03");

        // Same three-way choice as the dialog path. Several numbers open the list dialog, and a
        // single number opens a dial confirmation with typeDialog set to callOwnerTelNum.
        // Otherwise a toast reports that no office number was found.
        if (teleMana.length > 1 && !StringUtils.isEmpty(teleMana[0])) {
            telephoneNoDialog(teleMana);
        } else if (teleMana.length == 1 && !StringUtils.isEmpty(teleMana[0])) {
            typeDialog = callOwnerTelNum;
            showDialogByDemand(teleMana[0], "物业联系方式：" + teleMana[0], "呼叫", "取消");
        } else {
            T.show(mContext, "未查询到管理处电话", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void inputActionLintener(int aype) {

    }

    @Override
    public void updateBtnBg(boolean isFilledWithInfo, boolean isNewOrangeCar) {

        // Logs the analytics event each time this callback runs.
        YouMengEvents.youMengOnEvent(this, "movecar_click_01");

        // Rebinds the clickable watcher to the field in use: the second field when isNewOrangeCar
        // is true, the first otherwise.
        if (isNewOrangeCar) {
            ButtonClickableOnEditText.setButtonClickableOnEditTexts(mContext, mBtnContactOwner, mEdtCarNoS2);
        } else {
            ButtonClickableOnEditText.setButtonClickableOnEditTexts(mContext, mBtnContactOwner, mEdtCarNoS1);
        }

        // The filled state switches only clickability and the background drawable; the text stays
        // white in both states.
        if (isFilledWithInfo) {
            mBtnContactOwner.setClickable(true);
            mBtnContactOwner.setTextColor(mContext.getResources().getColor(R.color.cl_ffffff));
            mBtnContactOwner.setBackgroundResource(R.drawable.shape_round_corner_orange_select);
        } else {
            mBtnContactOwner.setClickable(false);
            mBtnContactOwner.setTextColor(mContext.getResources().getColor(R.color.cl_ffffff));
            mBtnContactOwner.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
        }
    }

    /**
     * 根据需求添加更多dialog
     */
    public void showDialogByDemand(final String telPhoneNum, String message, String positiveButton, String negativeButton) {
        // The positive button acts on the typeDialog value current when it is tapped, not when the
        // dialog was built; the negative button only dismisses.
        CylaRioCommonDialog.Builder builder = new CylaRioCommonDialog.Builder(this);
        builder.setMessage(message).setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Dialing needs the call-phone permission; without it the tap just returns with
                // the dialog closed. After the call starts, the thread sleeps 300 ms and the
                // activity finishes.
                if (typeDialog == callOwnerTelNum) {
                    //直接拨打电话
                    if (!PermissionUtil.checkCallPhonePermission(MoveCarNewActivity.this)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telPhoneNum));
                    startActivity(intent);
                    SystemClock.sleep(300);
                    finish();

                } else if (typeDialog == carNumNoLogin || typeDialog == carNumNoLogin || typeDialog == queryNumberOverLimit) {
                    //显示多个后跳到拨号界面
                    if (teleMana.length > 1 && !StringUtils.isEmpty(teleMana[0])) {
                        telephoneNoDialog(teleMana);
                    } else if (teleMana.length == 1 && !StringUtils.isEmpty(teleMana[0])) {
                        telephoneContactProperty();
                    } else {
                        //没有管理电话
                        T.show(mContext, "未查询到管理处电话", Toast.LENGTH_SHORT);
                    }
                }

            }
        });

        builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    /**
     * 联系物管
     */
    private void telephoneContactProperty() {
        // Confirmation for a single office number. After rechecking that teleMana holds exactly
        // one non-empty entry, it dials teleManager, the full stored string.
        CylaRioCommonDialog.Builder builder = new CylaRioCommonDialog.Builder(this);
        builder.setMessage("物业联系方式：" + teleMana[0]).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (teleMana.length == 1 && !StringUtils.isEmpty(teleMana[0])) {
                    if (!PermissionUtil.checkCallPhonePermission(MoveCarNewActivity.this)) {
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + teleManager));
                    startActivity(intent);
                    SystemClock.sleep(300);
                    finish();
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * 物管多个电话显示dialog
     *
     * @param tele
     */
    private void telephoneNoDialog(final String[] tele) {
        // Lists each office number. A tap dials the chosen one through startActivityForResult
        // under TEL_START_ACTIVITY_FLAG, so onActivityResult finishes this screen when that
        // request reports back.
        final JSListDialog listDialog = new JSListDialog(this, tele);
        listDialog.setTitle("联系物管");
        listDialog.setListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listDialog.dismiss();

                if (!PermissionUtil.checkCallPhonePermission(MoveCarNewActivity.this)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tele[position]));
                startActivityForResult(intent, TEL_START_ACTIVITY_FLAG);
            }
        });
        listDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for this request code finishes the activity, whatever the resultCode.
        if (requestCode == TEL_START_ACTIVITY_FLAG) {
            finish();
        }
    }

}
