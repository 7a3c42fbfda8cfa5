// Stand-in for LitePal's org.litepal.crud.LitePalSupport (LitePal is not served by the registry):
// base class of the entities stored through LitePal.
package org.litepal.crud;

/**
 * An entity whose stored fields go to a table named after its class.
 */
public class LitePalSupport {

    /**
     * Row id in the table; 0 while the object is not saved.
     */
    transient long baseObjId;

    /**
     * Inserts the object, or updates its row when it was already saved. An int/long field named
     * "id" receives the row id.
     */
    public boolean save() {
        try {
            CrudHandler.save(this);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Updates the rows matching the conditions with this object's values; saves the object when
     * no row matches (or without conditions).
     */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        try {
            if (CrudHandler.count(getClass(), conditions) == 0) {
                return save();
            }
            CrudHandler.update(this, conditions, false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Updates the rows matching the conditions with this object's fields that do not hold their
     * default value (null, 0, false). Returns the number of rows changed.
     */
    public int updateAll(String... conditions) {
        return CrudHandler.update(this, conditions, true);
    }
}
