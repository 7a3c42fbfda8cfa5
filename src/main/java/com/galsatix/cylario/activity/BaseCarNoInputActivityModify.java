/*
 * Drives an on-screen plate-number keyboard for an activity: a row of slots (an abbreviation slot
 * 0 plus slots 1 to 6, and slot 7 when isNewOrangeCar is set) is filled from two GridView key
 * pads. mCurrentIndex is the shared cursor. Slot clicks set it, grid taps write the slot TextView
 * and its mirror field mEdtStr<n> and usually move it forward, and delete moves it back. Grid
 * input, delete and type switching then check that every required slot is non-empty and pass the
 * result to the abstract updateBtnBg, while subclasses also hear about slot clicks through
 * inputActionLintener. initView must run before initData, because initData and every handler use
 * the views and arrays it looks up. The first pad serves only slot 0 and the second serves slots 1
 * to 7, and a StringBuffer separately records the typed characters in order.
 */
package com.galsatix.cylario.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.cylario.adapter.ProviceNewAdapter;

import util.StringUtils;

/**
 * @Package com.galsatix.cylario.activity
 * @Description:车牌输入键盘
 */
public abstract class BaseCarNoInputActivityModify extends BaseCylaRioActivity {

    /**
     * Slot text views: abbreviation slot 0 and slots 1 to 7. Slot 7 is only used while
     * isNewOrangeCar is true.
     */
    private TextView mEdtCarNoAbbre, mEdtCarNo1, mEdtCarNo2, mEdtCarNo3, mEdtCarNo4, mEdtCarNo5, mEdtCarNo6, mEdtCarNo7;
    /**
     * Views placed between slots. For active slot k, the code hides the view before it and the
     * view after it (mViewAbbre counts as view 0, so slot 2 hides mView1 and mView2). mView6 stays
     * hidden whenever slot 7 is not in use.
     */
    private View mViewAbbre, mView1, mView2, mView3, mView4, mView5, mView6;
    /**
     * Slot containers indexed by slot number 0..7, so mRelativeLayoutArray[mCurrentIndex] is the
     * container of the active slot.
     */
    protected RelativeLayout[] mRelativeLayoutArray;
    protected RelativeLayout mRlayoutChangeCarType, mRlayoutKeybord;
    protected RelativeLayout mRlayoutCarNoAbbre, mRlayoutCarNo1, mRlayoutCarNo2, mRlayoutCarNo3, mRlayoutCarNo4, mRlayoutCarNo5, mRlayoutCarNo6, mRlayoutCarNo7;
    /**
     * Grid 1 holds the abbreviation keys for slot 0. Grid 2 holds the digit, letter and suffix
     * keys for slots 1 to 7. Only one of the two is visible at a time.
     */
    public GridView mGridviewPrivonceAbbre1, mGridviewPrivonceAbbre2;
    public ImageView mIvDelete;
    public TextView mInputSure;
    private TextView mTvChangeCarType;
    public ProviceNewAdapter mProviceNewAdapter1, mProviceNewAdapter2;
    //是否是新橙牌车
    public boolean isNewOrangeCar = false;
    /**
     * Keys of grid 1, matched to the grid position by index. Positions 26 and 27 are empty
     * strings, and the click handler ignores them.
     */
    private String[] mProvinceAbbreStr1 = {"京", "津", "沪", "渝", "蒙", "新", "藏",
            "宁", "桂", "云", "黑", "吉", "辽", "晋", "冀", "青", "鲁", "豫",
            "苏", "皖", "浙", "闽", "赣", "湘", "鄂", "琼", "", "", "甘",
            "陕", "贵", "川", "粤"};
    /**
     * Keys of grid 2, matched to the grid position by index. Position 29 is an empty string, and
     * the click handler returns early on it.
     */
    private String[] mProvinceAbbreStr2 = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "Q", "W", "E", "R", "T", "Y", "U", "P",
            "港", "澳", "A", "S", "D", "F", "G", "H", "J", "K", "L", "",
            "Z", "X", "C", "V", "B", "N", "M", "学"};
    /**
     * Characters in the order they were typed. Grid taps append to it, deleteLastCarNo trims its
     * last character, and setCurrentCarNo replaces it. It is kept apart from the per-slot fields.
     */
    private StringBuffer sb;
    /**
     * Decides which grid showBoradEndAction shows: true gives grid 1 (abbreviations) and false
     * gives grid 2. Every slot click, delete and grid tap sets it again.
     */
    private boolean isFirstEdt = true;
    /**
     * Active slot, from 0 (abbreviation) to 7. It starts at 1 because initData pre-fills slot 0.
     */
    protected int mCurrentIndex = 1;
    /**
     * Standard-mode slot views, 7 in all. getInputCarNo reads them in this order.
     */
    protected TextView[] mEdtCarNoS1;
    /**
     * New-orange-mode slot views: the same 7 plus slot 7, 8 in all.
     */
    protected TextView[] mEdtCarNoS2;
    /**
     * Text of each slot, kept in step with the TextViews. The completeness checks read these
     * fields, not the views.
     */
    private String mEdtStr0 = "", mEdtStr1 = "", mEdtStr2 = "", mEdtStr3 = "", mEdtStr4 = "", mEdtStr5 = "", mEdtStr6 = "", mEdtStr7 = "";
    protected static final String XMPP = "XMPP";
    protected static final String HTP = "XMPP";

    @Override
    protected void initView(Bundle savedInstanceState) {
        mEdtCarNoAbbre = (TextView) findViewById(R.id.edt_car_no_abbre);
        mEdtCarNo1 = (TextView) findViewById(R.id.edt_car_no_1);
        mEdtCarNo2 = (TextView) findViewById(R.id.edt_car_no_2);
        mEdtCarNo3 = (TextView) findViewById(R.id.edt_car_no_3);
        mEdtCarNo4 = (TextView) findViewById(R.id.edt_car_no_4);
        mEdtCarNo5 = (TextView) findViewById(R.id.edt_car_no_5);
        mEdtCarNo6 = (TextView) findViewById(R.id.edt_car_no_6);
        mEdtCarNo7 = (TextView) findViewById(R.id.edt_car_no_7);
        mViewAbbre = findViewById(R.id.view_abbre);
        mView1 = findViewById(R.id.view_1);
        mView2 = findViewById(R.id.view_2);
        mView3 = findViewById(R.id.view_3);
        mView4 = findViewById(R.id.view_4);
        mView5 = findViewById(R.id.view_5);
        mView6 = findViewById(R.id.view_6);

        mRlayoutCarNoAbbre = findViewById(R.id.rlayout_car_no_abbre);
        mRlayoutCarNo1 = findViewById(R.id.rlayout_car_no_1);
        mRlayoutCarNo2 = findViewById(R.id.rlayout_car_no_2);
        mRlayoutCarNo3 = findViewById(R.id.rlayout_car_no_3);
        mRlayoutCarNo4 = findViewById(R.id.rlayout_car_no_4);
        mRlayoutCarNo5 = findViewById(R.id.rlayout_car_no_5);
        mRlayoutCarNo6 = findViewById(R.id.rlayout_car_no_6);
        mRlayoutCarNo7 = findViewById(R.id.rlayout_car_no_7);
        mRlayoutCarNoAbbre.setOnClickListener(this);
        mRlayoutCarNo1.setOnClickListener(this);
        mRlayoutCarNo2.setOnClickListener(this);
        mRlayoutCarNo3.setOnClickListener(this);
        mRlayoutCarNo4.setOnClickListener(this);
        mRlayoutCarNo5.setOnClickListener(this);
        mRlayoutCarNo6.setOnClickListener(this);
        mRlayoutCarNo7.setOnClickListener(this);

        mRlayoutChangeCarType = findViewById(R.id.rlayout_change_car_type);
        mRlayoutChangeCarType.setOnClickListener(this);

        mTvChangeCarType = (TextView) findViewById(R.id.tv_change_car_type);

        mRlayoutKeybord = (RelativeLayout) findViewById(R.id.rlayout_gridview);

        mInputSure = (TextView) findViewById(R.id.imgview_input_sure);
        mInputSure.setOnClickListener(this);

        mGridviewPrivonceAbbre1 = (GridView) findViewById(R.id.gridview_keybord_1);
        // A ColorDrawable of color 0 is fully transparent, so tapped grid cells get no selector
        // highlight.
        mGridviewPrivonceAbbre1.setSelector(new ColorDrawable(0));
        mGridviewPrivonceAbbre2 = (GridView) findViewById(R.id.gridview_keybord_2);
        mGridviewPrivonceAbbre2.setSelector(new ColorDrawable(0));
        mIvDelete= (ImageView) findViewById(R.id.imgview_input_delete);
        mIvDelete.setOnClickListener(this);
        mEdtCarNoS1= new TextView[]{mEdtCarNoAbbre, mEdtCarNo1, mEdtCarNo2, mEdtCarNo3, mEdtCarNo4,
                mEdtCarNo5, mEdtCarNo6};
        //新橙牌
        mEdtCarNoS2 = new TextView[]{mEdtCarNoAbbre, mEdtCarNo1, mEdtCarNo2, mEdtCarNo3, mEdtCarNo4,
                mEdtCarNo5, mEdtCarNo6, mEdtCarNo7};
        mRelativeLayoutArray = new RelativeLayout[]{mRlayoutCarNoAbbre, mRlayoutCarNo1, mRlayoutCarNo2, mRlayoutCarNo3, mRlayoutCarNo4,
                mRlayoutCarNo5, mRlayoutCarNo6, mRlayoutCarNo7};
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The keyboard starts visible. The handlers later show or hide it through isFocus and
        // showBoradEndAction.
        mRlayoutKeybord.setVisibility(View.VISIBLE);
        mProviceNewAdapter1 = new ProviceNewAdapter(this, mProvinceAbbreStr1);
        mProviceNewAdapter2 = new ProviceNewAdapter(this, mProvinceAbbreStr2);
        mGridviewPrivonceAbbre1.setAdapter(mProviceNewAdapter1);
        mGridviewPrivonceAbbre2.setAdapter(mProviceNewAdapter2);
        // sb starts empty. The abbreviation pre-filled just below is not appended to it.
        sb = new StringBuffer();
        // firstCarNo() supplies a default abbreviation. It is written to both the field and the
        // view so that the completeness checks count slot 0 as filled.
        mEdtStr0 = firstCarNo();
        mEdtCarNoAbbre.setText(mEdtStr0);
        // With mCurrentIndex at 1, both calls show grid 2 and hide grid 1, and updateTvBg also
        // outlines slot 1.
        updateKeyBoard(mCurrentIndex);
        updateTvBg(mCurrentIndex);
        mGridviewPrivonceAbbre1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips the two blank cells. A tap on them changes nothing, not even the
                // confirm-button state.
                if (position != 26 && position != 27) {
                    // A key from this grid is stored only while the cursor is on slot 0. If a
                    // subclass shows grid 1 for another slot, the tap only re-runs
                    // editChangeWatch.
                    if (mCurrentIndex == 0) {
                        mEdtStr0 = mProvinceAbbreStr1[position];
                        mEdtCarNoAbbre.setText("" + mEdtStr0);
                        isFirstEdt = false;
                        sb.append("" + mEdtStr0);
                        // Moves the cursor to slot 1. updateTvBg then swaps to grid 2 and outlines
                        // slot 1, so typing can go on straight away.
                        mCurrentIndex = 1;
                        updateTvBg(mCurrentIndex);
                    }
                    editChangeWatch();
                }
            }
        });
        mGridviewPrivonceAbbre2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 29 is the blank cell and is ignored completely.
                if (position == 29) {
                    return;
                }
                isFirstEdt = false;
                // The key is appended to sb before the slot is chosen, so each accepted tap adds
                // exactly one character to sb.
                sb.append(mProvinceAbbreStr2[position]);
                // Each branch stores the key in the current slot, advances the cursor by one and
                // re-highlights. Example: at slot 3, a tap on position 20 writes "A" to slot 3 and
                // moves the cursor to 4.
                if (mCurrentIndex == 1) {
                    mEdtStr1 = mProvinceAbbreStr2[position];
                    mEdtCarNo1.setText("" + mEdtStr1);
                    mCurrentIndex = 2;
                    updateTvBg(mCurrentIndex);
                    editChangeWatch();
                } else if (mCurrentIndex == 2) {
                    mEdtStr2 = mProvinceAbbreStr2[position];
                    mEdtCarNo2.setText("" + mEdtStr2);
                    mCurrentIndex = 3;
                    updateTvBg(mCurrentIndex);
                    editChangeWatch();
                } else if (mCurrentIndex == 3) {
                    mEdtStr3 = mProvinceAbbreStr2[position];
                    mEdtCarNo3.setText("" + mEdtStr3);
                    mCurrentIndex = 4;
                    updateTvBg(mCurrentIndex);
                    editChangeWatch();
                } else if (mCurrentIndex == 4) {
                    mEdtStr4 = mProvinceAbbreStr2[position];
                    mEdtCarNo4.setText("" + mEdtStr4);
                    mCurrentIndex = 5;
                    updateTvBg(mCurrentIndex);
                    editChangeWatch();
                } else if (mCurrentIndex == 5) {
                    mEdtStr5 = mProvinceAbbreStr2[position];
                    mEdtCarNo5.setText("" + mEdtStr5);
                    mCurrentIndex = 6;
                    updateTvBg(mCurrentIndex);
                    editChangeWatch();
                } else if (mCurrentIndex == 6) {
                    mEdtStr6 = mProvinceAbbreStr2[position];
                    mEdtCarNo6.setText("" + mEdtStr6);
                    // Re-highlights slot 6 before deciding whether there is a slot 7 to move to.
                    updateTvBg(mCurrentIndex);
                    // In new-orange mode the cursor moves on to slot 7. In standard mode it stays
                    // on 6, so later taps overwrite slot 6, and the confirm state is decided here
                    // directly.
                    if (isNewOrangeCar) {
                        mCurrentIndex = 7;
                        updateTvBg(mCurrentIndex);
                        editChangeWatch();
                    } else {
                        if (!StringUtils.isEmpty(mEdtStr0) && !StringUtils.isEmpty(mEdtStr1) && !StringUtils.isEmpty(mEdtStr2)
                                && !StringUtils.isEmpty(mEdtStr3) && !StringUtils.isEmpty(mEdtStr4)
                                && !StringUtils.isEmpty(mEdtStr5) && !StringUtils.isEmpty(mEdtStr6)) {
                            updateBtnBg(true, isNewOrangeCar);
                        } else {
                            updateBtnBg(false, isNewOrangeCar);
                        }
                    }
                } else if (mCurrentIndex == 7) {
                    // Slot 7 is the last slot. The cursor stays on it, so later taps overwrite it.
                    mEdtStr7 = mProvinceAbbreStr2[position];
                    mEdtCarNo7.setText("" + mEdtStr7);
                    updateTvBg(mCurrentIndex);
                    if (!StringUtils.isEmpty(mEdtStr0) && !StringUtils.isEmpty(mEdtStr1) && !StringUtils.isEmpty(mEdtStr2)
                            && !StringUtils.isEmpty(mEdtStr3) && !StringUtils.isEmpty(mEdtStr4)
                            && !StringUtils.isEmpty(mEdtStr5) && !StringUtils.isEmpty(mEdtStr6)
                            && !StringUtils.isEmpty(mEdtStr7)) {
                        updateBtnBg(true, isNewOrangeCar);
                    } else {
                        updateBtnBg(false, isNewOrangeCar);
                    }
                }
            }
        });
    }

    //车牌改变接口
    public abstract void inputActionLintener(int mCurrentIndex);

    /**
     * @return void
     * @Title:editChangeWatch
     * @Description:编辑输入监测
     */
    protected void editChangeWatch() {
        // Standard plates need slots 0 to 6 to be non-empty, and new-orange plates also need slot
        // 7. The result goes to the subclass through updateBtnBg, together with the current mode.
        if (!isNewOrangeCar) {
            if (!StringUtils.isEmpty(mEdtStr0) && !StringUtils.isEmpty(mEdtStr1) && !StringUtils.isEmpty(mEdtStr2)
                    && !StringUtils.isEmpty(mEdtStr3) && !StringUtils.isEmpty(mEdtStr4)
                    && !StringUtils.isEmpty(mEdtStr5) && !StringUtils.isEmpty(mEdtStr6)) {
                updateBtnBg(true, isNewOrangeCar);
            } else {
                updateBtnBg(false, isNewOrangeCar);
            }
        } else {
            if (!StringUtils.isEmpty(mEdtStr0) && !StringUtils.isEmpty(mEdtStr1) && !StringUtils.isEmpty(mEdtStr2)
                    && !StringUtils.isEmpty(mEdtStr3) && !StringUtils.isEmpty(mEdtStr4) && !StringUtils.isEmpty(mEdtStr5)
                    && !StringUtils.isEmpty(mEdtStr6) && !StringUtils.isEmpty(mEdtStr7)) {
                updateBtnBg(true, isNewOrangeCar);
            } else {
                updateBtnBg(false, isNewOrangeCar);
            }
        }
    }

    /**
     * @param type
     * @return void
     * @Title:updateTvBg
     * @Description:更新键盘背景
     */
    private void updateTvBg(int type) {
        // Grid 1 is shown only for slot 0. Every other index, including values outside 0..7, shows
        // grid 2.
        if (type == 0) {
            mGridviewPrivonceAbbre1.setVisibility(View.VISIBLE);
            mGridviewPrivonceAbbre2.setVisibility(View.GONE);
        } else {
            mGridviewPrivonceAbbre1.setVisibility(View.GONE);
            mGridviewPrivonceAbbre2.setVisibility(View.VISIBLE);
        }
        // Each case outlines the given slot, clears the outline on the others, sets the
        // neighbouring views and shows the keyboard. An index outside 0..7 changes only the grids.
        switch (type) {
            case 0:
                updateTvBg0();
                break;
            case 1:
                updateTvBg1();
                break;
            case 2:
                updateTvBg2();
                break;
            case 3:
                updateTvBg3();
                break;
            case 4:
                updateTvBg4();
                break;
            case 5:
                updateTvBg5();
                break;
            case 6:
                updateTvBg6();
                break;
            // updateTvBg7 acts only in new-orange mode. In standard mode, index 7 changes nothing
            // beyond the grid swap above.
            case 7:
                updateTvBg7();
            default:
                break;
        }
    }

    /**
     * Outlines slot 0 with the left-rounded shape, because it is the first cell. It hides
     * mViewAbbre, which borders it, and clears the outline from slots 1 to 7.
     */
    private void updateTvBg0() {
        if (isNewOrangeCar) {
            mView6.setVisibility(View.VISIBLE);
        } else {
        mView6.setVisibility(View.GONE);
        }
        mRlayoutCarNoAbbre.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_left_up_down_radius);
        mViewAbbre.setVisibility(View.GONE);
        mView1.setVisibility(View.VISIBLE);
        mView2.setVisibility(View.VISIBLE);
        mView3.setVisibility(View.VISIBLE);
        mView4.setVisibility(View.VISIBLE);
        mView5.setVisibility(View.VISIBLE);
        mRlayoutCarNo1.setBackground(null);
        mRlayoutCarNo2.setBackground(null);
        mRlayoutCarNo3.setBackground(null);
        mRlayoutCarNo4.setBackground(null);
        mRlayoutCarNo5.setBackground(null);
        mRlayoutCarNo6.setBackground(null);
        mRlayoutCarNo7.setBackground(null);
        mRlayoutKeybord.setVisibility(View.VISIBLE);
    }

    /**
     * Highlights slot 1 with the middle (plain rounded) outline and hides mViewAbbre and mView1 on
     * its two sides. mView6 follows the plate mode.
     */
    private void updateTvBg1() {
        if (isNewOrangeCar) {
            mView6.setVisibility(View.VISIBLE);
        } else {
            mView6.setVisibility(View.GONE);
        }
        mViewAbbre.setVisibility(View.GONE);
        mView1.setVisibility(View.GONE);
        mView2.setVisibility(View.VISIBLE);
        mView3.setVisibility(View.VISIBLE);
        mView4.setVisibility(View.VISIBLE);
        mView5.setVisibility(View.VISIBLE);
        mRlayoutCarNoAbbre.setBackground(null);
        mRlayoutCarNo1.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_radius);
        mRlayoutCarNo2.setBackground(null);
        mRlayoutCarNo3.setBackground(null);
        mRlayoutCarNo4.setBackground(null);
        mRlayoutCarNo5.setBackground(null);
        mRlayoutCarNo6.setBackground(null);
        mRlayoutCarNo7.setBackground(null);
        mRlayoutKeybord.setVisibility(View.VISIBLE);
    }

    /**
     * Highlights slot 2 and hides mView1 and mView2 around it.
     */
    private void updateTvBg2() {
        if (isNewOrangeCar) {
            mView6.setVisibility(View.VISIBLE);
        } else {
            mView6.setVisibility(View.GONE);
        }
        mViewAbbre.setVisibility(View.VISIBLE);
        mView1.setVisibility(View.GONE);
        mView2.setVisibility(View.GONE);
        mView3.setVisibility(View.VISIBLE);
        mView4.setVisibility(View.VISIBLE);
        mView5.setVisibility(View.VISIBLE);
        mRlayoutCarNoAbbre.setBackground(null);
        mRlayoutCarNo1.setBackground(null);
        mRlayoutCarNo2.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_radius);
        mRlayoutCarNo3.setBackground(null);
        mRlayoutCarNo4.setBackground(null);
        mRlayoutCarNo5.setBackground(null);
        mRlayoutCarNo6.setBackground(null);
        mRlayoutCarNo7.setBackground(null);
        mRlayoutKeybord.setVisibility(View.VISIBLE);
    }

    /**
     * Highlights slot 3 and hides mView2 and mView3 around it.
     */
    private void updateTvBg3() {
        if (isNewOrangeCar) {
            mView6.setVisibility(View.VISIBLE);
        } else {
            mView6.setVisibility(View.GONE);
        }
        mViewAbbre.setVisibility(View.VISIBLE);
        mView1.setVisibility(View.VISIBLE);
        mView2.setVisibility(View.GONE);
        mView3.setVisibility(View.GONE);
        mView4.setVisibility(View.VISIBLE);
        mView5.setVisibility(View.VISIBLE);
        mRlayoutCarNoAbbre.setBackground(null);
        mRlayoutCarNo1.setBackground(null);
        mRlayoutCarNo2.setBackground(null);
        mRlayoutCarNo3.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_radius);
        mRlayoutCarNo4.setBackground(null);
        mRlayoutCarNo5.setBackground(null);
        mRlayoutCarNo6.setBackground(null);
        mRlayoutCarNo7.setBackground(null);
        mRlayoutKeybord.setVisibility(View.VISIBLE);
    }

    /**
     * Highlights slot 4 and hides mView3 and mView4 around it.
     */
    private void updateTvBg4() {
        if (isNewOrangeCar) {
            mView6.setVisibility(View.VISIBLE);
        } else {
            mView6.setVisibility(View.GONE);
        }
        mViewAbbre.setVisibility(View.VISIBLE);
        mView1.setVisibility(View.VISIBLE);
        mView2.setVisibility(View.VISIBLE);
        mView3.setVisibility(View.GONE);
        mView4.setVisibility(View.GONE);
        mView5.setVisibility(View.VISIBLE);
        mRlayoutCarNoAbbre.setBackground(null);
        mRlayoutCarNo1.setBackground(null);
        mRlayoutCarNo2.setBackground(null);
        mRlayoutCarNo3.setBackground(null);
        mRlayoutCarNo4.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_radius);
        mRlayoutCarNo5.setBackground(null);
        mRlayoutCarNo6.setBackground(null);
        mRlayoutCarNo7.setBackground(null);
        mRlayoutKeybord.setVisibility(View.VISIBLE);
    }

    /**
     * Highlights slot 5 and hides mView4 and mView5 around it.
     */
    private void updateTvBg5() {
        if (isNewOrangeCar) {
            mView6.setVisibility(View.VISIBLE);
        } else {
            mView6.setVisibility(View.GONE);
        }
        mViewAbbre.setVisibility(View.VISIBLE);
        mView1.setVisibility(View.VISIBLE);
        mView2.setVisibility(View.VISIBLE);
        mView3.setVisibility(View.VISIBLE);
        mView4.setVisibility(View.GONE);
        mView5.setVisibility(View.GONE);
        mRlayoutCarNoAbbre.setBackground(null);
        mRlayoutCarNo1.setBackground(null);
        mRlayoutCarNo2.setBackground(null);
        mRlayoutCarNo3.setBackground(null);
        mRlayoutCarNo4.setBackground(null);
        mRlayoutCarNo5.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_radius);
        mRlayoutCarNo6.setBackground(null);
        mRlayoutCarNo7.setBackground(null);
        mRlayoutKeybord.setVisibility(View.VISIBLE);
    }

    /**
     * Both modes hide mView5 and mView6. New-orange mode uses the middle outline because slot 7
     * follows. Standard mode uses the right-rounded outline because slot 6 is the last cell, and
     * it leaves slot 7's background as it was.
     */
    private void updateTvBg6() {
        if (isNewOrangeCar) {
            mViewAbbre.setVisibility(View.VISIBLE);
            mView1.setVisibility(View.VISIBLE);
            mView2.setVisibility(View.VISIBLE);
            mView3.setVisibility(View.VISIBLE);
            mView4.setVisibility(View.VISIBLE);
            mView5.setVisibility(View.GONE);
            mView6.setVisibility(View.GONE);
            mRlayoutCarNoAbbre.setBackground(null);
            mRlayoutCarNo1.setBackground(null);
            mRlayoutCarNo2.setBackground(null);
            mRlayoutCarNo3.setBackground(null);
            mRlayoutCarNo4.setBackground(null);
            mRlayoutCarNo5.setBackground(null);
            mRlayoutCarNo6.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_radius);
            mRlayoutCarNo7.setBackground(null);
            mRlayoutKeybord.setVisibility(View.VISIBLE);
        } else {
            mViewAbbre.setVisibility(View.VISIBLE);
            mView1.setVisibility(View.VISIBLE);
            mView2.setVisibility(View.VISIBLE);
            mView3.setVisibility(View.VISIBLE);
            mView4.setVisibility(View.VISIBLE);
            mView5.setVisibility(View.GONE);
            mView6.setVisibility(View.GONE);
            mRlayoutCarNoAbbre.setBackground(null);
            mRlayoutCarNo1.setBackground(null);
            mRlayoutCarNo2.setBackground(null);
            mRlayoutCarNo3.setBackground(null);
            mRlayoutCarNo4.setBackground(null);
            mRlayoutCarNo5.setBackground(null);
            mRlayoutCarNo6.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_right_up_down_radius);
            mRlayoutKeybord.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Outlines slot 7 with the right-rounded shape as the last cell and hides only mView6 before
     * it. Nothing happens in standard mode.
     */
    private void updateTvBg7() {
        if (isNewOrangeCar) {
            mViewAbbre.setVisibility(View.VISIBLE);
            mView1.setVisibility(View.VISIBLE);
            mView2.setVisibility(View.VISIBLE);
            mView3.setVisibility(View.VISIBLE);
            mView4.setVisibility(View.VISIBLE);
            mView5.setVisibility(View.VISIBLE);
            mView6.setVisibility(View.GONE);
            mRlayoutCarNoAbbre.setBackground(null);
            mRlayoutCarNo1.setBackground(null);
            mRlayoutCarNo2.setBackground(null);
            mRlayoutCarNo3.setBackground(null);
            mRlayoutCarNo4.setBackground(null);
            mRlayoutCarNo5.setBackground(null);
            mRlayoutCarNo6.setBackground(null);
            mRlayoutCarNo7.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_right_up_down_radius);
            mRlayoutKeybord.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @return void
     * @Title:showEidtBoardAction02
     * @Description:编辑键盘逻辑2
     */
    public void showEidtBoardAction02() {
        // Places the cursor on slot 1 with the same highlight as updateTvBg1, but it does not
        // change grid or keyboard visibility. isFocus and isFirstEdt are set so that a later
        // showBoradEndAction shows the keyboard with grid 2.
        isFocus = true;
        isFirstEdt = false;
        mCurrentIndex = 1;
        mViewAbbre.setVisibility(View.GONE);
        mView1.setVisibility(View.GONE);
        mView2.setVisibility(View.VISIBLE);
        mView3.setVisibility(View.VISIBLE);
        mView4.setVisibility(View.VISIBLE);
        mView5.setVisibility(View.VISIBLE);
        // mView6 borders only slot 7, so it is shown only when that slot is in use.
        if (isNewOrangeCar) {
            mView6.setVisibility(View.VISIBLE);
        } else {
            mView6.setVisibility(View.GONE);
        }

        mRlayoutCarNoAbbre.setBackground(null);
        mRlayoutCarNo1.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_radius);
        mRlayoutCarNo2.setBackground(null);
        mRlayoutCarNo3.setBackground(null);
        mRlayoutCarNo4.setBackground(null);
        mRlayoutCarNo5.setBackground(null);
        mRlayoutCarNo6.setBackground(null);
        mRlayoutCarNo7.setBackground(null);
    }

    protected boolean isFocus = false;

    @Override
    public void onClick(View v) {
        // isFocus is reset before dispatch. Only the slot handlers and delete set it again, so a
        // confirm, type-switch or unmatched click ends with the keyboard hidden by
        // showBoradEndAction.
        super.onClick(v);
        isFocus = false;
        int id = v.getId();
        if (id == R.id.rlayout_car_no_abbre) {
            clickCarNoAbbre();
            // The subclass hears about each slot click with the cursor index the click just set.
            inputActionLintener(mCurrentIndex);
        } else if (id == R.id.rlayout_car_no_1) {
            clickCarNo1();
            inputActionLintener(mCurrentIndex);
        } else if (id == R.id.rlayout_car_no_2) {
            clickCarNo2();
            inputActionLintener(mCurrentIndex);
        } else if (id == R.id.rlayout_car_no_3) {
            clickCarNo3();
            inputActionLintener(mCurrentIndex);
        } else if (id == R.id.rlayout_car_no_4) {
            clickCarNo4();
            inputActionLintener(mCurrentIndex);
        } else if (id == R.id.rlayout_car_no_5) {
            clickCarNo5();
            inputActionLintener(mCurrentIndex);
        } else if (id == R.id.rlayout_car_no_6) {
            clickCarNo6();
            inputActionLintener(mCurrentIndex);
        } else if (id == R.id.rlayout_car_no_7) {
            clickCarNo7();
            inputActionLintener(mCurrentIndex);
        } else if (id == R.id.imgview_input_sure) {
            // Confirm and type switch do not call inputActionLintener. They leave isFocus false,
            // so showBoradEndAction hides the keyboard.
            clickInputSure();
        } else if (id == R.id.rlayout_change_car_type) {
            clickChangeCarType();
        } else if (id == R.id.imgview_input_delete) {
            clickInputDelete();
        }
        // Runs after the branch so that it sees the isFocus and isFirstEdt values the handler just
        // set.
        showBoradEndAction();
    }
    /**
     * @Title:clickCarNoAbbre
     * @return void
     * @Description:简称
     */
    private void clickCarNoAbbre() {
        // Sets isFirstEdt so that showBoradEndAction switches to grid 1. Slot 0 gets the
        // left-rounded outline and mViewAbbre is hidden, as in updateTvBg0.
        isFocus = true;
        isFirstEdt = true;
        mCurrentIndex = 0;
        mRlayoutCarNoAbbre.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_left_up_down_radius);
        mViewAbbre.setVisibility(View.GONE);
        mView1.setVisibility(View.VISIBLE);
        mView2.setVisibility(View.VISIBLE);
        mView3.setVisibility(View.VISIBLE);
        mView4.setVisibility(View.VISIBLE);
        mView5.setVisibility(View.VISIBLE);
        if (isNewOrangeCar){
            mView6.setVisibility(View.VISIBLE);
        }else{
            mView6.setVisibility(View.GONE);
        }
        mRlayoutCarNo1.setBackground(null);
        mRlayoutCarNo2.setBackground(null);
        mRlayoutCarNo3.setBackground(null);
        mRlayoutCarNo4.setBackground(null);
        mRlayoutCarNo5.setBackground(null);
        mRlayoutCarNo6.setBackground(null);
        mRlayoutCarNo7.setBackground(null);
    }
    /**
     * @Title:clickCarNo1
     * @return void
     * @Description:点击车牌第一位置
     */
    private void clickCarNo1() {
        // Slot 1 uses the shared focus routine, which subclasses can also call.
        showEidtBoardAction02();
    }
    /**
     * @Title:clickCarNo2
     * @return void
     * @Description:点击车牌第二位置
     */
    private void clickCarNo2() {
        // Same highlight as updateTvBg2. Grid and keyboard visibility are left to
        // showBoradEndAction, which onClick runs next.
        isFocus = true;
        isFirstEdt = false;
        mCurrentIndex = 2;
        mViewAbbre.setVisibility(View.VISIBLE);
        mView1.setVisibility(View.GONE);
        mView2.setVisibility(View.GONE);
        mView3.setVisibility(View.VISIBLE);
        mView4.setVisibility(View.VISIBLE);
        mView5.setVisibility(View.VISIBLE);
        if (isNewOrangeCar){
            mView6.setVisibility(View.VISIBLE);
        }else{
            mView6.setVisibility(View.GONE);
        }
        mRlayoutCarNoAbbre.setBackground(null);
        mRlayoutCarNo1.setBackground(null);
        mRlayoutCarNo2.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_radius);
        mRlayoutCarNo3.setBackground(null);
        mRlayoutCarNo4.setBackground(null);
        mRlayoutCarNo5.setBackground(null);
        mRlayoutCarNo6.setBackground(null);
        mRlayoutCarNo7.setBackground(null);
    }
    /**
     * @Title:clickCarNo3
     * @return void
     * @Description:点击车牌第三位置
     */
    private void clickCarNo3() {
        // Same highlight as updateTvBg3. It hides mView2 and mView3 around slot 3.
        isFocus = true;
        isFirstEdt =false;
        mCurrentIndex = 3;
        mViewAbbre.setVisibility(View.VISIBLE);
        mView1.setVisibility(View.VISIBLE);
        mView2.setVisibility(View.GONE);
        mView3.setVisibility(View.GONE);
        mView4.setVisibility(View.VISIBLE);
        mView5.setVisibility(View.VISIBLE);
        if (isNewOrangeCar){
            mView6.setVisibility(View.VISIBLE);
        }else{
            mView6.setVisibility(View.GONE);
        }
        mRlayoutCarNoAbbre.setBackground(null);
        mRlayoutCarNo1.setBackground(null);
        mRlayoutCarNo2.setBackground(null);
        mRlayoutCarNo3.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_radius);
        mRlayoutCarNo4.setBackground(null);
        mRlayoutCarNo5.setBackground(null);
        mRlayoutCarNo6.setBackground(null);
        mRlayoutCarNo7.setBackground(null);
    }
    /**
     * @Title:clickCarNo4
     * @return void
     * @Description:点击车牌第四位置
     */
    private void clickCarNo4() {
        // Same highlight as updateTvBg4. It hides mView3 and mView4 around slot 4.
        isFocus = true;
        isFirstEdt = false;
        mCurrentIndex = 4;
        mViewAbbre.setVisibility(View.VISIBLE);
        mView1.setVisibility(View.VISIBLE);
        mView2.setVisibility(View.VISIBLE);
        mView3.setVisibility(View.GONE);
        mView4.setVisibility(View.GONE);
        mView5.setVisibility(View.VISIBLE);
        if (isNewOrangeCar){
            mView6.setVisibility(View.VISIBLE);
        }else{
            mView6.setVisibility(View.GONE);
        }
        mRlayoutCarNoAbbre.setBackground(null);
        mRlayoutCarNo1.setBackground(null);
        mRlayoutCarNo2.setBackground(null);
        mRlayoutCarNo3.setBackground(null);
        mRlayoutCarNo4.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_radius);
        mRlayoutCarNo5.setBackground(null);
        mRlayoutCarNo6.setBackground(null);
        mRlayoutCarNo7.setBackground(null);
    }
    /**
     * @return void
     * @Title:clickCarNo5
     * @Description:点击车牌第五位置
     */
    private void clickCarNo5() {
        // Same highlight as updateTvBg5. It hides mView4 and mView5 around slot 5.
        isFocus = true;
        isFirstEdt = false;
        mCurrentIndex = 5;
        mViewAbbre.setVisibility(View.VISIBLE);
        mView1.setVisibility(View.VISIBLE);
        mView2.setVisibility(View.VISIBLE);
        mView3.setVisibility(View.VISIBLE);
        mView4.setVisibility(View.GONE);
        mView5.setVisibility(View.GONE);
        if (isNewOrangeCar) {
            mView6.setVisibility(View.VISIBLE);
        } else {
            mView6.setVisibility(View.GONE);
        }
        mRlayoutCarNoAbbre.setBackground(null);
        mRlayoutCarNo1.setBackground(null);
        mRlayoutCarNo2.setBackground(null);
        mRlayoutCarNo3.setBackground(null);
        mRlayoutCarNo4.setBackground(null);
        mRlayoutCarNo5.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_radius);
        mRlayoutCarNo6.setBackground(null);
        mRlayoutCarNo7.setBackground(null);
    }
    /**
     * @return void
     * @Title:clickCarNo6
     * @Description:点击车牌第六位置
     */
    private void clickCarNo6() {
        // Both branches outline slot 6 with the middle shape and hide mView5 and mView6. Only the
        // new-orange branch also shows the keyboard here, and onClick's showBoradEndAction shows
        // it in either case.
        isFocus = true;
        isFirstEdt = false;
        if (isNewOrangeCar) {
            mCurrentIndex = 6;
            mViewAbbre.setVisibility(View.VISIBLE);
            mView1.setVisibility(View.VISIBLE);
            mView2.setVisibility(View.VISIBLE);
            mView3.setVisibility(View.VISIBLE);
            mView4.setVisibility(View.VISIBLE);
            mView5.setVisibility(View.GONE);
            mView6.setVisibility(View.GONE);
            mRlayoutCarNoAbbre.setBackground(null);
            mRlayoutCarNo1.setBackground(null);
            mRlayoutCarNo2.setBackground(null);
            mRlayoutCarNo3.setBackground(null);
            mRlayoutCarNo4.setBackground(null);
            mRlayoutCarNo5.setBackground(null);
            mRlayoutCarNo6.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_radius);
            mRlayoutCarNo7.setBackground(null);
            mRlayoutKeybord.setVisibility(View.VISIBLE);
        } else {
            mCurrentIndex = 6;
            mViewAbbre.setVisibility(View.VISIBLE);
            mView1.setVisibility(View.VISIBLE);
            mView2.setVisibility(View.VISIBLE);
            mView3.setVisibility(View.VISIBLE);
            mView4.setVisibility(View.VISIBLE);
            mView5.setVisibility(View.GONE);
            mView6.setVisibility(View.GONE);
            mRlayoutCarNoAbbre.setBackground(null);
            mRlayoutCarNo1.setBackground(null);
            mRlayoutCarNo2.setBackground(null);
            mRlayoutCarNo3.setBackground(null);
            mRlayoutCarNo4.setBackground(null);
            mRlayoutCarNo5.setBackground(null);
            mRlayoutCarNo6.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_radius);
            mRlayoutCarNo7.setBackground(null);
        }
    }
    /**
     * @return void
     * @Title:clickCarNo7
     * @Description:点击车牌第七位置
     */
    private void clickCarNo7() {
        // The cursor moves to 7 in either mode. Whether slot 7 can be clicked at all depends on
        // the visibility that clickChangeCarType sets on mRlayoutCarNo7.
        isFocus = true;
        isFirstEdt = false;
        mCurrentIndex = 7;
        mViewAbbre.setVisibility(View.VISIBLE);
        mView1.setVisibility(View.VISIBLE);
        mView2.setVisibility(View.VISIBLE);
        mView3.setVisibility(View.VISIBLE);
        mView4.setVisibility(View.VISIBLE);
        mView5.setVisibility(View.VISIBLE);
        mView6.setVisibility(View.GONE);
        mRlayoutCarNoAbbre.setBackground(null);
        mRlayoutCarNo1.setBackground(null);
        mRlayoutCarNo2.setBackground(null);
        mRlayoutCarNo3.setBackground(null);
        mRlayoutCarNo4.setBackground(null);
        mRlayoutCarNo5.setBackground(null);
        mRlayoutCarNo6.setBackground(null);
        mRlayoutCarNo7.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_right_up_down_radius);
    }


    /**
     * Empty hook that the confirm click calls before hiding the keyboard. Subclasses override it
     * to act on the entered plate.
     */
    protected void inputSure() {

    }
    /**
     * @Title:clickInputSure
     * @return void
     * @Description:确认
     */
    private void clickInputSure() {
        // The hook runs first, while the keyboard is still visible.
        inputSure();
        mRlayoutKeybord.setVisibility(View.GONE);
    }
    /**
     * @Title:clickChangeCarType
     * @return void
     * @Description:切换车类型
     */
    private void clickChangeCarType() {
        // First adjusts the outline for the mode being left. Leaving new-orange mode while on slot
        // 7 pulls the cursor back to 6 and gives slot 6 the right-rounded last-cell outline.
        // Entering new-orange mode on slot 6 gives it the middle outline, because slot 7 will
        // follow.
        if (isNewOrangeCar && mCurrentIndex == 7) {
            mCurrentIndex = 6;
            mRlayoutCarNo6.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_right_up_down_radius);
        } else if (isNewOrangeCar && mCurrentIndex == 6) {
            mRlayoutCarNo6.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_right_up_down_radius);
        } else if (!isNewOrangeCar && mCurrentIndex == 6) {
            mRlayoutCarNo7.setBackground(null);
            mRlayoutCarNo6.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_radius);
        } else {
            // In other cases the active slot gets the middle outline again. Slot 0 is left as it
            // is, since it has its own left-rounded shape.
            if (mCurrentIndex >= 1) {
                mRelativeLayoutArray[mCurrentIndex].setBackground(null);
                mRelativeLayoutArray[mCurrentIndex].setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_radius);
            }
        }
        // Switching to standard hides slot 7 but keeps its text in mEdtStr7. The standard-mode
        // checks and getInputCarNo never read it.
        if (isNewOrangeCar) {
            mRlayoutCarNo7.setVisibility(View.GONE);
            mView6.setVisibility(View.GONE);
            isNewOrangeCar = false;
            mTvChangeCarType.setText("切换为绿牌车");
        } else {
            // When the cursor is on slot 6, mView6 is adjacent to the active cell, so it stays
            // hidden.
            if (mCurrentIndex == 6) {
                mView6.setVisibility(View.GONE);
            } else {
                mView6.setVisibility(View.VISIBLE);
            }
            mRlayoutCarNo7.setVisibility(View.VISIBLE);
            // Slot 7 is emptied on entry, so the confirm state turns incomplete until slot 7 is
            // typed. Example: a full 7-slot plate switched to new-orange passes false to
            // updateBtnBg.
            mEdtCarNo7.setText("");
            mEdtStr7 = "";
            isNewOrangeCar = true;
            mTvChangeCarType.setText("切换为蓝牌车");
        }
        // Re-checks completeness under the new mode so the subclass can restyle the button.
        changeBtnBg();
    }
    /**
     * @Title:changeBtnBg
     * @return void
     * @Description:更改按钮的颜色
     */
    private void changeBtnBg() {
        // The same completeness rule as editChangeWatch: slots 0 to 6 must be non-empty for
        // standard plates, plus slot 7 for new-orange plates.
        if (isNewOrangeCar) {
            if (!StringUtils.isEmpty(mEdtStr0) && !StringUtils.isEmpty(mEdtStr1) && !StringUtils.isEmpty(mEdtStr2)
                    && !StringUtils.isEmpty(mEdtStr3) && !StringUtils.isEmpty(mEdtStr4)
                    && !StringUtils.isEmpty(mEdtStr5) && !StringUtils.isEmpty(mEdtStr6)
                    && !StringUtils.isEmpty(mEdtStr7)) {
                updateBtnBg(true, isNewOrangeCar);
            } else {
                updateBtnBg(false, isNewOrangeCar);
            }
        } else {
            if (!StringUtils.isEmpty(mEdtStr0) && !StringUtils.isEmpty(mEdtStr1) && !StringUtils.isEmpty(mEdtStr2)
                    && !StringUtils.isEmpty(mEdtStr3) && !StringUtils.isEmpty(mEdtStr4) && !StringUtils.isEmpty(mEdtStr5)
                    && !StringUtils.isEmpty(mEdtStr6)) {
                updateBtnBg(true, isNewOrangeCar);
            } else {
                updateBtnBg(false, isNewOrangeCar);
            }
        }
    }

    /**
     * @param flag
     * @param orangeType
     * @return void
     * @Title:updateBtnBg
     * @Description:更改按钮的背景颜色
     */
    public abstract void updateBtnBg(boolean flag, boolean orangeType);

    /**
     * @Title:clickInputDelete
     * @return void
     * @Description:删除
     */
    private void clickInputDelete() {
        // If the active slot is empty, the cursor steps back and clears the previous slot.
        // Otherwise the active slot is cleared and the cursor stays. Example: cursor 3 with slot 3
        // empty moves to 2, clears slot 2 and trims sb. With slot 3 filled, only slot 3 is
        // cleared.
        isFocus =true;
        // Nothing is deleted while on slot 0, so the abbreviation cannot be erased this way.
        if (mCurrentIndex > 0) {
            if (StringUtils.isEmpty(getNumText(mCurrentIndex))) {
                mCurrentIndex--;
                updateTvBg(mCurrentIndex);
                clearText(mCurrentIndex);
                // Reaching slot 0 switches the next showBoradEndAction to grid 1. clearText(0)
                // clears nothing, so the abbreviation text survives.
                if (mCurrentIndex == 0) {
                    isFirstEdt = true;
                } else {
                    isFirstEdt = false;
                }
            } else {
                clearText(mCurrentIndex);
            }
        }
        // Runs even when nothing was deleted, so the button state always matches the slots.
        changeBtnBg();
    }
    /**
     * @param index
     * @return String
     * @Title:getNumText
     * @Description:获取文本输入框的内容
     */
    private String getNumText(int index) {
        // Maps a slot index to its mirror field. Indexes outside 0..7 give "", which
        // clickInputDelete treats as empty.
        switch (index) {
            case 0:
                return mEdtStr0;
            case 1:
                return mEdtStr1;
            case 2:
                return mEdtStr2;
            case 3:
                return mEdtStr3;
            case 4:
                return mEdtStr4;
            case 5:
                return mEdtStr5;
            case 6:
                return mEdtStr6;
            case 7:
                return mEdtStr7;
            default:
                return "";
        }
    }
    /**
     * @return void
     * @Title:showBoradEndAction
     * @Description:控制键盘的隐藏
     */
    public void showBoradEndAction() {
        // isFocus decides whether the keyboard is shown, and isFirstEdt decides which grid is
        // shown. The two grids are always set to opposite visibility.
        if (isFocus) {
            if (View.VISIBLE != mRlayoutKeybord.getVisibility()) {
                mRlayoutKeybord.setVisibility(View.VISIBLE);
            }
        } else {
            mRlayoutKeybord.setVisibility(View.GONE);
        }
        if (isFirstEdt) {
            if (View.VISIBLE != mGridviewPrivonceAbbre1.getVisibility()) {
                mGridviewPrivonceAbbre1.setVisibility(View.VISIBLE);
            }
            mGridviewPrivonceAbbre2.setVisibility(View.GONE);
        } else {
            mGridviewPrivonceAbbre1.setVisibility(View.GONE);
            if (View.VISIBLE != mGridviewPrivonceAbbre2.getVisibility()) {
                mGridviewPrivonceAbbre2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * @return void
     * @Title:clearAllText
     * @Description:清空所有的文本内容
     */
    public void clearAllText() {
        // Clears slots 1 to 7 in both views and fields but keeps the abbreviation. The cursor
        // returns to slot 1, the keyboard is hidden after updateTvBg has shown it, and the button
        // state is recomputed, which normally reports incomplete.
        mEdtCarNo1.setText("");
        mEdtStr1 = "";
        mEdtCarNo2.setText("");
        mEdtStr2 = "";
        mEdtCarNo3.setText("");
        mEdtStr3 = "";
        mEdtCarNo4.setText("");
        mEdtStr4 = "";
        mEdtCarNo5.setText("");
        mEdtStr5 = "";
        mEdtCarNo6.setText("");
        mEdtStr6 = "";
        mEdtCarNo7.setText("");
        mEdtStr7 = "";
        mCurrentIndex = 1;
        updateTvBg(mCurrentIndex);
        hideBoard();
        changeBtnBg();
    }
    /**
     * @param index
     * @return void
     * @Title:clearText
     * @Description:清空文本
     */
    private void clearText(int index) {
        // Each case clears one slot and trims the last character from sb. Index 0 and out-of-range
        // values fall to default, so they clear nothing and leave sb unchanged.
        switch (index) {
            case 1:
                mEdtCarNo1.setText("");
                mEdtStr1 = "";
                deleteLastCarNo();
                break;
            case 2:
                mEdtCarNo2.setText("");
                mEdtStr2 = "";
                deleteLastCarNo();
                break;
            case 3:
                mEdtCarNo3.setText("");
                mEdtStr3 = "";
                deleteLastCarNo();
                break;
            case 4:
                mEdtCarNo4.setText("");
                mEdtStr4 = "";
                deleteLastCarNo();
                break;
            case 5:
                mEdtCarNo5.setText("");
                mEdtStr5 = "";
                deleteLastCarNo();
                break;
            case 6:
                mEdtCarNo6.setText("");
                mEdtStr6 = "";
                deleteLastCarNo();
                break;
            case 7:
                mEdtCarNo7.setText("");
                mEdtStr7 = "";
                deleteLastCarNo();
                break;
            default:
                break;
        }
    }
    /**
     * @return String
     * @Title:getInputCarNo
     * @Description:获取
     */
    public String getInputCarNo() {
        // Reads the visible TextViews rather than the mEdtStr fields. It joins 7 slots in standard
        // mode and 8 in new-orange mode, then passes the result through takeCarNo.
        String sbStr;
        if (!isNewOrangeCar) {
            sbStr = "" + mEdtCarNoS1[0].getText() + mEdtCarNoS1[1].getText() + mEdtCarNoS1[2].getText() + mEdtCarNoS1[3].getText() + mEdtCarNoS1[4].getText()
                    + mEdtCarNoS1[5].getText() + mEdtCarNoS1[6].getText();
        } else {
            sbStr = "" + mEdtCarNoS2[0].getText() + mEdtCarNoS2[1].getText() + mEdtCarNoS2[2].getText() + mEdtCarNoS2[3].getText() + mEdtCarNoS2[4].getText()
                    + mEdtCarNoS2[5].getText() + mEdtCarNoS2[6].getText() + mEdtCarNoS2[7].getText();
        }
        return takeCarNo(sbStr);
    }
    /**
     * @Title:takeCarNo
     * @param carNoStr
     * @return String
     * @Description:车牌
     */
    public static String takeCarNo(String carNoStr) {
        // Static, so other code can format a plate string without an activity. null gives "". A
        // string that does not match the pattern comes back unchanged, hyphens included.
        String str="";
        if(carNoStr!=null){
            str = carNoStr;
            // Hyphens are removed before matching, so input that is already formatted is
            // normalised and formatted again.
            StringBuilder m = new StringBuilder(carNoStr.replaceAll("-",""));
            String newModel = m.toString();
            //判断是不是车
            String regex = "^[\\u4e00-\\u9fa5]{1}-*[a-zA-Z]{1}[a-zA-Z_0-9]{4}[a-zA-Z_0-9_\\u4e00-\\u9fa5]{1,2}$";
            // The pattern wants exactly one CJK ideograph, one ASCII letter, four letters, digits
            // or underscores, then one or two letters, digits, underscores or ideographs. Example:
            // "粤B12345" (1+1+4+1 characters) matches and becomes "粤-B12345". "粤B1234" is too short
            // and is returned as given.
            if (newModel.matches(regex)) {
                // A single hyphen goes after the first character, between the abbreviation and the
                // rest.
                m.insert(1, "-");
                str=m.toString();
            }
        }
        return str;
    }
    /**
     * @Title:deleteLastCarNo
     * @return void
     * @Description:删除最后一个车牌号
     */
    private void deleteLastCarNo() {
        try {
            // Removes only the final character when sb is non-empty. Any exception is printed and
            // swallowed, so a delete never interrupts the click handler.
            if (!StringUtils.isEmpty(sb.toString())) {
                sb.delete(sb.length() - 1, sb.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * @return void
     * @Title:hideBoard
     * @Description:键盘隐藏
     */
    public void hideBoard() {
        // Hides only the keyboard container. Grid visibility and isFocus are not changed, so the
        // next showBoradEndAction decides again.
        mRlayoutKeybord.setVisibility(View.GONE);
    }

    /**
     * @return void
     * @Title:showBoard
     * @Description:键盘显示
     */
    public void showBoard() {
        mRlayoutKeybord.setVisibility(View.VISIBLE);
    }

    /**
     * @return String
     * @Title:getCurrentCarNo
     * @Description:获取车牌号
     */
    protected String getCurrentCarNo() {
        // Returns the typed-character record, not the slot texts that getInputCarNo combines.
        return sb.toString();
    }

    /**
     * @param index
     * @return void
     * @Title:updateKeyBoard
     * @Description:更新键盘
     */
    protected void updateKeyBoard(int index) {
        // The same grid choice as the start of updateTvBg, without changing any slot highlight.
        // Index 0 shows grid 1, and any other index shows grid 2.
        if (index == 0) {
            if (View.VISIBLE != mGridviewPrivonceAbbre1.getVisibility()) {
                mGridviewPrivonceAbbre1.setVisibility(View.VISIBLE);
            }
            mGridviewPrivonceAbbre2.setVisibility(View.GONE);
        } else {
            mGridviewPrivonceAbbre1.setVisibility(View.GONE);
            if (View.VISIBLE != mGridviewPrivonceAbbre2.getVisibility()) {
                mGridviewPrivonceAbbre2.setVisibility(View.VISIBLE);
            }
        }

    }
    /**
     * @param str
     * @return void
     * @Title:setCurrentCarNo
     */
    protected void setCurrentCarNo(String str) {
        // Replaces the whole content of sb with str. The slot views and mEdtStr fields are not
        // touched.
        int length = sb.length();
        sb.delete(0, length);
        sb.append(str);
    }

    /**
     * Default abbreviation that initData puts in slot 0. It is protected so subclasses can supply
     * a different starting value.
     */
    protected String firstCarNo() {
        return "粤";
    }


}
