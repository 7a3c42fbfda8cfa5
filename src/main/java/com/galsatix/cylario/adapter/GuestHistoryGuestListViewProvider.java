/*
 * Binds one history guest to a row of the item_history_guest layout, showing the plate, a
 * shortened name, the phone number and a checkbox. The checkbox state comes from the guest's own
 * selection flag, so a recycled row always shows the state stored in the data.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.GuestInfo;

import common.CallbackBundle;
import common.IViewProvider;
import common.ViewHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GuestHistoryGuestListViewProvider implements IViewProvider<String, Integer> {

    @Override
    public View getItemView(Context context, int i, View view, ViewGroup viewGroup, LayoutInflater inflater, Object o, Integer integer, CallbackBundle<String> callbackBundle) {
        ViewHolder viewHolder = getViewHolder(context, i, view, viewGroup);
        convert(viewHolder, o, integer, callbackBundle, i);
        return viewHolder.getConvertView();
    }

    private ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return ViewHolder.get(context, convertView, parent,
                R.layout.item_history_guest, position);
    }

    private void convert(ViewHolder helper, Object object, Integer selectPosition, CallbackBundle<String> callbackBundle, int position) {
        GuestInfo info = (GuestInfo) object;
        helper.setText(R.id.tv_car_no, info.getGuestCarNo());

        // Matches any single character in the CJK Unified Ideographs range; one such character
        // anywhere in the name selects the shorter length limit.
        String regex = "[\\u4e00-\\u9fa5]";
        // toString() on the name means a null guest name throws here.
        String name = info.getGuestName().toString();
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(name);
        if (matcher.find()) {
            // Names with CJK characters keep five characters; for example, a seven-character name
            // shows its first five characters followed by "...".
            if (name.length() > 5) {
                helper.setText(R.id.tv_name, name.substring(0, 5) + "...");
            } else {
                helper.setText(R.id.tv_name, name);
            }
        } else {
            // Other names keep ten characters; for example, "ABCDEFGHIJKL" (12 characters) shows
            // "ABCDEFGHIJ...", and a name of exactly ten characters is not cut.
            if (name.length() > 10) {
                helper.setText(R.id.tv_name, name.substring(0, 10) + "...");
            } else {
                helper.setText(R.id.tv_name, name);
            }
        }


        helper.setText(R.id.tv_phone, info.getGuestPhone());
        CheckBox checkBox = (CheckBox) helper.getView(R.id.checkbox_selected);
        // Both branches set the checkbox, so a recycled row never keeps the previous guest's
        // state; no listener is attached here, so taps must update the flag elsewhere.
        if (info.isHistoryGuestListViewItemSelect()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
    }
}
