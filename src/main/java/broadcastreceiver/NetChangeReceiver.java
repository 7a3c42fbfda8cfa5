package broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import util.NetUtil;

/**
 * Keeps the last known network state (NetUtil.NETWORK_*) up to date on connectivity changes.
 */
public class NetChangeReceiver extends BroadcastReceiver {

    public static int netWorkStatus;

    @Override
    public void onReceive(Context context, Intent intent) {
        netWorkStatus = NetUtil.getNetworkState(context);
    }
}
