package com.velletix.quanminsale.client.workspace.model;

import java.io.Serializable;
import java.util.List;

/**
 * /app/workspace/all-city：全部城市(按首字母)与热门城市
 */
public class AllCity {
    private CityData data;

    public CityData getData() {
        return data;
    }

    public static class CityData {
        private List<CityJson> city_json;
        private List<CityJson> hot_city;

        public List<CityJson> getCity_json() {
            return city_json;
        }

        public List<CityJson> getHot_city() {
            return hot_city;
        }

        public static class CityJson implements Serializable {
            private String region_name;
            private String region_code;
            private String first_letter;

            public String getRegion_name() {
                return region_name;
            }

            public void setRegion_name(String region_name) {
                this.region_name = region_name;
            }

            public String getRegion_code() {
                return region_code;
            }

            public void setRegion_code(String region_code) {
                this.region_code = region_code;
            }

            public String getFirst_letter() {
                return first_letter;
            }
        }
    }
}
