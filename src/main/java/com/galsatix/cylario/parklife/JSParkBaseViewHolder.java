/*
 * Base row holder that builds its view through initItemView in the constructor and tags the view
 * with itself for reuse. setObjectInfo stores the item and calls refreshView. The short form
 * passes -1 and null in place of position and callback. initItemView runs from this constructor,
 * before the subclass's field initializers.
 */
package com.galsatix.cylario.parklife;

import android.content.Context;
import android.view.View;

import common.CallbackBundle;

/**
 *
 * @desc:ViewHolder基类
 */

public abstract class JSParkBaseViewHolder<T> {

    protected View view;

    protected Context mContext;

    protected T objectInfos;

    public JSParkBaseViewHolder(Context context) {
        mContext = context;
        view = initItemView();
        view.setTag(this);
    }

    public void setObjectInfo(T objectConfig) {
        objectInfos = objectConfig;
        refreshView(objectInfos, -1, null);
    }

    public void setObjectInfo(T objectConfig, int position, CallbackBundle<View> callbackBundle) {
        objectInfos = objectConfig;
        refreshView(objectInfos, position, callbackBundle);
    }

    public abstract View initItemView();

    public abstract void refreshView(T objectInfos, int position, CallbackBundle<View> callbackBundle);

    public View getItemView() {
        return view;
    }
}
