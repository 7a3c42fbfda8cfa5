package base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import widget.LoadingProgressDialog;

/**
 * Base of the newer screens: sets the layout of getLayoutId, then runs initView and initData.
 * A subclass that sets regEvent (at the latest in initView) gets BaseEventbusBean events in
 * onEvent. Open screens are tracked in base.ActivityManager.
 */
public abstract class JSBaseActivity extends AppCompatActivity {

    /** Set to true (before initView returns) to receive BaseEventbusBean events. */
    protected boolean regEvent = false;

    protected abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().add(this);
        setContentView(getLayoutId());
        initView();
        initData(savedInstanceState);
        if (regEvent && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The view with this id in the content, or null.
     */
    public View viewById(int id) {
        return findViewById(id);
    }

    public void startActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void startActivity(Class<?> activityClass, Bundle extras) {
        Intent intent = new Intent(this, activityClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEventbusBean event) {
        onEvent(event);
    }

    /**
     * Subclasses override to act on events; the default only logs the type.
     */
    protected void onEvent(BaseEventbusBean event) {
        if (event != null) {
            Log.d("onEvent", "type：" + event.getType());
        }
    }

    private LoadingProgressDialog mLoadingDialog;

    /**
     * Shows the modal loading dialog, made on first use; not on a finishing screen.
     */
    public void showDefaultLoadingDialog() {
        if (!isFinishing()) {
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingProgressDialog(this);
            }
            mLoadingDialog.show();
        }
    }

    /**
     * Closes the loading dialog if it shows; callable from any thread.
     */
    public void dismissLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null && mLoadingDialog.isShowing() && !isFinishing()) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * Video-talk status of a monitored device (called for screens registered with
     * VoipApplication's monitoring map); subclasses override.
     */
    public void videoStatusChanged(String deviceId, int status) {
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ActivityManager.getInstance().remove(this);
        super.onDestroy();
    }
}
