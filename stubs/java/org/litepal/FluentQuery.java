// Stand-in for LitePal's org.litepal.FluentQuery (LitePal is not served by the registry).
package org.litepal;

import java.util.List;

import org.litepal.crud.CrudHandler;

/**
 * A query built by LitePal.where(...): conditions[0] is the SQL where clause with ? placeholders,
 * the rest are its values.
 */
public class FluentQuery {

    String[] mConditions;

    FluentQuery() {
    }

    /**
     * Rows of the entity's table matching the conditions, in insertion order.
     */
    public <T> List<T> find(Class<T> modelClass) {
        return CrudHandler.find(modelClass, mConditions);
    }
}
