package com.galsatix.cylario.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galsatix.cylario.R;
import com.galsatix.cylario.adapter.home.RecycleFuncAdapter;
import com.galsatix.cylario.http.response.FuncChildrenMenuInfo;
import com.galsatix.cylario.widgets.CustomGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import widget.dialog.BaseDialog;
import widget.dialog.DialogViewHolder;

/**
 * Shows a grid of function menu items and reports the user's last tapped item when the confirm
 * button is pressed. Callers create it with newInstance, fill the grid through setUsualList,
 * register an OnCheckListener, then show it; convertView binds the list to the adapter and wires
 * the cancel and confirm buttons, and both buttons dismiss the dialog whether or not a listener is
 * set.
 */
public class FuncNoDialog extends BaseDialog {
    private RecyclerView mRecyclerView;
    protected List<FuncChildrenMenuInfo> usualList = new ArrayList<>();
    private RecycleFuncAdapter adapter;

    private OnCheckListener listener;
    protected int position;
    protected FuncChildrenMenuInfo recycleData;
    private String type;
    private String content;

    /**
     * The type and content strings travel in the arguments bundle so onCreate can read them back;
     * if no bundle is set, both stay null.
     */
    public static FuncNoDialog newInstance(String type, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("content", content);
        FuncNoDialog dialog = new FuncNoDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        type = bundle.getString("type");
        content = bundle.getString("content");
    }

    @Override
    public int setUpLayoutId() {
        return R.layout.dialog_funcno;
    }

    @Override
    public void convertView(DialogViewHolder dialogViewHolder, final BaseDialog tipDialog) {
        mRecyclerView = (RecyclerView) dialogViewHolder.getView(R.id.mUsualRecyclerView);
        mRecyclerView.setLayoutManager(new CustomGridLayoutManager(mContext, 4));
        adapter = new RecycleFuncAdapter();
        // The grid shows usualList; setUsualList clears and refills this same list object, so the
        // field reference never changes.
        adapter.setNewInstance(usualList);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnClickCallBack(new RecycleFuncAdapter.OnPropertyMenuItemClickListener() {
            @Override
            public void onItemClick(View view, FuncChildrenMenuInfo itemData, int menuState) {
                // Only the last tap is kept; with no tap, confirm reports position 0 and null
                // data.
                recycleData = itemData;
                position = menuState;
            }
        });
        dialogViewHolder.setOnClickListener(R.id.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                tipDialog.dismiss();
            }
        });
        dialogViewHolder.setOnClickListener(R.id.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm(position, recycleData);
                }
                tipDialog.dismiss();
            }
        });
    }

    public FuncChildrenMenuInfo getRecycleData() {
        return recycleData;
    }

    /**
     * Returns its argument unchanged and does not touch usualList.
     */
    public List<FuncChildrenMenuInfo> getUsualList(List<FuncChildrenMenuInfo> tempList) {
        return tempList;
    }

    /**
     * Replaces the contents in place rather than swapping the list, and returns the dialog for
     * chaining, e.g. newInstance(t, c).setUsualList(items).
     */
    public BaseDialog setUsualList(List<FuncChildrenMenuInfo> tempList) {
        usualList.clear();
        usualList.addAll(tempList);
        return this;
    }

    public interface OnCheckListener {
        void onCancel();

        void onConfirm(int position, FuncChildrenMenuInfo data);
    }

    public void setOnCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }
}
