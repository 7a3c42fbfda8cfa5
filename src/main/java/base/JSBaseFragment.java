package base;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the newer fragments: setLayout gives a layout id or a ready View, onBindView sets it
 * up. A subclass that sets regEvent (at the latest in onBindView) gets BaseEventbusBean events
 * in onEvent.
 */
public abstract class JSBaseFragment extends Fragment {

    /** Set to true (before onBindView returns) to receive BaseEventbusBean events. */
    protected boolean regEvent = false;

    /**
     * A layout resource id (Integer) or the root View.
     */
    public abstract Object setLayout();

    public abstract void onBindView(Bundle savedInstanceState, View rootView);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Object layout = setLayout();
        if (layout instanceof Integer) {
            return inflater.inflate((Integer) layout, container, false);
        } else if (layout instanceof View) {
            return (View) layout;
        }
        throw new IllegalStateException("setLayout must return a layout id or a View");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onBindView(savedInstanceState, view);
        if (regEvent && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void startActivity(Class<?> activityClass) {
        startActivity(new Intent(getActivity(), activityClass));
    }

    public void startActivity(Class<?> activityClass, Bundle extras) {
        Intent intent = new Intent(getActivity(), activityClass);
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

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
