package com.galnevel.velrivia.home.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a parsed list of house summaries for list screens; the list starts empty, and within each
 * item only labels is turned from null into "".
 */
public class HouseListResult {

    /**
     * Starts empty, so a payload lacking the key still yields a non-null list.
     */
    private List<ListBean> list = new ArrayList<>();

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String hotelId;
        private String productImage;
        private String name;
        private String averagePrice;
        /**
         * isTag is read as a string, so callers compare its text rather than a boolean.
         */
        private String isTag;
        private String labels;
        private String bedroom;
        private String livingRoom;
        private String suitableNumber;

        public String getHotelId() {
            return hotelId;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getName() {
            return name;
        }

        public String getAveragePrice() {
            return averagePrice;
        }

        public String getIsTag() {
            return isTag;
        }

        public String getLabels() {
            // Only labels is null-safe; the other getters return null for a missing key.
            return labels == null ? "" : labels;
        }

        public String getBedroom() {
            return bedroom;
        }

        public String getLivingRoom() {
            return livingRoom;
        }

        public String getSuitableNumber() {
            return suitableNumber;
        }
    }
}
