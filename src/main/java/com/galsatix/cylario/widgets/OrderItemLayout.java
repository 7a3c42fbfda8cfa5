/*
 * Builds an order item from layout_order_item: an icon, a name, a badge dot with message text, and
 * a selected background and frame. The constructor inflates the layout and reads the
 * OrderItemLayout XML attributes into fields. onFinishInflate then finds the child views, and init
 * pushes those fields onto them. After that, the setters update both the field and the view.
 * Clicking the root marks the item selected and calls the registered OnOrderItemLayoutClick. Any
 * setter that touches a child view must run only after onFinishInflate has found it.
 */
package com.galsatix.cylario.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.galsatix.cylario.R;

public class OrderItemLayout extends RelativeLayout {

    private ConstraintLayout itemRoot;
    private AppCompatImageView img;
    private AppCompatImageView imgDot;
    private AppCompatImageView imgItemSelectBg;
    private AppCompatImageView imgItemSelectFrame;
    private AppCompatTextView tvDotMsg;
    private AppCompatTextView tvName;



    /**
     * Holds a View visibility constant; setDotVisibility changes it only when it is given VISIBLE,
     * INVISIBLE or GONE.
     */
    private int dotVisibility  = GONE;
    /**
     * 点内容显示和隐藏
     */
    private int dotMsgVisibility  = VISIBLE;

    /**
     * 点内容颜色
     */
    private int dotMsgTextColor ;
    /**
     * 点内容字体大小
     */
    private float dotMsgTextSize ;

    /**
     * 点内容文本
     */
    private String dotMsgText;

    /**
     * 默认字体颜色
     */
    private int normalTextColor;

    /**
     * 选中字体颜色
     */
    private int selectedTextColor;

    /**
     * 选中背景
     */
    private boolean selectedBgVisible = false;

    /**
     * itemName
     */
    private String nameText;

    /**
     * itemName Size
     */
    private float nameTextSize;


    /**
     * item img
     */
    private Drawable itemSrc = ContextCompat.getDrawable(getContext(),R.mipmap.icon_myhome_accepted);

    /**
     * May be null; the click handler checks for null before calling it.
     */
    private  OnOrderItemLayoutClick click;

    public OrderItemLayout(Context context) {
        this(context,null);
        onFinishInflate();
    }
    public OrderItemLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public OrderItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Child views are looked up only in onFinishInflate, which runs when this view comes from
        // XML; the context-only constructor, used from code, calls it itself. Setters that touch
        // child views need that lookup to have happened first.
        LayoutInflater.from(context).inflate(R.layout.layout_order_item,this,true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OrderItemLayout);
        if (typedArray != null){
            dotVisibility = typedArray.getInt(R.styleable.OrderItemLayout_order_item_dot_visibility,View.GONE);
            dotMsgVisibility = typedArray.getInt(R.styleable.OrderItemLayout_order_item_dot_msg_visibility,View.VISIBLE);

            dotMsgTextColor = typedArray.getColor(R.styleable.OrderItemLayout_order_item_dot_msg_text_color, Color.WHITE);
            // The 10sp default is turned into pixels with the display metrics, so at a font scale
            // density of 2.0 it becomes 20px. init applies it with COMPLEX_UNIT_PX, so the value
            // is not scaled twice.
            dotMsgTextSize = typedArray.getDimension(R.styleable.OrderItemLayout_order_item_dot_msg_text_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10F, context.getResources().getDisplayMetrics()));
            dotMsgText = typedArray.getString(R.styleable.OrderItemLayout_order_item_dot_msg_text);

            normalTextColor = typedArray.getColor(R.styleable.OrderItemLayout_order_item_normal_text_color,Color.parseColor("#CC19163D"));
            selectedTextColor = typedArray.getColor(R.styleable.OrderItemLayout_order_item_selected_text_color,Color.WHITE);
            selectedBgVisible = typedArray.getBoolean(R.styleable.OrderItemLayout_order_item_selected_bg_visible,false);

            nameText = typedArray.getString(R.styleable.OrderItemLayout_order_item_name_text);
            nameTextSize = typedArray.getDimension(R.styleable.OrderItemLayout_order_item_name_text_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14F, context.getResources().getDisplayMetrics()));
            // Replaces the default mipmap icon only when the attribute is present, so leaving it
            // out of the XML keeps the field initializer's drawable.
            if (typedArray.hasValue(R.styleable.OrderItemLayout_order_item_item_src)) itemSrc = typedArray.getDrawable(R.styleable.OrderItemLayout_order_item_item_src);
            // The TypedArray is returned to the framework here, so every attribute must be read
            // before this call.
            typedArray.recycle();
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        itemRoot = (ConstraintLayout)findViewById(R.id.item_root);
        // Fresh wrap-content params centred in this RelativeLayout replace whatever params
        // item_root got from the inflated layout file.
        RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        itemRoot.setLayoutParams(lp);

        img = (AppCompatImageView) findViewById(R.id.img);
        imgDot = (AppCompatImageView) findViewById(R.id.img_dot);
        imgItemSelectBg = (AppCompatImageView) findViewById(R.id.img_item_select_bg);
        imgItemSelectFrame = (AppCompatImageView) findViewById(R.id.img_selected);
        tvDotMsg = (AppCompatTextView) findViewById(R.id.tv_dot_msg);
        tvName = (AppCompatTextView) findViewById(R.id.tv_name);
        // Runs last because init dereferences every child view found above.
        init();

    }
    private void init(){
        // A click only ever selects the item. Deselecting happens only through
        // setSelectedBgVisible(false).
        itemRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedBgVisible = true;
                imgItemSelectBg.setVisibility(View.VISIBLE);
                imgItemSelectFrame.setVisibility(View.VISIBLE);
                tvName.setTextColor(selectedTextColor);
                if (click != null)
                    click.onOrderItemClick();
            }
        });
        if (dotMsgText != null && !TextUtils.isEmpty(dotMsgText)){
            setMsgContent(dotMsgText);
        }
        imgDot.setVisibility(dotVisibility);
        tvDotMsg.setVisibility(dotMsgVisibility);

        tvDotMsg.setTextColor(dotMsgTextColor);
        tvDotMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, dotMsgTextSize);

        // Selection chooses the name color. For example, if selected_bg_visible is true in XML,
        // the item starts with both overlays shown and the name in selectedTextColor.
        if (selectedBgVisible){
            imgItemSelectBg.setVisibility(View.VISIBLE);
            imgItemSelectFrame.setVisibility(View.VISIBLE);
            tvName.setTextColor(selectedTextColor);
        }else {
            imgItemSelectBg.setVisibility(View.GONE);
            imgItemSelectFrame.setVisibility(View.GONE);
            tvName.setTextColor(normalTextColor);
        }

        tvName.setText(nameText);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameTextSize);

        // This sets the same text again, or null when no attribute was given, which clears the
        // message text.
        tvDotMsg.setText(dotMsgText);
        img.setImageDrawable(itemSrc);
    }

    public void setMsgContent(String content){
        // Null, empty or "0" hides both the dot and the message. Any other text, such as "3",
        // shows both. The text is written to the view in either case.
        if (content != null && !TextUtils.isEmpty(content) && !content.equals("0")){
            imgDot.setVisibility(VISIBLE);
            tvDotMsg.setVisibility(VISIBLE);
        }else {
            imgDot.setVisibility(GONE);
            tvDotMsg.setVisibility(GONE);
        }
        tvDotMsg.setText(content);
    }


    public int getDotVisibility() {
        return dotVisibility;
    }

    public void setDotVisibility(int dotVisibility) {
        // Any value other than the three visibility constants is ignored, leaving both the view
        // and the field unchanged.
        if (dotVisibility == View.VISIBLE ||dotVisibility == View.INVISIBLE || dotVisibility == View.GONE ){
            imgDot.setVisibility(dotVisibility);
            this.dotVisibility = dotVisibility;
        }

    }

    public int getDotMsgVisibility() {
        return dotMsgVisibility;
    }

    public void setDotMsgVisibility(int dotMsgVisibility) {
        if (dotMsgVisibility == View.VISIBLE ||dotMsgVisibility == View.INVISIBLE || dotMsgVisibility == View.GONE ){
            tvDotMsg.setVisibility(dotMsgVisibility);
            this.dotMsgVisibility = dotMsgVisibility;
        }
    }

    public int getDotMsgTextColor() {
        return dotMsgTextColor;
    }

    public void setDotMsgTextColor(int dotMsgTextColor) {
        tvDotMsg.setTextColor(dotMsgTextColor);
        this.dotMsgTextColor = dotMsgTextColor;
    }

    public int getNormalTextColor() {
        return normalTextColor;
    }

    /**
     * Only stored; it shows on the name once setSelectedBgVisible(false) runs.
     */
    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    /**
     * Only stored; it shows on the next click or setSelectedBgVisible(true).
     */
    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public boolean isSelectedBgVisible() {
        return selectedBgVisible;
    }

    /**
     * Applies the same overlay and name color rules as init, so selection can be switched either
     * way from code.
     */
    public void setSelectedBgVisible(boolean selectedBgVisible) {
        if (selectedBgVisible){
            imgItemSelectBg.setVisibility(View.VISIBLE);
            imgItemSelectFrame.setVisibility(View.VISIBLE);
            tvName.setTextColor(selectedTextColor);
        }else {
            imgItemSelectBg.setVisibility(View.GONE);
            imgItemSelectFrame.setVisibility(View.GONE);
            tvName.setTextColor(normalTextColor);
        }
        this.selectedBgVisible = selectedBgVisible;
    }

    public String getNameText() {
        return nameText;
    }

    public void setNameText(String nameText) {
        tvName.setText(nameText);
        this.nameText = nameText;
    }

    public float getNameTextSize() {
        return nameTextSize;
    }

    public void setNameTextSize(float nameTextSize) {
        // The one-argument TextView.setTextSize reads the value as sp, while init applied
        // nameTextSize as pixels.
        tvName.setTextSize(nameTextSize);
        this.nameTextSize = nameTextSize;
    }

    public Drawable getItemSrc() {
        return itemSrc;
    }

    public void setItemSrc(Drawable itemSrc) {
        img.setImageDrawable(itemSrc);
        this.itemSrc = itemSrc;
    }

    /**
     * Returns the text read from XML; setMsgContent changes the displayed text but not this field.
     */
    public String getDotMsgText() {
        return dotMsgText;
    }

    /**
     * OnOrderItemLayoutClick 接口
     */
    public interface OnOrderItemLayoutClick{
        /**
         * item 点击事件
         */
        void onOrderItemClick();
    }

    /**
     * Replaces any earlier listener; passing null stops click callbacks while selection on click
     * still happens.
     */
    public void setOnOnOrderItemLayoutClick(OnOrderItemLayoutClick click){
        this.click = click;
    }
}
