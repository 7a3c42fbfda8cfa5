/*
 * Base for logic classes bound to an Activity, offering UI-thread posting and Gson parsing of JSON
 * text into a given class.
 */
package com.js.usercar.bean;

import android.app.Activity;

import com.google.gson.Gson;

public abstract class BaseLogic {

    protected Activity context;

    public BaseLogic(Activity context){
        this.context = context;
    }

    /**
     * The runnable is silently dropped when no Activity was supplied.
     */
    public void runOnUiThread(Runnable runnable) {
        if (context != null){
            context.runOnUiThread(runnable);
        }
    }

    /**
     * A new Gson is built on each call.
     */
    public <T> T praseJson(String jsonStr, Class<T> classz) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr,classz);
    }

}
