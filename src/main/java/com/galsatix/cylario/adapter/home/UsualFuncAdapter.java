/*
 * Fills item rows for FuncEntity lists through the project's BaseRecyclerAdapter, which receives
 * the context, the data list and, optionally, a layout id. Each row shows an icon resource, a name
 * and an overdue label. The label is visible only when the entry has overdue text. setTagText
 * writes that text into a single entry and then redraws the list. Taps go to the inherited
 * recyclerViewItemClickListener.
 */
package com.galsatix.cylario.adapter.home;

import adapter.base.BaseRecyclerAdapter;
import adapter.base.BaseViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.http.responseBean.FuncEntity;

import java.util.List;

import util.StringUtils;

public class UsualFuncAdapter extends BaseRecyclerAdapter<FuncEntity> {
    public UsualFuncAdapter(Context context, List<FuncEntity> datas) {
        super(context, datas);
    }

    public UsualFuncAdapter(Context context, List<FuncEntity> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void bindData(BaseViewHolder holder, final FuncEntity data, final int position) {
        ImageView imgUsualFunc = holder.getView(R.id.imgUsualFunc);
        TextView tvUsualFunc = holder.getView(R.id.tvUsualFunc);
        // No URL or fallback here: the drawable id is used directly as an image resource.
        imgUsualFunc.setImageResource(data.getDrawable());
        if (StringUtils.isNotEmpty(data.getName())) {
            tvUsualFunc.setText(data.getName());
        } else {
            tvUsualFunc.setText("");
        }

        holder.getView(R.id.lnUsualFunc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerViewItemClickListener != null) {
                    recyclerViewItemClickListener.onItemClick(v, data, position);
                }
            }
        });

        TextView tvOverDue = holder.getView(R.id.tvOverdue);
        // The else branch hides the label again. Without it, a reused row would keep the overdue
        // text of an earlier entry.
        if (StringUtils.isNotEmpty(data.getOverdue())) {
            tvOverDue.setVisibility(View.VISIBLE);
            tvOverDue.setText(data.getOverdue());
        } else {
            tvOverDue.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the first entry whose function number equals "JSH0000013", sets msg as its overdue
     * text and stops. notifyDataSetChanged runs even when no entry matches, so every row is
     * redrawn either way.
     */
    public void setTagText(String msg) {
        for (int i = 0; i < datas.size(); i++) {
            if (StringUtils.isEquals(datas.get(i).getFuncNo(), "JSH0000013")) {
                datas.get(i).setOverdue(msg);
                break;
            }
        }
        notifyDataSetChanged();
    }
}
