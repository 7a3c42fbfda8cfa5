package net.pelrolix.avloading;

import android.app.Dialog;
import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

import com.example.jslifelibary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the loading dialogs of the Retrofit stack and closes all of them at once.
 */
public class AVLoader {

    public static final AVLoaderStyle DEFAULT_LOADER = AVLoaderStyle.BallClipRotatePulseIndicator;

    private static final List<Dialog> LOADERS = new ArrayList<>();

    /**
     * 显示指定样式的加载框
     */
    public static void showLoading(Context context, AVLoaderStyle style) {
        AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.setContentView(AVLoaderCreator.create(style.name(), context));
        dialog.setCanceledOnTouchOutside(false);
        showLoading(dialog);
    }

    /**
     * 显示调用方给出的加载框
     */
    public static void showLoading(Dialog dialog) {
        LOADERS.add(dialog);
        dialog.show();
    }

    /**
     * 关闭所有加载框
     */
    public static void stopLoading() {
        for (Dialog dialog : LOADERS) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        LOADERS.clear();
    }
}
