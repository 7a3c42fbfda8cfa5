/*
 * Fragment counterpart of the activity dispatcher, covering five actions under request codes 6 to
 * 10. Each ...WithPermissionCheck call checks the grant against the host activity. It then runs
 * the action, passes a PermissionRequest to the fragment's rationale dialog, or asks through the
 * fragment itself. The answer arrives at the fragment's own result callback and must be handed to
 * onRequestPermissionsResult here, which resumes the action or reports a denial. The nested
 * request classes hold the fragment weakly and re-ask with the same code.
 */
package base;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class  PermissionCheckerFragmentPermissionsDispatcher {
  /**
   * Codes 6 to 10 do not overlap the activity dispatcher's 0 to 5, so each switch routes only its
   * own results.
   */
  private static final int REQUEST_STARTCAMERA = 6;

  private static final int REQUEST_STARTCAMERASELECTPICTURE = 7;

  private static final int REQUEST_STARTLOCATION = 8;

  private static final int REQUEST_STARTRECORDAUDIO = 9;

  private static final int REQUEST_STARTSCAN = 10;

  /**
   * Holds the same permissions as the select-picture set, but code 6 versus 7 keeps the two
   * resumed actions apart.
   */
  private static final String[] PERMISSION_STARTCAMERA = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_STARTCAMERASELECTPICTURE = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Every entry must be granted before startLocation runs.
   */
  private static final String[] PERMISSION_STARTLOCATION = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CHANGE_WIFI_STATE", "android.permission.ACCESS_NETWORK_STATE", "android.permission.ACCESS_WIFI_STATE"};

  private static final String[] PERMISSION_STARTRECORDAUDIO = new String[] {"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_STARTSCAN = new String[] {"android.permission.CAMERA"};

  private PermissionCheckerFragmentPermissionsDispatcher() {
  }

  /**
   * requireActivity throws if the fragment is not attached, so these checks must be called only
   * while it is attached. The grant check uses the activity as context. The rationale check and
   * the request go through the fragment, so the answer comes back to the fragment.
   */
  static void startRecordAudioWithPermissionCheck(PermissionCheckerFragment target) {
    FragmentActivity requireActivity = target.requireActivity();
    if (PermissionUtils.hasSelfPermissions(requireActivity, PERMISSION_STARTRECORDAUDIO)) {
      target.startRecordAudio();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTRECORDAUDIO)) {
      target.onRecordAudioRationale(new PermissionCheckerFragmentStartRecordAudioPermissionRequest(target));
    } else {
      // Requesting through the fragment rather than ActivityCompat is what routes the result to
      // the fragment's callback.
      target.requestPermissions(PERMISSION_STARTRECORDAUDIO, REQUEST_STARTRECORDAUDIO);
    }
  }

  static void startLocationWithPermissionCheck(PermissionCheckerFragment target) {
    FragmentActivity requireActivity = target.requireActivity();
    if (PermissionUtils.hasSelfPermissions(requireActivity, PERMISSION_STARTLOCATION)) {
      target.startLocation();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTLOCATION)) {
      target.onStartLocationRationale(new PermissionCheckerFragmentStartLocationPermissionRequest(target));
    } else {
      target.requestPermissions(PERMISSION_STARTLOCATION, REQUEST_STARTLOCATION);
    }
  }

  /**
   * Uses the same permission array as the camera flow, but a grant resumes
   * startCameraSelectPicture because the code is 7.
   */
  static void startCameraSelectPictureWithPermissionCheck(PermissionCheckerFragment target) {
    FragmentActivity requireActivity = target.requireActivity();
    if (PermissionUtils.hasSelfPermissions(requireActivity, PERMISSION_STARTCAMERASELECTPICTURE)) {
      target.startCameraSelectPicture();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERASELECTPICTURE)) {
      target.onCameraRationale(new PermissionCheckerFragmentStartCameraSelectPicturePermissionRequest(target));
    } else {
      target.requestPermissions(PERMISSION_STARTCAMERASELECTPICTURE, REQUEST_STARTCAMERASELECTPICTURE);
    }
  }

  static void startCameraWithPermissionCheck(PermissionCheckerFragment target) {
    FragmentActivity requireActivity = target.requireActivity();
    if (PermissionUtils.hasSelfPermissions(requireActivity, PERMISSION_STARTCAMERA)) {
      target.startCamera();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTCAMERA)) {
      target.onCameraRationale(new PermissionCheckerFragmentStartCameraPermissionRequest(target));
    } else {
      target.requestPermissions(PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
    }
  }

  /**
   * There is no rationale branch. A missing camera permission goes straight to the system dialog
   * under code 10.
   */
  static void startScanWithPermissionCheck(PermissionCheckerFragment target) {
    FragmentActivity requireActivity = target.requireActivity();
    if (PermissionUtils.hasSelfPermissions(requireActivity, PERMISSION_STARTSCAN)) {
      target.startScan();
    } else {
      target.requestPermissions(PERMISSION_STARTSCAN, REQUEST_STARTSCAN);
    }
  }

  /**
   * verifyPermissions succeeds only when every entry in grantResults is granted. With three audio
   * permissions, one refusal means onRecordAudioDenied.
   */
  static void onRequestPermissionsResult(PermissionCheckerFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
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
      // There is no storage case here. Location refusals always use the plain denied handler.
      case REQUEST_STARTLOCATION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startLocation();
      } else {
        target.onStartLocationDenied();
      }
      break;
      // Unknown codes, including the activity dispatcher's, are ignored.
      default:
      break;
    }
  }

  /**
   * Handed to onRecordAudioRationale. The dialog's buttons call proceed or cancel.
   */
  private static final class PermissionCheckerFragmentStartRecordAudioPermissionRequest implements PermissionRequest {
    /**
     * Weak, so a dialog left open does not keep a destroyed fragment reachable.
     */
    private final WeakReference<PermissionCheckerFragment> weakTarget;

    private PermissionCheckerFragmentStartRecordAudioPermissionRequest(PermissionCheckerFragment target) {
      this.weakTarget = new WeakReference<PermissionCheckerFragment>(target);
    }

    @Override
    public void proceed() {
      PermissionCheckerFragment target = weakTarget.get();
      // If the fragment has already been collected, the user's choice has no effect.
      if (target == null) return;
      // Re-asks with code 9, so the answer lands in the record-audio case above.
      target.requestPermissions(PERMISSION_STARTRECORDAUDIO, REQUEST_STARTRECORDAUDIO);
    }

    @Override
    public void cancel() {
      PermissionCheckerFragment target = weakTarget.get();
      if (target == null) return;
      // Cancelling the rationale is shown the same way as a system refusal.
      target.onRecordAudioDenied();
    }
  }

  private static final class PermissionCheckerFragmentStartLocationPermissionRequest implements PermissionRequest {
    private final WeakReference<PermissionCheckerFragment> weakTarget;

    private PermissionCheckerFragmentStartLocationPermissionRequest(PermissionCheckerFragment target) {
      this.weakTarget = new WeakReference<PermissionCheckerFragment>(target);
    }

    @Override
    public void proceed() {
      PermissionCheckerFragment target = weakTarget.get();
      if (target == null) return;
      // Re-asks with code 8, which the result switch maps back to startLocation.
      target.requestPermissions(PERMISSION_STARTLOCATION, REQUEST_STARTLOCATION);
    }

    @Override
    public void cancel() {
      PermissionCheckerFragment target = weakTarget.get();
      if (target == null) return;
      // Gives the same toast as a system denial of location.
      target.onStartLocationDenied();
    }
  }

  private static final class PermissionCheckerFragmentStartCameraSelectPicturePermissionRequest implements PermissionRequest {
    private final WeakReference<PermissionCheckerFragment> weakTarget;

    private PermissionCheckerFragmentStartCameraSelectPicturePermissionRequest(PermissionCheckerFragment target) {
      this.weakTarget = new WeakReference<PermissionCheckerFragment>(target);
    }

    @Override
    public void proceed() {
      PermissionCheckerFragment target = weakTarget.get();
      if (target == null) return;
      // REQUEST_STARTCAMERASELECTPICTURE differs from the camera code even though the
      // permissions match.
      target.requestPermissions(PERMISSION_STARTCAMERASELECTPICTURE, REQUEST_STARTCAMERASELECTPICTURE);
    }

    @Override
    public void cancel() {
      PermissionCheckerFragment target = weakTarget.get();
      if (target == null) return;
      // Both camera flows report a cancelled rationale through onCameraDenied.
      target.onCameraDenied();
    }
  }

  private static final class PermissionCheckerFragmentStartCameraPermissionRequest implements PermissionRequest {
    private final WeakReference<PermissionCheckerFragment> weakTarget;

    private PermissionCheckerFragmentStartCameraPermissionRequest(PermissionCheckerFragment target) {
      this.weakTarget = new WeakReference<PermissionCheckerFragment>(target);
    }

    @Override
    public void proceed() {
      PermissionCheckerFragment target = weakTarget.get();
      if (target == null) return;
      // Re-asks with code 6, so a grant resumes startCamera.
      target.requestPermissions(PERMISSION_STARTCAMERA, REQUEST_STARTCAMERA);
    }

    @Override
    public void cancel() {
      PermissionCheckerFragment target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
