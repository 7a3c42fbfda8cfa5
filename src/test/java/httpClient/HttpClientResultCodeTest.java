package httpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The legacy client's handling of resultCode: "0" (and any other code) reaches SuccessAction,
 * "1009" fails the caller and sends the user to the login screen, "1019"/"3211" fail with OFFLINE
 * and broadcast the forced-offline action.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientResultCodeTest {

    private HttpServer server;
    private String reply;
    private Activity activity;

    private JSONObject success;
    private JsHttpException failure;

    private final HttpCallBack callBack = new HttpCallBack() {
        @Override
        public void SuccessAction(JSONObject object) {
            success = object;
        }

        @Override
        public void failAction(JsHttpException exception) {
            failure = exception;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void post(String replyBody, Runnable until) throws InterruptedException {
        reply = replyBody;
        success = null;
        failure = null;
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/user/test";
        HttpClient.postConnectionByJson(activity, "test", url, "{\"userId\":\"u1\"}", callBack);
        long end = System.currentTimeMillis() + 10000;
        final boolean[] done = {false};
        while (!done[0] && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            done[0] = success != null || failure != null || shadowOf(activity).peekNextStartedActivity() != null;
        }
        until.run();
    }

    @Test
    public void successAndOtherCodesReachSuccessAction() throws Exception {
        post("{\"resultCode\":\"0\",\"message\":\"ok\",\"obj\":{\"token\":\"t\"}}", () -> { });
        assertNotNull(success);
        assertEquals("t", success.optJSONObject("obj").optString("token"));

        post("{\"resultCode\":\"2002\",\"message\":\"wrong password\"}", () -> { });
        assertEquals("2002", success.optString("resultCode"));
        assertNull(failure);
    }

    @Test
    public void expiredTokenFailsAndGoesToLogin() throws Exception {
        post("{\"resultCode\":\"1009\",\"message\":\"token expired\"}", () -> { });
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("com.galsatix.cylario.activity.userinfo.LoginMainActivity", started.getComponent().getClassName());
        assertNull(success);
        assertNotNull(failure);
    }

    @Test
    public void forcedOfflineFailsAndBroadcasts() throws Exception {
        final int[] broadcasts = {0};
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts[0]++;
            }
        }, new IntentFilter("com.galsatix.cylario.forceoffline"));

        for (String code : new String[]{"1019", "3211"}) {
            post("{\"resultCode\":\"" + code + "\"}", () -> { });
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(code, failure);
            assertEquals(JsHttpException.OFFLINE, failure.message);
            assertNull(success);
        }
        assertTrue(broadcasts[0] >= 2);
    }
}
