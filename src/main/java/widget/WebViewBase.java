/*
 * A WebView from the Tencent X5 SDK that enables JavaScript, DOM storage and file access and turns
 * off caching. Its chrome client grants geolocation and answers page file-upload requests by
 * launching the camera. The selected callback is kept until the host activity reports the result
 * through onActivityCallBack. The view's Context is cast to Activity for permission requests and
 * startActivityForResult, so it must be created with an Activity.
 */
package widget;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import config.AppConfig;

import java.io.File;

import util.L;

public class WebViewBase extends WebView {
    private static final String web_data = "cxd";
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_GALLERY = 2;
    public static final int TYPE_REQUEST_PERMISSION = 3;

    static public final int SELECT_PIC_BY_TACK_PHOTO = 100;

    /**
     * Cast to Activity in showOptions and toCamera, so any other Context type fails there with a
     * ClassCastException.
     */
    private Context context;
    /**
     * Set by toCamera to the file URI of the photo path. It is the value returned for camera
     * results, even on API 24+ where the camera writes through a MediaStore URI.
     */
    private Uri fileUri;
    /**
     * Only one of these two callbacks is expected to be pending. onActivityCallBack tries the
     * array form first and clears whichever it completes.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    public WebViewBase(Context context) {
        super(context);
        init(context);
    }

    public WebViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        L.d(web_data," webview init  ");
        this.context = context;
        setWebChromeClient(new MyWebChromeClient());
        WebSettings webSetting = this.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        // Every page load goes to the network instead of the cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true);

        webSetting.setJavaScriptEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);

    }


    /**
     * Sends null to whichever upload callback is pending, which ends the page's file request, and
     * clears it so a new chooser can be opened.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialog) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            if (mUploadCallbackAboveL != null) {
                mUploadCallbackAboveL.onReceiveValue(null);
                mUploadCallbackAboveL = null;
            }
        }
    }

    /**
     * Without the camera permission this only sends a request with code TYPE_REQUEST_PERMISSION.
     * The camera does not open, and the upload callback stays pending until toCamera or a
     * completion runs.
     */
    public void showOptions() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, TYPE_REQUEST_PERMISSION);
        } else {
            toCamera();
        }
    }

    public void toCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The millisecond timestamp gives each capture its own file name in the temp picture
        // directory.
        String picPath = AppConfig.getInstance().getTempPicPath() + "/"+ System.currentTimeMillis() + ".jpg";
        File file = new File(picPath);
        L.d(web_data,"camera path = " + picPath);
        fileUri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        Log.d("MainActivity", "fileUri="+fileUri);
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        Log.e("currentapiVersion","currentapiVersion====>" + currentapiVersion);
        // Below API 24 the camera gets the file URI directly. On 24 and up, a MediaStore row is
        // inserted with the file path and its content URI is passed instead.
        if (currentapiVersion < Build.VERSION_CODES.N) {
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            ((Activity) context).startActivityForResult(intent, TYPE_CAMERA);
        } else {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            Uri uri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            ((Activity) context).startActivityForResult(intent, TYPE_CAMERA);
        }

    }


    /**
     * The host must call this from its activity result. With isCamera true it returns the stored
     * fileUri and ignores uri; otherwise it returns uri. With nothing pending, it shows a toast.
     */
    public void onActivityCallBack(boolean isCamera, Uri uri){

        Uri result = isCamera ? fileUri : uri;
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
            mUploadCallbackAboveL = null;
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else {
            Toast.makeText(context, "无法获取数据", Toast.LENGTH_LONG).show();
        }
    }


    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissionsCallback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            Log.d(web_data,"MyWebChromeClient -- onGeolocationPermissionsShowPrompt");
            // Grants geolocation to the requesting origin without remembering it (retain is
            // false), so the next request from that origin is answered again.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            Log.d(web_data,"MyWebChromeClient -- onProgressChanged newProgress = " + newProgress);
        }

        // For Android < 3.0
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            // Every chooser entry point stores its callback and goes straight to showOptions, so
            // the page is only ever offered the camera.
            Log.d(web_data, "MyWebChromeClient -- onProgressChanged openFileChooser < 3.0");
            mUploadMessage = valueCallback;
            showOptions();
        }

        //For Android >= 4.1
        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            Log.d(web_data, "MyWebChromeClient -- onProgressChanged openFileChooser =  4.1.1");
            mUploadMessage = valueCallback;
            showOptions();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Log.d(web_data, "MyWebChromeClient -- onProgressChanged openFileChooser =  4.1.1");
            mUploadCallbackAboveL = filePathCallback;
            showOptions();
            // Returning true tells the WebView that this client will call filePathCallback later
            // through onActivityCallBack or the cancel listener.
            return true;
        }

    }
}
