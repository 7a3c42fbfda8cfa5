/*
 * Base fragment that ties camera, picture, scan, audio and location actions to runtime-permission
 * checks. Subclasses override the empty action methods, and callers use the ...WithCheck methods.
 * PermissionCheckerFragmentPermissionsDispatcher then runs the action, asks for a rationale, or
 * requests the permissions. Denials are shown as short toasts, and rationales as a two-button
 * dialog that resumes or cancels the pending request.
 */
package base;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import permissions.dispatcher.PermissionRequest;

public abstract class PermissionCheckerFragment extends JSBaseFragment {

    /**
     * Empty by default. The dispatcher calls it only once camera and storage are both granted, so
     * subclasses put the real work here.
     */
    void startCamera(){}//调用摄像头

    void startCameraSelectPicture(){} //调用相机选取图片

    void startScan() {

    }


    /**
     * Shared by both camera flows. The request object decides which code is re-asked if the user
     * agrees.
     */
    void onCameraRationale(PermissionRequest request) {
        showRationaleDialog(request, "授权相机权限");
    }

    void onCameraNever() {
        Toast.makeText(getContext(), "永久拒绝拍照", Toast.LENGTH_SHORT).show();
    }

    /**
     * Entry point for audio. It may run startRecordAudio synchronously, or later from the
     * permission result.
     */
    protected void startRecordAudioWithCheck(){
        PermissionCheckerFragmentPermissionsDispatcher.startRecordAudioWithPermissionCheck(this);
    }

    protected void startRecordAudio(){} //录音

    void onRecordAudioDenied() {
        Toast.makeText(getContext(), "不允许录音", Toast.LENGTH_SHORT).show();
    }

    void onRecordAudioRationale(PermissionRequest request) {
        showRationaleDialog(request, "授权录音权限");
    }

    void onRecordAudioNever() {
        Toast.makeText(getContext(), "永久拒绝录音", Toast.LENGTH_SHORT).show();
    }


    protected void startLocationWithCheck(){
        PermissionCheckerFragmentPermissionsDispatcher.startLocationWithPermissionCheck(this);
    }


    protected void startLocation(){}


    void onStartLocationDenied() {
        Toast.makeText(getContext(), "不允许定位", Toast.LENGTH_SHORT).show();
    }

    void onStartLocationRationale(PermissionRequest request) {
        showRationaleDialog(request, "授权定位权限");
    }

    void onStartLocationNever() {
        Toast.makeText(getContext(), "永久拒绝定位", Toast.LENGTH_SHORT).show();
    }


    /**
     * setCancelable(false) stops the dialog from being dismissed by back press or an outside tap,
     * so it ends only through a button that calls proceed or cancel.
     */
    private void showRationaleDialog(final PermissionRequest request, String message) {
        new AlertDialog.Builder(getActivity())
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

    public void startCameraWithCheckSelectPicture() {
        PermissionCheckerFragmentPermissionsDispatcher.startCameraSelectPictureWithPermissionCheck(this);
    }

    public void startCameraWithCheck() {
        PermissionCheckerFragmentPermissionsDispatcher.startCameraWithPermissionCheck(this);
    }

    /**
     * The scan flow never reaches onCameraRationale, because its dispatcher has no rationale
     * branch.
     */
    public void startScanWithCheck() {
        PermissionCheckerFragmentPermissionsDispatcher.startScanWithPermissionCheck(this);
    }


    void onCameraDenied() {
        Toast.makeText(getContext(), "不允许拍照", Toast.LENGTH_SHORT).show();
    }

}
