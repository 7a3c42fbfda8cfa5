package com.galsatix.cylario.common;

import com.galsatix.cylario.entity.SortModel;

import java.util.Comparator;

/**
 * 按拼音首字母排序
 */
public class PinyinComparator implements Comparator<SortModel> {
    @Override
    public int compare(SortModel o1, SortModel o2) {
        // Returns 1, placing o1 after o2, when o1's letter is "@" or o2's is "#".
        if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
