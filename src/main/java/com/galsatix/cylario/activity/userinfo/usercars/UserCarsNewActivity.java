/*
 * Shows the signed-in user's cars in a gallery and lets the user add, delete and verify cars, and
 * turn automatic payment (withholding) on or off for each one. initView sets up the views and
 * registers for EventBus. initData builds the adapter around carInfoList and starts the first
 * load. refreshCarData replaces the list with the server's vehicles, then queryAppealAction
 * appends appeal records, and setAddCarBtnStatus switches between the two add-car controls.
 * Reloads are triggered by an auth-finish event, by a successful add result, by toggling
 * withholding, by deleting a car, and by the static is_refresh flag checked in onResume.
 */
package com.galsatix.cylario.activity.userinfo.usercars;

import adapter.MiltilViewListAdapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioScrollViewPullRefreshActivity;
import com.galsatix.cylario.activity.userinfo.AddCarActivity;
import com.galsatix.cylario.adapter.UserCarViewProviderNew;
import com.galsatix.cylario.home.HomeActivity;
import com.galsatix.cylario.httpLogic.CarLogic;
import com.galsatix.cylario.widgets.JsGallery;
import com.galsatix.jslifemodule.entity.carlife.CarInfo;
import com.js.usercar.bean.AppealRecordResponse;
import com.js.usercar.ui.auth_upload.CarAuthActivity;

import common.EventBusAction;
import common.RefreshNessaryDataInterface;

import config.UserConfig;

import httpClient.HttpUrl;
import httpClient.JsHttpException;
import httpClient.QueryLogicCallBack;
import httpClient.httpResponseData.DefaultResponse;
import httpClient.httpResponseData.UserVehicleResponse;
import httpClient.publicLogic.CarPublicLogic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ui.web.FullWebViewActivity;

import util.FastClick;
import util.ListUtils;
import util.PermissionUtil;
import util.T;

import widget.CylaRioCommonDialog;
import widget.StandardDialog;
import widget.PullToRefreshLayout;

public class UserCarsNewActivity extends BaseCylaRioScrollViewPullRefreshActivity implements
        RefreshNessaryDataInterface {

    private TextView addCarBtn;
    private View addCarView;
    /**
     * The adapter holds this same list instance, and the list is only changed in place (clear,
     * addAll, iterator remove), so notifyDataSetChanged is enough to show changes. After a full
     * load it holds the server vehicles first and the converted appeal entries after them.
     */
    private List<CarInfo> carInfoList = new ArrayList<>();
    private MiltilViewListAdapter<Integer, Integer> mCommonAdapter;

    private JsGallery customGallery;

    @Override
    public String getTitleName() {
        return getString(R.string.title_my_cars);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_my_new_cars_new);
        setCustomTitle(R.string.title_my_cars);
        // Passing this as the RefreshNessaryDataInterface lets the prompt view call
        // refreshNessaryData, which reloads the list.
        setIsOpenPromptView(true, false, this, "没有车辆信息");

        // Clears a flag an earlier instance may have left set, so onResume right after creation
        // does not start a second fetch alongside the one in initData.
        is_refresh = false;
        // Must stay paired with the unregister in onDestroy; otherwise the bus keeps a reference
        // to this destroyed activity.
        EventBus.getDefault().register(this);
        setCustomImgDoMore(R.drawable.user_car_add_btn);
        // Both pull gestures are off, so reloads happen only from code.
        mPullToRefreshView.setCanPullDownRefresh(false);
        mPullToRefreshView.setCanPullUpRefresh(false);

        addCarBtn = (TextView) findContentViewById(R.id.rl_add_cars);
        customGallery = (JsGallery) findContentViewById(R.id.usercar_gallery);
        addCarView = findContentViewById(R.id.user_car_add_view);
        initErrorAndEmptyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusAction action) {
        // Only the car_auth_finish event (matched case-insensitively) reloads the list; all other
        // actions are ignored.
        if (action.getEvent().equalsIgnoreCase("car_auth_finish")) {
            refreshCarData();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void titleBarDoMore(View view) {
        this.addCarAction();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A new list replaces the field's initial one before the adapter is built, so the adapter
        // and this field share one instance.
        carInfoList = new ArrayList<>();
        List list = new ArrayList();
        list.add(UserCarViewProviderNew.class);
        mCommonAdapter = new MiltilViewListAdapter(mContext, carInfoList, list, new UserCarViewProviderNew.UserCarViewProviderNewCallBack<Integer>() {
            @Override
            public void callback(Integer type) {

            }

            @Override
            public void signAction(final int postion) {
                if (carInfoList.get(postion).isSignatory()) {
                    if (carInfoList.get(postion).isWithholding()) {
                        deleteFastPay(postion);
                    } else {
                        openFastPass(postion);
                    }
                } else {
                    Intent intent = new Intent(UserCarsNewActivity.this, FullWebViewActivity.class);
                    intent.putExtra("WEB_URL", UserCarsNewActivity.getSignatoryUrl(UserCarsNewActivity.this));
                    startActivity(intent);
                    // reload the car list when coming back from the signing page
                    is_refresh = true;
                }
            }

            @Override
            public void authAction(final int position) {
                Intent it = new Intent();
                it.setClass(UserCarsNewActivity.this, CarAuthActivity.class);
                it.putExtra("RECOGNITION_TYPE", "2");
                // The car is sent as a Serializable extra with recognition type "2".
                it.putExtra("CAR_INFO", (Serializable) carInfoList.get(position));
                startActivity(it);
            }

            @Override
            public void deleteAction(final int position) {
                delCarAction(position);
            }

            @Override
            public void buckleUpAction(int postion, String orderNo, String parkcode) {
                Intent intent = new Intent(mContext, ConfirmPayBuckleUpActivity.class);
                intent.putExtra("ConfirmPayBuckleUpActivity_orderNo", orderNo);
                intent.putExtra("ConfirmPayBuckleUpActivity_parkCode", parkcode);
                intent.putExtra("PAY_STYLE", "PAY_STYLE_CAR_NO");
                startActivity(intent);
            }

            @Override
            public SpannableString getAppealTextAction() {
                return getAppealClickableSpan();
            }

            @Override
            public void showAuthingDialog() {
                // FastClick drops quick repeat taps so that several review dialogs are not
                // stacked; the dialog's cancel button dials customer service.
                if (FastClick.isFastClick()) {
                    return;
                }
                final StandardDialog dialog = new StandardDialog(UserCarsNewActivity.this);
                dialog.setContentStr("正在审核中，将在3个工作日内给您答复。");
                dialog.setOkBtnStr("知道了");
                dialog.setCancelBtnStr("联系客服");
                dialog.setcancelBtnListner(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        call(telPhone);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        },5);

        customGallery.setAdapter(mCommonAdapter);

        // The first load runs only after the adapter is attached, so the results go straight into
        // the gallery.
        refreshCarData();
        addCarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCarAction();
            }
        });
    }

    private void addCarAction() {
        // Five cars is the limit: with five cars the count is shown in a toast and nothing opens;
        // with four, AddCarActivity starts and onActivityResult handles its result.
        if (!ListUtils.isEmpty(carInfoList) && carInfoList.size() >= 5) {
            T.show(mContext, "已添加" + carInfoList.size() + "辆车，建议删除部分再添加", Toast.LENGTH_SHORT);
            return;
        }

        Intent intent = new Intent(getApplicationContext(), AddCarActivity.class);
        startActivityForResult(intent, RESULT_CODE_ADD_CAR);
    }

    /**
     * Only one add control is shown at a time: the title-bar icon when cars exist, the inline add
     * view when the list is empty.
     */
    private void setAddCarBtnStatus() {
        if (ListUtils.isNotEmpty(carInfoList)) {
            setCustomImgDoMoreVisible(true);
            addCarView.setVisibility(View.GONE);
        } else {
            setCustomImgDoMoreVisible(false);
            addCarView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void doBack() {
        // CLEAR_TOP brings an existing HomeActivity to the front and closes the activities above
        // it before this one finishes.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        super.doBack();
    }

    private void openFastPass(int postion) {
        showDefaultLoadingDialog();
        // "1" turns withholding on; deleteFastPay sends "0" through the same call to turn it off.
        // Only a success reloads the list; a failure shows the server's message.
        CarLogic.openWithholdingAction(this, carInfoList.get(postion).getCarId(), "1",
                new QueryLogicCallBack<DefaultResponse>() {

                    @Override
                    public void finishEnd(DefaultResponse dataResponse) {
                        dismissLoadingDialog();
                        if (dataResponse.isSuccess()) {
                            T.showLong(mContext, "开通成功");
                            refreshCarData();
                        } else {
                            T.showShort(mContext, dataResponse.getMessage());
                        }
                    }

                    @Override
                    public void errorEnd(JsHttpException dataException) {
                        dismissLoadingDialog();
                        T.showShort(mContext, dataException.getMessage(mContext));
                    }
                });
    }

    public static String getSignatoryUrl(Context mContext) {
        // Builds the signing page address from the web base URL, with the user's token and id as
        // query parameters and a trailing "#/" fragment. It is static so callers without an
        // instance can build the same URL.
        return HttpUrl.WEB_BASE_URL + "/wgzf/payList.html?token=" +
                UserConfig.getUserToken(mContext) +
                "&userId=" +
                UserConfig.getUserId(mContext) + "#/";
    }

    private void delCarAction(final int postion) {
        // The positive button carries the "think again" label and only closes the dialog; the
        // negative button is the confirm action that sends the delete request.
        new CylaRioCommonDialog.Builder(this)
                .setTitle("确定要删除当前车辆?").setTitleSize(18).setTitleColor(getResources().getColor(R.color.font_black))
                .setPositiveButton("再想想",

                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    android.content.DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                            }
                        })

                .setNegativeButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    android.content.DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                                delCarRequestData(postion);
                            }
                        }).create().show();
    }

    protected void deleteFastPay(int postion) {
        showDefaultLoadingDialog();
        CarLogic.openWithholdingAction(this, carInfoList.get(postion).getCarId(), "0", new QueryLogicCallBack<DefaultResponse>() {
            @Override
            public void finishEnd(DefaultResponse fastPayResponse) {
                dismissLoadingDialog();
                if (fastPayResponse.isSuccess()) {
                    T.showLong(mContext, "关闭成功");
                    refreshCarData();
                } else {
                    // Result code 3053 gets its own string-resource toast; other failures show the
                    // server message. The list is not reloaded on any failure.
                    if ("3053".equalsIgnoreCase(fastPayResponse.getResultCode())) {
                        T.showShort(mContext, R.string.toast_no_effect_no_close);
                    } else {
                        T.showShort(mContext, fastPayResponse.getMessage());
                    }
                }
            }

            @Override
            public void errorEnd(JsHttpException exception) {
                dismissLoadingDialog();
                T.showShort(mContext, exception.getMessage(mContext));
            }
        });
    }

    private void refreshCarData() {
        // On success the loading dialog stays open until queryAppealAction dismisses it, so it
        // covers both requests. A non-"0" result code shows the error view and closes the dialog
        // here.
        showDefaultLoadingDialog();
        CarPublicLogic.queryUserCadsAction(this, new QueryLogicCallBack<UserVehicleResponse>() {
            @Override
            public void finishEnd(UserVehicleResponse userVehicleResponse) {
                setContentVisiable(true);
                if (userVehicleResponse.getResultCode().equalsIgnoreCase("0")) {
                    carInfoList.clear();
                    carInfoList.addAll(userVehicleResponse.getVehicleList());
                    mCommonAdapter.setList(carInfoList);
                    mCommonAdapter.notifyDataSetChanged();
                    queryAppealAction();
                } else {
                    dismissLoadingDialog();
                    setErrorVisiable(true);
                }
                setAddCarBtnStatus();
            }

            @Override
            public void errorEnd(JsHttpException e) {
                // The pull layout is marked failed before the error prompt is shown for the
                // exception's code.
                if (mPullToRefreshView.isLayout()) {
                    mPullToRefreshView.refreshFinish(PullToRefreshLayout.FAIL);
                }
                mPullToRefreshView.loadmoreFinish(PullToRefreshLayout.FAIL);
                showErrorFinish(e.getCode());
            }
        });
    }

    private void delCarRequestData(final int postion) {
        setToast(true);
        setConnectToast(true);
        showDefaultLoadingDialog();
        CarLogic.deleteUserCarAction(this, carInfoList.get(postion).getCarId(), new QueryLogicCallBack<DefaultResponse>() {
            @Override
            public void finishEnd(DefaultResponse dataResponse) {
                dismissLoadingDialog();
                // "0" reloads after a success toast. "3050" shows a 4000 ms toast asking the user
                // to turn off the car's automatic payment first, and still reloads so the card
                // shows its current state. Any other code shows only the server message.
                if (dataResponse.getResultCode().equalsIgnoreCase("0")) {
                    T.showShort(mContext, R.string.toast_del_success);
                    refreshCarData();
                } else if (dataResponse.getResultCode().equalsIgnoreCase("3050")) {
                    T.show(mContext, "请先关闭车辆的无感支付，再删除", 4000);
                    refreshCarData();
                } else {
                    T.showShort(mContext, dataResponse.getMessage());
                }
            }

            @Override
            public void errorEnd(JsHttpException e) {
                dismissLoadingDialog();
                T.showShort(mContext, e.getMessage());
            }
        });

    }

    /**
     * Used as the request code for AddCarActivity and matched again in onActivityResult.
     */
    private static final int RESULT_CODE_ADD_CAR = 50;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the add-car request reloads; a cancelled add leaves the list as it
        // is.
        if (resultCode == RESULT_OK && requestCode == RESULT_CODE_ADD_CAR) {
            refreshCarData();
        }
    }

    private void queryAppealAction() {

        CarLogic.queryAppealRecordAction(this, new QueryLogicCallBack<AppealRecordResponse>() {
            @Override
            public void finishEnd(AppealRecordResponse data) {
                if (data.isSuccess()) {
                    Iterator<CarInfo> iterator = carInfoList.iterator();
                    while (iterator.hasNext()) {
                        CarInfo carInfo = iterator.next();
                        if (carInfo.isAppeal()) {
                            iterator.remove();
                        }
                    }
                    carInfoList.addAll(CarLogic.changeAppealToCaiInfo(data.getList()));
                    mCommonAdapter.notifyDataSetChanged();
                }
                setAddCarBtnStatus();
                dismissLoadingDialog();
            }

            @Override
            public void errorEnd(JsHttpException dataException) {
                setAddCarBtnStatus();
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void handleErrorMsg(ServiceResponseData serviceResponseData) {
        dismissLoadingDialog();
    }

    @Override
    public void handleMsg(ServiceResponseData serviceResponseData) {

    }

    @Override
    public void refreshNessaryData() {
        refreshCarData();
    }

    /**
     * Static, so it is shared by every instance of this activity. signAction sets it before
     * opening the signing page, and onResume consumes it once, clearing it before it reloads.
     */
    public static boolean is_refresh;

    @Override
    protected void onResume() {
        super.onResume();
        if (UserCarsNewActivity.is_refresh) {
            UserCarsNewActivity.is_refresh = false;
            refreshCarData();
        }
    }

    @Override
    protected void refreshData() {
        // Turns the base-class toast flags on before reloading, as delCarRequestData does.
        setToast(true);
        setConnectToast(true);
        this.refreshCarData();
    }

    private SpannableString getAppealClickableSpan() {
        final String clickTip = "如有疑问，请联系客服：400-000-0000";
        SpannableString spannableString = new SpannableString(clickTip);
        // Tapping the highlighted number dials customer service. updateDrawState removes the
        // default underline and shadow so that only the color spans style the number.
        final ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                call(telPhone);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };

        // characters 11..23 are the phone number after the colon
        spannableString.setSpan(clickableSpan, 11, 23, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.car_66afff)), 11, 23, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.car_white)), 11, 23, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * The same number that appears in the appeal tip; both the tip link and the review dialog dial
     * it.
     */
    private static final String telPhone = "400-000-0000";

    private void call(String phone) {
        // Does nothing when the permission check fails. ACTION_DIAL only opens the dialer with the
        // number filled in and does not place the call; NEW_TASK starts the dialer in its own
        // task.
        if (!PermissionUtil.checkCallPhonePermission(this)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
