/*
 * Holds the full detail of one house: text fields, a favourite flag as an int, and eight lists of
 * discounts, room types, notices and five kinds of facilities. Every string getter returns "" and
 * every list getter returns an empty list when the value is missing, so the detail screen can
 * split and fill without null checks. The five facility lists share one item shape, FacilityBean,
 * through empty subclasses that differ only by their ARouter path. Beans are filled by Gson field
 * by field, so the shape of the payload decides what is set.
 */
package com.galnevel.velrivia.home.bean;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源详情. Strings return "" and lists an empty list when absent, since the screen splits and addAll()s them.
 */
public class HouseDetailsResult {

    /**
     * Static, so Gson neither writes nor reads it with the beans.
     */
    private String address;
    /**
     * Coordinates are kept as strings, so a caller must parse them before using them as numbers; a
     * missing value reads as "".
     */
    private String latitude;
    private String longitude;
    private String labels;
    /**
     * Gson matches each field by its exact name, so renaming any field here stops it from being
     * filled unless the payload key changes too.
     */
    private String name;
    private String theme;
    private String houseArea;
    private String bedroom;
    private String livingRoom;
    private String toilet;
    private String balcony;
    private String suitableNumber;
    private String serviceItem;
    private String bathroom;
    private String kitchenMeaures;
    private String facility;
    private String otherMeasures;
    private String checkNotice;
    private String deposit;
    private String bookingNotice;
    private String productDetail;
    private String peripheral;
    private String traffic;
    private String distId;
    private String averagePrice;
    /**
     * A primitive int, so a missing key reads as 0 rather than null.
     */
    private int collection;
    /**
     * These lists stay null when absent; only the getters below replace null.
     */
    private List<DiscountListBean> discountList;
    private List<TypeListBean> typeList;
    private List<BasicsListBean> basicsList;
    private List<BathroomListBean> bathroomList;
    private List<KitchenListBean> kitchenList;
    private List<PeripheryListBean> peripheryList;
    private List<OtherListBean> otherList;
    private List<CheckNoticeListBean> checkNoticeList;

    public String getAddress() {
        // Same pattern for every string getter: a missing "address" key gives "", a present one is
        // returned as is.
        return address == null ? "" : address;
    }

    public String getLatitude() {
        return latitude == null ? "" : latitude;
    }

    public String getLongitude() {
        return longitude == null ? "" : longitude;
    }

    public String getLabels() {
        return labels == null ? "" : labels;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getTheme() {
        return theme == null ? "" : theme;
    }

    public String getHouseArea() {
        return houseArea == null ? "" : houseArea;
    }

    public String getBedroom() {
        return bedroom == null ? "" : bedroom;
    }

    public String getLivingRoom() {
        return livingRoom == null ? "" : livingRoom;
    }

    public String getToilet() {
        return toilet == null ? "" : toilet;
    }

    public String getBalcony() {
        return balcony == null ? "" : balcony;
    }

    public String getSuitableNumber() {
        return suitableNumber == null ? "" : suitableNumber;
    }

    public String getServiceItem() {
        return serviceItem == null ? "" : serviceItem;
    }

    public String getBathroom() {
        return bathroom == null ? "" : bathroom;
    }

    public String getKitchenMeaures() {
        return kitchenMeaures == null ? "" : kitchenMeaures;
    }

    public String getFacility() {
        return facility == null ? "" : facility;
    }

    public String getOtherMeasures() {
        return otherMeasures == null ? "" : otherMeasures;
    }

    public String getCheckNotice() {
        return checkNotice == null ? "" : checkNotice;
    }

    public String getDeposit() {
        return deposit == null ? "" : deposit;
    }

    public String getBookingNotice() {
        return bookingNotice == null ? "" : bookingNotice;
    }

    public String getProductDetail() {
        return productDetail == null ? "" : productDetail;
    }

    public String getPeripheral() {
        return peripheral == null ? "" : peripheral;
    }

    public String getTraffic() {
        return traffic == null ? "" : traffic;
    }

    public String getDistId() {
        return distId == null ? "" : distId;
    }

    public String getAveragePrice() {
        return averagePrice == null ? "" : averagePrice;
    }

    public int getCollection() {
        return collection;
    }

    public List<DiscountListBean> getDiscountList() {
        // When the list is null a new empty list is built on each call, so adding to it changes
        // nothing stored; this holds for every list getter below.
        return discountList == null ? new ArrayList<>() : discountList;
    }

    public List<TypeListBean> getTypeList() {
        return typeList == null ? new ArrayList<>() : typeList;
    }

    public List<BasicsListBean> getBasicsList() {
        return basicsList == null ? new ArrayList<>() : basicsList;
    }

    public List<BathroomListBean> getBathroomList() {
        return bathroomList == null ? new ArrayList<>() : bathroomList;
    }

    public List<KitchenListBean> getKitchenList() {
        return kitchenList == null ? new ArrayList<>() : kitchenList;
    }

    public List<PeripheryListBean> getPeripheryList() {
        return peripheryList == null ? new ArrayList<>() : peripheryList;
    }

    public List<OtherListBean> getOtherList() {
        return otherList == null ? new ArrayList<>() : otherList;
    }

    public List<CheckNoticeListBean> getCheckNoticeList() {
        return checkNoticeList == null ? new ArrayList<>() : checkNoticeList;
    }

    /**
     * One discount line, read as a single description string.
     */
    public static class DiscountListBean {
        private String discountDesc;

        public String getDiscountDesc() {
            return discountDesc == null ? "" : discountDesc;
        }
    }

    /**
     * A room type with its specification and a count; quantity is 0 when the key is missing.
     */
    public static class TypeListBean {
        private String type;
        private String specification;
        private int quantity;

        public String getType() {
            return type == null ? "" : type;
        }

        public String getSpecification() {
            return specification == null ? "" : specification;
        }

        public int getQuantity() {
            return quantity;
        }
    }

    /**
     * One check-in notice line; value is "" when absent.
     */
    public static class CheckNoticeListBean {
        private String value;

        public String getValue() {
            return value == null ? "" : value;
        }
    }

    /**
     * 设施 (图标与名称); each list's bean is also registered as the app's SerializationService
     * (see ARouter$$Providers$$homecomponent)
     */
    public abstract static class FacilityBean extends GsonSerializationService {
        /**
         * Shared by the five facility lists; since the parent's only field is static, Gson maps
         * just imgUrl and value.
         */
        private String imgUrl;
        private String value;

        public String getImgUrl() {
            return imgUrl == null ? "" : imgUrl;
        }

        public String getValue() {
            return value == null ? "" : value;
        }
    }

    /**
     * Each subclass adds no fields and exists to carry its own route path; the paths must stay
     * distinct so ARouter can tell them apart.
     */
    @Route(path = "/BasicsListBean/json")
    public static class BasicsListBean extends FacilityBean {
    }

    /**
     * Bathroom facilities, same item shape as the basics list.
     */
    @Route(path = "/BathroomListBean/json")
    public static class BathroomListBean extends FacilityBean {
    }

    /**
     * Kitchen facilities, same item shape.
     */
    @Route(path = "/KitchenListBean/json")
    public static class KitchenListBean extends FacilityBean {
    }

    /**
     * Nearby facilities, same item shape.
     */
    @Route(path = "/PeripheryListBean/json")
    public static class PeripheryListBean extends FacilityBean {
    }

    /**
     * Any other facilities, same item shape.
     */
    @Route(path = "/OtherListBean/json")
    public static class OtherListBean extends FacilityBean {
    }
}
