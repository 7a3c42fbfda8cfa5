package util;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import java.io.IOException;

/**
 * Vibration and ringtone of an incoming intercom call.
 */
public class VirateUtil {

    private static final String TAG = "VirateUtil";
    private static volatile VirateUtil instance;

    private MediaPlayer mediaPlayer;

    private VirateUtil() {
    }

    public static VirateUtil getInstance() {
        if (instance == null) {
            synchronized (VirateUtil.class) {
                if (instance == null) {
                    instance = new VirateUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Vibrates with the on/off pattern (ms); repeat is the index to repeat from, -1 for once.
     */
    public void vibrate(Context context, long[] pattern, int repeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(pattern, repeat);
        }
    }

    public void virateCancle(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * Removes every notification the app has posted (e.g. the incoming-call one).
     */
    public void clearAllNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * Prepares the system ringtone, looping, for the call.
     */
    public synchronized void initVoipCallMusic(Context context) {
        closeVoipCallMusic();
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
        if (uri == null) {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        }
        if (uri == null) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(context, uri);
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            player.setLooping(true);
            player.prepare();
            mediaPlayer = player;
        } catch (IOException | RuntimeException e) {
            L.w(TAG, "ringtone not available: " + e.getMessage());
            player.release();
        }
    }

    public synchronized void playVoipCallMusic(Context context) {
        if (mediaPlayer == null) {
            initVoipCallMusic(context);
        }
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    /**
     * Pauses the ringtone and rewinds it; playVoipCallMusic starts it again.
     */
    public synchronized void stopVoipCallMusic() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
        }
    }

    /**
     * Stops and releases the ringtone.
     */
    public synchronized void closeVoipCallMusic() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                L.w(TAG, "ringtone stop: " + e.getMessage());
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
