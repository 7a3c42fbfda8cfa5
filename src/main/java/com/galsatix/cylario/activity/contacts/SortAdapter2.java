/*
 * Backs a ListView of contacts with one row layout, where each row may also show a letter header.
 * getView binds name, phone and check icon, and shows the header only on the first row of each
 * initials group, found through getPositionForSection. Tapping a row flips its selected flag and
 * redraws the list. addAll replaces the contents in place and refreshes.
 */
package com.galsatix.cylario.activity.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatix.cylario.R;

import java.util.List;

public class SortAdapter2 extends BaseAdapter {
    private List<Contacts> list = null;
    private Context mContext;

    public SortAdapter2(Context mContext, List<Contacts> list) {
        this.mContext = mContext;
        this.list = list;
    }


    /**
     * Clears and refills the list held since construction rather than swapping the reference, so
     * any caller holding that same list sees the new contents.
     */
    public void addAll(List<Contacts> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder;
        final Contacts mContent = list.get(position);
        // Rows are recycled: a new view caches its children in a ViewHolder tag and a reused view
        // reads them back, so every field below must be set on each call.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.contacts_item, null);
            viewHolder.name = (TextView) view.findViewById(R.id.tvName);
            viewHolder.tvTelephone = (TextView) view.findViewById(R.id.tvTelephone);
            viewHolder.catalog = (TextView) view.findViewById(R.id.catalog);
            viewHolder.imgCheck = (ImageView) view.findViewById(R.id.imgCheck);
            viewHolder.reContacts = (RelativeLayout) view.findViewById(R.id.reContacts);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Headers need the list grouped by initials: with initials A, A, B the first matches are 0
        // and 2, so only rows 0 and 2 show a header, and a letter that reappears later gets no
        // second header.
        int section = getPositionForSection(list.get(position).getInitials());

        if (position == section) {
            viewHolder.catalog.setVisibility(View.VISIBLE);
            viewHolder.catalog.setText(mContent.getInitials().toUpperCase());
        } else {
            viewHolder.catalog.setVisibility(View.GONE);
        }
        viewHolder.name.setText(this.list.get(position).getName());
        viewHolder.tvTelephone.setText(this.list.get(position).getTelephone());
        viewHolder.imgCheck.setImageResource(list.get(position).isSelect() ? R.mipmap.ic_guest_date_select : R.mipmap.ic_guest_date_can_not_select);
        viewHolder.reContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                list.get(position).setSelect(!list.get(position).isSelect());
                notifyDataSetChanged();
            }
        });
        return view;

    }

    static final class ViewHolder {
        TextView catalog;
        TextView name;
        TextView tvTelephone;
        ImageView imgCheck;
        RelativeLayout reContacts;
    }

    /**
     * Case-insensitive linear scan returning the first index whose initials match, or -1 when none
     * does.
     */
    public int getPositionForSection(String sortStr) {
        for (int i = 0; i < getCount(); i++) {
            String Initials = list.get(i).getInitials();
            if (sortStr.equalsIgnoreCase(Initials)) {
                return i;
            }
        }
        return -1;
    }


}
