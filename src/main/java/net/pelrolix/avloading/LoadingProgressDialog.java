package net.pelrolix.avloading;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.example.jslifelibary.R;

/**
 * Dialog that shows a frame-by-frame spinner. Construction inflates the layout and binds
 * progress_round as the image background, and show starts that animation before displaying. Back
 * cancels the dialog, but touches outside do not.
 */
public class LoadingProgressDialog extends AppCompatDialog {

    private ImageView mImgProgress;

    private AnimationDrawable mFrameAnimation;

    public LoadingProgressDialog(Context context) {
        super(context, R.style.dialog);
        init();
    }

    private void init() {
        setContentView(R.layout.progress_dialog);
        mImgProgress = findViewById(R.id.img_loading_progress);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        initAnim();
    }

    private void initAnim() {
        mImgProgress.setBackgroundResource(R.drawable.progress_round);
        // The cast requires progress_round to inflate to an AnimationDrawable. Any other drawable
        // makes construction throw ClassCastException.
        mFrameAnimation = (AnimationDrawable) mImgProgress.getBackground();
    }

    @Override
    public void show() {
        mFrameAnimation.start();
        super.show();
    }

    /**
     * Dismisses a possibly null dialog.
     */
    public static void dismissDialog(LoadingProgressDialog dialog) {
        if ((dialog == null)) {

            return;
        }
        dialog.dismiss();
    }
}
