package base;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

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
