/*
 * Binds area-code entries to the rows of a single-selection list. Each row's text color and check
 * icon follow the entry's select flag. A tap clears every flag in the adapter's data, marks the
 * tapped entry, reports it to the optional listener and then redraws all rows.
 */
package widget.dialog;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.jslifelibary.R;

import java.util.List;

public class AreaCodeAdapter extends BaseQuickAdapter<AreaCodeEntry, BaseViewHolder> {

    private OnSelectListener listener;

    public AreaCodeAdapter() {
        super(R.layout.layout_area_code_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, AreaCodeEntry item) {
        ConstraintLayout cl_contain = (ConstraintLayout) holder.getView(R.id.cl_contain);
        AppCompatTextView tv_area = (AppCompatTextView) holder.getView(R.id.tv_area);
        holder.setText(R.id.tv_area, item.getDesc());
        AppCompatImageView img_select = (AppCompatImageView) holder.getView(R.id.img_select);
        // The select flag is the only state that drives a row's look: a selected row gets the
        // accent color and a visible icon, and any other row gets grey text with the icon removed
        // from layout.
        if (item.isSelect()) {
            tv_area.setTextColor(Color.parseColor("#FF955B"));
            img_select.setVisibility(View.VISIBLE);
        } else {
            tv_area.setTextColor(Color.parseColor("#666666"));
            img_select.setVisibility(View.GONE);
        }
        List<AreaCodeEntry> list = getData();
        cl_contain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every entry before marking the tapped one leaves exactly one entry
                // selected after a tap; for example, tapping row 2 while row 0 is selected leaves
                // only row 2 flagged.
                for (AreaCodeEntry entry : list) {
                    entry.setSelect(false);
                }
                item.setSelect(true);
                if (listener != null) {
                    listener.onSelectListener(item);
                }
                // A full refresh is needed because the previously selected row, and not just the
                // tapped one, must be rebound through convert to lose its highlight.
                notifyDataSetChanged();
            }
        });
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {

        void onSelectListener(AreaCodeEntry entry);

    }

}
