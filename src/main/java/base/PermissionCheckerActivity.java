package base;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import permissions.dispatcher.PermissionRequest;

/**
 * Base for screens that need runtime permissions. Subclasses call the ...WithCheck methods; the
 * dispatcher runs the matching action once the permissions are granted. Location success goes
 * to startLocationAction and refusal to refuseLocationAction, which subclasses override.
 */
public abstract class PermissionCheckerActivity extends JSBaseActivity {

    // ---- entry points ----

    protected void startLocationWithCheck() {
        PermissionCheckerActivityPermissionsDispatcher.startLocationWithPermissionCheck(this);
    }

    protected void externalStoragePermissionWithCheck() {
        PermissionCheckerActivityPermissionsDispatcher.externalStoragePermissionWithPermissionCheck(this);
    }

    protected void startRecordAudioWithCheck() {
        PermissionCheckerActivityPermissionsDispatcher.startRecordAudioWithPermissionCheck(this);
    }

    public void startCameraWithCheckSelectPicture() {
        PermissionCheckerActivityPermissionsDispatcher.startCameraSelectPictureWithPermissionCheck(this);
    }

    public void startCameraWithCheck() {
        PermissionCheckerActivityPermissionsDispatcher.startCameraWithPermissionCheck(this);
    }

    public void startScanWithCheck() {
        PermissionCheckerActivityPermissionsDispatcher.startScanWithPermissionCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCheckerActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    // ---- location ----

    void startLocation() {
        startLocationAction();
    }

    /** Location permission granted; subclasses start locating here. */
    protected void startLocationAction() {
    }

    /** Location permission refused; subclasses carry on without a position here. */
    protected void refuseLocationAction() {
    }

    void onStartLocationRationale(PermissionRequest request) {
        showRationaleDialog(request, "授权定位权限");
    }

    void onStartLocationDenied() {
        Toast.makeText(this, "不允许定位", Toast.LENGTH_SHORT).show();
        refuseLocationAction();
    }

    // ---- storage ----

    void externalStoragePermission() {
    }

    void onExternalStoragePermissionRationale(PermissionRequest request) {
        showRationaleDialog(request, "授权存储权限");
    }

    void onExternalStoragePermissionDenied() {
        Toast.makeText(this, "不允许使用存储", Toast.LENGTH_SHORT).show();
    }

    void onExternalStoragePermissionNever() {
        Toast.makeText(this, "永久拒绝存储", Toast.LENGTH_SHORT).show();
    }

    // ---- record audio ----

    protected void startRecordAudio() {
    }

    void onRecordAudioRationale(PermissionRequest request) {
        showRationaleDialog(request, "授权录音权限");
    }

    void onRecordAudioDenied() {
        Toast.makeText(this, "不允许录音", Toast.LENGTH_SHORT).show();
    }

    // ---- camera and scan ----

    void startCamera() {
    }

    void startCameraSelectPicture() {
    }

    void startScan() {
    }

    /**
     * Camera and camera-select-picture share this rationale and the denial toasts below.
     */
    void onCameraRationale(PermissionRequest request) {
        showRationaleDialog(request, "授权相机权限");
    }

    void onCameraDenied() {
        Toast.makeText(this, "不允许拍照", Toast.LENGTH_SHORT).show();
    }

    void onCameraNever() {
        Toast.makeText(this, "永久拒绝拍照", Toast.LENGTH_SHORT).show();
    }

    /**
     * Not cancelable, so the pending request always ends in proceed or cancel.
     */
    private void showRationaleDialog(final PermissionRequest request, String message) {
        new AlertDialog.Builder(this)
                .setPositiveButton("同意使用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        request.proceed();
                    }
                })
                .setNegativeButton("拒绝使用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int button) {
                        request.cancel();
                    }
                })
                .setCancelable(false)
                .setMessage(message)
                .show();
    }
}
