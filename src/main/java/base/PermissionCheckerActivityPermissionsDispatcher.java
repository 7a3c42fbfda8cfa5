/*
 * Gates six activity actions on Android runtime permissions. Each action has its own permission
 * array and request code, 0 to 5. A ...WithPermissionCheck call runs the action at once when every
 * permission is held. Otherwise it gives the activity a PermissionRequest for its rationale UI, or
 * asks the system directly. The system's answer has to be passed back through
 * onRequestPermissionsResult, which matches the code and either runs the action or calls the
 * activity's denied or never handler. The nested PermissionRequest classes let the rationale UI
 * resume that same request later, with the same code, or cancel it.
 */
package base;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PermissionCheckerActivityPermissionsDispatcher {
    /**
     * All six are requested together, and the location action runs only when every one of them is
     * granted.
     */
    private static final String[] PERMISSION_STARTLOCATION = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CHANGE_WIFI_STATE", "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE"};
    /**
     * Request codes tell onRequestPermissionsResult which action an answer belongs to, so they
     * must stay distinct within this class; they currently run 0 to 5 with 4 declared further
     * down.
     */
    private static final int REQUEST_STARTLOCATION = 3;
    private static final String[] PERMISSION_EXTERNALSTORAGEPERMISSION = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    private static final int REQUEST_EXTERNALSTORAGEPERMISSION = 0;
    private static final String[] PERMISSION_STARTCAMERASELECTPICTURE = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_STARTCAMERASELECTPICTURE = 2;
    /**
     * Holds the same permissions as the select-picture set but uses code 1 instead of 2, so a
     * grant resumes startCamera rather than startCameraSelectPicture.
     */
    private static final String[] PERMISSION_STARTCAMERA = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_STARTCAMERA = 1;
    /**
     * The scan action needs only the camera, not storage.
     */
    private static final String[] PERMISSION_STARTSCAN = new String[]{"android.permission.CAMERA"};
    private static final int REQUEST_STARTSCAN = 5;

    /**
     * All members are static; the private constructor keeps the class from being instantiated.
     */
    private PermissionCheckerActivityPermissionsDispatcher() {
    }

    /**
     * Three-way choice. If everything is held, the action runs now. If the system says an
     * explanation is due, the activity gets a request object to resume or cancel later. Otherwise
     * the system dialog opens, and its answer returns asynchronously under code 3.
     */
    static void startLocationWithPermissionCheck(PermissionCheckerActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTLOCATION)) {
            target.startLocation();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTLOCATION)) {
            target.onStartLocationRationale(new PermissionCheckerActivityStartLocationPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATION, REQUEST_STARTLOCATION);
        }
    }

    /**
     * Follows the same three-way flow with storage codes. Only this flow's result handling tells
     * an ordinary denial from a permanent one.
     */
    static void externalStoragePermissionWithPermissionCheck(PermissionCheckerActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_EXTERNALSTORAGEPERMISSION)) {
            target.externalStoragePermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_EXTERNALSTORAGEPERMISSION)) {
            target.onExternalStoragePermissionRationale(new PermissionCheckerActivityExternalStoragePermissionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_EXTERNALSTORAGEPERMISSION, REQUEST_EXTERNALSTORAGEPERMISSION);
        }
    }


    /**
     * Uses PERMISSION_STARTRECORDAUDIO and REQUEST_STARTRECORDAUDIO, which are declared near the
     * end of the class. That is legal because these methods run only after static initialization.
     */
    static void startRecordAudioWithPermissionCheck(PermissionCheckerActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTRECORDAUDIO)) {
            target.startRecordAudio();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTRECORDAUDIO)) {
            target.onRecordAudioRationale(new PermissionCheckerActivityStartRecordAudioPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTRECORDAUDIO, REQUEST_STARTRECORDAUDIO);
        }
    }

    static void startCameraSelectPictureWithPermissionCheck(PermissionCheckerActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERASELECTPICTURE)) {
            target.startCameraSelectPicture();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERASELECTPICTURE)) {
            // Both camera flows share onCameraRationale, but each passes its own request object,
            // so proceed re-asks with the matching code.
            target.onCameraRationale(new PermissionCheckerActivityStartCameraSelectPicturePermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERASELECTPICTURE, REQUEST_STARTCAMERASELECTPICTURE);
        }
    }

    static void startCameraWithPermissionCheck(PermissionCheckerActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTCAMERA)) {
            target.startCamera();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERA)) {
            target.onCameraRationale(new PermissionCheckerActivityStartCameraPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
        }
    }

    /**
     * There is no rationale branch. When the camera is missing, the system dialog is requested
     * directly, even if an explanation would be due.
     */
    static void startScanWithPermissionCheck(PermissionCheckerActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTSCAN)) {
            target.startScan();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTSCAN, REQUEST_STARTSCAN);
        }
    }

    /**
     * grantResults is the array the system returned for the request. verifyPermissions counts it
     * as success only if every entry is granted, so one refused permission out of six fails
     * location.
     */
    static void onRequestPermissionsResult(PermissionCheckerActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTLOCATION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startLocation();
                } else {
                    target.onStartLocationDenied();
                }
                break;
            case REQUEST_EXTERNALSTORAGEPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.externalStoragePermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_EXTERNALSTORAGEPERMISSION)) {
                    target.onExternalStoragePermissionNever();
                } else {
                    target.onExternalStoragePermissionDenied();
                }
                break;
            case REQUEST_STARTRECORDAUDIO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startRecordAudio();
                } else {
                    target.onRecordAudioDenied();
                }
                break;
            case REQUEST_STARTCAMERASELECTPICTURE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startCameraSelectPicture();
                } else {
                    target.onCameraDenied();
                }
                break;
            case REQUEST_STARTCAMERA:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startCamera();
                } else {
                    target.onCameraDenied();
                }
                break;
            case REQUEST_STARTSCAN:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startScan();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTSCAN)) {
                    target.onCameraNever();
                }
                break;
            // Codes not listed above are ignored, so results from other requests made by the same
            // activity pass through harmlessly.
            default:
                break;
        }
    }

    /**
     * Handed to the activity's rationale UI. One of proceed or cancel is expected to be called
     * once the user has decided.
     */
    private static final class PermissionCheckerActivityStartLocationPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending rationale dialog does not keep a finished activity reachable.
         */
        private final WeakReference<PermissionCheckerActivity> weakTarget;

        private PermissionCheckerActivityStartLocationPermissionRequest(PermissionCheckerActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PermissionCheckerActivity target = weakTarget.get();
            // If the activity has already been collected, the user's choice is dropped silently.
            if (target == null) return;
            // Reuses REQUEST_STARTLOCATION, so the answer is routed to the location case of
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_STARTLOCATION, REQUEST_STARTLOCATION);
        }

        @Override
        public void cancel() {
            PermissionCheckerActivity target = weakTarget.get();
            if (target == null) return;
            // Cancelling the rationale is reported exactly like a system denial.
            target.onStartLocationDenied();
        }
    }

    private static final class PermissionCheckerActivityExternalStoragePermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<PermissionCheckerActivity> weakTarget;

        private PermissionCheckerActivityExternalStoragePermissionPermissionRequest(PermissionCheckerActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PermissionCheckerActivity target = weakTarget.get();
            if (target == null) return;
            // Re-asks with code 0, so the result goes through the storage case and its
            // never-versus-denied check.
            ActivityCompat.requestPermissions(target, PERMISSION_EXTERNALSTORAGEPERMISSION, REQUEST_EXTERNALSTORAGEPERMISSION);
        }

        @Override
        public void cancel() {
            PermissionCheckerActivity target = weakTarget.get();
            if (target == null) return;
            // Cancelling calls the denied handler, not the never handler, since the system was
            // never asked.
            target.onExternalStoragePermissionDenied();
        }
    }

    /**
     * The code is 4 and is a compile-time constant, so it can serve as a case label above despite
     * being declared here.
     */
    private static final int REQUEST_STARTRECORDAUDIO = 4;
    private static final String[] PERMISSION_STARTRECORDAUDIO = new String[]{"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    private static final class PermissionCheckerActivityStartRecordAudioPermissionRequest implements PermissionRequest {
        private final WeakReference<PermissionCheckerActivity> weakTarget;

        private PermissionCheckerActivityStartRecordAudioPermissionRequest(PermissionCheckerActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PermissionCheckerActivity target = weakTarget.get();
            if (target == null) return;
            // Re-asks with code 4, which lands in the record-audio case of the result switch.
            ActivityCompat.requestPermissions(target, PERMISSION_STARTRECORDAUDIO, REQUEST_STARTRECORDAUDIO);
        }

        @Override
        public void cancel() {
            PermissionCheckerActivity target = weakTarget.get();
            if (target == null) return;
            target.onRecordAudioDenied();
        }
    }

    private static final class PermissionCheckerActivityStartCameraSelectPicturePermissionRequest implements PermissionRequest {
        private final WeakReference<PermissionCheckerActivity> weakTarget;

        private PermissionCheckerActivityStartCameraSelectPicturePermissionRequest(PermissionCheckerActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PermissionCheckerActivity target = weakTarget.get();
            if (target == null) return;
            // Re-asks with code 2, so a grant resumes startCameraSelectPicture.
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERASELECTPICTURE, REQUEST_STARTCAMERASELECTPICTURE);
        }

        @Override
        public void cancel() {
            PermissionCheckerActivity target = weakTarget.get();
            if (target == null) return;
            // Both camera flows report cancellation through the same onCameraDenied handler.
            target.onCameraDenied();
        }
    }

    private static final class PermissionCheckerActivityStartCameraPermissionRequest implements PermissionRequest {
        private final WeakReference<PermissionCheckerActivity> weakTarget;

        private PermissionCheckerActivityStartCameraPermissionRequest(PermissionCheckerActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            PermissionCheckerActivity target = weakTarget.get();
            if (target == null) return;
            // Re-asks with code 1, so a grant resumes startCamera.
            ActivityCompat.requestPermissions(target, PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
        }

        @Override
        public void cancel() {
            PermissionCheckerActivity target = weakTarget.get();
            if (target == null) return;
            target.onCameraDenied();
        }
    }
}
