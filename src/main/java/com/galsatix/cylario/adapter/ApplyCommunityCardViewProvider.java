/*
 * Renders one card-application row for a generic list. getItemView gets a new or reused row
 * through common.ViewHolder, then convert fills it from the CardApply item. The package name falls
 * back to a door-card label, and that label also decides whether the queue line appears. The
 * application state string selects one of four status icons. The selected position and the
 * callback are passed through but never read.
 */
package com.galsatix.cylario.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsatix.cylario.R;
import com.galsatix.jslifemodule.entity.CardApply;

import common.CallbackBundle;
import common.IViewProvider;

import util.StringUtils;

public class ApplyCommunityCardViewProvider implements IViewProvider<String, Integer> {

    @Override
    public View getItemView(Context context, int position, View convertView, ViewGroup parent,
                            LayoutInflater inflater, Object item, Integer selectedPosition, CallbackBundle<String> callbackBundle) {

        // convertView is handed to ViewHolder.get so an existing row can be reused. That is why
        // convert sets each field on both branches: it must overwrite values left over from a
        // previous item.
        common.ViewHolder viewHolder = getViewHolder(context, position, convertView, parent);
        convert(viewHolder, item, selectedPosition, callbackBundle, position);
        return viewHolder.getConvertView();

    }

    private common.ViewHolder getViewHolder(Context context, int position, View convertView, ViewGroup parent) {
        return common.ViewHolder.get(context, convertView, parent, R.layout.item_card_applyinfos, position);
    }

    private void convert(common.ViewHolder viewHolder, Object item, Integer selectedPosition, CallbackBundle<String> callbackBundle, int position) {
        // The item must be a CardApply; any other type throws ClassCastException.
        CardApply cardApply = (CardApply) item;
        String packName = cardApply.getPackageName();
        // The same label is compared below to hide the queue line, so changing one copy of the
        // string without the other changes that rule.
        if (StringUtils.isEmpty(packName)) packName = "门禁卡";

        String applyNum = cardApply.getApplyCount();
        // The count text is cleared when applyNum is empty.
        if (!TextUtils.isEmpty(applyNum)) {
            Log.i("info", "applyNum==" + applyNum);
            viewHolder.setText(R.id.item_apply_num, "共申请" + applyNum + "张");
        } else {
            viewHolder.setText(R.id.item_apply_num, "");
        }
        viewHolder.setText(R.id.item_package_name, packName);
        // getApplyTime must not be null, because length() is called on it. Values of 16 or more
        // characters are cut to characters 5 through 15; for example, a time in the form
        // yyyy-MM-dd HH:mm:ss becomes MM-dd HH:mm. Shorter values are shown whole.
        String applyTime = cardApply.getApplyTime().length() >= 16 ? cardApply.getApplyTime().substring(5, 16) : cardApply.getApplyTime();
        viewHolder.setText(R.id.item_apply_time, applyTime);

        String carNumBinding = cardApply.getCarNo();
        TextView item_bingding_caNum = ((TextView) viewHolder.getView(R.id.tv_bind_car_no));
        // INVISIBLE rather than GONE keeps the plate's space in the layout when no car is bound.
        if (StringUtils.isEmpty(carNumBinding)) {
            item_bingding_caNum.setVisibility(View.INVISIBLE);
        } else {
            item_bingding_caNum.setVisibility(View.VISIBLE);
            item_bingding_caNum.setText(carNumBinding);
        }

        String queuesNum = cardApply.getCardQueue();
        TextView item_queuesNum = ((TextView) viewHolder.getView(R.id.item_queues_num));
        // The queue line is hidden when there is no queue value or the package fell back to the
        // default door-card label.
        if (StringUtils.isEmpty(queuesNum) || packName.equals("门禁卡")) {
            item_queuesNum.setVisibility(View.GONE);
        } else {
            Log.i("info", "queuesNum==" + queuesNum);
            // A value containing a minus sign is read as the number of people ahead: "-3" becomes
            // 前方还有3人办理. Any other value is the remaining quota: "5" becomes 剩余可办理数量5张. replace
            // removes every minus sign, not only a leading one.
            if (queuesNum.contains("-")) {
                queuesNum = queuesNum.replace("-", "");
                item_queuesNum.setText("前方还有" + queuesNum + "人办理");
            } else {
                item_queuesNum.setText("剩余可办理数量" + queuesNum + "张");
            }
            item_queuesNum.setVisibility(View.VISIBLE);
        }

        String applyState = cardApply.getApplyState();
        ImageView item_inviter_state = ((ImageView) viewHolder.getView(R.id.item_inviter_state));
        // The icon is cleared when applyState is empty. APPROVED and PASS share the pass
        // icon; NOPASS, REJECT and REFUSE share the refused icon. Any other state gets the
        // to-audit icon.
        if (!StringUtils.isEmpty(applyState)) {
            if ("APPROVED".equals(applyState)) {
                item_inviter_state.setImageResource(R.mipmap.ic_content_pass);
            } else if ("PASS".equals(applyState)) {
                item_inviter_state.setImageResource(R.mipmap.ic_content_pass);
            } else if ("NOPASS".equals(applyState)) {
                item_inviter_state.setImageResource(R.mipmap.ic_repair_refused);
            } else if ("REJECT".equals(applyState)) {
                item_inviter_state.setImageResource(R.mipmap.ic_repair_refused);
            } else if ("REFUSE".equals(applyState)) {
                item_inviter_state.setImageResource(R.mipmap.ic_repair_refused);
            } else if ("APPROVING".equals(applyState)) {
                item_inviter_state.setImageResource(R.mipmap.ic_content_in_the_review);
            } else {
                item_inviter_state.setImageResource(R.mipmap.ic_content_to_audit);
            }
        } else {
            // Clearing the drawable keeps a reused row from showing the previous item's icon.
            item_inviter_state.setImageDrawable(null);
        }
    }
}
