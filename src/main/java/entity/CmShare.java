package entity;

import org.litepal.crud.LitePalSupport;

/**
 * A stored key/flag pair of the app (e.g. key "AGREEMENT": whether the user accepted the privacy
 * agreement), kept in the LitePal database.
 */
public class CmShare extends LitePalSupport {

    private String key;
    private boolean blValue;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isBlValue() {
        return blValue;
    }

    public void setBlValue(boolean blValue) {
        this.blValue = blValue;
    }
}
