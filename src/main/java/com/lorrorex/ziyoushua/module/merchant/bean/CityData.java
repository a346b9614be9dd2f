package com.lorrorex.ziyoushua.module.merchant.bean;

import java.util.List;

/**
 * Answer of /mobile/user/area/info, read by the area picker: the provinces, each with its cities,
 * each with its areas (districts). Every level has a code and a display name, and the next level
 * down in list (empty or absent for an area).
 */
public class CityData {
    private List<AreaEntity> list;

    public List<AreaEntity> getList() {
        return list;
    }

    /**
     * A province, city or area.
     */
    public static class AreaEntity {
        private String code;
        private String name;
        private List<AreaEntity> list;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<AreaEntity> getList() {
            return list;
        }
    }
}
