package imgUpLoad.localPicTools.widgets;

import com.galsatix.jslifemodule.entity.LocalPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos picked so far (shared by the album, photo grid, preview and form screens), the most
 * that may be picked, and a flag telling the form screen that the picks changed.
 */
public class LocalPhotoUtil {

    private static LocalPhotoUtil instance;

    private final List<LocalPhoto> photoList = new ArrayList<LocalPhoto>();
    private int photoAmountMax = Integer.MAX_VALUE;
    private boolean refresh = false;

    private LocalPhotoUtil() {
    }

    public static synchronized LocalPhotoUtil getInstance() {
        if (instance == null) {
            instance = new LocalPhotoUtil();
        }
        return instance;
    }

    public List<LocalPhoto> getPhotoList() {
        return photoList;
    }

    public int getPhotoAmount() {
        return photoList.size();
    }

    public int getPhotoAmountMax() {
        return photoAmountMax;
    }

    public void setPhotoAmountMax(int photoAmountMax) {
        this.photoAmountMax = photoAmountMax;
    }

    /**
     * Adds a photo unless the most allowed are already picked; the form screen is told to refresh.
     */
    public boolean addPhoto(LocalPhoto photo) {
        if (photoList.size() >= photoAmountMax) {
            return false;
        }
        photoList.add(photo);
        refresh = true;
        return true;
    }

    public void removePhoto(int position) {
        if (position >= 0 && position < photoList.size()) {
            photoList.remove(position);
            refresh = true;
        }
    }

    public LocalPhoto get(int position) {
        return photoList.get(position);
    }

    public int size() {
        return photoList.size();
    }

    public boolean isEmpty() {
        return photoList.isEmpty();
    }

    public void clear() {
        photoList.clear();
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    /**
     * Forgets the picks, the limit and the refresh flag (when a picking screen opens or closes).
     */
    public void close() {
        photoList.clear();
        photoAmountMax = Integer.MAX_VALUE;
        refresh = false;
    }
}
