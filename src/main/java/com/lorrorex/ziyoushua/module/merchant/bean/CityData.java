package com.lorrorex.ziyoushua.module.merchant.bean;

import java.util.List;

/**
 * Answer of /mobile/user/area/info, read by the area picker: the provinces, each with its cities,
 * each with its areas (districts), every one with a code and a display name.
 */
public class CityData {
    private List<ProvinceEntity> provinces;

    public List<ProvinceEntity> getProvinces() {
        return provinces;
    }

    public static class ProvinceEntity {
        private String code;
        private String name;
        private List<CityEntity> cities;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<CityEntity> getCities() {
            return cities;
        }
    }

    public static class CityEntity {
        private String code;
        private String name;
        private List<AreaEntity> areas;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<AreaEntity> getAreas() {
            return areas;
        }
    }

    public static class AreaEntity {
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
