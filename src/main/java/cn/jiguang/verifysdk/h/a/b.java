/*
 * Runs a login request and a token request through the channel object a, turning each callback
 * into a result record on an auth session and a final code passed to the session's c(int). A login
 * keeps its session in d, and e becomes true once the channel answers, so the close paths a(int)
 * and a(boolean, RequestCallback) add a result only while no answer has come. e() arms the
 * main-thread message 2005 as a timeout, which the login callback removes. Token requests use
 * their own session and never touch d or e.
 */
package cn.jiguang.verifysdk.h.a;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.e.s;
import cn.jiguang.verifysdk.i.l;

/**
 * Auth helper for the China Mobile (CM) channel.
 */
public class b extends cn.jiguang.verifysdk.e.g {
    /**
     * Login session in progress; set by b(String, String, session) and cleared by d(), a(int) and
     * a(boolean, RequestCallback).
     */
    private cn.jiguang.verifysdk.b.f d;
    /**
     * True once the channel has answered the current login; it stops the close paths from
     * reporting a second result.
     */
    private boolean e = false;

    private String f_4;

    /**
     * Fails with 2016 when the a_2 check is false; otherwise clears earlier records and passes the
     * callback to a.c only when a.a() is true.
     */
    private void a(final cn.jiguang.verifysdk.b.f authSession) {
        if (!cn.jiguang.verifysdk.impl.a_2.a().a(b_3, false)) {
            authSession.c(2016);
            return;
        }
        authSession.e.e_3.clear();

        authSession.b(2005);
        if (a.a()) {
            a.c(new cn.jiguang.verifysdk.e.a.a_2() {
                @Override
                public void a(String channel, String what, int i, String result, int requestCode, String resultMsg, String innerCode, String innerDesc, String dataStr, Bundle data) {
                    try {
                        l.b("UICmAuthHelper", "cm loginAuth channel=" + channel + ",resultMsg=" + resultMsg);

                        // A reply cancels the timeout first; replies for a session already marked
                        // h are only logged.
                        b.this.g.removeMessages(2005);
                        if (authSession.h) {
                            l.c("UICmAuthHelper", "[loginAuth] is done. when got cm resp. "
                                    + " channel=" + channel + ",resultMsg=" + resultMsg);
                            return;
                        }
                        b.this.e = true;

                        final cn.jiguang.verifysdk.b.b result1 = new cn.jiguang.verifysdk.b.b("CM");
                        result1.a = channel;
                        result1.a(requestCode, innerCode, result, resultMsg,
                                data != null ? data.getString("cm_authtype", "") : "");
                        authSession.e.e_3.add(result1);
                        authSession.e.b = channel;
                        // Code 6000 copies the record's e into the session's b; 6003 gets a fixed
                        // message instead, and 103902 also calls the superclass a().
                        if (6000 == i) {
                            authSession.b = result1.e;
                            authSession.c = result1.f;
                        } else {
                            authSession.c = result1.f;
                            if (6003 == i) {
                                authSession.b = "UI 资源加载异常";
                            } else if (i == 103902){
                                b.this.a();
                            }
                        }
                        authSession.c(i);
                        if (authSession.j) {
                            s.a(null, null);
                        }
                        s.a();
                    } catch (Throwable e) {
                        l.g("UICmAuthHelper", "cmcc loginAuth e:" + e);
                        authSession.c(6001);
                    }

                }
            });
        }
    }

    @Override
    public void a(String sdkAppKey, String sdkAppSeq, final cn.jiguang.verifysdk.b.f authSession) {
        cn.jiguang.verifysdk.test.a_2.c(4001, "getToken调用", "CM", "CM");

        a.b(sdkAppKey, sdkAppSeq, (int) authSession.l_2, null);

        a.a(new cn.jiguang.verifysdk.e.a.a_2() {
            @Override
            public void a(final String channel, final String what, final int i, String result, final int requestCode, final String resultMsg, String innerCode, String innerDesc, String dataStr, final Bundle data) {
                try {
                    authSession.b(2005);
                    l.b("UICmAuthHelper", "cm getToken= channel:" + channel + ",what:" + i + ",resultMsg:" + resultMsg);
                    if (authSession.h) {
                        l.f("UICmAuthHelper", "alreadyDone sendMsg，" +
                                "cm getToken= channel:" + channel + ",what:" + i + ",resultMsg:" + resultMsg);
                        return;
                    }

                    cn.jiguang.verifysdk.b.b result1 = new cn.jiguang.verifysdk.b.b("CM");
                    result1.a = channel;
                    authSession.e.b = channel;
                    result1.a = channel;
                    result1.a(requestCode, innerCode, result, resultMsg, dataStr,
                            data != null ? data.getString("cm_authtype", "") : "");
                    authSession.c = result1.f;

                    if (2000 == i) {
                        authSession.b = result1.e;
                    }

                    authSession.c(i);

                } catch (Throwable e) {
                    l.g("UICmAuthHelper", "cmcc getToken e:" + e);
                    authSession.c(2001);
                }
            }
        });
    }

    @Override
    public void a(cn.jiguang.verifysdk.a_2 authListener) {

    }

    @Override
    public void a(int i) {
        // 6002 and 6003 get fixed messages; whatever i is, a record with code 6010 is added before
        // i is reported.
        if (d != null && !e) {
            if (i == 6002) {
                d.b = "用户取消登录";
            } else if (i == 6003) {
                d.b = "UI 资源加载异常";
            }
            d.e.b = "CM";
            d.c = "CM";
            cn.jiguang.verifysdk.b.b r = new cn.jiguang.verifysdk.b.b("CM");
            r.a("CM", 6010, "用户取消登录", null);
            r.a = "CM";
            d.e.e_3.add(r);
            d.c(i);

        }
        // Cleared even when nothing was reported.
        d = null;
    }

    @Override
    public void a(boolean b, RequestCallback<String> requestCallback) {
        // Only a LoginAuth session still waiting for the channel is failed with 6002; the s and a
        // calls below run in every case.
        if (d != null && d.i == cn.jiguang.verifysdk.b.f.a_2.LoginAuth && !e) {
            d.b = "用户取消登录";
            cn.jiguang.verifysdk.b.b r = new cn.jiguang.verifysdk.b.b("CM");
            r.a("CM", 6010, "用户取消登录", null);
            r.a = "CM";
            d.e.e_3.add(r);
            d.c(6002);
        }
        s.a(Boolean.valueOf(b), requestCallback);
        a.a(cn.jiguang.verifysdk.e.a.b.m, null);
        d = null;
    }

    @Override
    public boolean a(Activity activity) {
        return (Boolean) a.a(cn.jiguang.verifysdk.e.a.b.o, activity);
    }

    @Override
    public void b() {

    }

    @Override
    public void b(String extra) {
        if (d != null) {
            d.k = extra;
        }
    }

    @Override
    public void a(String sessionKey) {
        this.f_4 = sessionKey;
    }

    @Override
    public void b(final String appKey, final String appSeq, final cn.jiguang.verifysdk.b.f authSession) {
        // Drops a timeout left by an earlier login before d is replaced and e reset; the channel
        // is initialised before the request is sent.
        g.removeMessages(2005);
        this.d = authSession;
        e = false;

        a.a(appKey, appSeq, (int) authSession.l_2, null);
        a(authSession);
    }

    @Override
    public boolean b(Context context) {
        try {
            // A false f() skips the check and returns true; any exception from the channel call
            // gives false.
            if (!f()) {
                return true;
            }
            return (Boolean) a.a(cn.jiguang.verifysdk.e.a.b.n, context);
        } catch (Throwable e) {
            l.d("UICmAuthHelper", "hasActivityResolves", e);
        }
        return false;
    }

    @Override
    public void c() {
        if (d != null) {
            d.d(1);
        }
    }

    @Override
    public void d() {
        if (d != null){
            d = null;
        }
    }

    @Override
    public void e() {
        // Calls the session's a() before arming the timeout for l_2 milliseconds, then d.e.e();
        // does nothing without a login or its e.
        if (d != null && d.e != null) {
            d.a();
            g.sendEmptyMessageDelayed(2005, d.l_2);

            d.e.e();
        }
    }

    private Handler g = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Fires only if no login reply removed it first; reports 2005 for whichever login is
            // in d at that moment.
            if (msg.what == 2005) {
                if (d != null) {
                    s.a();
                    d.c(2005);
                    if (d.j) {
                        s.a(null, null);
                    }
                }
            }
        }
    };
}
