/*
 * Holds a parsed list of advertisement entries, each with only a URL; the list starts empty, so a
 * missing key leaves an empty list, not null.
 */
package com.galnevel.velrivia.home.bean;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementListResult {

    private List<ListBean> list = new ArrayList<>();

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
