/*
 * Renders one device channel as a grid cell in a RecyclerView and passes user gestures to an
 * OpeningModeHandler. createViewHolder inflates the cell and keeps the parent list, and
 * bindViewHolder fills the two name lines from the device and sets the listeners. The bean's edit
 * status chooses the behaviour. Status 1 shows the delete icon and passes delete, touch and
 * long-press to the handler, while status 2 passes plain taps on as item clicks.
 */
package com.cylario.opendoor.widget;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.opendoor.R;
import com.cylario.opendoor.data.ProjectDeviceBean;
import com.cylario.opendoor.ui.doorConfig.PhoneOpeningAdapter;
import com.cylario.opendoor.ui.doorConfig.impl.OpeningChannelType;
import com.cylario.opendoor.ui.doorConfig.impl.OpeningModeHandler;

public class ItemOpeningWidget implements OpeningChannelType {

    private RecyclerView mRecyclerView;
    private Activity context;
    /**
     * May be null. Every listener checks it before calling, so a null handler leaves the cell
     * inert.
     */
    private OpeningModeHandler editModeHandler;

    public ItemOpeningWidget(Activity context, OpeningModeHandler editModeHandler){
        this.context = context;
        this.editModeHandler = editModeHandler;
    }

    /**
     * The parent must be the RecyclerView itself, since it is cast and kept. The last parent seen
     * is the one every listener later passes to the handler.
     */
    @Override
    public PhoneOpeningAdapter.ChannelViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        mRecyclerView = (RecyclerView) parent;
        MyComDoorWidgetViewHolder viewHolder = new MyComDoorWidgetViewHolder(inflater.inflate(R.layout.item_opening_widget, parent, false));
        return viewHolder;
    }

    @Override
    public void bindViewHolder(final PhoneOpeningAdapter.ChannelViewHolder holder, final int position, final ProjectDeviceBean data) {
        final MyComDoorWidgetViewHolder viewHolder = (MyComDoorWidgetViewHolder)holder;
        String channelName = data.getDevice().getEquipName();
        // Splits the name after its second character, so "AB Gate" shows "AB" on top and " Gate"
        // below. Names of two characters or fewer go on top alone.
        if (channelName.length()>2){
            viewHolder.mTvTopName.setText(channelName.substring(0, 2));
            viewHolder.mTvBottomName.setText(channelName.substring(2, channelName.length()));
        }else{
            viewHolder.mTvTopName.setText(channelName);
            // Cleared so a recycled cell does not keep the bottom line of the device it showed
            // before.
            viewHolder.mTvBottomName.setText("");
        }
        viewHolder.mDeleteIv.setVisibility(data.getEditStatus() == 1 ? View.VISIBLE : View.INVISIBLE);
        // Always the online icon, whatever the bean holds.
        viewHolder.mIvDoorStatus.setBackground(context.getResources().getDrawable(R.drawable.ic_opening_online));

        // Listeners are set again on every bind and replace the previous ones, so they act on this
        // bind's data; delete takes the holder's current position, since a drag moves rows unbound.
        viewHolder.mDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editModeHandler != null && data.getEditStatus() == 1) {
                    // The index passed is one below the adapter position, so position 3 is passed
                    // as 2.
                    editModeHandler.clickMyChannel(mRecyclerView, holder, data, holder.getAdapterPosition() - 1);
                }
            }
        });

        viewHolder.mRlItem.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Log.i("http", "拖动 ------------> " + motionEvent.getAction());
                if (editModeHandler != null && data.getEditStatus() == 1) {
                    editModeHandler.touchMyChannel(motionEvent, holder);
                }
                // Returning false leaves the event unconsumed, so the long-press and click
                // listeners on the same view still receive it.
                return false;
            }
        });

        viewHolder.mRlItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (editModeHandler != null && data.getEditStatus() == 1) {
                    editModeHandler.clickLongMyChannel(mRecyclerView, holder);
                }
                // Consuming the long press stops the view from also firing its click listener when
                // the press ends.
                return true;
            }
        });

        // item 点击
        viewHolder.mRlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only status 2 opens the device. In status 1, taps do nothing here.
                if(editModeHandler != null && data.getEditStatus() == 2){
                    editModeHandler.itemClick(data.getDevice());
                }
            }
        });
    }

    /**
     * Looks up the child views once at creation, so each bind only sets text, visibility and
     * listeners.
     */
    public class MyComDoorWidgetViewHolder extends PhoneOpeningAdapter.ChannelViewHolder {

        private RelativeLayout mRlItem;
        private TextView mTvTopName;
        private TextView mTvBottomName;
        private View mDeleteIv;
        private View mIvDoorStatus;

        private MyComDoorWidgetViewHolder(View itemView) {
            super(itemView);
            mRlItem = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            mTvTopName = (TextView) itemView.findViewById(R.id.tv_top_name);
            mTvBottomName = (TextView) itemView.findViewById(R.id.tv_bottom_name);
            mDeleteIv = itemView.findViewById(R.id.id_delete_icon);
            mIvDoorStatus = itemView.findViewById(R.id.iv_door_status);
        }
    }

}
