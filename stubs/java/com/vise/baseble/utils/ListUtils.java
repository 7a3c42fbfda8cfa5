// Stand-in for ViseBle's list helper (com.vise.baseble.utils.ListUtils; the app's modified ViseBle
// fork is not served by any registry).
package com.vise.baseble.utils;

import java.util.List;

public class ListUtils {

    public static <V> boolean isEmpty(List<V> sourceList) {
        return sourceList == null || sourceList.size() == 0;
    }
}
