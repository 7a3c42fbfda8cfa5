/*
 * Builds the card for one of the user's cars, sized for a Gallery at the screen width minus 50dp.
 * Each card shows either an appeal panel or an info panel. In the info panel, the sign button
 * follows the withholding flag, the auth area follows authenStatus, and an arrearage replaces the
 * pay handler. Taps go through itemClickAction, which draws a pressed background and decides
 * whether a touch counts as a click. The actions go to a UserCarViewProviderNewCallBack, and only
 * when the CallbackBundle passed in implements that interface. The context, the callback and the
 * touch start values are instance fields, so every row bound by one provider shares them.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.carlife.CarInfo;

import common.CallbackBundle;
import common.IViewProvider;

import util.ScreenUtils;
import util.StringUtils;

public class UserCarViewProviderNew implements IViewProvider<Integer, Integer> {

    /**
     * Set on each bind in getViewHolder; convert and the touch handlers read colours and sizes
     * through it.
     */
    private Context context;

    /**
     * Press time and raw start coordinates from the latest ACTION_DOWN on any row; the ACTION_UP
     * and ACTION_CANCEL checks measure against them.
     */
    private long startTime;
    private long endTime;
    private float gTouchStartX;
    private float gTouchStartY;

    private UserCarViewProviderNewCallBack callBack;

    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent, LayoutInflater inflater, Object data, Integer extra, CallbackBundle<Integer> callback) {
        common.ViewHolder viewHolder = getViewHolder(context, position, convertView, parent);
        convert(viewHolder, data, extra, callback, position);
        return viewHolder.getConvertView();
    }

    private common.ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        this.context = context;
        return common.ViewHolder.get(context, convertView, parent, R.layout.item_my_car_info_new02, position);
    }

    private void convert(common.ViewHolder holder, Object data, Integer extra, final CallbackBundle<Integer> callbackBundle, final int position) {

        // When the bundle does not implement the interface, callBack keeps the value from an
        // earlier bind, or stays null, and then every action below is skipped.
        if (callbackBundle instanceof UserCarViewProviderNewCallBack) {
            this.callBack = (UserCarViewProviderNewCallBack) callbackBundle;
        }

        final int screenW = ScreenUtils.getScreenW(context);


        // Each card is narrower than the screen by 50dp. For example, on a 1080px screen where
        // 50dp converts to 150px, the card is 930px wide and as tall as the Gallery.
        holder.getConvertView().setLayoutParams(new Gallery.LayoutParams(screenW - ScreenUtils.dip2px(context, 50), Gallery.LayoutParams.MATCH_PARENT));

        // Alpha is reset on every bind, so a recycled card always starts fully opaque.
        holder.getConvertView().setAlpha(1.0f);


        final CarInfo carInfo = (CarInfo) data;
        holder.setText(R.id.item_my_car_info_new_carNo_tv, carInfo.getCarNo());


        // Appeal cars show only the appeal panel. Its text comes from the callback, and
        // LinkMovementMethod lets clickable spans in the returned SpannableString react to taps.
        if (carInfo.isAppeal()) {
            holder.getView(R.id.item_cai_info_apply_ll).setVisibility(View.VISIBLE);
            holder.getView(R.id.item_cai_info_ll).setVisibility(View.GONE);

            TextView exampleTv = (TextView) holder.getView(R.id.car_appeal_meno_tv);
            if (callBack != null) {
                exampleTv.setText(callBack.getAppealTextAction());
                exampleTv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            holder.getView(R.id.item_cai_info_apply_ll).setVisibility(View.GONE);
            holder.getView(R.id.item_cai_info_ll).setVisibility(View.VISIBLE);

            // 签约按钮
            TextView signBtn = (TextView) holder.getView(R.id.item_my_car_info_new_sign_btn);
            signBtn.setVisibility(View.VISIBLE);
            // Withholding on gives a grey "close" label; withholding off gives an orange "open"
            // label.
            if (carInfo.isWithholding()) {
                signBtn.setText("关闭");
                signBtn.setTextColor(context.getResources().getColor(R.color.cl_96969f));

            } else {
                signBtn.setText("开通");
                signBtn.setTextColor(context.getResources().getColor(R.color.cl_FF955B));
            }
            // The pay area starts with the sign action. When the car has arrearage, the handler
            // set further down replaces this one, because a view keeps only its last touch
            // listener.
            itemClickAction(holder.getView(R.id.user_car_item_pay_view), new ItemClickCallBack() {
                @Override
                public void itemClickAction() {
                    if (callBack != null) {
                        callBack.signAction(position);
                    }
                }
            });



            // 签约按钮是否显示
            if (carInfo.getIsMonthCardCar().equalsIgnoreCase("1")) {// 月租车
                if (StringUtils.isNotEmpty(carInfo.getCarId())) {   // 有车位
                    signBtn.setVisibility(View.VISIBLE);
                } else {// 无车位，隐藏签约按钮
                    signBtn.setVisibility(View.GONE);
                }
            } else {
                signBtn.setVisibility(View.VISIBLE);
            }

            // 认证
            TextView authBtn = (TextView) holder.getView(R.id.item_my_car_info_auth_btn);

            // 认证点击事件view
            LinearLayout authVieww = (LinearLayout) holder.getView(R.id.item_my_car_info_auth_btn_view);
            authVieww.setGravity(Gravity.CENTER);

            String authenStatus = carInfo.getAuthenStatus();
            // Status "1" means authentication is under way: the text is grey and right-aligned
            // with an arrow, and a tap opens the in-progress dialog.
            if (StringUtils.isNotEmpty(authenStatus) && authenStatus.equalsIgnoreCase("1")) {
                holder.getView(R.id.item_my_car_info_auth_btn_icon).setVisibility(View.GONE);
                authVieww.setBackgroundResource(R.color.transparent);
                holder.getView(R.id.item_my_car_info_auth_btn_arrow_icon).setVisibility(View.VISIBLE);
                authBtn.setTextColor(context.getResources().getColor(R.color.cl_96969f));
                authBtn.setText("认证中");

                authVieww.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                itemClickAction(holder.getView(R.id.user_car_item_auth_view), new ItemClickCallBack() {
                    @Override
                    public void itemClickAction() {
                        if (callBack != null) {
                            callBack.showAuthingDialog();
                        }
                    }
                });
            } else if (StringUtils.isNotEmpty(authenStatus) && authenStatus.equalsIgnoreCase("2")) {
                // Status "2" means authenticated. Passing a null callback still draws the pressed
                // background on touch but runs no action, and it replaces any listener left on a
                // recycled view.
                holder.getView(R.id.item_my_car_info_auth_btn_icon).setVisibility(View.VISIBLE);
                holder.getView(R.id.item_my_car_info_auth_btn_arrow_icon).setVisibility(View.GONE);
                authBtn.setTextColor(context.getResources().getColor(R.color.cl_FF955B));
                authVieww.setBackgroundResource(R.drawable.user_car_sure_btn_bg);
                authBtn.setText("已认证");
                authVieww.setGravity(Gravity.CENTER);
                itemClickAction(holder.getView(R.id.user_car_item_auth_view), null);
            } else {
                // Any other status, including empty or null, offers "go authenticate"; a tap
                // reports the position to authAction.
                holder.getView(R.id.item_my_car_info_auth_btn_icon).setVisibility(View.GONE);
                authVieww.setBackgroundResource(R.color.transparent);
                holder.getView(R.id.item_my_car_info_auth_btn_arrow_icon).setVisibility(View.VISIBLE);
                authBtn.setTextColor(context.getResources().getColor(R.color.cl_FF955B));
                authBtn.setText("去认证");
                authVieww.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                itemClickAction(holder.getView(R.id.user_car_item_auth_view), new ItemClickCallBack() {
                    @Override
                    public void itemClickAction() {
                        if (callBack != null) {
                            callBack.authAction(position);
                        }
                    }
                });
            }

            // A non-empty arrearage order number swaps the normal row for the arrearage row, and a
            // tap on the pay area then starts buckleUpAction with the order number and park code.
            if (StringUtils.isNotEmpty(carInfo.getArrearageOrderNo())) {
                holder.getView(R.id.item_my_car_info_ll4).setVisibility(View.GONE);
                holder.getView(R.id.item_my_car_info_arrearage_view).setVisibility(View.VISIBLE);
                // With getArrearageOrderNumber returning 3, the text reads "*有3次欠费".
                holder.setText(R.id.item_my_car_info_arrearage_count_tv,"*有" + carInfo.getArrearageOrderNumber() + "次欠费");
                itemClickAction(holder.getView(R.id.user_car_item_pay_view), new ItemClickCallBack() {
                    @Override
                    public void itemClickAction() {
                        if (callBack != null) {
                            callBack.buckleUpAction(position,carInfo.getArrearageOrderNo(), carInfo.getArrearageOrderParkCode());
                        }
                    }
                });
            } else {
                holder.getView(R.id.item_my_car_info_ll4).setVisibility(View.VISIBLE);
                holder.getView(R.id.item_my_car_info_arrearage_view).setVisibility(View.GONE);
            }

            // Delete fires as soon as the finger goes down, not on release. Returning false means
            // this listener gets no later events of the gesture, and the view's own touch handling
            // still runs.
            holder.getView(R.id.item_my_car_info_new_del_btn).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    if (action == MotionEvent.ACTION_DOWN) {
                        if (callBack != null) {
                            callBack.deleteAction(position);
                        }
                    }

                    return false;
                }
            });
        }
    }

    // 列表点击事件：按下变色，抬起或取消时判断是否为点击
    private void itemClickAction(final View itemView, final ItemClickCallBack callBack) {
        // Each call replaces the view's touch listener. The callback may be null, and then only
        // the pressed and normal backgrounds change.
        itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();

                Log.i("aaaaaaaaaa--- > ", "====> " + action);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        startTime = System.currentTimeMillis();

                        itemView.setBackgroundResource(R.drawable.bg_user_car_item_press);

                        gTouchStartX = event.getRawX();
                        gTouchStartY = event.getRawY();
                        // Returning true on ACTION_DOWN keeps the rest of the gesture coming to
                        // this listener.
                        return true;

                    case MotionEvent.ACTION_UP:
                        itemView.setBackgroundResource(R.drawable.bg_user_car_item_normal);

                        // On release only horizontal travel is checked. If the finger moved more
                        // than 50px sideways, for example 60px for a Gallery swipe, no click
                        // fires.
                        float x = Math.abs(event.getRawX() - gTouchStartX);
                        Log.i("aaaaaaaaaa--- > ", "距离-----> " + x);
                        if (x > 50) {
                            return false;
                        }

                        if (callBack != null) {
                            callBack.itemClickAction();
                            return true;
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        break;

                    // A cancel, such as a parent taking over the gesture, still counts as a tap if
                    // the finger moved less than 2px sideways within 100ms. For example, xx=1 and
                    // ms=80 fires the action, while ms=150 does not.
                    case MotionEvent.ACTION_CANCEL:
                        itemView.setBackgroundResource(R.drawable.bg_user_car_item_normal);

                        float xx = Math.abs(event.getRawX() - gTouchStartX);
                        float yy = Math.abs(event.getRawY() - gTouchStartY);
                        endTime = System.currentTimeMillis();
                        long ms = endTime - startTime;
                        Log.i("aaaaaaaaaa--- > ", " yyyyy距离-----> " + xx + " -- " + yy + " --time---> " + ms);
                        if (xx < 2 && ms < 100) {
                            if (callBack != null) {
                                callBack.itemClickAction();
                                return true;
                            }
                        }
                        break;

                    // Any other action resets the background to normal.
                    default:
                        itemView.setBackgroundResource(R.drawable.bg_user_car_item_normal);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * The host implements this interface and passes it in as the CallbackBundle so that convert
     * can find it with instanceof. It is used as a raw type here.
     */
    public interface UserCarViewProviderNewCallBack<T> extends CallbackBundle<T>{

        void signAction(final int pos);

        void authAction(final int pos);

        /**
         * The url parameter receives the car's arrearage order number.
         */
        void buckleUpAction(final int pos ,String url, String parkCode);

        void deleteAction(final int pos);

        void showAuthingDialog();

        /**
         * Provides the appeal text. Spans in it become clickable because the TextView uses
         * LinkMovementMethod.
         */
        SpannableString getAppealTextAction();
    }

    /**
     * Lets itemClickAction run a different action for each touch area.
     */
    private interface ItemClickCallBack {
        void itemClickAction();
    }
}
