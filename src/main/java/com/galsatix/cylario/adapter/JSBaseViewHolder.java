/*
 * Base class for a row holder that builds its view once in its constructor and tags the view with
 * itself, so an adapter can get the holder back from a reused view with getTag. Subclasses supply
 * initItemView and refreshView; setObjectInfo stores the item and then redraws.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.View;

import common.CallbackBundle;

public abstract class JSBaseViewHolder<T> {
    protected View view;
    protected Context mContext;
    protected T objectInfos;

    /**
     * initItemView runs inside this constructor, before the subclass constructor body and field
     * initializers run, so subclass fields are not yet set there. It must return a non-null view,
     * because setTag is called on it.
     */
    public JSBaseViewHolder(Context mContext) {
        this.mContext = mContext;
        view = initItemView();
        view.setTag(this);
    }

    /**
     * Passes type -1 and a null callback, so refreshView must handle a null callback.
     */
    public void setObjectInfo(T object) {
        objectInfos = object;
        refreshView(object,-1,null);
    }

    public void setObjectInfo(T object, int type, CallbackBundle<String> callback) {
        objectInfos = object;
        refreshView(object,type,callback);
    }

    public View getItemView() {
        return view;
    }

    public abstract void refreshView(T object, int type, CallbackBundle<String> callback);
    public abstract View initItemView();
}
