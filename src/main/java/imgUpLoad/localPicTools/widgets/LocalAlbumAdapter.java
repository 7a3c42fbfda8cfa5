package imgUpLoad.localPicTools.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * Grid cells of the album list: the album's newest picture and "name (count)".
 */
public class LocalAlbumAdapter extends BaseAdapter {

    private Context mContext;
    private List<LocalAlbum> mAlbumList;

    public LocalAlbumAdapter(Context context, List<LocalAlbum> albumList) {
        this.mContext = context;
        this.mAlbumList = albumList;
    }

    @Override
    public int getCount() {
        return mAlbumList == null ? 0 : mAlbumList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAlbumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell;
        ImageView cover;
        TextView name;
        if (convertView == null) {
            cell = new LinearLayout(mContext);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setPadding(dp(4), dp(4), dp(4), dp(4));
            cover = new ImageView(mContext);
            cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cover.setBackgroundColor(0xffeeeeee);
            cell.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(100)));
            name = new TextView(mContext);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(Color.DKGRAY);
            name.setSingleLine(true);
            cell.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            cell = (LinearLayout) convertView;
            cover = (ImageView) cell.getChildAt(0);
            name = (TextView) cell.getChildAt(1);
        }
        LocalAlbum album = mAlbumList.get(position);
        int count = album.getLocalPhotoList().size();
        name.setText(album.getName() + "(" + count + ")");
        if (count > 0) {
            String path = album.getLocalPhotoList().get(count - 1).getImagePath();
            Glide.with(mContext).load(new File(path)).centerCrop().into(cover);
        } else {
            cover.setImageDrawable(null);
        }
        return cell;
    }
}
