package com.galsatix.cylario.activity.userinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galsatix.cylario.activity.common.BaseCylaRioActivity;
import com.galsatix.cylario.widgets.ClipImageLayout;
import com.galsatix.cylario.widgets.ImageUtils;
import com.welsara.jsif.comm.ServiceResponseData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import util.T;

/**
 * Crops a new avatar: shows the picture of Intent extra "path" under a square box, the user moves
 * and zooms it and taps "确定"; the cropped square is saved as a JPEG file and its path goes back
 * in the result's Bundle "IMAGE_INFO" under "IMAGE_PATH".
 */
public class ClipActivity extends BaseCylaRioActivity {

    private String titleStr = "裁剪头像";
    private ClipImageLayout mClipImageLayout;

    @Override
    public String getTitleName() {
        return titleStr;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomTitle(titleStr);
        setCustomTxtDoMore("确定");
        mClipImageLayout = new ClipImageLayout(this, null);
        mContentView = mClipImageLayout;
        flContentBase.addView(mClipImageLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String path = getIntent().getStringExtra("path");
        Bitmap bitmap = path == null ? null : ImageUtils.convertToBitmap(path, 800, 800);
        if (bitmap == null) {
            T.showShort(this, "图片加载失败");
            finish();
            return;
        }
        mClipImageLayout.setBitmap(bitmap);
    }

    @Override
    protected void titleBarDoMore(View v) {
        Bitmap clipped = mClipImageLayout.clip();
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "avatar_clip_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            clipped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            T.showShort(this, "图片保存失败");
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // the file is complete or the write already failed
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("IMAGE_PATH", file.getAbsolutePath());
        Intent intent = new Intent();
        intent.putExtra("IMAGE_INFO", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void handleMsg(ServiceResponseData responseData) {
    }
}
