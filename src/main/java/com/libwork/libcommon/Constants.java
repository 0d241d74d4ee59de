/*
 * One id reserved for favourites, which DatabaseHelper.getItems checks before querying.
 */
package com.libwork.libcommon;

public class Constants {
    /** Not a stored category: it lists the items whose favorite flag is "true". */
    public static final int FAVORITES_CATEGORY_ID = 0;
}
