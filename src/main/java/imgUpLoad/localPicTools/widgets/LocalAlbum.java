package imgUpLoad.localPicTools.widgets;

import com.galsatix.jslifemodule.entity.LocalPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * One album (media folder) of the device: its name and photos, newest last.
 */
public class LocalAlbum {

    private String name;
    private List<LocalPhoto> localPhotoList = new ArrayList<LocalPhoto>();

    public LocalAlbum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<LocalPhoto> getLocalPhotoList() {
        return localPhotoList;
    }
}
