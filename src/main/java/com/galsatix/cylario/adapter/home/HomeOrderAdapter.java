/*
 * Displays order-status tiles as a single-choice list, each tile showing a name, a message and an
 * icon picked by its node status code. Tapping a tile clears the selected flag on every item,
 * marks the tapped one, redraws the whole list and then tells the OnMenuItemClick listener. The
 * selected background follows each item's own flag, so the selection lives in the data rather than
 * in the adapter.
 */
package com.galsatix.cylario.adapter.home;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galsatix.cylario.R;
import com.galsatix.cylario.http.response.OrderStatusItem;
import com.galsatix.cylario.http.response.OrderStatusItemEnum;
import com.galsatix.cylario.widgets.OrderItemLayout;

public class HomeOrderAdapter extends BaseQuickAdapter<OrderStatusItem, BaseViewHolder> {
    private OnMenuItemClick itemClick;

    public HomeOrderAdapter() {
        super(R.layout.layout_order_menu_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderStatusItem item) {
        OrderItemLayout itemLayout = helper.getView(R.id.item);
        itemLayout.setNameText(item.getName());
        itemLayout.setMsgContent(item.getMsgContent());
        itemLayout.setNormalTextColor(Color.parseColor("#CC19163D"));
        itemLayout.setSelectedTextColor(Color.parseColor("#FFFFFFFF"));
        itemLayout.setOnOnOrderItemLayoutClick(new OrderItemLayout.OnOrderItemLayoutClick() {
            @Override
            public void onOrderItemClick() {
                // Clearing every item first keeps at most one selected; for example with three
                // tiles where the second was selected, tapping the third leaves only the third
                // flagged.
                for (OrderStatusItem i:getData()){
                    i.setSelected(false);
                }
                item.setSelected(true);
                // A full refresh is used because the previously selected row's position is not
                // tracked.
                HomeOrderAdapter.this.notifyDataSetChanged();
                // The listener is called after the data and views are updated, so it sees the new
                // selection.
                if (itemClick != null){
                    itemClick.onItemClick(item);
                }
            }
        });
        itemLayout.setSelectedBgVisible(item.isSelected());
        // Status codes are compared against the enum values in a fixed order; a code matching none
        // of them leaves setItemSrc uncalled for this bind.
        if (item.getNodeStatusCode().equals(OrderStatusItemEnum.TO_ACCEPT.getVal())) {//待受理
            itemLayout.setItemSrc(ContextCompat.getDrawable(getContext(), R.mipmap.icon_myhome_pending));
        } else if (item.getNodeStatusCode().equals(OrderStatusItemEnum.ACCEPTED.getVal())) {//已受理
            itemLayout.setItemSrc(ContextCompat.getDrawable(getContext(), R.mipmap.icon_myhome_accepted));
        } else if (item.getNodeStatusCode().equals(OrderStatusItemEnum.TO_GRAB.getVal())) {//待抢单
            itemLayout.setItemSrc(ContextCompat.getDrawable(getContext(), R.mipmap.icon_myhome_robbed));
        } else if (item.getNodeStatusCode().equals(OrderStatusItemEnum.TO_HANDLE.getVal())) {//待处置
            itemLayout.setItemSrc(ContextCompat.getDrawable(getContext(), R.mipmap.icon_myhome_handle));
        } else if (item.getNodeStatusCode().equals(OrderStatusItemEnum.HANDLING.getVal())) {//处置中
            itemLayout.setItemSrc(ContextCompat.getDrawable(getContext(), R.mipmap.icon_myhome_handling));
        } else if (item.getNodeStatusCode().equals(OrderStatusItemEnum.TO_CHECK_ACCEPT.getVal())) {//待确认接单
            itemLayout.setItemSrc(ContextCompat.getDrawable(getContext(), R.mipmap.icon_myhome_acceptance));
        } else if (item.getNodeStatusCode().equals(OrderStatusItemEnum.TO_RATE.getVal())) {//待评价
            itemLayout.setItemSrc(ContextCompat.getDrawable(getContext(), R.mipmap.icon_myhome_evaluated));
        } else if (item.getNodeStatusCode().equals(OrderStatusItemEnum.TO_CHECK.getVal())) {//待复核
            itemLayout.setItemSrc(ContextCompat.getDrawable(getContext(), R.mipmap.icon_myhome_reviewed));
        } else if (item.getNodeStatusCode().equals(OrderStatusItemEnum.END.getVal())) {//已结束
            itemLayout.setItemSrc(ContextCompat.getDrawable(getContext(), R.mipmap.icon_myhome_completed));
        }

    }





    public void setOnMenuItemClick(OnMenuItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Receives the tapped item after its selected flag has been set.
     */
    public interface OnMenuItemClick {
        void onItemClick(OrderStatusItem item);
    }
}
