/*
 * Quick adapter for FuncEntity rows inflated from item_func; convert binds nothing, so each row
 * shows the layout exactly as inflated.
 */
package com.galsatix.cylario.adapter.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galsatix.cylario.R;
import com.galsatix.cylario.http.responseBean.FuncEntity;

public class MenuAdapter extends BaseQuickAdapter<FuncEntity, BaseViewHolder> {

    public MenuAdapter() {
        super(R.layout.item_func);
    }

    @Override
    protected void convert(BaseViewHolder helper, FuncEntity item) {

    }
}
