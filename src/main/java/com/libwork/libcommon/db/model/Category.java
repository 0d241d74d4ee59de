package com.libwork.libcommon.db.model;

public class Category {
    public final int id;

    public Category(int id) {
        this.id = id;
    }
}
