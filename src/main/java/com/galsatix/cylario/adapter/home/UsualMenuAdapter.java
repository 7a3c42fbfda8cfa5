/*
 * Same row content as UsualFuncAdapter, built on BaseQuickAdapter with item_usual_func. Taps are
 * reported to an OnRecyclerViewItemClickListener set through setOnClickCallBack. The position is
 * looked up at tap time. setTagText refreshes only the one row it changed.
 */
package com.galsatix.cylario.adapter.home;

import adapter.base.OnRecyclerViewItemClickListener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galsatix.cylario.R;
import com.galsatix.cylario.http.response.FuncChildrenMenuInfo;

import util.StringUtils;

public class UsualMenuAdapter extends BaseQuickAdapter<FuncChildrenMenuInfo, BaseViewHolder> {
    /**
     * Null until setOnClickCallBack is called; taps are dropped until then.
     */
    private OnRecyclerViewItemClickListener callBack;


    public UsualMenuAdapter() {
        super(R.layout.item_usual_func);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FuncChildrenMenuInfo funcItem) {
        ImageView imgUsualFunc = helper.getView(R.id.imgUsualFunc);
        TextView tvUsualFunc = helper.getView(R.id.tvUsualFunc);
        // The drawable id is applied directly, with no URL or fallback handling.
        imgUsualFunc.setImageResource(funcItem.getDrawable());
        if (StringUtils.isNotEmpty(funcItem.getName())) {
            tvUsualFunc.setText(funcItem.getName());
        } else {
            tvUsualFunc.setText("");
        }

        helper.getView(R.id.lnUsualFunc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onItemClick(v, funcItem, getItemPosition(funcItem));
                }
            }
        });

        TextView tvOverDue = helper.getView(R.id.tvOverdue);
        // An empty overdue value hides tvOverdue, so a recycled row never shows stale text.
        if (StringUtils.isNotEmpty(funcItem.getOverdue())) {
            tvOverDue.setVisibility(View.VISIBLE);
            tvOverDue.setText(funcItem.getOverdue());
        } else {
            tvOverDue.setVisibility(View.GONE);
        }
    }


    /**
     * Only the first entry with function number "JSH0000013" is updated. notifyItemChanged(i)
     * redraws just that row. If no entry matches, nothing is changed or redrawn.
     */
    public void setTagText(String msg) {
        for (int i = 0; i < getData().size(); i++) {
            if (StringUtils.isEquals(getData().get(i).getFuncNo(), "JSH0000013")) {
                getData().get(i).setOverdue(msg);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void setOnClickCallBack(OnRecyclerViewItemClickListener callBack) {
        this.callBack = callBack;
    }
}
