package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import common.CallbackBundle;
import common.ViewProvider;

/**
 * ListView/GridView adapter whose rows all come from one ViewProvider; the provider gets the whole
 * list and picks its row by position.
 *
 * @param <T> type handed back through the callback
 * @param <E> extra value passed to the provider
 */
public class BaseListViewAdapter<T, E> extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<?> mList;
    private ViewProvider<T, E> mProvider;
    private E mExtra;
    private CallbackBundle<T> mCallbackBundle;

    public BaseListViewAdapter(Context context, List<?> list, Class<?> providerClass) {
        this(context, list, providerClass, null);
    }

    @SuppressWarnings("unchecked")
    public BaseListViewAdapter(Context context, List<?> list, Class<?> providerClass, E extra) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
        this.mExtra = extra;
        try {
            this.mProvider = (ViewProvider<T, E>) providerClass.newInstance();
        } catch (InstantiationException e) {
            throw new IllegalArgumentException("cannot create view provider " + providerClass, e);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("cannot create view provider " + providerClass, e);
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return mProvider.getItemView(mContext, position, convertView, parent, mInflater, mList,
                mExtra, mCallbackBundle);
    }
}
