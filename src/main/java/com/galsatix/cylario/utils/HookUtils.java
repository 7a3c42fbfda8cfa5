package com.galsatix.cylario.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Privacy guard used before the user accepts the agreement: replaces the WifiManager's service
 * binder with a proxy that refuses hardware MAC address reads (answers an empty list) and logs
 * every other MAC-related call, so SDKs started early cannot collect it. closeHookMacAddress
 * puts the original service back. Where the system does not allow the replacement, nothing is
 * changed and a warning is logged.
 */
public class HookUtils {

    private static final String TAG = "HookUtils";

    private static WifiManager hookedManager;
    private static Object originalService;

    public static synchronized void hookMacAddress(final String tag, Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager == null || hookedManager == wifiManager) {
                return;
            }
            Field serviceField = WifiManager.class.getDeclaredField("mService");
            serviceField.setAccessible(true);
            final Object service = serviceField.get(wifiManager);
            if (service == null || Proxy.isProxyClass(service.getClass())) {
                return;
            }
            Class<?> serviceInterface = Class.forName("android.net.wifi.IWifiManager");
            Object proxy = Proxy.newProxyInstance(serviceInterface.getClassLoader(), new Class<?>[]{serviceInterface},
                    new InvocationHandler() {
                        @Override
                        public Object invoke(Object p, Method method, Object[] args) throws Throwable {
                            String name = method.getName();
                            if ("getFactoryMacAddresses".equals(name)) {
                                Log.w(TAG, tag + ": blocked " + name);
                                return new String[0];
                            }
                            if ("getConnectionInfo".equals(name)) {
                                Log.w(TAG, tag + ": " + name + " called before agreement");
                            }
                            try {
                                return method.invoke(service, args);
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                        }
                    });
            serviceField.set(wifiManager, proxy);
            hookedManager = wifiManager;
            originalService = service;
        } catch (Exception e) {
            Log.w(TAG, tag + ": MAC hook not available: " + e);
        }
    }

    public static synchronized void closeHookMacAddress() {
        if (hookedManager == null) {
            return;
        }
        try {
            Field serviceField = WifiManager.class.getDeclaredField("mService");
            serviceField.setAccessible(true);
            serviceField.set(hookedManager, originalService);
        } catch (Exception e) {
            Log.w(TAG, "MAC hook not removed: " + e);
        } finally {
            hookedManager = null;
            originalService = null;
        }
    }
}
