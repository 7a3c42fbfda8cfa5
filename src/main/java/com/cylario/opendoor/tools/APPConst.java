/*
 * Holds integer constants for two item edit states and a spacing value; the class cannot be
 * instantiated.
 */
package com.cylario.opendoor.tools;

public class APPConst {
    private APPConst() {
    }

    public static final int ITEM_EDIT = 1;
    public static final int ITEM_UNEDIT = 2;
    //间隔
    public static final int ITEM_SPACE = 20;
}
