/*
 * A home-page function tile that inflates its layout into itself and fills the icon and label from
 * a MainFunctionInfo. It reports taps to the callback only for items with a click class.
 * setTagText can be called later to show or hide a tag label.
 */
package com.galsatix.cylario.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.MainFunctionInfo;

import util.StringUtils;

/**
 * 主页功能项
 */
public class MainItemView extends RelativeLayout {

    private RelativeLayout layout;
    private TextView textView;
    private ImageView imgView;
    private TextView tagView;
    
    private MainFunctionInfo info;
    private MainItemViewCallBack callBack;

    public MainItemView(Context context,MainFunctionInfo info,MainItemViewCallBack callBack) {
        super(context);
        this.info = info;
        this.callBack = callBack;
        init(context);

    }

    private void init(Context context) {

        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        // The layout is inflated with no parent and then added at 113 with match-parent width and
        // wrap-content height, so the params set here are the ones it uses.
        View v = mLayoutInflater.inflate(R.layout.item_mini_items, null);
        layout = (RelativeLayout) v.findViewById(R.id.rlayout_home_page_item);// 父控件
        textView = (TextView) v.findViewById(R.id.tv_home_item);// TextView 文本控件
        imgView = (ImageView) v.findViewById(R.id.img_home_item);// ImageView 图片控件
        tagView = (TextView) v.findViewById(R.id.rlayout_home_page_item_tag_img); // 标签

        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(v, params); // 给父控件添加view
        //设置icon
        if (info.getIconId() == 0) {
            // An icon id of 0 means no icon, so a transparent color is shown to keep the image
            // slot empty.
            imgView.setImageResource(R.color.transparent);
		}else {
			Drawable drawable = context.getResources().getDrawable(info.getIconId());
			imgView.setImageDrawable(drawable);
		}
        
        if (StringUtils.isEmpty(info.getIconName())) {
        	textView.setText("");
		}else {
			textView.setText(info.getIconName());
		}
        
        // With no click class the listener is never attached, so tapping the tile does nothing and
        // the callback is never called.
        if (info.getClickClass() != null) {
        	layout.setOnClickListener(new OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				if (callBack != null) {
    					callBack.onClick(info);
    				}
    			}
    		});
		}
    }
    
    /**
     * 标签
     * @param tagText
     */
    public void setTagText(String tagText){
    	tagView.setText(tagText);
    	// A null or empty tag, as judged by StringUtils.isEmpty, hides the tag with GONE, so it
    	// takes up no space in the layout.
    	if(!StringUtils.isEmpty(tagText)){
    		tagView.setVisibility(View.VISIBLE);
    	}else{
    		tagView.setVisibility(View.GONE);
    	}
    }
    
    
    /**
     * Receives the MainFunctionInfo the tile was built with, so one callback can serve many tiles.
     */
    public interface MainItemViewCallBack {
		void onClick(MainFunctionInfo info);
	}
}
