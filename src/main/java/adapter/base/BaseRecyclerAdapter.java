package adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T: rows are inflated from the layout given to the
 * constructor (subclasses may create their own) and filled by bindData.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context mContext;
    protected List<T> datas;
    protected LayoutInflater inflater;
    protected int layoutId;
    protected OnRecyclerViewItemClickListener<T> recyclerViewItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> datas) {
        this(context, datas, 0);
    }

    public BaseRecyclerAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.datas = datas == null ? new ArrayList<T>() : datas;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    public void setRecyclerViewItemClickListener(OnRecyclerViewItemClickListener<T> listener) {
        this.recyclerViewItemClickListener = listener;
    }

    /** The rows become those of list (the legacy home switches its grids with it); list may be the rows themselves. */
    public void addAll(List<T> list) {
        if (list != null) {
            List<T> rows = new ArrayList<T>(list);
            datas.clear();
            datas.addAll(rows);
            notifyDataSetChanged();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        bindData(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    protected abstract void bindData(BaseViewHolder holder, T data, int position);
}
