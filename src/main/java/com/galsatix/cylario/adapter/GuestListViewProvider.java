/*
 * Binds one GuestInfo to an editable guest row showing the name (or " -"), the phone, and edit and
 * delete buttons. Both buttons send the same row position through the callback; they differ only
 * by the click type set on the GuestInfo just before, so the receiver must read getClickType of
 * the item at that position to tell them apart. A private helper builds a confirmation dialog
 * whose confirm button forwards the position.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.GuestInfo;

import common.CallbackBundle;
import common.IViewProvider;
import common.ViewHolder;

import java.util.ArrayList;

import widget.JSCommonDialog;

public class GuestListViewProvider implements IViewProvider<Integer, ArrayList<GuestInfo>> {
    @Override
    public View getItemView(Context context, final int position, View convertView, ViewGroup parent,
                            LayoutInflater inflater, Object data, ArrayList<GuestInfo> guestInfos, final CallbackBundle<Integer> callbackBundle) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.item_listview_guest, position);
        final GuestInfo guestInfo = (GuestInfo) data;
        if (TextUtils.isEmpty(guestInfo.getGuestName())) {

            holder.setText(R.id.tv_name, " -");
        } else {
            holder.setText(R.id.tv_name, guestInfo.getGuestName());
        }
        // The phone is shown when non-empty. An empty phone clears whatever the reused view
        // held.
        if (!TextUtils.isEmpty(guestInfo.getGuestPhone())) {
            holder.setText(R.id.tv_phone, guestInfo.getGuestPhone());
        } else {
            holder.setText(R.id.tv_phone, "");
        }

        holder.getView(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click type 1 marks delete. It is set before the callback, so the receiver
                // already sees it.
                guestInfo.setClickType(1);
                callbackBundle.callback(position);
            }
        });
        holder.getView(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click type 0 marks edit.
                guestInfo.setClickType(0);
                callbackBundle.callback(position);
            }
        });
        return holder.getConvertView();
    }

    /**
     * Both buttons dismiss the dialog first; only the confirm button then calls the callback with
     * the captured position.
     */
    private void showDialog(Context context, final int position, final CallbackBundle<Integer> callbackBundle) {
        JSCommonDialog.Builder builder = new JSCommonDialog.Builder(context);
        builder.setPromote("确定删除?")
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                callbackBundle.callback(position);
                            }
                        });
        builder.create().show();

    }
}
