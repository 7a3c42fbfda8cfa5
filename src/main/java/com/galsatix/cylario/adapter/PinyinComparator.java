/*
 * Orders SortModel entries by their sort letters: "#" sorts before every other letter and "@"
 * sorts after every other letter, and all other letters use String.compareTo.
 */
package com.galsatix.cylario.adapter;

import com.galsatix.cylario.entity.SortModel;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModel> {

	public int compare(SortModel o1, SortModel o2) {
		//这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
			return 1;
		} else if (o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
			return -1;
		}else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
