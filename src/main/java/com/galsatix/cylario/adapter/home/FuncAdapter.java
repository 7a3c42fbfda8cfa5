/*
 * Binds FuncEntity items into function tiles through the project's base recycler adapter: each row
 * gets the entity's drawable resource and name, and a tap on the tile forwards the entity and its
 * position to the inherited item click listener.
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

public class FuncAdapter extends BaseRecyclerAdapter<FuncEntity> {

    public FuncAdapter(Context context, List<FuncEntity> datas) {
        super(context, datas);
    }

    public FuncAdapter(Context context, List<FuncEntity> datas, int result) {
        super(context, datas, result);
    }

    @Override
    protected void bindData(BaseViewHolder holder, final FuncEntity data, final int position) {
        ImageView imgFunc = holder.getView(R.id.imgFunc);
        TextView tvFuc = holder.getView(R.id.tvFunc);
        imgFunc.setImageResource(data.getDrawable());
        // An empty name skips setText, so the TextView keeps whatever text it already had.
        if (StringUtils.isNotEmpty(data.getName())) {
            tvFuc.setText(data.getName());
        }
        holder.getView(R.id.lnCommFunc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recyclerViewItemClickListener != null) {
                    // position is the value captured when the row was bound, not recomputed at
                    // click time.
                    recyclerViewItemClickListener.onItemClick(v, data, position);
                }
            }
        });
    }

}
