package imgUpLoad.localPicTools.widgets;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.galsatix.jslifemodule.entity.LocalPhoto;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from the media store and groups them into albums by folder; a first
 * album "所有图片" holds all of them. Pictures whose file is gone are left out.
 */
public class PhotoDBHelper {

    private Context mContext;

    public PhotoDBHelper(Context context, Context activity) {
        this.mContext = activity != null ? activity : context;
    }

    public List<LocalAlbum> getAlbumList() {
        LocalAlbum all = new LocalAlbum("所有图片");
        Map<String, LocalAlbum> albums = new LinkedHashMap<String, LocalAlbum>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_ADDED + " ASC");
            if (cursor != null) {
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int bucketIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataIndex);
                    if (path == null || !new File(path).exists()) {
                        continue;
                    }
                    String bucket = bucketIndex >= 0 ? cursor.getString(bucketIndex) : null;
                    if (bucket == null) {
                        bucket = new File(path).getParentFile() != null ? new File(path).getParentFile().getName() : "";
                    }
                    LocalPhoto photo = new LocalPhoto();
                    photo.setImagePath(path);
                    all.getLocalPhotoList().add(photo);
                    LocalAlbum album = albums.get(bucket);
                    if (album == null) {
                        album = new LocalAlbum(bucket);
                        albums.put(bucket, album);
                    }
                    album.getLocalPhotoList().add(photo);
                }
            }
        } catch (SecurityException e) {
            // no permission to read the pictures: no albums
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        List<LocalAlbum> result = new ArrayList<LocalAlbum>();
        if (!all.getLocalPhotoList().isEmpty()) {
            result.add(all);
        }
        result.addAll(albums.values());
        return result;
    }
}
