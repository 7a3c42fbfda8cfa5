/*
 * Shows a parking-fee result page for an order passed in the starting Intent, and for some return
 * codes runs a countdown of the remaining time. initView reads the order and pay flags from the
 * Intent, fills the labels and picks the text by retcode; codes 10 and 9 call startCalTime, which
 * splits a minute count into the static hour, minute and second fields and schedules a Timer that
 * posts one message per second. The Handler counts those fields down on its own thread, redraws
 * the label and, once everything is zero, opens ParkingReNeedPayFeeActivity with the same order
 * and flags, then finishes. doBack and onDestroy both cancel the timer; only doBack resets the
 * counters to -1.
 */
package com.galsatix.jspayfee.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.jslifemodule.entity.payfee.PayOrderInfo;
import com.galsatix.jspayfee.R;
import com.galsatix.jspayfee.utils.PayUtils;

import java.io.Serializable;
import java.util.Timer;
import java.util.TimerTask;

import ui.BaseActivity;

import util.L;
import util.ObjectUtils;
import util.ScreenUtils;

/**
 * @Description: 缴车费结果报告页（无需缴费或者刚够免费停车时长, 事件: 9/10）
 */
public class ParkingConfirmPayFeeNoNeedActivity extends BaseActivity {

    /**
     * Created in startCalTime and cancelled at zero, in doBack or in onDestroy; each of these
     * paths nulls it so a later null check sees it as stopped.
     */
    private Timer timer;
    /**
     * The three counters are static, so every instance of this activity shares them; -1 is the
     * value doBack restores, and startCalTime overwrites all three before the first tick.
     */
    private static int hour = -1;
    private static int minute = -1;
    private static int second = -1;

    private static final String TAG = "JTC";

    /**
     * Compared against the order's retcode with equalsIgnoreCase, so a null retcode matches none
     * of these codes and falls to the last branch of initView.
     */
    public static final String ORDER_RET_CODE_9  = "9";  // 已缴费离场
    private static final String ORDER_RET_CODE_10 = "10"; // 免费出场
    private static final String ORDER_RET_CODE_11 = "11";
    private static final String ORDER_RET_CODE_12 = "12";
    private static final String ORDER_RET_CODE_13 = "13";

    /**
     * Set only when the Intent carries "parkPayFeeOrder" in the single-car layout; it is forwarded
     * unchanged to the next page when the countdown ends.
     */
    private PayOrderInfo mPayOrderInfo;

    private TextView tvFreeLeftTime;
    private TimerTask timerTask;
    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the activity; the Timer thread only posts messages here, and every counter change and
     * setText happens in handleMessage. The message's what value is not checked.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            System.out.println("handle!");

            L.d(getClass(), " handle : hour = " + hour + " ; minute = " + minute + " ; second = " + second);

            // Each tick branches on which fields are zero: a zero second borrows from minute, a
            // zero minute and second borrows from hour, and all three at zero ends the countdown.
            // Values below 10 get a leading "0" so the label stays in HH:MM:SS form.
            if(hour == 0) {
                // 处理分钟
                if(minute == 0) {
                    // 处理秒钟
                    if(second == 0) {
                        // Stopping the timer first keeps further ticks from being queued after
                        // this page has moved on.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                        if (timerTask != null) {
                            timerTask = null;
                        }
                        // 启动应缴费页
                        Intent intent = new Intent();
                        // The zero check comes before any decrement, so from 00:00:01 one tick
                        // shows 00:00:00 and the next tick, one second later, opens this page.
                        intent.setClass(ParkingConfirmPayFeeNoNeedActivity.this, ParkingReNeedPayFeeActivity.class);
                        intent.putExtra("parkPayFeeOrder", mPayOrderInfo);
                        // The pay flags are read again from this activity's own Intent, so the
                        // next page gets the same values this one was started with.
                        intent.putExtra("isCardPay", getIntent().getBooleanExtra("isCardPay", false));
                        intent.putExtra("isScanCodePay", getIntent().getBooleanExtra("isScanCodePay", false));
                        ParkingConfirmPayFeeNoNeedActivity.this.startActivity(intent);
                        finish();

                    }else {
                        // 秒钟递减1
                        second--;
                        if(second >= 10) {
                            tvFreeLeftTime.setText("00:0"+ minute + ":" + second + "");
                        }else {
                            tvFreeLeftTime.setText("00:0"+ minute + ":0" + second + "");
                        }

                    }

                }else {
                    // With hour at 0, a zero second borrows one minute: 00:05:00 becomes 00:04:59.
                    if(second == 0) {
                        // 重置秒钟为59
                        second = 59;
                        // 分钟递减1
                        minute--;
                        // 刷新页面
                        if(minute >= 10) {
                            tvFreeLeftTime.setText("00:" + minute + ":" + second + "");

                        }else {
                            tvFreeLeftTime.setText("00:0" + minute + ":" + second + "");

                        }

                    }else {
                        // 秒钟递减1
                        second--;
                        if(second >= 10) {
                            if(minute >= 10) {
                                tvFreeLeftTime.setText("00:" + minute + ":" + second + "");
                            }else {
                                tvFreeLeftTime.setText("00:0" + minute + ":" + second + "");
                            }
                        }else {
                            if(minute >= 10) {
                                tvFreeLeftTime.setText("00:" + minute + ":0" + second + "");
                            }else {
                                tvFreeLeftTime.setText("00:0" + minute + ":0" + second + "");
                            }
                        }

                    }
                }
            }else {
                // With minute and second both at 0 the borrow reaches the hour, so 02:00:00
                // becomes 01:59:59; minute and second then both hold 59, so only the hour needs
                // padding.
                if(minute == 0) {
                    // 处理秒钟
                    if(second == 0) {
                        // 重置分钟为59
                        minute = 59;
                        // 重置秒钟为59
                        second = 59;
                        // 时钟递减1
                        hour--;
                        // 刷新页面
                        if(hour > 9) {
                            tvFreeLeftTime.setText(hour + ":" + minute + ":" + second + "");
                        }else {
                            tvFreeLeftTime.setText("0" + hour + ":" + minute + ":" + second + "");
                        }

                    }else {
                        // 秒钟递减1
                        second--;
                        if(hour > 9) {
                            if(second >= 10) {
                                tvFreeLeftTime.setText(hour + ":0" + minute + ":" + second + "");
                            }else {
                                tvFreeLeftTime.setText(hour + ":0" + minute + ":0" + second + "");
                            }

                        }else {
                            if(second >= 10) {
                                tvFreeLeftTime.setText("0" + hour + ":0" + minute + ":" + second + "");
                            }else {
                                tvFreeLeftTime.setText("0" + hour + ":0" + minute + ":0" + second + "");
                            }

                        }

                    }

                }else {
                    // Borrowing one minute while hour is above zero, for example 02:15:00 becomes
                    // 02:14:59.
                    if(second == 0) {
                        // 重置秒钟为59
                        second = 59;
                        // 分钟递减1
                        minute--;
                        // 刷新页面
                        if(hour > 9) {
                            if(minute >= 10) {
                                tvFreeLeftTime.setText(hour + ":" + minute + ":" + second + "");
                            }else {
                                tvFreeLeftTime.setText(hour + ":0" + minute + ":" + second + "");
                            }

                        }else {
                            if(minute >= 10) {
                                tvFreeLeftTime.setText("0" + hour + ":" + minute + ":" + second + "");
                            }else {
                                tvFreeLeftTime.setText("0" + hour + ":0" + minute + ":" + second + "");
                            }

                        }

                    }else {
                        // 秒钟递减1
                        second--;
                        // Ordinary one-second step; all three fields may need padding, giving
                        // eight formatting cases for the hour, minute and second widths.
                        if(second >= 10) {
                            if(hour > 9) {
                                if(minute >= 10) {
                                    tvFreeLeftTime.setText(hour + ":" + minute + ":" + second + "");
                                }else {
                                    tvFreeLeftTime.setText(hour + ":0" + minute + ":" + second + "");
                                }

                            }else {
                                if(minute >= 10) {
                                    tvFreeLeftTime.setText("0" + hour + ":" + minute + ":" + second + "");
                                }else {
                                    tvFreeLeftTime.setText("0" + hour + ":0" + minute + ":" + second + "");
                                }

                            }
                        }else {
                            if(hour > 9) {
                                if(minute >= 10) {
                                    tvFreeLeftTime.setText(hour + ":" + minute + ":0" + second + "");
                                }else {
                                    tvFreeLeftTime.setText(hour + ":0" + minute + ":0" + second + "");
                                }

                            }else {
                                if(minute >= 10) {
                                    tvFreeLeftTime.setText("0" + hour + ":" + minute + ":0" + second + "");
                                }else {
                                    L.d(getClass(), " -1 -1 -1 : hour = " + hour + " ; minute = " + minute + " ; second = " + second);
                                    tvFreeLeftTime.setText("0" + hour + ":0" + minute + ":0" + second + "");
                                }

                            }
                        }

                    }

                }

            }
        }
    };

    /**
     * initListener, handleMsg and initData are left empty; all setup on this page happens in
     * initView.
     */
    @Override
    protected void initListener() {
    }

    @Override
    public String getTitleName() {
        return getString(R.string.string_pay_result);
    }

    @Override
    public void handleMsg(ServiceResponseData responseData) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle(R.string.string_pay_result);
        setCustomView(R.layout.activity_car_life_parking_fee_pay_confirm_no_need);

        LinearLayout llParkDiscountFee = (LinearLayout) findContentViewById(R.id.aclpfpcnn_ll_park_discount_fee);

        LinearLayout layoutOnlyOnCarPayResult = (LinearLayout) findContentViewById(R.id.layout_only_on_car_pay_result);
        RelativeLayout layoutMoreCarPayResult = (RelativeLayout) findContentViewById(R.id.layout_more_car_pay_result);

        TextView tvTimeInfo = (TextView) findContentViewById(R.id.aclpfpcnn_tv_time_info);

        // Kept as a field rather than a local because startCalTime and the Handler both write the
        // countdown text into it.
        tvFreeLeftTime = (TextView) findContentViewById(R.id.aclpfpcnn_tv_free_left_time);
        TextView tvFreeLeftTimeInfo = (TextView) findContentViewById(R.id.aclpfpcnn_tv_free_left_time_info);
        TextView tvParkDiscountFee = (TextView) findContentViewById(R.id.aclpfpcnn_tv_park_discount_fee); // 应缴金额（折扣后）0.00元
        TextView tvParkHadDuration = (TextView) findContentViewById(R.id.aclpfpcnn_tv_park_had_duration); // 已停时长 00:00
        TextView tvParkHadEntryTime = (TextView) findContentViewById(R.id.aclpfpcnn_tv_park_had_entry_time);//入场时间
        TextView tvParkHadCardNo = (TextView) findContentViewById(R.id.aclpfpcnn_tv_park_had_card_no);
        TextView tvParkFeeInfo = (TextView) findContentViewById(R.id.aclpfpcnn_tv_park_fee_info);
        TextView tvParkHadCarNo = (TextView) findContentViewById(R.id.aclpfpcnn_tv_park_had_car_no);

        // These two flags decide which identity rows show in the single-car layout and are also
        // forwarded to ParkingReNeedPayFeeActivity.
        boolean isScanCodePay = getIntent().getBooleanExtra("isScanCodePay", false);//是否扫码缴费
        boolean isCardPay = getIntent().getBooleanExtra("isCardPay", false);//是否用户卡核销

        boolean more_car = getIntent().getBooleanExtra("more_car", false);
        // In the multi-car layout only the two layouts swap visibility; no order is read and no
        // countdown starts.
        if (more_car) {
            layoutMoreCarPayResult.setVisibility(View.VISIBLE);
            layoutOnlyOnCarPayResult.setVisibility(View.GONE);

        } else {

            LinearLayout llParkHadCardNoInfo = (LinearLayout) findContentViewById(R.id.aclpfpcnn_ll_park_had_card_no_info);
            LinearLayout llParkHadCarNoInfo = (LinearLayout) findContentViewById(R.id.aclpfpcnn_ll_park_had_car_no_info);
            // Scan-code pay shows both the card-number row and the plate row; otherwise card pay
            // shows only the card row, and any other case shows only the plate row.
            if (isScanCodePay) {
                llParkHadCardNoInfo.setVisibility(View.VISIBLE);
                llParkHadCarNoInfo.setVisibility(View.VISIBLE);
            } else {
                if (isCardPay) {
                    llParkHadCardNoInfo.setVisibility(View.VISIBLE);
                } else {
                    llParkHadCarNoInfo.setVisibility(View.VISIBLE);
                }
            }

            // Without this extra nothing below is filled in and no timer starts, so the page keeps
            // the layout's default texts.
            Serializable parkPayFeeOrder = getIntent().getSerializableExtra("parkPayFeeOrder");
            if (parkPayFeeOrder != null) {
                // The extra is cast to PayOrderInfo, so a different Serializable under this key
                // throws ClassCastException here.
                mPayOrderInfo = (PayOrderInfo) getIntent().getSerializableExtra("parkPayFeeOrder");

                tvParkHadDuration.setText(PayUtils.cvtMinuts2SpecFormat(mPayOrderInfo.getServiceTime())); // 已停时长——从分钟转换成0:0:4这种格式
                tvParkHadEntryTime.setText(mPayOrderInfo.getStartTime());//入场时间

                tvParkHadCardNo.setText(mPayOrderInfo.getCardNo());//卡号
                tvParkHadCarNo.setText(mPayOrderInfo.getCarNo());//车牌号

                // Retcode 10 shows the free-minute text and counts down the free time left;
                // retcode 9 counts down the minutes left to exit; 11, 12 and 13 show a discounted
                // fee; any other value, null included, shows only the description text.
                if (ORDER_RET_CODE_10.equalsIgnoreCase(mPayOrderInfo.getRetcode())) {
                    // 进场X分钟内免费
                    SpannableString sp = SpannableString.valueOf("进场" + mPayOrderInfo.getFreeMinute() + "分钟内免费");
                    // Index 2 is the length of the two-character prefix "进场", so the colour and
                    // size spans cover exactly the free-minute digits; for "30" the span runs from
                    // 2 to 4.
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#06BD04")), 2, 2 + mPayOrderInfo.getFreeMinute().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new AbsoluteSizeSpan(ScreenUtils.dip2px(this, 14f)), 2, 2 + mPayOrderInfo.getFreeMinute().length(), 0);
                    tvParkFeeInfo.setText(sp);

                    // getServiceTime is divided by 60 and the result truncated, so with service
                    // time "600" and free minutes "30", leftTime is 30 - 10 = 20 and the countdown
                    // starts at 00:20:00.
                    double parkHadDuration = (Double.valueOf(mPayOrderInfo.getServiceTime())/60);
                    int parkHadDurationInt = (int)(parkHadDuration); // 已停时长——单位从秒转换成分钟
                    minute = Integer.valueOf(mPayOrderInfo.getFreeMinute());

                    // 免费剩余时长 = 免费分钟数 - 已停时长（分钟数）
                    Integer leftTime = Integer.valueOf(mPayOrderInfo.getFreeMinute()) - parkHadDurationInt;
                    // A stay as long as or longer than the free period, for example 35 minutes
                    // against 30 free, gives zero or a negative value, so the static info line
                    // shows and no timer starts.
                    if(leftTime <= 0) {
                        // 免费剩余时长小于0分钟，不显示剩余分钟数
                        tvTimeInfo.setVisibility(View.VISIBLE);
                    }else {
                        tvFreeLeftTime.setVisibility(View.VISIBLE);
                        tvFreeLeftTimeInfo.setVisibility(View.VISIBLE);
                        // 开始进行倒计时
                        startCalTime(leftTime + "");
                    }

                } else if (ORDER_RET_CODE_9.equalsIgnoreCase(mPayOrderInfo.getRetcode())) {
                    tvFreeLeftTime.setVisibility(View.VISIBLE);
                    tvFreeLeftTimeInfo.setVisibility(View.VISIBLE);
                    // The six-character prefix "已缴费，请在" puts the surplus minutes at index 6, so
                    // the spans start there and run for the length of that string.
                    SpannableString sp = SpannableString.valueOf("已缴费，请在" + mPayOrderInfo.getSurplusMinute() + "分钟内出场");
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor("#06BD04")), 6, 6 + mPayOrderInfo.getSurplusMinute().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(new AbsoluteSizeSpan(ScreenUtils.dip2px(this, 14f)), 6, 6 + mPayOrderInfo.getSurplusMinute().length(), 0);
                    tvParkFeeInfo.setText(sp);

                    // Here the countdown uses getSurplusMinute directly, with no subtraction.
                    startCalTime(mPayOrderInfo.getSurplusMinute());

                }else if (ORDER_RET_CODE_11.equalsIgnoreCase(mPayOrderInfo.getRetcode()) || ORDER_RET_CODE_12.equalsIgnoreCase(mPayOrderInfo.getRetcode()) || ORDER_RET_CODE_13.equalsIgnoreCase(mPayOrderInfo.getRetcode())) {
                    // These codes show the discounted fee with "元" appended and take their wording
                    // from PayUtils.getRetCodeDesc; no countdown runs.
                    tvTimeInfo.setVisibility(View.VISIBLE); // 暂时不需要倒计时
                    llParkDiscountFee.setVisibility(View.VISIBLE);
                    tvParkDiscountFee.setText(mPayOrderInfo.getDiscountFee() + "元");
                    tvParkFeeInfo.setText(PayUtils.getRetCodeDesc(ObjectUtils.nullIntegerToDefault(mPayOrderInfo.getRetcode()), mPayOrderInfo.getSurplusMinute(), mPayOrderInfo.getFreeMinute()));
                }else {
                    tvTimeInfo.setVisibility(View.VISIBLE); // 暂时不需要倒计时
                    tvParkFeeInfo.setText(PayUtils.getRetCodeDesc(ObjectUtils.nullIntegerToDefault(mPayOrderInfo.getRetcode()), mPayOrderInfo.getSurplusMinute(), mPayOrderInfo.getFreeMinute()));
                }
            }
        }
    }

    /**
     *
     * @param minutesStr    非负的分钟数
     */
    private void startCalTime(String minutesStr) {
        // minutesStr must parse as an integer, or Integer.valueOf throws NumberFormatException.
        // Integer division then splits it, so 135 gives hour 2 and minute 15, shown as 02:15:00.
        minute = Integer.valueOf(minutesStr); // minute实际上是把 minutesStr 作为分钟值所计算出来的分钟数
        second = 0;

        // For any whole-hour count this shows a zero-padded hour and minute with seconds at "00";
        // below one hour only the "00:" prefix is added to the minute.
        hour = minute/60;

        L.d(getClass(), "startCalTime: hour = " + hour + " ; minute = " + minute + " ; second = " + second);

        if(hour > 0) {
            // Reducing minute to 0–59 is needed only once hour holds the whole hours; below 60
            // minutes the value is already in range.
            minute = (minute%60);

            if(hour > 9) {
                if(minute > 9) {
                    tvFreeLeftTime.setText(hour + ":" + minute + ":" + "00");
                }else {
                    tvFreeLeftTime.setText(hour + ":0" + minute + ":" + "00");
                }

            }else {
                if(minute > 9) {
                    tvFreeLeftTime.setText("0" + hour + ":" + minute + ":" + "00");
                }else {
                    tvFreeLeftTime.setText("0" + hour + ":0" + minute + ":" + "00");
                }

            }
        }else {
            tvFreeLeftTime.setText("00:" + minute + ":" + "00");
        }

        // 初始化定时器 —— 每秒发送一次倒计时消息
        timerTask = new TimerTask() {
            // Runs on the Timer's own background thread, so it posts to the Handler instead of
            // touching the TextView.
            public void run() {
                Message message = new Message();
                message.what = 0;
                handler.sendMessage(message);
            }
        };
        timer = new Timer();
        // Delay 0 fires the first tick at once, so a start value of 02:15:00 changes to 02:14:59
        // as soon as the Handler runs, then drops by one second each second after that.
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void doBack() {
        // Cancelling first keeps a tick from changing the shared counters after they are reset
        // below.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
        // The counters are reset to -1 on this path only; onDestroy leaves them at their last
        // values.
        hour = -1;
        minute = -1;
        second = -1;
        L.d(getClass(), " **** doBack : hour = " + hour + " ; minute = " + minute + " ; second = " + second);
        super.doBack();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown when the page goes away by any route, not only through doBack.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timerTask = null;
        // Passing null removes every pending message on this Handler, so a tick already queued
        // before the cancel cannot update views after the page is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
        switch(pKeyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A back key event whose action is not ACTION_DOWN falls through to
                // super.onKeyDown; on ACTION_DOWN the event is consumed here so doBack runs before
                // the page closes.
                if (pEvent.getAction() != KeyEvent.ACTION_DOWN) {
                    break;
                }
                doBack();
                return true;
        }
        return super.onKeyDown(pKeyCode, pEvent);
    }
}
