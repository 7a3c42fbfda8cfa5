/*
 * Shows one image in a pinch-zoomable view, either decoded from a local file or fetched over the
 * network with Glide. onCreateView inflates the layout, wraps the ImageView in a PhotoViewAttacher
 * and then calls LoadImage, which chooses the loading path from the URL text. Static helpers
 * decode a local file scaled to the display size and report whether external storage is mounted. A
 * private method writes a bitmap as a JPEG into a folder on external storage and asks the media
 * scanner to index it.
 */
package imgUpLoad.localPicTools.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.example.jslifelibary.R;

import imgUpLoad.localPicTools.widgets.PhotoViewAttacher;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

import util.GlideTools;
import util.InfoBitmapUtil;
import util.ScreenUtils;

/**
 * The pager activity creates one instance per page and passes the photo's image path to the
 * constructor.
 */
public class ImageDetailFragment extends Fragment implements DialogInterface.OnClickListener {

    private String mImageUrl;
    private ImageView mImageView;
    private PhotoViewAttacher mAttacher;
    private ProgressBar progressBar;
    /**
     * Starts as an empty string, so the drawing-cache read in onResume is skipped unless the value
     * becomes non-empty.
     */
    private String finalUrl = "";

    /**
     * url is either a local file path or an http/https address; LoadImage decides which from its
     * text.
     */
    public ImageDetailFragment(String url) {
        this.mImageUrl = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.image_detail_fragment_new, container, false);
        mImageView = (ImageView) v.findViewById(R.id.image);
        // The attacher has to exist before LoadImage runs, because the Glide callbacks call
        // mAttacher.update().
        mAttacher = new PhotoViewAttacher(mImageView);
        mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View arg0, float arg1, float arg2) {
            }
        });
        // Runs after mImageView and mAttacher are set, and before the view is returned to the
        // fragment manager.
        LoadImage();
        return v;
    }

    public void LoadImage() {
        // The check is a substring test anywhere in the string, not a prefix test; a plain path
        // such as /storage/emulated/0/DCIM/a.jpg contains neither scheme and takes the local
        // branch.
        if (!mImageUrl.contains("http://") && !mImageUrl.contains("https://")) {
            // Decoding runs on the calling thread; if the file cannot be opened the bitmap is
            // null, and setImageBitmap(null) leaves the view empty.
            Bitmap bit = getLoacalBitmap(getActivity(),mImageUrl);
            mImageView.setImageBitmap(bit);
        } else {
            // Screen width and height in pixels are passed to Glide as the target size, so a large
            // remote image is not decoded beyond the screen size.
            int screenW = ScreenUtils.getScreenW(getActivity());
            int screenH = ScreenUtils.getScreenH(getActivity());
            GlideTools.setImgByGlide(getActivity(), mImageUrl, R.drawable.report_icon_no_pic_bg, screenW, screenH, new GlideTools.GlideCallBack() {
                @Override
                public void loadFinish(Bitmap bitmap) {
                    if (bitmap != null) {
                        mImageView.setImageBitmap(bitmap);
                    } else {
                        mImageView.setImageResource(R.drawable.report_icon_no_pic_bg);
                    }
                    // The attacher recalculates its zoom matrix from the new drawable's size;
                    // without this the old bounds would still apply.
                    mAttacher.update();
                }

                @Override
                public void loadError(Exception e) {
                    mImageView.setImageResource(R.drawable.report_icon_no_pic_bg);
                    mAttacher.update();
                }
            });
        }
    }

    /**
     * Returns null when the file cannot be opened; otherwise returns whatever InfoBitmapUtil
     * produces for the path, bounded by the display's pixel width and height.
     */
    public static Bitmap getLoacalBitmap(Activity mActivity,String url) {
        Bitmap bm = null;
        try {
            // opened only to fail early when the file does not exist
            FileInputStream fis = new FileInputStream(url);
            try {
                fis.close();
            } catch (IOException ignored) {
            }

            // The real window metrics are read from the activity's display, so mActivity must be
            // attached to a window.
            DisplayMetrics metric = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
            int width = metric.widthPixels;
            int height = metric.heightPixels;
            bm = InfoBitmapUtil.getBitmapByPath(url, InfoBitmapUtil.getOptions(url), width, height);
            return bm;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bm;
    }

    /**
     * Returns true only for MEDIA_MOUNTED; a read-only mount reports MEDIA_MOUNTED_READ_ONLY and
     * counts as unavailable.
     */
    public static boolean hasSdcard() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    private void setImageToView(Bitmap b) {
        if (hasSdcard()) {
            // The file name is a timestamp down to the second with a .jpg suffix, placed inside
            // the same folder that SDPATH names.
            String fileName = Environment.getExternalStorageDirectory()
                    + "/inmotion/"
                    + DateFormat.format("yyyyMMddHHmmss", new Date()).toString() + ".jpg";
            String SDPATH = Environment.getExternalStorageDirectory() + "/inmotion/";
            File file = new File(SDPATH);
            // mkdir creates only the last path level; its parent is the external storage root.
            if (!file.exists()) {
                file.mkdir();
            }
            File f = new File(fileName);
            if (b != null) {
                try {
                    FileOutputStream fos = new FileOutputStream(f);
                    // Quality 100 is the highest JPEG setting, so the saved file is as close to
                    // the bitmap as JPEG allows.
                    if (b.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                        fos.flush();
                        fos.close();
                    }
                    // Registers the new file with the media store so that gallery apps can list
                    // it; no MIME types and no completion callback are given.
                    MediaScannerConnection.scanFile(getActivity(), new String[]{fileName},
                            null, null);
                    // The toast shows the folder path, not the full file name.
                    Toast.makeText(getActivity(), getString(R.string.src_storepath) + SDPATH, Toast.LENGTH_LONG).show();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(getActivity(), R.string.src_cannotfindsdcard2,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The drawing cache is turned on only for the optional read and turned off again straight
        // afterwards.
        mImageView.setDrawingCacheEnabled(true);
        if (finalUrl != null && !finalUrl.equals("")) {
            Bitmap b = mImageView.getDrawingCache();
        }
        mImageView.setDrawingCacheEnabled(false);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

    }
}
