package com.galsatix.cylario.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatix.cylario.adapter.ProviceNewAdapter;

/**
 * On-screen plate keyboard for one EditText: the province grid for the first character, then the
 * letter/digit grid (at most 8 characters); the delete key removes the last character and the
 * sure key closes the keyboard. Blank entries of the key arrays are spacers and do nothing.
 */
public class CarNoKeyBoardUtils {

    /** Province keys; positions 26 and 27 are spacers. */
    public static final String[] mProvinceAbbreStr1 = {
            "京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘",
            "皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋",
            "蒙", "陕", "吉", "闽", "贵", "粤", "", "", "青", "藏",
            "川", "宁", "琼"};
    /** Digit and letter keys (no I or O); position 29 is a spacer. */
    public static final String[] mProvinceAbbreStr2 = {
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "0",
            "Q", "W", "E", "R", "T", "Y", "U", "P", "A", "S",
            "D", "F", "G", "H", "J", "K", "L", "Z", "X", "",
            "C", "V", "B", "N", "M", "港", "澳", "学", "警", "挂"};

    private static final int MAX_LENGTH = 8;

    private final Context mContext;
    private final EditText mEditText;
    private final GridView mGridProvince;
    private final GridView mGridLetter;
    private final RelativeLayout mKeyboardLayout;

    public CarNoKeyBoardUtils(Context context, EditText editText, GridView gridProvince, GridView gridLetter,
                              TextView inputSure, ImageView inputDelete, RelativeLayout keyboardLayout) {
        this.mContext = context;
        this.mEditText = editText;
        this.mGridProvince = gridProvince;
        this.mGridLetter = gridLetter;
        this.mKeyboardLayout = keyboardLayout;

        mGridProvince.setAdapter(new ProviceNewAdapter(context, mProvinceAbbreStr1));
        mGridLetter.setAdapter(new ProviceNewAdapter(context, mProvinceAbbreStr2));
        mGridProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                append(mProvinceAbbreStr1[position]);
            }
        });
        mGridLetter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                append(mProvinceAbbreStr2[position]);
            }
        });
        inputDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteLast();
            }
        });
        inputSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
        mEditText.setShowSoftInputOnFocus(false);
    }

    private void append(String key) {
        if (key.length() == 0) {
            return;
        }
        String text = mEditText.getText().toString();
        if (text.length() >= MAX_LENGTH) {
            return;
        }
        mEditText.setText(text + key);
        mEditText.setSelection(mEditText.getText().length());
        switchGrid();
    }

    private void deleteLast() {
        String text = mEditText.getText().toString();
        if (text.length() > 0) {
            mEditText.setText(text.substring(0, text.length() - 1));
            mEditText.setSelection(mEditText.getText().length());
        }
        switchGrid();
    }

    /**
     * Province grid while the field is empty, letter grid afterwards.
     */
    private void switchGrid() {
        boolean empty = mEditText.getText().length() == 0;
        mGridProvince.setVisibility(empty ? View.VISIBLE : View.GONE);
        mGridLetter.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    public void setIsCursorVisible(boolean visible) {
        mEditText.setCursorVisible(visible);
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
        if (mContext instanceof Activity) {
            View focus = ((Activity) mContext).getCurrentFocus();
            if (focus != null && imm != null) {
                imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            }
        }
        switchGrid();
        mKeyboardLayout.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        mKeyboardLayout.setVisibility(View.GONE);
    }

    public boolean isShow() {
        return mKeyboardLayout.getVisibility() == View.VISIBLE;
    }
}
