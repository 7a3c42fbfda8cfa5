package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import common.CallbackBundle;
import common.IItemBean;
import common.IViewProvider;

/**
 * ListView adapter for rows of several kinds. Each item (an IItemBean) names the simple class name
 * of its provider for the adapter's view type; the matching IViewProvider from the given list
 * builds the row. Items that name no provider use the first one.
 *
 * @param <T> type handed back through the callback
 * @param <E> extra value passed to every provider (set with setValue)
 */
public class MiltilViewListAdapter<T, E> extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<?> mList;
    private List<IViewProvider<T, E>> mProviders = new ArrayList<IViewProvider<T, E>>();
    private List<String> mProviderNames = new ArrayList<String>();
    private CallbackBundle<T> mCallbackBundle;
    private int mViewType;
    private E mValue;

    public MiltilViewListAdapter(Context context, List<?> list, List<?> providerClasses) {
        this(context, list, providerClasses, null, 0);
    }

    public MiltilViewListAdapter(Context context, List<?> list, List<?> providerClasses, int viewType) {
        this(context, list, providerClasses, null, viewType);
    }

    public MiltilViewListAdapter(Context context, List<?> list, List<?> providerClasses,
                                 CallbackBundle<T> callbackBundle) {
        this(context, list, providerClasses, callbackBundle, 0);
    }

    @SuppressWarnings("unchecked")
    public MiltilViewListAdapter(Context context, List<?> list, List<?> providerClasses,
                                 CallbackBundle<T> callbackBundle, int viewType) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mList = list;
        this.mCallbackBundle = callbackBundle;
        this.mViewType = viewType;
        if (providerClasses != null) {
            for (Object clazz : providerClasses) {
                try {
                    Class<?> c = (Class<?>) clazz;
                    mProviders.add((IViewProvider<T, E>) c.newInstance());
                    mProviderNames.add(c.getSimpleName());
                } catch (InstantiationException e) {
                    throw new IllegalArgumentException("cannot create view provider " + clazz, e);
                } catch (IllegalAccessException e) {
                    throw new IllegalArgumentException("cannot create view provider " + clazz, e);
                }
            }
        }
    }

    public void setList(List<?> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public void setValue(E value) {
        this.mValue = value;
        notifyDataSetChanged();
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
    public int getViewTypeCount() {
        return Math.max(1, mProviders.size());
    }

    @Override
    public int getItemViewType(int position) {
        Object item = mList.get(position);
        if (item instanceof IItemBean) {
            int index = mProviderNames.indexOf(((IItemBean) item).getViewProviderClass(mViewType));
            if (index >= 0) {
                return index;
            }
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IViewProvider<T, E> provider = mProviders.get(getItemViewType(position));
        return provider.getItemView(mContext, position, convertView, parent, mInflater,
                mList.get(position), mValue, mCallbackBundle);
    }
}
