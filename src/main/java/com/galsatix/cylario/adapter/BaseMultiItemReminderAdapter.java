/*
 * Fills reminder list rows with a title, a brief text, a type name and a date. The red or green
 * tag and tip images are chosen by the item's type code. The constructor registers one layout for
 * item type 0, and the quick-adapter base then calls convert for each visible row.
 */
package com.galsatix.cylario.adapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galsatix.cylario.R;

import util.StringUtils;

public class BaseMultiItemReminderAdapter extends BaseMultiItemQuickAdapter<ReminderMultipleEntity, BaseViewHolder> {
    
    
    /**
     * Only item type 0 is registered, so each ReminderMultipleEntity shown here must report type 0
     * to get a layout.
     */
    public BaseMultiItemReminderAdapter() {
        super();
        //绑定 layout 对应的 type
        addItemType(0, R.layout.layout_reminder_item);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, ReminderMultipleEntity item) {
        helper.setText(R.id.tv_reminder_title, item.getTitle());
        helper.setText(R.id.tv_reminder_brief, item.getBrief());
        // type must be non-null, because equals is called on it below.
        String type = item.getType();
        AppCompatTextView tvType = (AppCompatTextView) helper.getView(R.id.tv_reminder_type);
        AppCompatImageView imageView = (AppCompatImageView) helper.getView(R.id.img_reminder_tip);
        AppCompatTextView textDate = (AppCompatTextView) helper.getView(R.id.tv_reminder_date);
        tvType.setText(item.getTypeName());
        String date = item.getDate();
        if (StringUtils.isNotEmpty(date)) {
            // Every "-" in the date becomes "/". An empty date clears the date view.
            date = date.replace("-", "/");
            textDate.setText(date);
        } else {
            textDate.setText("");
        }
        // Code "1" gives the red tag and tip and "2" gives the green ones. Any other code leaves
        // both views as they were, which on a recycled row can be a previous item's colours.
        if (type.equals("1")) {
            tvType.setBackgroundResource(R.mipmap.icon_reminder_red_tag);
            imageView.setImageResource(R.mipmap.icon_reminder_red_tip);
        } else if (type.equals("2")) {
            tvType.setBackgroundResource(R.mipmap.icon_reminder_green_tag);
            imageView.setImageResource(R.mipmap.icon_reminder_green_tip);
        }
    }

}
