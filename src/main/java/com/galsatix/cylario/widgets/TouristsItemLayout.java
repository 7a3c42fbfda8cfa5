/*
 * Inflates a tourist-tool item row into itself and reads the view's styleable attributes into
 * fields in the constructor. It then applies them to the child views in onFinishInflate, which the
 * framework calls after this view is inflated from XML. The fields must therefore be filled before
 * the children are looked up and styled, and no setter changes text, color, size, icon or
 * visibility afterwards. Taps on the right-hand text go to an optional OnRightClickListener.
 */
package com.galsatix.cylario.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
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
 * 自定义游客工具item类
 */

public class TouristsItemLayout extends RelativeLayout implements View.OnClickListener {
    private AppCompatTextView tvLeft;
    private AppCompatTextView tvBottom;
    private AppCompatTextView tvRight;
    private AppCompatImageView imgTop;
    private AppCompatImageView imgMid;

    private int tvLeftColor;
    private float tvLeftTextSize;
    private String tvLeftText;

    private boolean midPicVisible = true;
    private boolean tvBottomVisible = false;

    /**
     * Field initializers run after the RelativeLayout super constructor, so getContext() is
     * already set here. The constructor then overwrites this with the attribute read, which yields
     * null when the attribute is absent.
     */
    private Drawable topIcon = ContextCompat.getDrawable(getContext(), R.mipmap.icon_unbind_area);

    private int tvRightColor;
    private float tvRightTextSize;
    private String tvRightText;

    private TouristsItemLayout.OnRightClickListener rightClickListener;



    public TouristsItemLayout(Context context) {
        this(context, null);
    }

    public TouristsItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouristsItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With attachToRoot true the inflated layout is placed inside this view, so the
        // findViewById calls in onFinishInflate search it.
        LayoutInflater.from(context).inflate(R.layout.layout_tourists_item, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TouristsItemLayout);

        if (typedArray != null) {
            // An absent attribute gives false, which replaces the field's initial true.
            midPicVisible = typedArray.getBoolean(R.styleable.TouristsItemLayout_tourists_mid_pic_visible, false);

            tvBottomVisible = typedArray.getBoolean(R.styleable.TouristsItemLayout_tourists_tv_bottom_visible, false);

            tvLeftColor = typedArray.getColor(R.styleable.TouristsItemLayout_tourists_tv_left_color,
                    Color.parseColor("#7319163D"));
            // getDimension returns pixels, and the fallback converts 14sp with the display's
            // scaled density, so a scaled density of 2.0 gives 28px.
            tvLeftTextSize = typedArray.getDimension(R.styleable.TouristsItemLayout_tourists_tv_left_text_size, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
            // getString returns null when the attribute is absent, and setText later shows null as
            // empty text.
            tvLeftText = typedArray.getString(R.styleable.TouristsItemLayout_tourists_tv_left_text);


            tvRightColor = typedArray.getColor(R.styleable.TouristsItemLayout_tourists_tv_right_color,
                    Color.parseColor("#FFAA2C"));
            tvRightTextSize = typedArray.getDimension(R.styleable.TouristsItemLayout_tourists_tv_right_text_size, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
            tvRightText = typedArray.getString(R.styleable.TouristsItemLayout_tourists_tv_right_text);

            topIcon = typedArray.getDrawable(R.styleable.TouristsItemLayout_tourists_top_icon);

            // Recycling hands the array back for reuse, so every read must come before this call.
            typedArray.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        tvLeft = findViewById(R.id.tv_left);

        tvBottom = findViewById(R.id.tv_bottom);

        imgTop = findViewById(R.id.img_top);

        imgMid = findViewById(R.id.img_mid);

        tvRight = findViewById(R.id.tv_right);
        // tv_right is the only child given this click listener, so onClick receives only its taps.
        tvRight.setOnClickListener(this);

        tvLeft.setTextColor(tvLeftColor);
        // The size is applied as pixels because getDimension already converted it; applying it as
        // sp would scale it a second time.
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvLeftTextSize);
        tvLeft.setText(tvLeftText);

        tvRight.setTextColor(tvRightColor);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvRightTextSize);
        tvRight.setText(tvRightText);

        // Underline is added to the existing paint flags, which are kept.
        tvRight.getPaint().setFlags(tvRight.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Restores the default icon when no top-icon attribute was given, since the attribute read
        // replaced the field's initial drawable with null.
        if(topIcon==null){
            topIcon = ContextCompat.getDrawable(getContext(), R.mipmap.icon_unbind_area);
        }

        imgTop.setImageDrawable(topIcon);

        // GONE rather than INVISIBLE, so the hidden view takes no room in the RelativeLayout.
        if (midPicVisible) {
            imgMid.setVisibility(VISIBLE);
        } else {
            imgMid.setVisibility(GONE);
        }

        if (tvBottomVisible) {
            tvBottom.setVisibility(VISIBLE);
        } else {
            tvBottom.setVisibility(GONE);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_right) {
            // With no listener set, taps are ignored.
            if (rightClickListener != null) {
                rightClickListener.onRightClick();
            }
        }
    }

    /**
     * A later call replaces the earlier listener, and passing null stops forwarding.
     */
    public void setOnRightClickListener(OnRightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public interface OnRightClickListener{
        void onRightClick();
    }


}
