/*
 * Static helpers for plain arrays: emptiness and membership checks, copying, appending one
 * element, joining two arrays, finding min and max, and converting between arrays and lists. The
 * methods keep no state and do not depend on one another, apart from sharing the isEmpty checks.
 * Most of them treat a null array as empty rather than failing.
 */
package com.welsara.jsif.comm.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * 數組工具
 * 
 */
public class ArrayUtils2 {

	/**
	 * Null and zero-length count the same; the int[] overload is needed because an int[] is not an
	 * Object[].
	 */
	public static boolean isEmpty(int[] values) {
		return values == null || values.length <= 0;
	}

	public static boolean isEmpty(Object[] objects) {
		return objects == null || objects.length <= 0;
	}

	/**
	 * Tests with v.equals, so null entries in values never match; a null or empty array gives
	 * false without looping.
	 */
	public static boolean contains(String[] values, String v) {
		if (isEmpty(values)) {
			return false;
		}
		int len = values.length;
		for (int i = 0; i < len; i++) {
			if (v.equals(values[i])) {
				return true;
			}
		}
		return false;
	}

	public static boolean contains(int[] values, int v) {
		if (isEmpty(values)) {
			return false;
		}
		int len = values.length;
		for (int i = 0; i < len; i++) {
			if (values[i] == v) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Shallow copy: the new array holds the same String references, and a null input gives null
	 * rather than an empty array.
	 */
	public static String[] copy(String[] values) {
		if (values == null) {
			return null;
		}
		String[] cpy  = new String[values.length];
		int len = values.length;
		for (int i = 0; i < len; i++) {
			cpy[i] = values[i];
		}
		return cpy;
	}

	/**
	 * Always allocates length + 1 with n last, so append(null, "a") gives ["a"] and append(["x"],
	 * "y") gives ["x", "y"].
	 */
	public static String[] append(String[] values, String n) {
		int len = 0;
		if (values != null) {
			len = values.length;
		}
		String[] arrays = new String[len + 1];
		for (int i = 0; i < len; i++) {
			arrays[i] = values[i];
		}
		arrays[len] = n;
		return arrays;
	}

	public static int[] append(int[] values, int n) {
		int len = 0;
		if (values != null) {
			len = values.length;
		}
		int[] arrays = new int[len + 1];
		for (int i = 0; i < len; i++) {
			arrays[i] = values[i];
		}
		arrays[len] = n;
		return arrays;
	}

	public static String[] intersection(String[] values1, String[] values2) {
		if (isEmpty(values1) || isEmpty(values2)) {
			return new String[0];
		}
		List<String> results = new ArrayList<String>();
		for (int i = 0; i < values1.length; i++) {
			String v = values1[i];
			for (int j = 0; j < values2.length; j++) {
				String other = values2[j];
			}
		}
		String[] arrays = new String[results.size()];
		results.toArray(arrays);
		return arrays;
	}

	/**
	 * A null on either side counts as length 0, so concat({1,2}, null) gives {1,2}, and two nulls
	 * give an empty array, never null.
	 */
	public static int[] concat(int[] values1, int[] values2) {
		int len1 = 0, len2 = 0;
		if (values1 != null) {
			len1 = values1.length;
		}
		if (values2 != null) {
			len2 = values2.length;
		}
		int[] arrays = new int[len1 + len2];
		for (int i = 0; i < len1; i++) {
			arrays[i] = values1[i];
		}
		// The second array is written after the first by offsetting with len1: {1,2} and {3} fill
		// indexes 0, 1 and then 2.
		for (int i = 0; i < len2; i++) {
			arrays[len1 + i] = values2[i];
		}
		return arrays;
	}

	public static String[] concat(String[] values1, String[] values2) {
		int len1 = 0, len2 = 0;
		if (values1 != null) {
			len1 = values1.length;
		}
		if (values2 != null) {
			len2 = values2.length;
		}
		String[] arrays = new String[len1 + len2];
		for (int i = 0; i < len1; i++) {
			arrays[i] = values1[i];
		}
		for (int i = 0; i < len2; i++) {
			arrays[len1 + i] = values2[i];
		}
		return arrays;
	}

	public static long[] toLongArray(String[] values) {
		if (isEmpty(values)) {
			return new long[0];
		}

		long[] ranges = new long[values.length];
		for (int j = 0; j < values.length; j++) {
			String r = values[j];
		}

		return ranges;
	}

	/**
	 * Seeding with the first element makes all-negative input work ({-5,-2} gives -2); null or
	 * empty input returns 0, which looks the same as a real maximum of 0.
	 */
	public static int max(int[] values) {
		if (isEmpty(values)) {
			return 0;
		}
		int max = values[0];
		int len = values.length;
		for (int i = 1; i < len; i++) {
			max = Math.max(max, values[i]);
		}
		return max;

	}

	/**
	 * Same seeding as max ({4,-1,7} gives -1); null or empty input returns 0.
	 */
	public static int min(int[] values) {
		if (isEmpty(values)) {
			return 0;
		}
		int min = values[0];
		int len = values.length;
		for (int i = 1; i < len; i++) {
			min = Math.min(min, values[i]);
		}
		return min;

	}

	/**
	 * Boxes each int into a raw ArrayList; null or empty input gives an empty list, never null.
	 */
	public static ArrayList toList(int[] values) {
		ArrayList list = new ArrayList();
		if (isEmpty(values)) {
			return list;
		}
		int len = values.length;
		for (int i = 0; i < len; i++) {
			list.add(new Integer(values[i]));
		}
		return list;
	}

	public static ArrayList toList(Object[] values) {
		ArrayList list = new ArrayList();
		if (isEmpty(values)) {
			return list;
		}
		int len = values.length;
		for (int i = 0; i < len; i++) {
			list.add(values[i]);
		}
		return list;
	}

	/**
	 * Builds a new Object[] of list.size() by index; a null or empty list gives a zero-length
	 * array.
	 */
	public static Object[] toArray(List list) {
		if (list == null || list.size() <= 0) {
			return new Object[0];
		}
		Object[] objects = new Object[list.size()];
		for (int i = 0; i < list.size(); i++) {
			objects[i] = list.get(i);
		}
		return objects;
	}
}
