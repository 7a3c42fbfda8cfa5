/*
 * Renders one channel of the common-door list as a title with a delete icon, and passes delete,
 * drag-touch and long-press on it to an EditModeHandler. The delete icon's visibility follows the
 * bean's edit status. Each forwarded action needs tab type 1 and a non-null handler. The
 * RecyclerView kept at creation goes with every call, so the handler can act on the list.
 */
package com.cylario.opendoor.widget;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.opendoor.R;
import com.cylario.opendoor.data.ProjectDeviceBean;
import com.cylario.opendoor.ui.doorConfig.DoorChannelAdapter;
import com.cylario.opendoor.ui.doorConfig.impl.EditModeHandler;
import com.cylario.opendoor.ui.doorConfig.impl.IChannelType;

public class MyComDoorWidget implements IChannelType {

    private EditModeHandler editModeHandler;
    private RecyclerView mRecyclerView;

    public MyComDoorWidget(EditModeHandler editModeHandler){
        this.editModeHandler = editModeHandler;
    }

    @Override
    public DoorChannelAdapter.ChannelViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The parent must be the RecyclerView, or the cast fails.
        mRecyclerView = (RecyclerView) parent;
        MyComDoorWidgetViewHolder viewHolder = new MyComDoorWidgetViewHolder(inflater.inflate(R.layout.my_com_door_widget, parent, false));
        return viewHolder;
    }

    @Override
    public void bindViewHolder(final DoorChannelAdapter.ChannelViewHolder holder, final int position, final ProjectDeviceBean data) {
        final MyComDoorWidgetViewHolder viewHolder = (MyComDoorWidgetViewHolder)holder;
        String channelName = data.getDevice().getEquipName();
        viewHolder.mChannelTitleTv.setText(channelName);
        //显示编辑信息：等于删除状态的时候
        viewHolder.mDeleteIv.setVisibility(data.getEditStatus() == 2 ? View.VISIBLE : View.INVISIBLE);
        viewHolder.mDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NO_POSITION means the row was removed or the list is mid-update, so the click is
                // dropped instead of passing -2. Otherwise the index is one below the adapter
                // position, so 4 becomes 3.
                if (editModeHandler != null && data.getTabType() == 1
                        && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    editModeHandler.clickMyChannel(mRecyclerView, holder, data, holder.getAdapterPosition() - 1);
                }
            }
        });

        viewHolder.mChannelTitleTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.i("http", "拖动 ------------> " + motionEvent.getAction());
                if (editModeHandler != null && data.getTabType() == 1) {
                    editModeHandler.touchMyChannel(motionEvent, holder);
                }
                // Left unconsumed so the title's long-click detection still receives the same
                // touch stream.
                return false;
            }
        });

        viewHolder.mChannelTitleTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (editModeHandler != null && data.getTabType() == 1) {
                    editModeHandler.clickLongMyChannel(mRecyclerView, holder);
                }
                // Consumed so a long press ends here and is not also delivered as a click.
                return true;
            }
        });
    }

    public class MyComDoorWidgetViewHolder extends DoorChannelAdapter.ChannelViewHolder {
        private TextView mChannelTitleTv;
        private View mDeleteIv;

        private MyComDoorWidgetViewHolder(View itemView) {
            super(itemView);
            mChannelTitleTv = (TextView)itemView.findViewById(R.id.id_channel_title);
            mDeleteIv = itemView.findViewById(R.id.id_delete_icon);
        }
    }


}
