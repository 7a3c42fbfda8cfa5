package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Builds one kind of row for a list with several row kinds; the item names its provider
 * (IItemBean.getViewProviderClass).
 */
public interface IViewProvider<T, E> {
    View getItemView(Context context, int position, View convertView, ViewGroup parent,
                     LayoutInflater inflater, Object item, E extra, CallbackBundle<T> callbackBundle);
}
