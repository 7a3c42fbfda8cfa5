/*
 * Drives a plate-entry panel made of seven or eight character boxes. Index 0 is the leading box
 * and indices 1..7 are the rest, and two GridView key pads feed them in place of the system
 * keyboard. mCurrentIndex is the shared cursor: key presses write into the box at the cursor and
 * advance it, box clicks move it, and the delete key clears a box and steps the cursor back; the
 * updateTvBg and clickCarNo methods then redraw highlight borders and flanking views to match.
 * isNewOrangeCar switches between seven-box and eight-box mode, and after changes a completeness
 * check reports to the subclass through updateBtnBg. initView must run before initData because
 * initData uses the views that initView looks up, and getInputCarNo reads the boxes back as one
 * string, inserting a hyphen when the text fits a plate pattern.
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
import com.galsatix.cylario.activity.common.BaseCylaRioScrollViewActivity;
import com.galsatix.cylario.adapter.ProviceNewAdapter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.StringUtils;

/**
 * 车牌号输入的基类
 */
public abstract class BaseCarNoInputScrollViewActivityModify extends BaseCylaRioScrollViewActivity {
    /**
     * The first grid holds the mProvinceAbbreStr1 keys and fills only box 0; the second holds
     * mProvinceAbbreStr2 and fills boxes 1..7. updateTvBg, updateKeyBoard and showBoradEndAction
     * each show exactly one of the two and hide the other.
     */
    public GridView mGridviewPrivonceAbbre1;
    public GridView mGridviewPrivonceAbbre2;
    /**
     * Built in initData from the two key arrays, so a grid position maps directly to the array
     * index that the item click listeners read.
     */
    public ProviceNewAdapter mProviceNewAdapter1;
    public ProviceNewAdapter mProviceNewAdapter2;

    /**
     * The delete key and the confirm button both reach onClick, where clickInputDelete and
     * clickInputSure handle them.
     */
    public ImageView mIvDelete;
    public TextView mInputSure;

    //是否为新绿色车辆车牌号多一个
    public boolean isNewOrangeCar = false;


    protected static final String XMPP = "XMPP";
    protected static final String HTP = "XMPP";


    //车牌号简写
    private TextView mEdtCarNoAbbre;
    /**
     * Show the characters of boxes 1..7; the matching mEdtStr fields hold the same values and are
     * what the completeness checks read. Box 7 is only used in eight-box mode.
     */
    private TextView mEdtCarNo1;
    private TextView mEdtCarNo2;
    private TextView mEdtCarNo3;
    private TextView mEdtCarNo4;
    private TextView mEdtCarNo5;
    private TextView mEdtCarNo6;
    private TextView mEdtCarNo7;
    /**
     * Label of the mode toggle, rewritten by clickChangeCarType so that it names the mode the next
     * click will switch to.
     */
    private TextView mTvChangeCarType;


    //布局
    protected RelativeLayout mRlayoutCarNoAbbre;
    /**
     * Clickable containers of boxes 1..7. The focused box gets an orange stroke drawable and every
     * other box has its background set to null, which is how focus is shown.
     */
    protected RelativeLayout mRlayoutCarNo1;
    protected RelativeLayout mRlayoutCarNo2;
    protected RelativeLayout mRlayoutCarNo3;
    protected RelativeLayout mRlayoutCarNo4;
    protected RelativeLayout mRlayoutCarNo5;
    protected RelativeLayout mRlayoutCarNo6;
    protected RelativeLayout mRlayoutCarNo7;
    /**
     * Tapping this container runs clickChangeCarType, which flips isNewOrangeCar.
     */
    protected RelativeLayout mRlayoutChangeCarType;


    //键盘相关
    protected RelativeLayout mRlayoutKeybord;


    /**
     * 车牌简写输入框对应的View
     */
    private View mViewAbbre;

    /**
     * 车牌其余输入框对应的View
     */
    private View mView1;
    /**
     * Judging by how the focus methods use them, mViewAbbre is treated as the view between boxes 0
     * and 1 and mViewN as the view between boxes N and N+1. The focus methods hide the one or two
     * views next to the focused box and show the rest, and mView6, which borders box 7, is also
     * hidden in seven-box mode.
     */
    private View mView2;
    private View mView3;
    private View mView4;
    private View mView5;
    private View mView6;

    //车牌中所有的输入框
    protected TextView[] mEdtCarNoS1;
    /**
     * Seven-box and eight-box lists in cursor order. getInputCarNo joins the list that matches the
     * current mode.
     */
    protected TextView[] mEdtCarNoS2;
    //车牌中所有输入框的布局
    protected RelativeLayout[] mRelativeLayoutArray;

    //车牌缩写
    private String[] mProvinceAbbreStr1 = new String[]{"京", "津", "沪", "渝", "蒙",
            "新", "藏", "宁", "桂", "云",
            "黑", "吉", "辽", "晋", "冀",
            "青", "鲁", "豫", "苏", "皖",
            "浙", "闽", "赣", "湘", "鄂",
            "琼", "", "", "甘", "陕", "贵",
            "川", "粤",};

    //0~9，Q~P，A~L，Z~M组成
    private String[] mProvinceAbbreStr2 = new String[]{"0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9",
            "Q", "W", "E", "R", "T",
            "Y", "U", "P", "港", "澳",
            "A", "S", "D", "F", "G",
            "H", "J", "K", "L", "", "Z", "X", "C",
            "V", "B", "N", "M", "学"};
    //标识是否是第一次输入车牌简写,值为true时默认第一个车牌（即车牌简写）
    private boolean isFirstEdt = true;
    //0表示车牌简写的输入框,1...类推
    protected int mCurrentIndex = 1;

    //车牌中每个输入框对应的数值
    private String mEdtStr0 = "";
    /**
     * One stored character per box, kept alongside the box text. An empty string marks a box that
     * is not filled, which the completeness checks and getNumText rely on.
     */
    private String mEdtStr1 = "";
    private String mEdtStr2 = "";
    private String mEdtStr3 = "";
    private String mEdtStr4 = "";
    private String mEdtStr5 = "";
    private String mEdtStr6 = "";
    private String mEdtStr7 = "";

    /**
     * 拼接车牌号的StringBuffer对象
     */
    private StringBuffer sb;

    /**
     * Cleared at the start of every onClick and set again only by box clicks and the delete key,
     * so showBoradEndAction hides the keyboard after a confirm or mode-toggle click.
     */
    protected boolean isFocus = false;

    /**
     * Looks up every view and registers this activity as the click listener for the eight boxes,
     * the mode toggle, the confirm button and the delete key. It then builds the arrays in cursor
     * order so that mRelativeLayoutArray[mCurrentIndex] is the focused container for any index
     * from 0 to 7.
     */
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


        mRlayoutCarNoAbbre = (RelativeLayout) findViewById(R.id.rlayout_car_no_abbre);
        mRlayoutCarNo1 = (RelativeLayout) findViewById(R.id.rlayout_car_no_1);
        mRlayoutCarNo2 = (RelativeLayout) findViewById(R.id.rlayout_car_no_2);
        mRlayoutCarNo3 = (RelativeLayout) findViewById(R.id.rlayout_car_no_3);
        mRlayoutCarNo4 = (RelativeLayout) findViewById(R.id.rlayout_car_no_4);
        mRlayoutCarNo5 = (RelativeLayout) findViewById(R.id.rlayout_car_no_5);
        mRlayoutCarNo6 = (RelativeLayout) findViewById(R.id.rlayout_car_no_6);
        mRlayoutCarNo7 = (RelativeLayout) findViewById(R.id.rlayout_car_no_7);

        mRlayoutCarNoAbbre.setOnClickListener(this);
        mRlayoutCarNo1.setOnClickListener(this);
        mRlayoutCarNo2.setOnClickListener(this);
        mRlayoutCarNo3.setOnClickListener(this);
        mRlayoutCarNo4.setOnClickListener(this);
        mRlayoutCarNo5.setOnClickListener(this);
        mRlayoutCarNo6.setOnClickListener(this);
        mRlayoutCarNo7.setOnClickListener(this);

        mRlayoutChangeCarType = (RelativeLayout) findViewById(R.id.rlayout_change_car_type);
        mRlayoutChangeCarType.setOnClickListener(this);
        mTvChangeCarType = (TextView) findViewById(R.id.tv_change_car_type);


        //车牌数字键盘
        mRlayoutKeybord = (RelativeLayout) findViewById(R.id.rlayout_gridview);

        mInputSure = (TextView) findViewById(R.id.imgview_input_sure);
        mInputSure.setOnClickListener(this);
        mGridviewPrivonceAbbre1 = (GridView) findViewById(R.id.gridview_keybord_1);
        mGridviewPrivonceAbbre1.setSelector(new ColorDrawable(0)); //去掉点击时的背景
        mGridviewPrivonceAbbre2 = (GridView) findViewById(R.id.gridview_keybord_2);
        mGridviewPrivonceAbbre2.setSelector(new ColorDrawable(0)); //去掉点击时的背景
        mIvDelete = (ImageView) findViewById(R.id.imgview_input_delete);
        mIvDelete.setOnClickListener(this);

        // Element k of each array is the box at cursor index k; the seven-box array simply leaves
        // out box 7.
        mEdtCarNoS1 = new TextView[]{mEdtCarNoAbbre, mEdtCarNo1, mEdtCarNo2, mEdtCarNo3, mEdtCarNo4, mEdtCarNo5, mEdtCarNo6};
        mEdtCarNoS2 = new TextView[]{mEdtCarNoAbbre, mEdtCarNo1, mEdtCarNo2, mEdtCarNo3, mEdtCarNo4, mEdtCarNo5, mEdtCarNo6, mEdtCarNo7};

        mRelativeLayoutArray = new RelativeLayout[]{mRlayoutCarNoAbbre, mRlayoutCarNo1, mRlayoutCarNo2,
                mRlayoutCarNo3, mRlayoutCarNo4, mRlayoutCarNo5, mRlayoutCarNo6, mRlayoutCarNo7};
    }

    /**
     * Attaches the adapters, creates the key-press buffer and prefills box 0 with firstCarNo(), so
     * box 0 already counts as filled. The cursor starts at 1, so the second grid is shown and box
     * 1 is highlighted before the user touches anything.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        mRlayoutKeybord.setVisibility(View.VISIBLE);
        mProviceNewAdapter1 = new ProviceNewAdapter(this, mProvinceAbbreStr1);
        mProviceNewAdapter2 = new ProviceNewAdapter(this, mProvinceAbbreStr2);
        mGridviewPrivonceAbbre1.setAdapter(mProviceNewAdapter1);
        mGridviewPrivonceAbbre2.setAdapter(mProviceNewAdapter2);
        sb = new StringBuffer();
        mEdtStr0 = firstCarNo();
        mEdtCarNoAbbre.setText(mEdtStr0);
        // updateKeyBoard picks the grid for index 1 (the second grid) and updateTvBg then draws
        // the highlight on box 1.
        updateKeyBoard(mCurrentIndex);
        updateTvBg(mCurrentIndex);


        //设置gridview的item的点击监听
        mGridviewPrivonceAbbre1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Keys at positions 26 and 27 hold empty strings in mProvinceAbbreStr1, so the first
            // return drops them. This listener writes only when the cursor is at 0; at any other
            // index the press writes nothing and only the completeness check runs.
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                //position为26，27的按键为空，不做处理
                if (position == 26 || position == 27) {
                    return;
                }
                // Stores the chosen character for box 0, moves the cursor to 1 and redraws.
                // Because updateTvBg(1) also swaps grids, the second grid appears for the next
                // key.
                if (mCurrentIndex == 0) {
                    mEdtStr0 = mProvinceAbbreStr1[position];
                    mEdtCarNoAbbre.setText("" + mEdtStr0);
                    isFirstEdt = false;
                    // Keeps the running key-press buffer that getCurrentCarNo returns in step with
                    // what was typed.
                    sb.append(mEdtStr0 + "");
                    mCurrentIndex = 1;
                    //选择当前输入框并给其改变背景
                    updateTvBg(mCurrentIndex);
                }
                editChangeWatch();

            }
        });

        //设置gridview的item的点击监听
        mGridviewPrivonceAbbre2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Position 29 is the empty entry in mProvinceAbbreStr2 and is ignored. Every other key
            // is appended to the buffer and written into the box at the cursor. For boxes 1 to 5
            // the cursor then advances one place, the new box is highlighted and editChangeWatch
            // re-checks completeness.
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                //position为29的按键为空，不做处理
                if (position == 29) {
                    return;
                }

                isFirstEdt = false;
                // Appended before the index check, so it runs for each non-blank key at any cursor
                // position.
                sb.append(mProvinceAbbreStr2[position]);
                if (mCurrentIndex == 1) {
                    mEdtStr1 = mProvinceAbbreStr2[position];
                    mEdtCarNo1.setText("" + mEdtStr1);
                    mCurrentIndex = 2;
                    //选择当前输入框并给其改变背景
                    updateTvBg(mCurrentIndex);
                    editChangeWatch();
                } else if (mCurrentIndex == 2) {
                    mEdtStr2 = mProvinceAbbreStr2[position];
                    mEdtCarNo2.setText("" + mEdtStr2);
                    mCurrentIndex = 3;
                    //选择当前输入框并给其改变背景
                    updateTvBg(mCurrentIndex);
                    editChangeWatch();
                } else if (mCurrentIndex == 3) {
                    mEdtStr3 = mProvinceAbbreStr2[position];
                    mEdtCarNo3.setText("" + mEdtStr3);
                    mCurrentIndex = 4;
                    //选择当前输入框并给其改变背景
                    updateTvBg(mCurrentIndex);
                    editChangeWatch();
                } else if (mCurrentIndex == 4) {
                    mEdtStr4 = mProvinceAbbreStr2[position];
                    mEdtCarNo4.setText("" + mEdtStr4);
                    mCurrentIndex = 5;
                    //选择当前输入框并给其改变背景
                    updateTvBg(mCurrentIndex);
                    editChangeWatch();
                } else if (mCurrentIndex == 5) {
                    mEdtStr5 = mProvinceAbbreStr2[position];
                    mEdtCarNo5.setText("" + mEdtStr5);
                    mCurrentIndex = 6;
                    //选择当前输入框并给其改变背景
                    updateTvBg(mCurrentIndex);
                    editChangeWatch();
                } else if (mCurrentIndex == 6) {
                    // Box 6 is the last box in seven-box mode, so there the cursor stays at 6 and
                    // a later key replaces its character; the seven-field check follows inline. In
                    // eight-box mode the cursor moves on to box 7 and editChangeWatch does the
                    // eight-field check.
                    mEdtStr6 = mProvinceAbbreStr2[position];
                    mEdtCarNo6.setText("" + mEdtStr6);
                    //选择当前输入框并给其改变背景
                    updateTvBg(mCurrentIndex);

                    if(isNewOrangeCar){
                        mCurrentIndex = 7;
                        // Redraws with index 7, which moves the highlight from box 6 to box 7.
                        updateTvBg(mCurrentIndex);
                        editChangeWatch();
                    }else{
                        // The same seven-field test as editChangeWatch. For example, if mEdtStr0
                        // through mEdtStr6 are all set, updateBtnBg(true, false) is called.
                        if(!StringUtils.isEmpty(mEdtStr0)&&!StringUtils.isEmpty(mEdtStr1)&&
                                !StringUtils.isEmpty(mEdtStr2)&&!StringUtils.isEmpty(mEdtStr3)&&
                                !StringUtils.isEmpty(mEdtStr4)&&!StringUtils.isEmpty(mEdtStr5)&&
                                !StringUtils.isEmpty(mEdtStr6)){
                            updateBtnBg(true,isNewOrangeCar);
                        }else{
                            updateBtnBg(false,isNewOrangeCar);
                        }
                    }
                } else if (mCurrentIndex == 7) {
                    // Box 7 exists only in eight-box mode. The cursor stays at 7, so later keys
                    // overwrite it, and the button state needs all eight stored characters to be
                    // non-empty.
                    mEdtStr7 = mProvinceAbbreStr2[position];
                    mEdtCarNo7.setText("" + mEdtStr7);
                    updateTvBg(mCurrentIndex);
                    if(!StringUtils.isEmpty(mEdtStr0)&&!StringUtils.isEmpty(mEdtStr1)&&
                            !StringUtils.isEmpty(mEdtStr2)&&!StringUtils.isEmpty(mEdtStr3)&&
                            !StringUtils.isEmpty(mEdtStr4)&&!StringUtils.isEmpty(mEdtStr5)&&
                            !StringUtils.isEmpty(mEdtStr6)&&!StringUtils.isEmpty(mEdtStr7)){
                        updateBtnBg(true,isNewOrangeCar);
                    }else{
                        updateBtnBg(false,isNewOrangeCar);
                    }
                }
            }
        });

    }

    /**
     * Tests the stored characters that the current mode needs: eight in eight-box mode, seven
     * otherwise. It passes the result to the subclass, so a plate is only reported filled when
     * none of those fields is empty. For example, in eight-box mode with mEdtStr7 still "", it
     * calls updateBtnBg(false, true).
     */
    protected void editChangeWatch(){
        if(isNewOrangeCar){
            if(!StringUtils.isEmpty(mEdtStr0)&&!StringUtils.isEmpty(mEdtStr1)&&
                    !StringUtils.isEmpty(mEdtStr2)&&!StringUtils.isEmpty(mEdtStr3)&&
                    !StringUtils.isEmpty(mEdtStr4)&&!StringUtils.isEmpty(mEdtStr5)&&
                    !StringUtils.isEmpty(mEdtStr6)&&!StringUtils.isEmpty(mEdtStr7)){
                updateBtnBg(true,isNewOrangeCar);
            }else{
                updateBtnBg(false,isNewOrangeCar);
            }
        }else{
            if(!StringUtils.isEmpty(mEdtStr0)&&!StringUtils.isEmpty(mEdtStr1)&&
                    !StringUtils.isEmpty(mEdtStr2)&&!StringUtils.isEmpty(mEdtStr3)&&
                    !StringUtils.isEmpty(mEdtStr4)&&!StringUtils.isEmpty(mEdtStr5)&&
                    !StringUtils.isEmpty(mEdtStr6)){
                updateBtnBg(true,isNewOrangeCar);
            }else{
                updateBtnBg(false,isNewOrangeCar);
            }
        }
    }




    /**
     * 根据EditText设置车牌输入框的背景
     *
     * @param position
     */
    public void updateTvBg(int position) {
        // Chooses the grid first and then the box redraw. Index 0 gets the first grid and any
        // other index gets the second, so a value outside 0..7 still swaps the grids but redraws
        // no box. For example, updateTvBg(3) shows the second grid and runs updateTvBg3.
        if (position == 0) {
            mGridviewPrivonceAbbre1.setVisibility(View.VISIBLE);
            mGridviewPrivonceAbbre2.setVisibility(View.GONE);
        } else {
            mGridviewPrivonceAbbre1.setVisibility(View.GONE);
            mGridviewPrivonceAbbre2.setVisibility(View.VISIBLE);
        }

        switch (position) {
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
            case 7:
                updateTvBg7();
                break;
        }
    }

    /**
     * 顶部车辆标志 0
     */
    private void updateTvBg0() {
        // Focuses box 0 with the stroke that is rounded on the left, hides only mViewAbbre, clears
        // every other box background and makes sure the keyboard container is visible.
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
     * 顶部车辆标志 1
     */
    private void updateTvBg1() {
        // Focuses box 1 by hiding mViewAbbre and mView1 on either side of it. The drawable with
        // all corners rounded marks a middle box.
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

    //第二个输入框
    private void updateTvBg2() {
        // Focuses box 2, hiding mView1 and mView2, which border it.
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
     * Focuses box 3, hiding mView2 and mView3.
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
     * Focuses box 4, hiding mView3 and mView4.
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
     * Focuses box 5, hiding mView4 and mView5.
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
     * Focuses box 6. In eight-box mode it is a middle box and gets the fully rounded stroke; in
     * seven-box mode it is the last box and gets the stroke rounded on the right. Both branches
     * hide mView5 and mView6.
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
     * Focuses box 7 with the right-rounded stroke, hiding only mView6. In seven-box mode the
     * method does nothing, since box 7 is not in use.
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
     * 选中车牌第二个输入框（index=1），并改变各输入框的背景
     */
    public void showEidtBoardAction02() {
        // Sets the cursor to box 1 and marks the panel as focused with the second grid intended.
        // It draws the same highlight as updateTvBg1 but leaves keyboard and grid visibility
        // alone, so it depends on a later showBoradEndAction to apply isFocus and isFirstEdt;
        // clickCarNo1 gets that from onClick.
        isFocus = true;
        isFirstEdt = false;
        mCurrentIndex = 1;

        mViewAbbre.setVisibility(View.GONE);
        mView1.setVisibility(View.GONE);
        mView2.setVisibility(View.VISIBLE);
        mView3.setVisibility(View.VISIBLE);
        mView4.setVisibility(View.VISIBLE);
        mView5.setVisibility(View.VISIBLE);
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

    /**
     * Runs the base handler first, then resets isFocus so that only box clicks and delete keep the
     * keyboard open. A box click moves the cursor and then tells the subclass the new index
     * through inputActionLintener. Whatever the target, showBoradEndAction runs last to apply
     * isFocus and isFirstEdt to the keyboard and grids.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        //isFocus为false时隐藏键盘，点击输入框或删除键时再置为true
        isFocus = false;
        int i = view.getId();
        if (i == R.id.rlayout_car_no_abbre) { //车牌号简写
            clickCarNoAbbre();
            inputActionLintener(mCurrentIndex);
        } else if (i == R.id.rlayout_car_no_1) { //第二个输入框
            clickCarNo1();
            inputActionLintener(mCurrentIndex);
        } else if (i == R.id.rlayout_car_no_2) { //car_num2
            clickCarNo2();
            inputActionLintener(mCurrentIndex);
        } else if (i == R.id.rlayout_car_no_3) {  //car_num3
            clickCarNo3();
            inputActionLintener(mCurrentIndex);
        } else if (i == R.id.rlayout_car_no_4) {  //car_num4
            clickCarNo4();
            inputActionLintener(mCurrentIndex);
        } else if (i == R.id.rlayout_car_no_5) { //car_num5
            clickCarNo5();
            inputActionLintener(mCurrentIndex);
        } else if (i == R.id.rlayout_car_no_6) { //car_num6
            clickCarNo6();
            inputActionLintener(mCurrentIndex);
        } else if (i == R.id.rlayout_car_no_7) { //car_num7
            clickCarNo7();
            inputActionLintener(mCurrentIndex);
        } else if (i == R.id.imgview_input_sure) { //点击确认按钮
            clickInputSure();
        } else if (i == R.id.rlayout_change_car_type) {
            clickChangeCarType();
        } else if (i == R.id.imgview_input_delete) {//点击删除按钮
            clickInputDelete();
        }
        showBoradEndAction();
    }

    //车牌简写点击事件
    public void clickCarNoAbbre() {
        // Moves the cursor to box 0 and sets isFirstEdt, so the following showBoradEndAction shows
        // the first grid. The highlight matches updateTvBg0 except that it does not touch the
        // keyboard container.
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

        if (isNewOrangeCar) {
            mView6.setVisibility(View.VISIBLE);
        } else {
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

    //car_num1
    private void clickCarNo1() {
        // Box 1 shares its focus logic with the public showEidtBoardAction02.
        showEidtBoardAction02();
    }

    //car_num2
    private void clickCarNo2() {
        // Moves the cursor to box 2 and draws the same highlight as updateTvBg2. The keyboard is
        // left for showBoradEndAction, which sees isFocus true and isFirstEdt false.
        isFocus = true;
        isFirstEdt = false;
        mCurrentIndex = 2;
        mViewAbbre.setVisibility(View.VISIBLE);
        mView1.setVisibility(View.GONE);
        mView2.setVisibility(View.GONE);
        mView3.setVisibility(View.VISIBLE);
        mView4.setVisibility(View.VISIBLE);
        mView5.setVisibility(View.VISIBLE);
        if (isNewOrangeCar) {
            mView6.setVisibility(View.VISIBLE);
        } else {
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

    //car_num3
    private void clickCarNo3() {
        // Moves the cursor to box 3, hiding mView2 and mView3, with the same keyboard handling as
        // clickCarNo2.
        isFocus = true;
        isFirstEdt = false;
        mCurrentIndex = 3;
        mViewAbbre.setVisibility(View.VISIBLE);
        mView1.setVisibility(View.VISIBLE);
        mView2.setVisibility(View.GONE);
        mView3.setVisibility(View.GONE);
        mView4.setVisibility(View.VISIBLE);
        mView5.setVisibility(View.VISIBLE);
        if (isNewOrangeCar) {
            mView6.setVisibility(View.VISIBLE);
        } else {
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

    //car_num4
    private void clickCarNo4() {
        // Moves the cursor to box 4, hiding mView3 and mView4.
        isFocus = true;
        isFirstEdt = false;
        mCurrentIndex = 4;
        mViewAbbre.setVisibility(View.VISIBLE);
        mView1.setVisibility(View.VISIBLE);
        mView2.setVisibility(View.VISIBLE);
        mView3.setVisibility(View.GONE);
        mView4.setVisibility(View.GONE);
        mView5.setVisibility(View.VISIBLE);
        if (isNewOrangeCar) {
            mView6.setVisibility(View.VISIBLE);
        } else {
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

    //car_num5
    private void clickCarNo5() {
        // Moves the cursor to box 5, hiding mView4 and mView5.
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

    //car_num6
    private void clickCarNo6() {
        // Both branches move the cursor to 6 and hide mView5 and mView6. Eight-box mode uses the
        // middle-box stroke because box 7 follows, while seven-box mode uses the right-rounded
        // stroke for the last box.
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
            mRlayoutCarNo6.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_right_up_down_radius);
            mRlayoutCarNo7.setBackground(null);

        }
    }

    //car_num7
    private void clickCarNo7() {
        // Moves the cursor to box 7 and draws it as the last box with the right-rounded stroke,
        // hiding mView6 and clearing every other background.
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
     * Runs the subclass confirm hook and then hides the keyboard. onClick left isFocus false, so
     * the showBoradEndAction that follows keeps it hidden.
     */
    private void clickInputSure() {
        //点击输入框键盘确定按钮
        inputSure();
        //隐藏键盘
        mRlayoutKeybord.setVisibility(View.GONE);
    }


    //切换车牌点击事件
    private void clickChangeCarType() {
        // First re-borders the focused box for the mode being entered, then flips the mode.
        // Leaving eight-box mode at cursor 7 moves the cursor back to 6, because box 7 disappears,
        // and box 6 takes the right-rounded stroke as the new last box. Leaving at 6 also gives
        // box 6 that stroke. Entering eight-box mode at 6 gives box 6 the middle-box stroke. Any
        // other cursor of 1 or more re-applies the middle-box stroke, and cursor 0 keeps its look.
        if (isNewOrangeCar && mCurrentIndex == 7) {
            mCurrentIndex = 6;
            mRlayoutCarNo6.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_right_up_down_radius);
        } else if (isNewOrangeCar && mCurrentIndex == 6) {
            mRlayoutCarNo6.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_right_up_down_radius);
        } else if (!isNewOrangeCar && mCurrentIndex == 6) {
            mRlayoutCarNo7.setBackground(null);
            mRlayoutCarNo6.setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_radius);
        } else {
            if (mCurrentIndex >= 1) {
                mRelativeLayoutArray[mCurrentIndex].setBackground(null);
                mRelativeLayoutArray[mCurrentIndex]
                        .setBackgroundResource(R.drawable.shape_rectangle_orange_stroke_radius);
            }
        }

        // Leaving eight-box mode hides box 7 and mView6. mEdtStr7 keeps its value, but the
        // seven-box checks and getInputCarNo do not read it.
        if (isNewOrangeCar) {
            mRlayoutCarNo7.setVisibility(View.GONE);
            mView6.setVisibility(View.GONE);
            isNewOrangeCar = false;
            mTvChangeCarType.setText("切换为绿牌车");
        } else {
            // When the cursor is at 6, mView6 borders the focused box, so it stays hidden;
            // otherwise it is shown with the new box 7.
            if (mCurrentIndex == 6) {
                mView6.setVisibility(View.GONE);
            } else {
                mView6.setVisibility(View.VISIBLE);
            }
            mRlayoutCarNo7.setVisibility(View.VISIBLE);
            // The newly shown box 7 starts empty in both text and stored value, so a plate that
            // was complete in seven-box mode reports as not filled after the switch.
            mEdtCarNo7.setText("");
            mEdtStr7 = "";
            isNewOrangeCar = true;
            mTvChangeCarType.setText("切换为蓝牌车");
        }

        // Re-checks completeness under the new mode. For example, switching a full seven-box plate
        // to eight-box mode calls updateBtnBg(false, true), because mEdtStr7 was just cleared.
        changeBtnBg();
    }

    /**
     * The same mode-dependent completeness test as editChangeWatch, used after mode switches,
     * deletes and clearAllText.
     */
    private void changeBtnBg() {
        if(isNewOrangeCar){
            if(!StringUtils.isEmpty(mEdtStr0)&&!StringUtils.isEmpty(mEdtStr1)&&
                    !StringUtils.isEmpty(mEdtStr2)&&!StringUtils.isEmpty(mEdtStr3)&&
                    !StringUtils.isEmpty(mEdtStr4)&&!StringUtils.isEmpty(mEdtStr5)&&
                    !StringUtils.isEmpty(mEdtStr6)&&!StringUtils.isEmpty(mEdtStr7)){
                updateBtnBg(true,isNewOrangeCar);
            }else{
                updateBtnBg(false,isNewOrangeCar);
            }
        }else{
            if(!StringUtils.isEmpty(mEdtStr0)&&!StringUtils.isEmpty(mEdtStr1)&&
                    !StringUtils.isEmpty(mEdtStr2)&&!StringUtils.isEmpty(mEdtStr3)&&
                    !StringUtils.isEmpty(mEdtStr4)&&!StringUtils.isEmpty(mEdtStr5)&&
                    !StringUtils.isEmpty(mEdtStr6)){
                updateBtnBg(true,isNewOrangeCar);
            }else{
                updateBtnBg(false,isNewOrangeCar);
            }
        }
    }


    //点击输入框的删除键
    private void clickInputDelete() {
        // Sets isFocus so the keyboard stays open after the delete. At cursor 0 nothing is cleared
        // and only the completeness check runs.
        isFocus = true;
        //删除0~7输入框中的数据，如果输入框内没有数据则删除上一个值，否则删除当前值
        if (mCurrentIndex > 0) {
            // An empty box at the cursor means the previous box is deleted instead. For example,
            // with the cursor at 3, box 3 empty and box 2 holding a character, the cursor becomes
            // 2, box 2 is highlighted and its character is cleared.
            if (StringUtils.isEmpty(getNumText(mCurrentIndex))) {
                // The pre-decrement makes both updateTvBg and clearText act on the previous box.
                // clearText has no case for 0, so stepping back onto box 0 selects it, keeps its
                // character and sets isFirstEdt so that the first grid is shown.
                updateTvBg(--mCurrentIndex);
                clearText(mCurrentIndex);
                if (mCurrentIndex == 0) {
                    isFirstEdt = true;
                } else {
                    isFirstEdt = false;
                }
            } else {
                // The box at the cursor holds a character, so only that box is cleared and the
                // cursor stays where it is.
                clearText(mCurrentIndex);
            }
        }

        changeBtnBg();
    }

    //获取正在编辑的车牌输入框文本
    private String getNumText(int currentViewIndex) {

        // Maps a cursor index to its stored character. An index outside 0..7 returns "", which
        // callers treat as an empty box.
        String numStr = "";
        switch (currentViewIndex) {
            case 0:
                numStr = mEdtStr0 + "";
                break;
            case 1:
                numStr = mEdtStr1 + "";
                break;
            case 2:
                numStr = mEdtStr2 + "";
                break;
            case 3:
                numStr = mEdtStr3 + "";
                break;
            case 4:
                numStr = mEdtStr4 + "";
                break;
            case 5:
                numStr = mEdtStr5 + "";
                break;
            case 6:
                numStr = mEdtStr6 + "";
                break;
            case 7:
                numStr = mEdtStr7 + "";
                break;
        }
        return numStr;
    }

    /**
     * 根据焦点显示或隐藏键盘，并切换省份简写键盘或字母数字键盘
     */
    public void showBoradEndAction() {
        // Makes two separate decisions: keyboard visibility follows isFocus, and the grid choice
        // follows isFirstEdt (the first grid when true), not the cursor.
        if (isFocus) {
            if (mRlayoutKeybord.getVisibility() != View.VISIBLE) {
                mRlayoutKeybord.setVisibility(View.VISIBLE);
            }
        } else {
            mRlayoutKeybord.setVisibility(View.GONE);
        }

        if (isFirstEdt) {
            if (mGridviewPrivonceAbbre1.getVisibility() != View.VISIBLE) {
                mGridviewPrivonceAbbre1.setVisibility(View.VISIBLE);
            }
            mGridviewPrivonceAbbre2.setVisibility(View.GONE);
        } else {
            mGridviewPrivonceAbbre1.setVisibility(View.GONE);
            if (mGridviewPrivonceAbbre2.getVisibility() != View.VISIBLE) {
                mGridviewPrivonceAbbre2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 清除所有文本
     */
    public void clearAllText() {
        // Clears boxes 1..7 and their stored characters; box 0 and its character are kept. It then
        // puts the cursor back on box 1, redraws, hides the keyboard and re-checks completeness,
        // which reports not filled.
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
     * 清除车牌指定位置的输入框
     *
     * @param position
     */
    private void clearText(int position) {
        // Each case clears the box's text and stored character and drops one character from the
        // end of the key-press buffer. An index outside 1..7, including 0, changes nothing.
        switch (position) {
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
        }
    }

    /**
     * Reads the text shown in the boxes rather than the stored fields, joining seven or eight of
     * them by mode, and passes the result to takeCarNo. For example, boxes reading 粤, B, 1, 2, 3,
     * 4, 5 in seven-box mode give "粤-B12345".
     */
    public String getInputCarNo() {
        String result = "";
        if (!isNewOrangeCar) {
            result = "" + mEdtCarNoS1[0].getText() + mEdtCarNoS1[1].getText() + mEdtCarNoS1[2]
                    .getText() + mEdtCarNoS1[3].getText() + mEdtCarNoS1[4].getText() + mEdtCarNoS1[5]
                    .getText() + mEdtCarNoS1[6].getText();
        } else {
            result = "" + mEdtCarNoS2[0].getText() + mEdtCarNoS2[1].getText() + mEdtCarNoS2[2]
                    .getText() + mEdtCarNoS2[3].getText() + mEdtCarNoS2[4].getText() + mEdtCarNoS2[5]
                    .getText() + mEdtCarNoS2[6].getText() + mEdtCarNoS2[7].getText();
        }
        return takeCarNo(result);
    }

    //传入车牌号  返回处理后的车牌号
    public static String takeCarNo(String carNumber) {
        // A null input gives "". All hyphens are removed before matching, so input with or without
        // a hyphen is tested the same way.
        if (carNumber == null) {
            return "";
        }
        String takeCarNumber = carNumber.replaceAll("-", "");
        StringBuilder builder = new StringBuilder(takeCarNumber);
        // Matches one CJK character, one Latin letter, four letters, digits or underscores, and
        // then one or two letters, digits, underscores or CJK characters, so seven or eight
        // characters in all. The optional hyphen in the pattern never meets a hyphen, since they
        // were removed above.
        Pattern pattern = Pattern
                .compile("^[\\u4e00-\\u9fa5]{1}-*[a-zA-Z]{1}[a-zA-Z_0-9]{4}[a-zA-Z_0-9_\\u4e00-\\u9fa5]{1,2}$");
        Matcher matcher = pattern.matcher(builder.toString());
        boolean isMatch = matcher.matches();
        // On a match the hyphen goes after the first character, for example "粤B12345" becomes
        // "粤-B12345". On no match the original string is returned with any hyphens intact, so
        // "粤B123" from an unfinished plate comes back unchanged.
        if (isMatch) {
            builder.insert(1, "-");
            carNumber = builder.toString();
        }
        return carNumber;
    }

    /**
     * 把最后一个字符从字符串中删除
     */
    private void deleteLastCarNo() {
        // Removes one char from the end of the buffer and does nothing when the buffer is empty;
        // any exception is printed, not thrown.
        try {
            if (!StringUtils.isEmpty(sb.toString())) {
                sb.delete(sb.length() - 1, sb.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides only the outer keyboard container. isFocus and the grid choice are untouched, so the
     * next onClick may show it again.
     */
    public void hideBoard() {
        this.mRlayoutKeybord.setVisibility(View.GONE);
    }

    /**
     * Shows the keyboard container without changing which grid is visible.
     */
    public void showBoard() {
        this.mRlayoutKeybord.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the key-press buffer rather than the box text. It is built by appends in the grid
     * listeners, trimmed by clearText and replaced by setCurrentCarNo.
     */
    protected String getCurrentCarNo() {
        return sb.toString();
    }

    /**
     * The parameter shadows the field, so the grid choice uses the passed index: 0 shows the first
     * grid and any other value shows the second. Unlike updateTvBg, it leaves box highlights
     * alone.
     */
    protected void updateKeyBoard(int mCurrentIndex) {
        if (mCurrentIndex == 0) {
            if (mGridviewPrivonceAbbre1.getVisibility() != View.VISIBLE) {
                mGridviewPrivonceAbbre1.setVisibility(View.VISIBLE);
            }
            mGridviewPrivonceAbbre2.setVisibility(View.GONE);
        } else {
            mGridviewPrivonceAbbre1.setVisibility(View.GONE);
            if (mGridviewPrivonceAbbre2.getVisibility() != View.VISIBLE) {
                mGridviewPrivonceAbbre2.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Replaces the whole buffer with the given text; the boxes and the stored characters do not
     * change.
     */
    protected void setCurrentCarNo(String carNo) {
        sb.delete(0, sb.length());
        sb.append(carNo);
    }

    /**
     * Default character placed in box 0 by initData; subclasses can override it to prefill a
     * different one.
     */
    protected String firstCarNo() {
        return "粤";
    }

    /**
     * Empty hook run by clickInputSure before the keyboard is hidden.
     */
    protected void inputSure() {
    }

    /**
     * Called after each box click with the cursor index that the click set, from 0 to 7.
     */
    public abstract void inputActionLintener(int index);

    /**
     * isFilled is true when every box of the current mode is filled. The second argument tells whether
     * the 8-box plate is active.
     */
    public abstract void updateBtnBg(boolean isFilled,boolean isNewOrangeCar);
}
