/*
 * Abstract base for table row classes, requiring each one to expose an integer id.
 */
package com.lorrorex.ziyoushua.support.db.table;

public abstract class BaseTable {
    abstract public int getId();
}
