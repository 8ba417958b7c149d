package com.galnevel.velrivia.home.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds parsed hot-recommendation items, each with an image, a price and a nested block of hotel
 * fields; only the outer list and the labels string are protected against null.
 */
public class HotRecommendationResult {

    /**
     * Starts as an empty list, so a payload without this key still gives a non-null list when Gson
     * builds the object through its no-argument constructor.
     */
    private List<ListBean> list = new ArrayList<>();

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String image;
        private String price;
        /**
         * Nested block holding the hotel's id, name, labels and room counts; it is null when the
         * item carries no such block.
         */
        private DynFieldsBean dynFields;

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public DynFieldsBean getDynFields() {
            return dynFields;
        }

        public static class DynFieldsBean {
            private String hotelId;
            private String hotelName;
            private String hotelLabels;
            private String hotelBedroom;
            private String hotelLivingRoom;
            private String hotelSuitableNumber;

            public String getHotelId() {
                return hotelId;
            }

            public String getHotelName() {
                return hotelName;
            }

            public String getHotelLabels() {
                // Only the labels getter turns null into ""; every other getter here returns null
                // for a missing key, so callers must check those themselves.
                return hotelLabels == null ? "" : hotelLabels;
            }

            public String getHotelBedroom() {
                return hotelBedroom;
            }

            public String getHotelLivingRoom() {
                return hotelLivingRoom;
            }

            public String getHotelSuitableNumber() {
                return hotelSuitableNumber;
            }
        }
    }
}
