/*
 * Builds a tab tile from an image, a title, a description and an optional bottom line. The
 * constructor inflates layout_home_common_tab into this view and reads the custom XML attributes
 * into fields. onFinishInflate, which Android calls when the view is inflated from XML, then looks
 * up the child views and applies those values. The fields fill the gap between reading the
 * attributes and having the children ready.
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

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.galsatix.cylario.R;

public class HomeCommonUseTabLayout extends ConstraintLayout {

    private View bottomLine;
    private AppCompatImageView imgPic;
    private AppCompatTextView tvTabTitle;
    private AppCompatTextView tvTabDesc;

    private int tabDescColor;
    private String tabDescText;
    private float tabDescTextSize;


    private int tabTitleColor;
    private String tabTitleText;
    private float tabTitleTextSize;


    private boolean bottomLineVisible;

    private Drawable tabSrc = ContextCompat.getDrawable(getContext(), R.mipmap.icon_myhome_common_use_check_in);


    public HomeCommonUseTabLayout(Context context) {
        this(context, null);
    }

    public HomeCommonUseTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCommonUseTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With attachToRoot set to true, the inflated children become children of this layout, so
        // findViewById in onFinishInflate can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_home_common_tab, this, true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeCommonUseTabLayout);
        if (typedArray != null) {
            // The description color and size fall back to a fixed color and 13sp, which is changed
            // to pixels for the display in use.
            tabDescColor = typedArray.getColor(R.styleable.HomeCommonUseTabLayout_tab_desc_color, Color.parseColor("#7319163D"));
            tabDescText = typedArray.getString(R.styleable.HomeCommonUseTabLayout_tab_desc_text);
            // getDimension returns pixels, which is why the text size is later set with
            // COMPLEX_UNIT_PX and not scaled a second time.
            tabDescTextSize = typedArray.getDimension(R.styleable.HomeCommonUseTabLayout_tab_desc_text_size,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics()));

            // The title falls back to a darker color than the description and to 14sp.
            tabTitleColor = typedArray.getColor(R.styleable.HomeCommonUseTabLayout_tab_title_color, Color.parseColor("#FF19163D"));
            tabTitleText = typedArray.getString(R.styleable.HomeCommonUseTabLayout_tab_title_text);
            tabTitleTextSize = typedArray.getDimension(R.styleable.HomeCommonUseTabLayout_tab_title_text_size,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));

            // The bottom line is hidden unless bottom_line_visible is set to true.
            bottomLineVisible = typedArray.getBoolean(R.styleable.HomeCommonUseTabLayout_bottom_line_visible, false);
            tabSrc = typedArray.getDrawable(R.styleable.HomeCommonUseTabLayout_tab_front_src);


            // The TypedArray is recycled once every value is copied into fields, and it is not
            // read after this.
            typedArray.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bottomLine = findViewById(R.id.bottom_line);
        imgPic = findViewById(R.id.img_pic);
        tvTabTitle = findViewById(R.id.tv_tab_title);
        tvTabDesc = findViewById(R.id.tv_tab_desc);


        imgPic.setImageDrawable(tabSrc);

        tvTabDesc.setTextColor(tabDescColor);
        tvTabDesc.setText(tabDescText);
        tvTabDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabDescTextSize);

        tvTabTitle.setTextColor(tabTitleColor);
        tvTabTitle.setText(tabTitleText);
        tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTitleTextSize);

        // GONE rather than INVISIBLE, so a hidden line takes up no space in the constraint layout.
        if (bottomLineVisible) {
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            bottomLine.setVisibility(View.GONE);
        }
    }


}
