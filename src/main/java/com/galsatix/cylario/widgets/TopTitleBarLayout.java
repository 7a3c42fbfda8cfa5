/*
 * Compound title bar that inflates its own layout and reads XML attributes for title text, color,
 * size, side icons and icon visibility. The constructor only stores those values. onFinishInflate,
 * which the framework calls after this view is inflated from XML, looks up the child views and
 * applies the values. getTitleText and setTitleText use the child views, so they depend on that
 * lookup having run. Taps on the left or right area are passed to optional listeners, and a tap
 * with no listener set does nothing.
 */
package com.galsatix.cylario.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.galsatix.cylario.R;

/**
 * 顶部标题栏
 */
public class TopTitleBarLayout extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout rlLeft;
    private RelativeLayout rlRight;
    private AppCompatImageView imgLeft;
    private AppCompatImageView imgRight;
    private AppCompatTextView tvTopBarTitle;

    //左边图标是否可见
    private boolean leftVisible = true;
    //右边图标是否可见
    private boolean rightVisible = false;
    //左边图标
    private Drawable leftTabIcon = ContextCompat.getDrawable(getContext(), R.mipmap.icon_back);
    //右边图标
    private Drawable rightTabIcon = ContextCompat.getDrawable(getContext(), R.mipmap.icon_myhome_setting);
    //标题文字颜色
    private int titleColor;
    //标题文本内容
    private String titleText;
    //标题文字大小
    private float titleTextSize;

    private OnRightTabClickListener rightTabClickListener;
    private OnLeftTabClickListener leftTabClickListener;

    public TopTitleBarLayout(Context context) {
        this(context, null);
    }

    public TopTitleBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The title size is 17 sp when unset.
     */
    public TopTitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_top_title_bar, this, true);
        //获取自定义属性（按 R.styleable.TopTitleBarLayout 中的下标读取）
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopTitleBarLayout);
        if (typedArray != null) {
            // An unset color attribute falls back to the given opaque color.
            titleColor = typedArray.getColor(R.styleable.TopTitleBarLayout_top_bar_title_color, Color.parseColor("#FF19163D"));
            leftVisible = typedArray.getBoolean(R.styleable.TopTitleBarLayout_top_bar_left_visible, true);
            rightVisible = typedArray.getBoolean(R.styleable.TopTitleBarLayout_top_bar_right_visible, false);
            // getString yields null when the attribute is absent, leaving the title empty.
            titleText = typedArray.getString(R.styleable.TopTitleBarLayout_top_bar_title_text);
            // getDimension returns pixels, and the 17 sp fallback is converted with the display
            // metrics; at a scaled density of 2 it becomes 34 px.
            titleTextSize = typedArray.getDimension(R.styleable.TopTitleBarLayout_top_bar_title_text_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics()));
            // getDrawable returns null for an absent icon attribute, overwriting the initializer
            // default; onFinishInflate substitutes the same defaults for null.
            leftTabIcon = typedArray.getDrawable(R.styleable.TopTitleBarLayout_top_bar_left_icon);
            rightTabIcon = typedArray.getDrawable(R.styleable.TopTitleBarLayout_top_bar_right_icon);
            // Recycling returns the array for reuse, so it must come after the last read.
            typedArray.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rlLeft = findViewById(R.id.rl_left);
        rlRight = findViewById(R.id.rl_right);
        rlLeft.setOnClickListener(this);
        rlRight.setOnClickListener(this);
        imgLeft = findViewById(R.id.img_left);
        imgRight = findViewById(R.id.img_right);
        tvTopBarTitle = findViewById(R.id.tv_top_bar_title);

        imgLeft.setImageDrawable(leftTabIcon == null ? ContextCompat.getDrawable(getContext(), R.mipmap.icon_back) : leftTabIcon);
        imgRight.setImageDrawable(rightTabIcon == null ? ContextCompat.getDrawable(getContext(), R.mipmap.icon_myhome_setting) : rightTabIcon);
        tvTopBarTitle.setText(titleText);
        // The size is already in pixels, so the PX unit keeps it from being scaled a second time.
        tvTopBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        tvTopBarTitle.setTextColor(titleColor);
        // Only the icon is hidden, and its enclosing area keeps its click listener.
        if (leftVisible){
            imgLeft.setVisibility(View.VISIBLE);
        }else {
            imgLeft.setVisibility(View.GONE);
        }
        if (rightVisible){
            imgRight.setVisibility(View.VISIBLE);
        }else {
            imgRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatch is by view id, so only the two areas registered in onFinishInflate reach a
        // listener.
        if (id == R.id.rl_left) {
            if (leftTabClickListener != null) {
                leftTabClickListener.onLeftClick();
            }
        } else if (id == R.id.rl_right) {
            if (rightTabClickListener != null) {
                rightTabClickListener.onRightClick();
            }
        }
    }

    public interface OnLeftTabClickListener {
        void onLeftClick();
    }

    public interface OnRightTabClickListener {
        void onRightClick();
    }

    public String getTitleText() {
        // Reads the displayed text and trims surrounding whitespace, rather than returning the
        // stored field.
        return tvTopBarTitle.getText().toString().trim();
    }

    public void setTitleText(String titleText) {
        // The field is kept in step with the view, though only onFinishInflate reads it.
        this.titleText = titleText;
        tvTopBarTitle.setText(titleText);
    }

    public void setOnLeftTabClickListener(OnLeftTabClickListener leftTabClickListener) {
        this.leftTabClickListener = leftTabClickListener;
    }

    public void setOnRightTabClickListener(OnRightTabClickListener rightTabClickListener) {
        this.rightTabClickListener = rightTabClickListener;
    }
}
