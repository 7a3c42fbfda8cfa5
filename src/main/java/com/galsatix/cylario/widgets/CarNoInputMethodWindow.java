/*
 * Shows a bottom popup keyboard for typing a vehicle plate into a given EditText, in place of the
 * system soft keyboard. A StringBuilder mirrors the plate text, and mCurrentIndex (its length plus
 * one) chooses the grid: the first grid, backed by CarNoKeyBoardUtils.mProvinceAbbreStr1, is shown
 * while nothing is typed, and the second, backed by mProvinceAbbreStr2, for later characters. Key
 * taps append to the builder and rewrite the EditText; the delete key removes the last character
 * and may switch back to the first grid. The key area starts hidden and is shown by showKeyboard
 * or showAsDropDown, which also stop the field from raising the system keyboard.
 */
package com.galsatix.cylario.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.adapter.ProviceNewAdapter;
import com.galsatix.cylario.utils.CarNoKeyBoardUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import util.ScreenUtils;
import util.StringUtils;

/**
 * 车牌号的键盘输入
 */
public class CarNoInputMethodWindow extends PopupWindow implements View.OnClickListener {

    private View view;
    private Activity context;
    /**
     * One-based position of the next character; 1 means the builder is empty and the first grid is
     * shown.
     */
    private int mCurrentIndex = 1;
    private ProviceNewAdapter mProviceNewAdapter1;
    private ProviceNewAdapter mProviceNewAdapter2;

    private TextView mInputSure;
    private GridView mGridviewPrivonceAbbre1;
    private GridView mGridviewPrivonceAbbre2;

    /**
     * Working copy of the plate with "-" removed; key taps and deletes edit it and then write it
     * back to the EditText.
     */
    private StringBuilder sb;
    private EditText mEtCarNum;
    private RelativeLayout mRlayoutKeybord;
    private ImageView mIvDelete;
    /**
     * Cursor visibility applied to the field on each text change with non-blank text, so the
     * setter must be called before typing starts to take effect.
     */
    private boolean isCursorVisible = false;

    public void setIsCursorVisible(boolean isCursorVisible) {
        this.isCursorVisible = isCursorVisible;
    }

    /**
     * Hides the activity's soft keyboard, inflates the keyboard layout into a full-width popup 180
     * dp tall, then wires the keys. The field's text is read once during init, so any pre-filled
     * text must be set before construction.
     */
    public CarNoInputMethodWindow(Activity context, EditText mEtCarNum) {
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        this.context = context;
        this.mEtCarNum = mEtCarNum;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_input_car_no, null);
        this.setContentView(view);
        this.setHeight(ScreenUtils.dip2px(context, 180));
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.anim.pop_prompt);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // setSoftInputMode stores the whole mode value, so only this second value is kept;
        // likewise the later setAnimationStyle call replaces the earlier one.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setAnimationStyle(R.style.take_photo_anim);
        this.setOutsideTouchable(false);
        this.setTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x000000));
        init();

    }

    private void init() {
        mInputSure = (TextView) view.findViewById(R.id.imgview_input_sure);
        mInputSure.setOnClickListener(this);
        mGridviewPrivonceAbbre1 = (GridView) view.findViewById(R.id.gridview_keybord_1);
        mGridviewPrivonceAbbre1.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mGridviewPrivonceAbbre2 = (GridView) view.findViewById(R.id.gridview_keybord_2);
        mGridviewPrivonceAbbre2.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mRlayoutKeybord = (RelativeLayout) view.findViewById(R.id.rlayout_gridview);
        // The key area starts hidden; showKeyboard makes it visible and isShow reports on it.
        mRlayoutKeybord.setVisibility(View.GONE);
        mIvDelete = (ImageView) view.findViewById(R.id.imgview_input_delete);
        mIvDelete.setOnClickListener(this);
        /********   初始化键盘 ******/
        mProviceNewAdapter1 = new ProviceNewAdapter(context, CarNoKeyBoardUtils.mProvinceAbbreStr1);
        mProviceNewAdapter2 = new ProviceNewAdapter(context, CarNoKeyBoardUtils.mProvinceAbbreStr2);
        mGridviewPrivonceAbbre1.setAdapter(mProviceNewAdapter1);
        mGridviewPrivonceAbbre2.setAdapter(mProviceNewAdapter2);
        mInputSure.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);

        // Seeds the builder from the field with every "-" dropped, so existing text "A-12"
        // continues as "A12" with mCurrentIndex 4 and the second grid shown; the field keeps the
        // dash until the next key tap rewrites it.
        String carNumStr = mEtCarNum.getText().toString();
        if (!StringUtils.isEmpty(carNumStr)) {
            //去掉车牌号中的“-”
            carNumStr = carNumStr.contains("-") ? carNumStr.replace("-", "") : carNumStr;
        }
        sb = new StringBuilder(carNumStr);
        //下一个输入位置
        mCurrentIndex = sb.toString().length() + 1;
        //切换省份/字母键盘
        updateTvBg(mCurrentIndex);
        //添加点击事件
        mGridviewPrivonceAbbre1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps at positions 26 and 27 do nothing. This grid is visible only while the
                // builder is empty, so replacing the whole field text with the tapped entry and
                // appending it to the builder leaves the two equal.
                if (position != 26 && position != 27) {
                    String provinceNames = CarNoKeyBoardUtils.mProvinceAbbreStr1[position];
                    mEtCarNum.setText(provinceNames);
                    mEtCarNum.setSelection(mEtCarNum.getText().length());
                    sb.append(provinceNames);
                    mCurrentIndex = sb.toString().length() + 1;
                    //切换到字母键盘
                    updateTvBg(mCurrentIndex);
                }
            }
        });
        mGridviewPrivonceAbbre2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 29 does nothing; other taps append only while the builder holds fewer
                // than 8 characters, so further taps are dropped without notice.
                if (position == 29) {
                    return;
                }
                //车牌号最多8位
                if (sb.toString().length() < 8) {
                    String provinceNames = CarNoKeyBoardUtils.mProvinceAbbreStr2[position];
                    sb.append(provinceNames);
                    mCurrentIndex = sb.toString().length() + 1;
                    mEtCarNum.setText(sb.toString());
                    //光标移动到最后
                    mEtCarNum.setSelection(mEtCarNum.getText().length());
                }

            }
        });
        mEtCarNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-blank text applies the cursor setting; clearing the field leaves the
                // cursor as it was.
                if (s.toString().trim().length() > 0) {
                    mEtCarNum.setCursorVisible(isCursorVisible);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        //禁止长按弹框
        mEtCarNum.setCustomSelectionActionModeCallback(new android.view.ActionMode.Callback() {
            // Returning false here stops the selection action mode, so no copy/paste bar appears
            // that could put text into the field without going through the builder.
            @Override
            public boolean onCreateActionMode(android.view.ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(android.view.ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode mode) {

            }
        });
        mEtCarNum.setLongClickable(false);
    }

    private void updateTvBg(int currentIndex) {
        if (currentIndex == 1) {//省份
            mGridviewPrivonceAbbre1.setVisibility(View.VISIBLE);
            mGridviewPrivonceAbbre2.setVisibility(View.GONE);
        } else {//字母
            mGridviewPrivonceAbbre1.setVisibility(View.GONE);
            mGridviewPrivonceAbbre2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Emptiness is judged on the field's text while the delete acts on the builder; should the
     * builder be empty, the out-of-range delete throws and is caught, logged and ignored. Deleting
     * the only character returns the index to 1 and shows the province grid again.
     */
    public void deleteEtData() {
        //删除最后一个字符
        try {
            String etContent = mEtCarNum.getText().toString();
            if (!StringUtils.isEmpty(etContent)) {
                sb.delete(sb.length() - 1, sb.length());
                mEtCarNum.setText(sb.toString());
                mEtCarNum.setSelection(mEtCarNum.getText().length());
                mCurrentIndex = sb.toString().length() + 1;
                //切换省份/字母键盘
                updateTvBg(mCurrentIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgview_input_delete:
                deleteEtData();
                break;
            // The key area is hidden before dismissing so that isShow reports false afterwards.
            case R.id.imgview_input_sure:
                //输入结束，关闭键盘
                mRlayoutKeybord.setVisibility(View.GONE);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 显示车牌键盘，隐藏系统软键盘
     */
    public void showKeyboard() {
        if (mRlayoutKeybord != null) {
            mRlayoutKeybord.setVisibility(View.VISIBLE);
        }
        hideSoftInputMethod();
    }

    /**
     * Drop-down anchoring is ignored: the view only supplies a window, and the popup is pinned to
     * the bottom centre of that window.
     */
    @Override
    public void showAsDropDown(View parent) {
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        showKeyboard();
    }

    /**
     * Reports the key area's visibility, not whether the popup window itself is showing.
     */
    public boolean isShow() {
        if (mRlayoutKeybord.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Keeps the field from opening the system keyboard on focus. From API 16 it calls
     * setShowSoftInputOnFocus(false), on API 14 and 15 setSoftInputShownOnFocus, both by
     * reflection; below that, or when the method is missing, it sets input type TYPE_NULL instead.
     * Other reflection failures are only logged, leaving the field as it was.
     */
    public void hideSoftInputMethod() {
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String methodName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            methodName = "setSoftInputShownOnFocus";
        }
        if (methodName == null) {
            mEtCarNum.setInputType(InputType.TYPE_NULL);
        } else {
            Method setShowSoftInputOnFocus = null;
            try {
                setShowSoftInputOnFocus = EditText.class.getMethod(methodName, Boolean.TYPE);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mEtCarNum, false);
            } catch (NoSuchMethodException e) {
                mEtCarNum.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

    }

}
