/*
 * Shows the overflow list of door devices, with one full device name and icon per row. Rows use
 * the same data type and click listener interface as the main adapter, so one handler can serve
 * both lists. On each bind a click listener reports the row position, and a touch listener hides
 * the soft keyboard when a press starts.
 */
package com.cylario.opendoor.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.opendoor.R;
import com.cylario.opendoor.data.EquipDevice;

import java.util.List;

import util.SystemUtils;

public class OpenDoorMainMoreAdapter extends RecyclerView.Adapter<OpenDoorMainMoreAdapter.ContentViewHolder> {
    //保存上下文
    private Context mContext;
    //保存数据
    private List<EquipDevice> mNewsListNormalBeanList;
    /**
     * Shares OpenDoorMainAdapter's listener type and receives the clicked row view and its bound
     * position.
     */
    private OpenDoorMainAdapter.OnItemClickListener listener;


    public OpenDoorMainMoreAdapter(Context context, List<EquipDevice> newsListNormalBeanList
                                    ,OpenDoorMainAdapter.OnItemClickListener listener) {
        this.mContext = context;
        this.mNewsListNormalBeanList = newsListNormalBeanList;
        this.listener  = listener;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the layout params from the
        // item XML without adding the row to the parent yet.
        return new ContentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.door_device_more_fragment_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position) {
        EquipDevice bean = mNewsListNormalBeanList.get(position);
        String equipName =  bean.getEquipName();
        // Unlike the main adapter, the full name goes into a single text view with no split.
        holder.textView.setText(equipName);
        holder.imageView.setImageResource(bean.getDeviceIconByEquipFlag());

        final ContentViewHolder finalHolder = holder;
        final int finalPosition = position;
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onItemClick(finalHolder.rootView, finalPosition);
                }
            }
        });

        // On ACTION_DOWN the keyboard is hidden for the row's window. Returning false leaves the
        // event unconsumed, so the click listener above still fires.
        holder.rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        SystemUtils.hideKeyBoardByView(finalHolder.rootView);
                        break;
                    default:break;
                }
                return false;
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // No override of the default, which gives every row the same view type.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mNewsListNormalBeanList.size();
    }


    protected final static class ContentViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView imageView;
        private TextView textView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.door_device_fragment_adapter_item_view);
            imageView = (ImageView) itemView.findViewById(R.id.door_device_fragment_adapter_item_img);
            textView = (TextView) itemView.findViewById(R.id.door_device_fragment_adapter_item_tv);
        }
    }
}
