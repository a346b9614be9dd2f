package com.lorrorex.ziyoushua.module.merchant.bean;

import java.util.List;

/**
 * Answer of the upload url: one url per uploaded file, in the order the files were sent.
 */
public class ImageUpLoad {
    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    /**
     * The url of one uploaded file.
     */
    public static class ListEntity {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
