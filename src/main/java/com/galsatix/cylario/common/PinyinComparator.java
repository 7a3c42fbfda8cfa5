package com.galsatix.cylario.common;

import com.galsatix.cylario.entity.SortModel;

import java.util.Comparator;

/**
 * 按拼音首字母排序
 */
public class PinyinComparator implements Comparator<SortModel> {
    @Override
    public int compare(SortModel o1, SortModel o2) {
        // Equal letters compare as 0. Returns 1, placing o1 after o2, when o1's letter is "@" or
        // o2's is "#", and -1 in the reverse case.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            return 1;
        } else if (o2.getSortLetters().equals("@")
                || o1.getSortLetters().equals("#")) {
            return -1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
