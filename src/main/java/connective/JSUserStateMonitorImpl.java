/*
 * Forwards every user state change as an in-app broadcast carrying jid and state, and updates the
 * proxy's online flag when the jid matches the proxy's own jid.
 */
package connective;

import android.content.Context;
import android.content.Intent;

import com.welsara.jsif.comm.UserStateMonitor;

import util.L;
import util.StringUtils;

/**
 * 用户状态监听
 */

public class JSUserStateMonitorImpl implements
        UserStateMonitor {
    private static final String TAG = "UserState";
    private Context context;

    public JSUserStateMonitorImpl(Context context) {
        this.context = context;
    }


    @Override
    public void notify(String jid, UserStateMonitor.State state) {
        Intent intent = new Intent();
        intent.putExtra("jid", jid);
        intent.putExtra("state", state);
        // Sent for all jids, other users' included, before the own-jid check below.
        intent.setAction("com.galsatix.cylario.action.user.status");
        intent.setPackage(context.getPackageName());

        L.i(TAG, "myJid = " + JSXMPPProxy.getInstance().getJid() + " receive jid=" + jid + "  state=" + state);
        context.sendBroadcast(intent);

        // Only the user's own jid changes the flag, and any state other than ONLINE sets it to
        // false.
        if ((!StringUtils.isEmpty(jid)) && (StringUtils.isEquals(jid, JSXMPPProxy.getInstance().getJid()))) {
            if (state == State.ONLINE) {
                JSXMPPProxy.getInstance().setOnline(true);
                L.d(TAG, "上线, i'm  online ，jid = " + jid);
            } else {
                JSXMPPProxy.getInstance().setOnline(false);
                L.d(TAG, " 下线, i'm offline ，jid = " + jid);
            }
        }

    }

}
