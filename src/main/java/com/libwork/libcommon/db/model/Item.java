/*
 * A plain mutable row that DatabaseHelper fills from a query and partly writes back.
 */
package com.libwork.libcommon.db.model;

/** One message row. The flags are the strings "true" or "false", never null. */
public class Item {
    public long id;
    public String text;
    public String answer;
    public String liked;
    public long likeCount;
    public String favorite;
}
