/*
 * Holds a list of district records, each a bean of string, int and untyped fields with getters and
 * setters. The outer class hands out the list through a getter that never yields null, and the
 * nested bean's String getters turn a missing value into an empty string, so callers can read
 * fields without null checks. Fields typed Object pass through exactly as set, and toString prints
 * the raw fields rather than the guarded getter values.
 */
package com.galnevel.velrivia.home.bean;

import java.util.ArrayList;
import java.util.List;

public class CityListResult {

    /**
     * Stays null until setCityList runs; setCityList(null) puts the object back in that state.
     */
    private List<CityListBean> cityList;

    /**
     * When a list is set, returns that list itself, so changes a caller makes to it show up in
     * later calls. When none is set, each call builds a new empty ArrayList. For example, with
     * cityList null, getCityList().add(bean) puts the bean in a throwaway list, and the next call
     * again returns an empty one. New entries therefore have to go through setCityList.
     */
    public List<CityListBean> getCityList() {
        return cityList == null ? new ArrayList<>() : cityList;
    }

    public void setCityList(List<CityListBean> cityList) {
        this.cityList = cityList;
    }

    /**
     * One district record. Every String getter here returns "" in place of null, so a caller
     * cannot tell an absent value from an empty one. The Object getters return null as it was
     * stored.
     */
    public static class CityListBean {

        /**
         * Typed Object, so whatever value was set is kept with no conversion, and callers must
         * check its type before use.
         */
        private  Object returnCode;
        private  Object returnMessage;
        private	String distId	;//地区Id
        private	String distCode	;//地区编码
        /**
         * An int, so it reads 0 when never set, and a caller cannot tell that from a level
         * explicitly set to 0. The same holds for dispOrder.
         */
        private	int distLevel	;//地区级别
        private	String parentDist	;//上级地区ID
        private	String distName	;//地区中文名称
        private	String airport	;//地区中文名称路径
        private	String leafFlag	;//是否叶子节点
        private	int dispOrder;//排序（如有需要）
        /**
         * Kept as text, so a caller that needs a number must parse it. Parsing the empty string
         * that getLatitude gives for a missing value, for example with Double.parseDouble, throws
         * NumberFormatException. The same applies to longitude and radiusRange.
         */
        private	String latitude	;//纬度
        private	String longitude	;//经度
        private	String radiusRange	;//半径
        private	String distNameSpell	;//地区全拼
        private	String distNameInitial	;//地区首字母
        private	String distNameShort	;//地区简称
        private	String districtStatus	;//地区状态
        /**
         * Also untyped, and no getter here converts it.
         */
        private	Object distNameInitialDistricts	;
        private	Object childrenCodeDict	;
        private	String json;//json

        public Object getReturnCode() {
            return returnCode;
        }

        public void setReturnCode(Object returnCode) {
            this.returnCode = returnCode;
        }

        public Object getReturnMessage() {
            return returnMessage;
        }

        public void setReturnMessage(Object returnMessage) {
            this.returnMessage = returnMessage;
        }

        public String getDistId() {
            return distId==null?"":distId;
        }

        public void setDistId(String distId) {
            this.distId = distId;
        }

        public String getDistCode() {
            return distCode==null?"":distCode;
        }

        public void setDistCode(String distCode) {
            this.distCode = distCode;
        }

        public int getDistLevel() {
            return distLevel;
        }

        public void setDistLevel(int distLevel) {
            this.distLevel = distLevel;
        }

        public String getParentDist() {
            return parentDist==null?"":parentDist;
        }

        public void setParentDist(String parentDist) {
            this.parentDist = parentDist;
        }

        public String getDistName() {
            return distName==null?"":distName;
        }

        public void setDistName(String distName) {
            this.distName = distName;
        }

        public String getAirport() {
            return airport==null?"":airport;
        }

        public void setAirport(String airport) {
            this.airport = airport;
        }

        public String getLeafFlag() {
            return leafFlag==null?"":leafFlag;
        }

        public void setLeafFlag(String leafFlag) {
            this.leafFlag = leafFlag;
        }

        public int getDispOrder() {
            return dispOrder;
        }

        public void setDispOrder(int dispOrder) {
            this.dispOrder = dispOrder;
        }

        public String getLatitude() {
            return latitude==null?"":latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude==null?"":longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getRadiusRange() {
            return radiusRange==null?"":radiusRange;
        }

        public void setRadiusRange(String radiusRange) {
            this.radiusRange = radiusRange;
        }

        public String getDistNameSpell() {
            return distNameSpell==null?"":distNameSpell;
        }

        public void setDistNameSpell(String distNameSpell) {
            this.distNameSpell = distNameSpell;
        }

        public String getDistNameInitial() {
            return distNameInitial==null?"":distNameInitial;
        }

        public void setDistNameInitial(String distNameInitial) {
            this.distNameInitial = distNameInitial;
        }

        public String getDistNameShort() {
            return distNameShort==null?"":distNameShort;
        }

        public void setDistNameShort(String distNameShort) {
            this.distNameShort = distNameShort;
        }

        public String getDistrictStatus() {
            return districtStatus==null?"":districtStatus;
        }

        public void setDistrictStatus(String districtStatus) {
            this.districtStatus = districtStatus;
        }

        public Object getDistNameInitialDistricts() {
            return distNameInitialDistricts;
        }

        public void setDistNameInitialDistricts(Object distNameInitialDistricts) {
            this.distNameInitialDistricts = distNameInitialDistricts;
        }

        public Object getChildrenCodeDict() {
            return childrenCodeDict;
        }

        public void setChildrenCodeDict(Object childrenCodeDict) {
            this.childrenCodeDict = childrenCodeDict;
        }

        public String getJson() {
            return json==null?"":json;
        }

        public void setJson(String json) {
            this.json = json;
        }

        /**
         * Reads the fields directly rather than through the getters, so a missing string prints as
         * null inside quotes, for example distId='null', while getDistId would return "". This
         * tells an unset field from an empty one, which the getters hide.
         */
        @Override
        public String toString() {
            return "CityListBean{" +
                    "returnCode=" + returnCode +
                    ", returnMessage=" + returnMessage +
                    ", distId='" + distId + '\'' +
                    ", distCode='" + distCode + '\'' +
                    ", distLevel=" + distLevel +
                    ", parentDist='" + parentDist + '\'' +
                    ", distName='" + distName + '\'' +
                    ", airport='" + airport + '\'' +
                    ", leafFlag='" + leafFlag + '\'' +
                    ", dispOrder=" + dispOrder +
                    ", latitude='" + latitude + '\'' +
                    ", longitude='" + longitude + '\'' +
                    ", radiusRange='" + radiusRange + '\'' +
                    ", distNameSpell='" + distNameSpell + '\'' +
                    ", distNameInitial='" + distNameInitial + '\'' +
                    ", distNameShort='" + distNameShort + '\'' +
                    ", districtStatus='" + districtStatus + '\'' +
                    ", distNameInitialDistricts=" + distNameInitialDistricts +
                    ", childrenCodeDict=" + childrenCodeDict +
                    ", json='" + json + '\'' +
                    '}';
        }
    }
}
