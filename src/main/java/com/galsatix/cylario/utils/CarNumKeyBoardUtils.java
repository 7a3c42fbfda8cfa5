/*
 * Drives an on-screen grid keyboard that types a plate number into an EditText while the system
 * soft keyboard is suppressed. The text typed so far is mirrored in a StringBuilder, and its
 * length picks both the string array the grid shows and the click rule that applies: province
 * abbreviations at length 0, letters at 1, numbers and letters at 2 to 5, and a second
 * numbers-and-letters array from 6 on. Each grid click edits the builder and writes it back with
 * setText, which fires the text watcher and rebuilds the grid for the new length. The delete
 * methods shrink the builder the same way, and the show and hide methods toggle the container
 * layout.
 */
package com.galsatix.cylario.utils;

import android.app.Activity;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.galsatix.cylario.R;
import com.galsatix.cylario.adapter.ProviceAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import util.ScreenUtils;
import util.StringUtils;

public class CarNumKeyBoardUtils {

    private Activity mActivity;
    private EditText mEtCarNum;
    private GridView mGridView;
    private LinearLayout mLinearLayout;
    /**
     * Entries of the array currently bound to the grid; click positions index straight into it, so
     * it has to match the adapter's data.
     */
    private String[] mItemContent = null;
    /**
     * Working copy of the plate text with hyphens removed; clicks and deletes edit this first and
     * then copy it into mEtCarNum, which keeps the two equal.
     */
    private StringBuilder mEtContent;
    private List<String> mItemContentList = null;
    private ProviceAdapter mProviceAdapter;
    /**
     * Selects the click rule used by the grid listener; initGvData resets it whenever the text
     * length changes, and empty text starts in province mode.
     */
    private String mKeySetMode = CLICK_PROVINCE_ABBREVIATION;


    /**
     * These values are only used as switch labels, so their text matters only in that all four
     * differ.
     */
    private final static String CLICK_PROVINCE_ABBREVIATION = "province_abbr";
    private final static String CLICK_LETTER = "province_letter";
    private final static String CLICK_NUMBER_AND_LETTER = "province_number_letter3";
    private final static String CLICK_NUMBER_OR_LETTER = "province_number_letter4";


    /**
     * isShow, showKeyboard and hideKeyboard read mLinearLayout, which this constructor leaves
     * unset, so those calls need the four-argument form.
     */
    public CarNumKeyBoardUtils(Activity activity, EditText editText, GridView gridView) {
        mActivity = activity;
        mEtCarNum = editText;
        mGridView = gridView;
        initKeyBoardData();
    }

    /**
     * Also keeps the layout holding the keyboard, which the show and hide methods toggle.
     */
    public CarNumKeyBoardUtils(Activity activity, EditText editText, GridView gridView, LinearLayout linearLayout) {
        mActivity = activity;
        mEtCarNum = editText;
        mGridView = gridView;
        mLinearLayout = linearLayout;
        initKeyBoardData();
    }


    /**
     * Needs the fields already set: it seeds mEtContent from the current text, picks the first key
     * set, then wires the click listener, text watcher and copy-paste blocking. Hyphens are
     * stripped so the length counts only plate characters, e.g. "X-12345" seeds as "X12345" with
     * length 6 and opens the 7-column key set.
     */
    private void initKeyBoardData() {

        String etContent = mEtCarNum.getText().toString();
        if (!StringUtils.isEmpty(etContent) && etContent.contains("-")) {
            etContent = etContent.replace("-", "");
        }
        mEtContent = new StringBuilder(etContent);

        initGvData(mEtContent.toString());

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The first three modes only append; only the last mode limits how long the text
                // can get.
                switch (mKeySetMode) {
                    case CLICK_PROVINCE_ABBREVIATION:
                        // Province entries that StringUtils.isEmpty reports as empty are skipped,
                        // so tapping such a cell changes nothing.
                        if (!StringUtils.isEmpty(mItemContent[position])) {
                            mEtContent.append(mItemContent[position]);
                        }
                        break;
                    case CLICK_LETTER:
                        mEtContent.append(mItemContent[position]);
                        break;
                    case CLICK_NUMBER_AND_LETTER:
                        mEtContent.append(mItemContent[position]);
                        break;
                    case CLICK_NUMBER_OR_LETTER:
                        int selectionStart = mEtCarNum.getSelectionStart();
                        // Below 7 characters the key is appended. At exactly 7 the last character
                        // is replaced rather than appended when either the new key or the current
                        // last character is in 港澳学警: last "5" plus "警" replaces the 5, last "学"
                        // plus "3" replaces the 学, but last "5" plus "3" appends to reach 8. At 8
                        // the last character is always overwritten, so clicks never grow the text
                        // past 8.
                        if (mEtContent.length() < 7) {
                            mEtContent.append(mItemContent[position]);
                        } else if (mEtContent.length() == 7) {
                            String old = mEtContent.toString().substring(mEtContent.length() - 1, mEtContent.length());
                            if (isContain(mItemContent[position])) {
                                mEtContent.replace(mEtContent.length() - 1, mEtContent.length(), mItemContent[position]);
                            } else {
                                if (isContain(old)) {
                                    mEtContent.replace(mEtContent.length() - 1, mEtContent.length(), mItemContent[position]);
                                } else {
                                    mEtContent.append(mItemContent[position]);
                                }
                            }
                        } else if (mEtContent.length() == 8) {
                            mEtContent.replace(mEtContent.length() - 1, mEtContent.length(), mItemContent[position]);
                        }
                        break;
                }
                // setText fires onTextChanged, which re-runs initGvData with the new length, so
                // the grid switches key set after every click.
                mEtCarNum.setText(mEtContent.toString());
            }
        });

        mEtCarNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The cursor is hidden once any non-blank text exists; nothing here shows it again
                // when the text empties.
                final String input = charSequence.toString().trim();
                if (input.length() > 0) {
                    mEtCarNum.setCursorVisible(false);
                }
                // Passes the untrimmed text, so the key set follows the raw length.
                initGvData(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Returning false from onCreateActionMode stops the selection action mode from starting;
        // with long click also disabled, no copy or paste menu appears and the text only changes
        // through the grid.
        mEtCarNum.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        mEtCarNum.setLongClickable(false);
    }

    private List arrayToList(String[] array) {
        for (int i = 0; i < array.length; i++) {
            mItemContentList.add(array[i]);
        }
        return mItemContentList;
    }

    /**
     * Layout for the 6-column grids of the first six positions, with spacing of 6 passed through
     * ScreenUtils.px2dip.
     */
    private void resetGvParameters() {
        mGridView.setHorizontalSpacing(ScreenUtils.px2dip(mActivity, 6));
        mGridView.setVerticalSpacing(ScreenUtils.px2dip(mActivity, 6));
        mGridView.setNumColumns(6);
    }

    /**
     * Drops the last character from both builder and field, then re-picks the key set for the
     * shorter length; an empty field leaves everything as is. Exceptions are only printed.
     */
    public void deleteEtData() {
        try {
            String etContent = mEtCarNum.getText().toString();
            if (!StringUtils.isEmpty(etContent)) {
                mEtContent.delete(mEtContent.length() - 1, mEtContent.length());
                etContent = mEtContent.toString();
                mEtCarNum.setText(etContent);

                initGvData(mEtContent.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears builder and field and returns the grid to the province key set; an already empty
     * field is left alone.
     */
    public void deleteEtAllData() {
        try {
            String etContent = mEtCarNum.getText().toString();
            if (!StringUtils.isEmpty(etContent)) {
                mEtContent.delete(0, mEtContent.length());
                mEtCarNum.setText("");

                initGvData(mEtContent.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps the length of contentStr to a key array and click mode, then rebuilds the adapter.
     * Lengths 6 to 8 switch to 7 columns and take vertical spacing from the current horizontal
     * spacing converted by px2dip. A length above 8 matches no case, so the previous array and
     * mode stay and the adapter is rebuilt from them.
     */
    private void initGvData(String contentStr) {
        switch (contentStr.length()) {
            case 0:
                mItemContent = mActivity.getResources().getStringArray(R.array.province_abbr);
                mKeySetMode = CLICK_PROVINCE_ABBREVIATION;
                resetGvParameters();
                break;
            case 1:
                mItemContent = mActivity.getResources().getStringArray(R.array.province_letter);
                mKeySetMode = CLICK_LETTER;
                resetGvParameters();
                break;
            case 2:
                mItemContent = mActivity.getResources().getStringArray(R.array.province_number_letter);
                mKeySetMode = CLICK_NUMBER_AND_LETTER;
                resetGvParameters();
                break;
            case 3:
                mItemContent = mActivity.getResources().getStringArray(R.array.province_number_letter);
                mKeySetMode = CLICK_NUMBER_AND_LETTER;
                resetGvParameters();
                break;
            case 4:
                mItemContent = mActivity.getResources().getStringArray(R.array.province_number_letter);
                mKeySetMode = CLICK_NUMBER_AND_LETTER;
                resetGvParameters();
                break;
            case 5:
                mItemContent = mActivity.getResources().getStringArray(R.array.province_number_letter);
                mKeySetMode = CLICK_NUMBER_AND_LETTER;
                resetGvParameters();
                break;
            case 6:
                mItemContent = mActivity.getResources().getStringArray(R.array.province_number_2_letter);
                mKeySetMode = CLICK_NUMBER_OR_LETTER;
                mGridView.setNumColumns(7);
                mGridView.setVerticalSpacing(ScreenUtils.px2dip(mActivity, mGridView.getHorizontalSpacing()));
                break;
            case 7:
                mItemContent = mActivity.getResources().getStringArray(R.array.province_number_2_letter);
                mKeySetMode = CLICK_NUMBER_OR_LETTER;
                mGridView.setNumColumns(7);
                mGridView.setVerticalSpacing(ScreenUtils.px2dip(mActivity, mGridView.getHorizontalSpacing()));
                break;
            case 8:
                mItemContent = mActivity.getResources().getStringArray(R.array.province_number_2_letter);
                mKeySetMode = CLICK_NUMBER_OR_LETTER;
                mGridView.setNumColumns(7);
                mGridView.setVerticalSpacing(ScreenUtils.px2dip(mActivity, mGridView.getHorizontalSpacing()));
                break;
        }

        // A fresh adapter on every call makes the grid redraw with the array just chosen.
        mProviceAdapter = new ProviceAdapter(mActivity, mItemContent);
        mGridView.setAdapter(mProviceAdapter);

    }


    /**
     * True when the string occurs inside 港澳学警, e.g. "学" gives index 2 and true, while "A" gives -1
     * and false.
     */
    private boolean isContain(String string) {
        String con = "港澳学警";
        return con.indexOf(string) > -1 ? true : false;
    }


    public boolean isShow() {
        if (mLinearLayout.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only GONE or INVISIBLE are switched to VISIBLE; hideKeyboard uses INVISIBLE, so the layout
     * keeps its space while hidden.
     */
    public void showKeyboard() {
        int visibility = mLinearLayout.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            mLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideKeyboard() {
        int visibility = mLinearLayout.getVisibility();
        if (visibility == View.VISIBLE) {
            mLinearLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Keeps the system keyboard from appearing so the grid is the only input. The window is set to
     * keep soft input hidden, then setShowSoftInputOnFocus(false) is invoked by reflection on API
     * 16 and up, or setSoftInputShownOnFocus on API 14 and 15. Below API 14, or when the method is
     * not found, the input type becomes TYPE_NULL instead, and other reflection failures are only
     * printed.
     */
    public void hideSoftInputMethod() {
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        int currentVersion = Build.VERSION.SDK_INT;
        String methodName = null;
        if (currentVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            methodName = "setShowSoftInputOnFocus";// 4.1
        } else if (currentVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            methodName = "setSoftInputShownOnFocus";// 4.0
        }
        if (methodName == null) {
            mEtCarNum.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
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
