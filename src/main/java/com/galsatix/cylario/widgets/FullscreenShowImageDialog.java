/*
 * Shows one image, loaded from a URL, in a dialog that fills the screen. The Builder inflates the
 * layout, sizes the window to the display, loads the image through GlideTools and makes a tap on
 * the image dismiss the dialog. show() then sets the window to MATCH_PARENT with no decor padding,
 * so the image can reach the screen edges.
 */
package com.galsatix.cylario.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galsatix.cylario.R;

import util.GlideTools;
import util.StringUtils;

/**
 * @Description 全屏显示图片
 */
public class FullscreenShowImageDialog  extends Dialog {

    public FullscreenShowImageDialog(Context context) {
        super(context);
    }

    public FullscreenShowImageDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(params);
    }

    public static class Builder {
        private Context mContext;
        private String imgUrl;

        public Builder(Context context) {
            this.mContext = context;
        }



        public Builder setImgUrl(String url) {
            this.imgUrl = url;
            return this;
        }

        public FullscreenShowImageDialog create() {
            // The dialog is built with the image_dialog_base theme rather than the default dialog
            // theme.
            final FullscreenShowImageDialog dialog = new FullscreenShowImageDialog(mContext,R.style.image_dialog_base);
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_fullscreen_layout, null);
            dialog.setContentView(layout);

            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            // The display's pixel size becomes the window's size at creation, and show() later
            // turns it into MATCH_PARENT.
            int width = windowManager.getDefaultDisplay().getWidth();
            int height = windowManager.getDefaultDisplay().getHeight();
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                            width,
                            height);
            window.setAttributes(params);

            ImageView iv_fullscreen = layout.findViewById(R.id.iv_fullScreen);
            // The image is loaded only when a URL was set and the layout contains the image view.
            // ic_error_net_icon is passed to GlideTools as the fallback drawable.
            if(StringUtils.isNotEmpty(imgUrl)&&iv_fullscreen!=null) {
                GlideTools.setImgByGlide(mContext, imgUrl, R.drawable.ic_error_net_icon, iv_fullscreen);
            }

            if(iv_fullscreen!=null){

                // A tap on the image closes the dialog, and the cancel settings below also let
                // back and a touch outside close it.
                iv_fullscreen.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(dialog!=null){
                                    dialog.dismiss();
                                }
                                }
                        });
            }

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // 设置布局
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
