/*
 * Mutable row describing one downloaded picture, with plain getters and setters and the integer id
 * that BaseTable requires.
 */
package com.lorrorex.ziyoushua.support.db.table;

public class DownPicturesTable extends BaseTable {
    /**
     * Fields are package-private, so classes in this package can read and change them without
     * going through the setters.
     */
    int id;
    String url;
    String path;
    int type;
    int size;
    int time;

    public void setTime(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return this.id;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
