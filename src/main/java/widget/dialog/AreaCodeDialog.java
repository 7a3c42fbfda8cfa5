/*
 * Shows a bottom-list dialog of four fixed area codes and preselects the one whose name matches
 * the area given to newInstance. The area travels through the fragment arguments bundle and is
 * read back in onCreate. convertView then uses it to build the list handed to the adapter. A tap
 * in the adapter is forwarded to this dialog's own listener, after which the dialog closes itself
 * on a delay.
 */
package widget.dialog;

import android.graphics.Color;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.jslifelibary.R;

import java.util.ArrayList;
import java.util.List;

import util.MainHandler;

import widget.BaseDecoration;

public class AreaCodeDialog extends BaseDialog{

    private String area;
    private OnSelectListener listener;
    /**
     * Created along with the dialog instance, so the same adapter and its selection state are
     * reused whenever convertView runs for this dialog.
     */
    private AreaCodeAdapter adapter = new AreaCodeAdapter();

    /**
     * Passing the area through the arguments bundle rather than a field lets the framework restore
     * it when the fragment is recreated.
     */
    public static AreaCodeDialog newInstance(String area) {
        Bundle bundle = new Bundle();
        bundle.putString("area", area);
        AreaCodeDialog dialog = new AreaCodeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, area stays null; getAreaCodeList then matches nothing, so no row
        // starts selected.
        if (bundle == null) {
            return;
        }
        area = bundle.getString("area");
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_area_code;
    }

    @Override
    public void convertView(DialogViewHolder holder, BaseDialog dialog) {
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.addItemDecoration(BaseDecoration.create(Color.parseColor("#E4E4E4"), 1));
        recyclerView.setLayoutManager(layoutManager);
        adapter.setNewInstance(getAreaCodeList(area));
        recyclerView.setAdapter(adapter);
        adapter.setOnSelectListener(new AreaCodeAdapter.OnSelectListener() {
            @Override
            public void onSelectListener(AreaCodeEntry entry) {
                // The outer listener is notified first, so callers receive the choice right away
                // even though dismissal happens later.
                if (listener != null) {
                    listener.onSelectListener(entry);
                }
                // Close shortly after selection so the highlighted item is visible
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 500);
            }
        });
    }

    /**
     * Builds a new list on every call, so selection flags from an earlier list are never carried
     * over.
     */
    private List<AreaCodeEntry> getAreaCodeList(String area) {
        List<AreaCodeEntry> list = new ArrayList<>();
        AreaCodeEntry entry1 = new AreaCodeEntry();
        entry1.setDesc("中国大陆 +86");
        entry1.setContent("中国大陆");
        entry1.setCode("");
        entry1.setShowCode("+86");
        AreaCodeEntry entry2 = new AreaCodeEntry();
        entry2.setDesc("中国香港 +852");
        entry2.setContent("中国香港");
        entry2.setCode("00852");
        entry2.setShowCode("+852");
        AreaCodeEntry entry3 = new AreaCodeEntry();
        entry3.setDesc("中国澳门 +853");
        entry3.setContent("中国澳门");
        entry3.setCode("00853");
        entry3.setShowCode("+853");
        AreaCodeEntry entry4 = new AreaCodeEntry();
        entry4.setDesc("中国台湾 +886");
        entry4.setContent("中国台湾");
        entry4.setCode("00886");
        entry4.setShowCode("+886");
        list.add(entry1);
        list.add(entry2);
        list.add(entry3);
        list.add(entry4);
        // Only the first entry whose content equals area is marked, because of the break. For
        // example, area "中国香港" selects the second entry and leaves the rest unselected, while an
        // area matching no entry selects none.
        for (AreaCodeEntry entry : list) {
            if (entry.getContent().equals(area)) {
                entry.setSelect(true);
                break;
            }
        }
        return list;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {

        void onSelectListener(AreaCodeEntry entry);

    }

}
