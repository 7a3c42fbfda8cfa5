package common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Builds the rows of a list with one row kind; gets the whole data list and picks the row by
 * position.
 */
public interface ViewProvider<T, E> {
    View getItemView(Context context, int position, View convertView, ViewGroup parent,
                     LayoutInflater inflater, List<?> data, E extra, CallbackBundle<T> callbackBundle);
}
