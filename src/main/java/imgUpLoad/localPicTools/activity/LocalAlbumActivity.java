/*
 * Lists the device's photo albums in a grid, loaded from PhotoDBHelper. Tapping an album hands
 * that album's photos to LocalPhotoActivity through its static setter, forwards the feedback flag,
 * and starts it for a result. When that screen returns RESULT_OK, this screen also finishes with
 * RESULT_OK, so the whole picking flow closes back to whoever started it.
 */
package imgUpLoad.localPicTools.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.jslifelibary.R;
import com.welsara.jsif.comm.ServiceResponseData;

import imgUpLoad.localPicTools.widgets.LocalAlbum;
import imgUpLoad.localPicTools.widgets.LocalAlbumAdapter;
import imgUpLoad.localPicTools.widgets.PhotoDBHelper;

import java.util.List;

import ui.BaseActivity;

public class LocalAlbumActivity extends BaseActivity {
    private List<LocalAlbum> mAlbumList;
    private LocalAlbumAdapter mAlbumAdapter;
    private PhotoDBHelper mPhotoDBHelper;
    private GridView mAlbumGridView;
    /**
     * Equal to RESULT_OK; it is used both to test the child's result and as this screen's own
     * result.
     */
    private final int RESULT_CODE = RESULT_OK;
    private boolean isSelectPicByFeedback;
    private String titleStr = "相册";

    @Override
    public String getTitleName() {
        return titleStr;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_local_album);
        setCustomTitle(titleStr);
        mAlbumGridView = (GridView) findViewById(R.id.gridview_local_album);
        // A transparent selector hides the grid's default highlight when a cell is pressed.
        mAlbumGridView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));

    }

    @Override
    protected void initData(Bundle bundle) {
        // The album list is loaded once here and is not refreshed while the screen stays open.
        mPhotoDBHelper = new PhotoDBHelper(this, this);
        mAlbumList = mPhotoDBHelper.getAlbumList();

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false; when true it is forwarded so the photo screen switches to its
            // send mode.
            isSelectPicByFeedback = intent.getBooleanExtra("SELECT_PIC_BY_FEEDBACK", false);
        }

        mAlbumAdapter = new LocalAlbumAdapter(this, mAlbumList);
        mAlbumGridView.setAdapter(mAlbumAdapter);

        mAlbumGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    Intent intent = new Intent(LocalAlbumActivity.this, LocalPhotoActivity.class);
                    if (isSelectPicByFeedback) {
                        intent.putExtra("SELECT_PIC_BY_FEEDBACK", true);
                    }
                    // Must run before startActivityForResult, because LocalPhotoActivity reads the
                    // static list in its initData.
                    LocalPhotoActivity.setmPhotoList(mAlbumList.get(position).getLocalPhotoList());
                    // Request code 2 is not checked in onActivityResult; any child returning
                    // RESULT_OK closes this screen.
                    startActivityForResult(intent, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as RESULT_CANCELED from pressing back, keeps the album grid open.
        if (resultCode == RESULT_CODE) {
            setResult(RESULT_CODE);
            finish();
        }
    }

    @Override
    public void handleMsg(ServiceResponseData msg) {

    }
}
