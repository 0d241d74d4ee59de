/*
 * Holds just an id; AppStore sets it in setCurrentCategory.
 */
package com.libwork.libcommon.db.model;

public class Category {
    public int id;
}
