/*
 * Holds cities grouped under one initial letter, with a letter and its cities as name and id
 * pairs, readable and settable through plain getters and setters.
 */
package com.galnevel.velrivia.home.bean;

import java.util.List;

/**
 * 按首字母分组的城市
 */
public class CityListCustomResult {

    private String letter;
    private List<CityBean> city;

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    /**
     * One city entry; getName and getCityId return whatever was stored, so either can be null if
     * never set or absent from the parsed data.
     */
    public static class CityBean {
        private String name;
        private String cityId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }
    }
}
