/*
 * Keeps a button's clickability and background in step with the content of input fields, and in
 * one variant with check boxes as well. Each method first puts the button into its disabled look,
 * then attaches listeners that recompute the state after each text change (or, in the check-box
 * variant, a check change) by scanning all the watched views. The class holds no state of its own;
 * the captured context, button and arrays are shared by the anonymous listeners. The scans read
 * getText() from every field rather than only the one that fired, so the result does not depend on
 * which field was edited.
 */
package com.galsatix.cylario.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatix.cylario.R;

import util.StringUtils;

/**
 * 输入框与按钮绑定，输入框都有输入 按钮可点击
 */
public class ButtonClickableOnEditText {


    /**
     * 按钮与输入框绑定，输入框都有输入 按钮可点击
     *
     * @param context
     * @param button
     * @param mEtCarNum
     */
    public static void setButtonClickableOnEditText(Context context, Button button, EditText mEtCarNum) {
        //设置按钮不可用
        button.setClickable(false);
        // Text colour is the same white in both states; only the background drawable and the
        // clickable flag tell the disabled state from the enabled one.
        button.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
        // Android's setOnClickListener marks a view clickable, so a click listener attached to the
        // button after this call can make it clickable again before any text is typed.
        button.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);

        //EditText 监听
        mEtCarNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field itself rather than the Editable argument, which holds the same
                // new content here; whatever StringUtils.isEmpty treats as non-empty enables the
                // button.
                String etCarNum = mEtCarNum.getText().toString();
                //如果不为空 点击
                if (!StringUtils.isEmpty(etCarNum)) {
                    button.setClickable(true);
                    button.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
                    button.setBackgroundResource(R.drawable.shape_round_corner_orange_select);
                } else {
                    //不可点击
                    button.setClickable(false);
                    button.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
                    button.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
                }
            }
        });


    }

    /**
     * Enables the button only when every field in the array is non-empty. Each field gets its own
     * watcher, but all watchers run the same full scan; an empty array attaches no watcher, so the
     * button stays disabled.
     */
    public static void setButtonClickableOnEditTexts(Context context, Button button, EditText[] mEditTexts) {
        button.setClickable(false);
        button.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
        button.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);

        for (int i = 0; i < mEditTexts.length; i++) {
            mEditTexts[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    //如果不为空 点击
                    button.setClickable(true);
                    button.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
                    button.setBackgroundResource(R.drawable.shape_round_corner_orange_select);

                    // The button is enabled first, then this scan switches it back on the first
                    // empty field and stops; e.g. fields "A", "", "B" give index 1 empty, the
                    // button disabled, and index 2 never checked.
                    for (int i = 0; i < mEditTexts.length; i++) {
                        //如果有一个输入框为空，则不可点击
                        if (StringUtils.isEmpty(mEditTexts[i].getText().toString())) {
                            //不可点击
                            button.setClickable(false);
                            button.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
                            button.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
                            break;
                        }
                    }


                }
            });
        }


    }

    /**
     * Same all-non-empty rule for plain TextViews, whose watchers also fire on setText. A caller
     * holding an EditText[] reaches the EditText[] overload instead, as Java picks the more
     * specific parameter type; both behave alike.
     */
    public static void setButtonClickableOnEditTexts(Context context, Button button, TextView[] mTextView) {
        button.setClickable(false);
        button.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
        button.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);

        for (int i = 0; i < mTextView.length; i++) {
            mTextView[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    //如果不为空 点击
                    button.setClickable(true);
                    button.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
                    button.setBackgroundResource(R.drawable.shape_round_corner_orange_select);

                    for (int i = 0; i < mTextView.length; i++) {
                        //如果有一个输入框为空，则不可点击
                        if (StringUtils.isEmpty(mTextView[i].getText().toString())) {
                            //不可点击
                            button.setClickable(false);
                            button.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
                            button.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
                            break;
                        }
                    }


                }
            });
        }

    }

    /**
     * 1、EditText 和 CheckBox 都不为空
     * 按钮可点击
     * 2、check不选中， 不可点击
     */
    public static void setButtonClickableOnEditTextsAndCheckBoxs(Context context, Button button,
                                                                 EditText[] mEditTexts, CheckBox[] checkBoxs,
                                                                 ImageView imgImageSelect) {
        //设置不可点击
        button.setClickable(false);
        // Requires both rules: every field non-empty and every check box checked. Check-box
        // listeners are installed only from inside the text watcher, so before the first text
        // change, toggling a box affects neither the button nor the image.
        button.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
        button.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);

        //EditText 监听
        for (int i = 0; i < mEditTexts.length; i++) {
            mEditTexts[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Log.d("cxd", "afterTextChanged === >>> ");
                    button.setClickable(true);
                    button.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
                    button.setBackgroundResource(R.drawable.shape_round_corner_orange_select);

                    for (int i = 0; i < mEditTexts.length; i++) {
                        //如果有一个输入框为空，则不可点击
                        if (StringUtils.isEmpty(mEditTexts[i].getText().toString())) {
                            //不可点击
                            button.setClickable(false);
                            button.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
                            button.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);

                            break;
                        }
                    }

                    // A one-element array lets the inner listener write the flag; a fresh array is
                    // made on each text change, so a flag set by an earlier call's listener does
                    // not carry over.
                    final boolean[] isBreak = {true};

                    // Walks the boxes in order, installing a new checked-change listener on each
                    // one (replacing whatever listener that box had) up to and including the first
                    // unchecked box, where the loop breaks; boxes after it get no listener from
                    // this call. The flag is still true throughout the loop, since only a later
                    // toggle changes it.
                    for (int i = 0; i < checkBoxs.length; i++) {
                        if (isBreak[0]) {
                            Log.d("cxd", "afterTextChanged === setOnCheckedChangeListener >>> ");
                            // On a toggle the state is rebuilt from scratch: enable and show the
                            // check mark, then disable if any field is empty or any box is
                            // unchecked.
                            checkBoxs[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    button.setClickable(true);
                                    button.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
                                    button.setBackgroundResource(R.drawable.shape_round_corner_orange_select);
                                    // The check mark appears on any toggle and is cleared again
                                    // below when the toggled box ends up unchecked.
                                    imgImageSelect.setImageResource(R.drawable.ic_agreed_checkmark);

                                    for (int i = 0; i < mEditTexts.length; i++) {
                                        //如果有一个输入框为空，则不可点击
                                        if (StringUtils.isEmpty(mEditTexts[i].getText().toString())) {
                                            //不可点击
                                            button.setClickable(false);
                                            button.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
                                            button.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);

                                            isBreak[0] = false;
                                            break;
                                        }
                                    }

                                    for (int i = 0; i < checkBoxs.length; i++) {
                                        //如果有一个未选中，则不可点击
                                        if (!checkBoxs[i].isChecked()) {
                                            button.setClickable(false);
                                            button.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
                                            button.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
                                            break;
                                        }
                                    }

                                    // Only the toggled box's new state drives the image here; the
                                    // button was already disabled by the box scan above, because
                                    // this box is one of the unchecked ones.
                                    if (!isChecked) {
                                        //如果未选中，则不可点击
                                        imgImageSelect.setImageResource(R.color.cl_00000000);
                                        button.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
                                        button.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);

                                        isBreak[0] = false;
                                    }
                                }
                            });

                        }

                        //如果未选中，则不可点击
                        if (!checkBoxs[i].isChecked()) {
                            // Same box rule at text-change time: the first unchecked box disables
                            // the button and ends the loop.
                            button.setClickable(false);
                            button.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
                            button.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);
                            break;
                        }
                    }

                }
            });
        }

    }


    /**
     * Looser rule: the button is enabled as soon as any one field holds text, and disabled only
     * when all are empty. It takes varargs, so a call with no fields attaches no watcher and
     * leaves the button disabled.
     */
    public static void setButtonClickableOnEditTextsNoEmpty(Context context, Button button, EditText... mEditTexts) {
        //设置不可点击
        button.setClickable(false);
        button.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
        button.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);

        //EditText 监听
        for (int i = 0; i < mEditTexts.length; i++) {
            mEditTexts[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Starts from disabled and flips to enabled on the first non-empty field; e.g.
                    // fields "", "7" enable at index 1 and the loop stops.
                    button.setClickable(false);
                    button.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
                    button.setBackgroundResource(R.drawable.shape_round_corner_orange_noselect);

                    for (int i = 0; i < mEditTexts.length; i++) {
                        //如果有一个不为空，则可点击
                        if (!StringUtils.isEmpty(mEditTexts[i].getText().toString())) {
                            //可点击
                            button.setClickable(true);
                            button.setTextColor(context.getResources().getColor(R.color.cl_ffffff));
                            button.setBackgroundResource(R.drawable.shape_round_corner_orange_select);
                            break;
                        }
                    }

                }
            });
        }

    }


}
