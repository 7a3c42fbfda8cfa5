/*
 * Hit-tests a touch against a ViewGroup's children by comparing the event's raw coordinates with
 * each child's global visible rectangle, scanning in child-index order and returning the first
 * match or null. findChildViewFocus goes one level deeper when the hit child is itself a
 * ViewGroup.
 */
package com.galsatix.cylario.utils;

import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class ContainViewUtils {
    //返回包含触摸点的子View
    public static View findViewFocus(ViewGroup parentView, MotionEvent ev) {
        for (int i = 0; i < parentView.getChildCount(); i++) {
            View childAt = parentView.getChildAt(i);
            Rect outRect = new Rect();
            childAt.getGlobalVisibleRect(outRect);
            Log.e("tag", "设置之后outRect:   " + outRect + "   第几个view   " + i);
            Log.e("tag", "点击区域的坐标:(int)event.getRawX():" + (int) ev.getRawX() + "      (int)event.getRawY()" + (int) ev.getRawY());
            // The first child in index order wins, so where children overlap the lower index is
            // returned even though later children draw on top.
            if (outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                Log.e("tag", "outRect.contains  true");
                return childAt;
            }
        }
        return null;
    }

    public static View findChildViewFocus(ViewGroup parentView, MotionEvent ev) {
        for (int i = 0; i < parentView.getChildCount(); i++) {
            View childAt = parentView.getChildAt(i);
            Rect outRect = new Rect();
            childAt.getGlobalVisibleRect(outRect);
            Log.e("tag", "设置之后outRect:   " + outRect + "   第几个view   " + i);
            Log.e("tag", "点击区域的坐标:(int)event.getRawX():" + (int) ev.getRawX() + "      (int)event.getRawY()" + (int) ev.getRawY());
            if (outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                Log.e("tag", "outRect.contains  true");
                // A hit ViewGroup is searched only one more level, and null comes back when none
                // of its children holds the point, even though the group itself was hit.
                if (childAt instanceof ViewGroup) {
                    return ContainViewUtils.findViewFocus((ViewGroup) childAt, ev);
                }
                return childAt;
            }
        }
        return null;
    }
}
