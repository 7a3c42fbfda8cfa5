/*
 * A dialog with one wheel of half-hour time labels. The constructor builds 48 "HH:mm" strings,
 * from 00:00 to 23:30 for START and from 00:30 to 23:59 for END, and picks a default index from
 * the current time. setCurrentItem can cut the list so it starts at a given index; it keeps that
 * offset in number and the default's relative index in position. getPosition, getHoureDefault and
 * the submit button add number back to reach the full list, and submit passes the chosen label to
 * the listener and closes the dialog.
 */
package com.galsatix.cylario.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.galsatix.cylario.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import widget.WheelView.WheelView;
import widget.WheelView.adapters.ArrayWheelAdapter;

public class SelectHourDialog extends Dialog implements View.OnClickListener{

	private Button mCancleBtn;
	private Button mSubmitBtn;
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mWeek;
	private int mHour;
	private int mMin;
	private String[] hour_min;
	private TYPE mType;
	private WheelView mMonthDayWv;
	private WheelView mHourMinWv;
	private ArrayWheelAdapter<String> mHourMinAdapter;

	private Context mContext;
	public DateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
	private int mNumberDay;

	private OnTimeSelectListener timeSelectListener;
	/**
	 * position is relative to the array the wheel currently shows, and number is the index in
	 * hour_min where that array starts, so their sum indexes hour_min.
	 */
	private int position = 0;
	private int number = 0;

	/**
	 * 设置监听器
	 * @param listener  OnTimeSelectListener
	 */
	public void setOnTimeSelectListener(OnTimeSelectListener listener) {
		this.timeSelectListener = listener;
	}

	public int getPosition(){
		return mHourMinWv.getCurrentItem()+number;
	}

	public SelectHourDialog(Context context, TYPE type) {
		super(context, R.style.dialog_base);
		this.mContext = context;
		this.mType = type;
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(System.currentTimeMillis());
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DATE);
		mWeek = c.get(Calendar.DAY_OF_WEEK);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMin = c.get(Calendar.MINUTE);

		// Indices 0 to 47 are all filled below.
		hour_min = new String[48];
		//记录小时分
		StringBuffer sb = new StringBuffer();
		if(mType == TYPE.START){
			for(int i=0;i<48;i++){
				sb.delete(0, sb.length());
				if(i%2 == 0){
					if(i < 20){
						sb.append("0");
						sb.append(i/2);
						sb.append(":");
						sb.append("00");
					}else{
						sb.append(i/2);
						sb.append(":");
						sb.append("00");
					}
				}else{
					if(i < 20){
						sb.append("0");
						sb.append(i/2);
						sb.append(":");
						sb.append("30");
					}else{
						sb.append(i/2);
						sb.append(":");
						sb.append("30");
					}
				}
				hour_min[i] = sb.toString();
			}

		}else{
			// END labels mark the end of each half hour: an even i gives "HH:30" and an odd i
			// gives the next full hour, so i=0 is "00:30", i=1 is "01:00", i=19 is "10:00", and
			// i=47 is "23:59" instead of "24:00". Padding stops at i<18 because odd i from 19 on
			// already gives two-digit hours.
			for(int i=0;i<48;i++){
				sb.delete(0, sb.length());
				if(i%2 == 0){
					if(i < 20){
						sb.append("0");
						sb.append(i/2);
						sb.append(":");
						sb.append("30");
					}else{
						sb.append(i/2);
						sb.append(":");
						sb.append("30");
					}
				}else{
					//最后一项取值为23:59
					if(i < 18){
						sb.append("0");
						sb.append(i/2+1);
						sb.append(":");
						sb.append("00");
					}else if(i == 47){
						sb.append(i/2);
						sb.append(":");
						sb.append("59");
					}else{
						sb.append(i/2+1);
						sb.append(":");
						sb.append("00");
					}
				}
				hour_min[i] = sb.toString();
			}
		}
		// The default is the first slot after now, or the last slot from 23:30 on. For START,
		// 09:10 gives 19 ("09:30") and 09:40 gives 20 ("10:00").
		if(mMin < 30){
			// The same index is used for END, where 19 reads "10:00".
			position = mHour * 2+1;
		}else{
			position = Math.min((mHour +1) * 2, hour_min.length - 1);
		}
	}
	/**
	 * 设置默认列表位置
	 * @param item  position
	 */
	public void setCurrentItem(int item){
		// Example: with position 19 and number 0, setCurrentItem(4) shows hour_min[4..47] with
		// position 15, so the wheel still lands on absolute index 19. An item at or past the
		// default resets the selection to the first entry shown.
		if(item >= position+number){
			position = 0;
		}else{
			position = position + number - item;
		}
		number = item;
		// setPicker looks up the wheels in the layout set by onCreate, so the dialog's content
		// must exist before this call.
		setPicker(Arrays.copyOfRange(hour_min, item, hour_min.length));

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_select_time);
		findViews();
	}

	private void findViews() {
		mCancleBtn = (Button) findViewById(R.id.btn_cancel);
		mSubmitBtn = (Button) findViewById(R.id.btn_submit);
		mCancleBtn.setOnClickListener(this);
		mSubmitBtn.setOnClickListener(this);
		// The wheels are assigned inside setPicker, so setCyclic must come after it.
		setPicker(hour_min);
		mMonthDayWv.setCyclic(false);
		mHourMinWv.setCyclic(false);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.btn_submit:
			if (timeSelectListener != null) {
				timeSelectListener.onTimeSelect(hour_min[mHourMinWv.getCurrentItem()+number]);
			}
			dismiss();
			break;
		}
	}

	public interface OnTimeSelectListener {
		public void onTimeSelect(String time);
	}
	@Override
	public void show() {
		if (!this.isShowing()) {
			super.show();
		} else {
			return;
		}
		// The window is widened to the full display width, with its height fitting the content,
		// only on a call that actually opens the dialog.
		Window window = this.getWindow();
		int width = window.getWindowManager().getDefaultDisplay().getWidth();
		window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	@SuppressWarnings("unchecked")
	public void setPicker(String[] timeStr) {
		mMonthDayWv = (WheelView) findViewById(R.id.month_day);
		mMonthDayWv.setVisibility(View.GONE);
		mHourMinWv = (WheelView) findViewById(R.id.hour_min);
		// Each call replaces the adapter and reselects position, which is relative to the array
		// passed in.
		mHourMinAdapter = new ArrayWheelAdapter<String>(mContext, timeStr);
		mHourMinWv.setViewAdapter(mHourMinAdapter);
		mHourMinWv.setCurrentItem(position);
	}

	/**
	 * 返回默认位置的时间
	 * @return String
	 */
	public String getHoureDefault(){
		return hour_min[position + number];
	}


	/**
	 * 返回指定位置的时间
	 * @param item  item
	 * @return String
	 */
	public String getHour(int item){
		// Out-of-range indices return "".
		if(item >= 0 && item < hour_min.length){
			// item indexes the full 48-entry list and ignores the offset set by setCurrentItem.
			return hour_min[item];
		}
		return "";
	}

	public enum TYPE{
		START,END
	}
}
