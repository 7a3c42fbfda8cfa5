/*
 * Drives a contact picker list in a RecyclerView whose backing list mixes group-title rows and
 * contact rows, told apart by each element's isTitle flag. getItemViewType and onCreateViewHolder
 * pick the header or item layout from that flag, and bindData fills the matching views. Tapping a
 * contact flips its selected flag and redraws the list; in single mode the registered listener
 * also hears of the tap half a second later. getSelectInitials finds the row index of a group
 * title so a caller can jump to it.
 */
package com.galsatix.cylario.activity.contacts;

import adapter.base.BaseRecyclerAdapter;
import adapter.base.BaseViewHolder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galsatix.cylario.R;

import java.util.List;

import util.MainHandler;
import util.StringUtils;

public class SortAdapter extends BaseRecyclerAdapter<Contacts> {
    /**
     * Set only by the constructor that takes a boolean; otherwise it stays false, so taps just
     * toggle selection with no listener callback.
     */
    private boolean isSingle;
    private static final int ITEM_VIEW_TYPE_TITLE = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    /**
     * May stay null; in single mode a tap does nothing at all until it is set.
     */
    private SelectContactListener selectContactListener;

    public void setSelectContactListener(SelectContactListener selectContactListener) {
        this.selectContactListener = selectContactListener;
    }

    public SortAdapter(Context context, List<Contacts> datas, boolean isSingle) {
        super(context, datas);
        this.isSingle = isSingle;
    }

    /**
     * Leaves isSingle false, so this adapter works in multi-select mode.
     */
    public SortAdapter(Context context, List<Contacts> datas, int selectItemLayout) {
        super(context, datas, selectItemLayout);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_TITLE) {
            return new BaseViewHolder(inflater.inflate(R.layout.contacts_header, parent, false));
        } else {
            return new BaseViewHolder(inflater.inflate(R.layout.contacts_item, parent, false));
        }
    }

    @Override
    protected void bindData(BaseViewHolder holder, final Contacts data, final int position) {
        if (isHeader(position)) {
            doTitleManage(holder, data);
        } else {
            doItemManage(holder, data, position);
        }


    }

    /**
     * 标题行：显示首字母分组名
     *
     * @param holder
     * @param data
     */
    private void doTitleManage(BaseViewHolder holder, Contacts data) {
        TextView tvTitle = holder.getView(R.id.catalog);
        tvTitle.setText(data.getName());
    }

    private void doItemManage(BaseViewHolder holder, final Contacts data, final int position) {
        TextView name = holder.getView(R.id.tvName);
        TextView telephone = holder.getView(R.id.tvTelephone);
        ImageView imgCheck = holder.getView(R.id.imgCheck);
        RelativeLayout reContacts = holder.getView(R.id.reContacts);

        name.setText(data.getName());
        telephone.setText(data.getTelephone());
        // The icon reflects the data flag, so each toggle needs the notifyDataSetChanged that
        // follows to repaint it.
        imgCheck.setImageResource(data.isSelect() ? R.mipmap.ic_guest_date_select : R.mipmap.ic_guest_date_can_not_select);
        reContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSingle) {

                    // The toggle happens only when a listener exists; the new state is drawn first
                    // and the callback is delayed 500 ms on the main handler, so the check mark
                    // shows before the listener reacts.
                    if (selectContactListener != null) {
                        data.setSelect(!data.isSelect());
                        notifyDataSetChanged();
                        MainHandler.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // position is the value captured when this row was bound, not
                                // re-read at click time.
                                selectContactListener.itemClick(data, position);
                            }
                        }, 500);


                    }
                } else {
                    data.setSelect(!data.isSelect());
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Scans title rows only and returns the index of the first one whose name equals Initials, for
     * example titles A at 0 and B at 4 give 4 for "B"; -1 means no group has that name.
     */
    public int getSelectInitials(String Initials) {
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isTitle()) {
                if (StringUtils.isEquals(Initials, datas.get(i).getName())) {
                    return i;
                }

            }
        }
        return -1;
    }

    public boolean isHeader(int position) {
        List<Contacts> list = datas;
        return list.get(position).isTitle();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? ITEM_VIEW_TYPE_TITLE : ITEM_VIEW_TYPE_ITEM;
    }

    public interface SelectContactListener {
        void itemClick(Contacts contacts, int position);
    }
}
