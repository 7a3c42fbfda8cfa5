/*
 * Shows one album's photos in a grid in reverse album order and lets the user pick them through
 * LocalPhotoAdapter. A static list filled by setmPhotoList is read in initData, so it must be set
 * before the activity starts. The adapter reports the selected count through a callback that
 * updates the button label, while the initial label reads the count from the LocalPhotoUtil
 * singleton. The title-bar action commits the picks with add() and returns RESULT_OK. onDestroy
 * clears the static list only if it is still the one this screen showed.
 */
package imgUpLoad.localPicTools.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.example.jslifelibary.R;
import com.welsara.jsif.comm.ServiceResponseData;
import com.galsatix.jslifemodule.entity.LocalPhoto;

import imgUpLoad.localPicTools.widgets.LocalPhotoAdapter;
import imgUpLoad.localPicTools.widgets.LocalPhotoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.BaseActivity;

import util.ListUtils;
import util.T;

public class LocalPhotoActivity extends BaseActivity {
    private LocalPhotoAdapter mPhotoAdapter;
    /**
     * Static so that the album screen can hand over the photos before this activity exists.
     */
    private static List<LocalPhoto> mPhotoList = new ArrayList<>();
    private GridView mPhotoGridView;
    private Button mAddedBtn;
    private final int RESULT_CODE = RESULT_OK;
    private boolean isSelectPicByFeedback = false;
    private String titleStr = "照片";
    /**
     * Remembers which static list object this instance displays, so onDestroy can tell whether a
     * later setmPhotoList call replaced it.
     */
    private List<LocalPhoto> mOwnPhotoList;

    /**
     * Copies the caller's list and reverses the order: album order a, b, c shows as c, b, a. Each
     * call builds a new list, so a screen's adapter keeps its own list object.
     */
    public static void setmPhotoList(List<LocalPhoto> mPhotoList) {
        LocalPhotoActivity.mPhotoList = new ArrayList<>();
        LocalPhotoActivity.mPhotoList.addAll(mPhotoList);
        Collections.reverse(LocalPhotoActivity.mPhotoList);
    }

    @Override
    public String getTitleName() {
        return titleStr;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_local_photo);
        setCustomTitle(titleStr);
        mPhotoGridView = (GridView) findViewById(R.id.gridview_local_photo);
        mPhotoGridView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mAddedBtn = (Button) findViewById(R.id.btn_added);
        Intent intent = getIntent();
        if (intent != null) {
            // Feedback mode changes the title-bar action label and makes an empty selection block
            // the result.
            isSelectPicByFeedback = intent.getBooleanExtra("SELECT_PIC_BY_FEEDBACK", false);
        }
        if (isSelectPicByFeedback) {
            setCustomTxtDoMore("发送");
        } else {
            setCustomTxtDoMore("添加");
        }
    }

    @Override
    protected void initData(Bundle bundle) {
        // finish() only schedules the close, so the rest of initData still runs with the empty
        // list.
        if (ListUtils.isEmpty(mPhotoList)) {
            finish();
        }
        mOwnPhotoList = mPhotoList;
        mPhotoAdapter = new LocalPhotoAdapter(this, mPhotoList);

        // The starting count comes from the singleton, so photos already picked earlier are
        // included.
        mAddedBtn.setText("已添加(" + LocalPhotoUtil.getInstance().getPhotoAmount() + ")");
        mPhotoGridView.setAdapter(mPhotoAdapter);
        mPhotoAdapter.setTextCallback(new LocalPhotoAdapter.TextCallback() {
            @Override
            public void onListen(int count) {
                // The adapter calls this with its running count, keeping the label current without
                // re-reading the singleton.
                mAddedBtn.setText("已添加(" + count + ")");
            }
        });

        mPhotoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter records the tapped cell, and notifyDataSetChanged redraws the grid
                // so the selection state shows.
                mPhotoAdapter.setSelctPosition(position);
                mPhotoAdapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void titleBarDoMore(View v) {
        // add() runs first, so the emptiness check below sees the singleton after this screen's
        // picks have been committed.
        mPhotoAdapter.add();
        // Only in feedback mode does an empty selection block the result; the toast is shown and
        // the screen stays open.
        if (isSelectPicByFeedback && LocalPhotoUtil.getInstance().getPhotoList().isEmpty()) {
            T.showShort(LocalPhotoActivity.this, "请选择图片");
            return;
        }
        setResult(RESULT_CODE);
        finish();
    }

    @Override
    protected void onDestroy() {
        // An identity check, not equality: if another instance has since installed a new list, for
        // example L2 replacing L1, this screen sees L2 != L1 and leaves the new list alone.
        if (mOwnPhotoList != null && mPhotoList == mOwnPhotoList) {
            mPhotoList.clear();
            mPhotoList = null;
        }
        super.onDestroy();
    }

    @Override
    public void handleMsg(ServiceResponseData msg) {

    }

}
