/*
 * Wraps a single district record whose bean carries the same kind of district fields as the city
 * list bean, plus dynFields, operatorDate and operatorId. Unlike the city list bean, only two of
 * its String getters replace null with an empty string. Also, distCode, airport and radiusRange
 * are typed Object here, so values cannot be copied between the two beans without conversion.
 * Nothing guards the outer district field, and the nested bean has no toString of its own.
 */
package com.galnevel.velrivia.home.bean;

public class CurrentCityNameResult {

    /**
     * Null until setDistrict is called, and getDistrict returns it unchanged, so a caller must
     * check for null before reading any district field.
     */
    private DistrictBean district;

    public DistrictBean getDistrict() {
        return district;
    }

    public void setDistrict(DistrictBean district) {
        this.district = district;
    }

    /**
     * Only getDistId and getDistrictStatus turn null into "". getParentDist, getDistName,
     * getLeafFlag, getLatitude, getLongitude, getDistNameSpell, getDistNameInitial,
     * getDistNameShort and getJson all return null when the value was never set.
     */
    public static class DistrictBean {
        /**
         * 返回Code
         */
        private	Object returnCode;
        /**
         * 返回数据
         */
        private	Object returnMessage;
        /**
         * 留用扩展字段
         */
        private	Object dynFields;
        /**
         * 地区Id
         */
        private	String distId;
        /**
         * 地区编码
         */
        private	Object distCode;
        /**
         * 地区级别
         */
        private	int distLevel;
        /**
         * 上级地区ID
         */
        private	String parentDist;
        /**
         * 地区中文名称
         */
        private	String distName;
        /**
         * 地区中文名称路径
         */
        private	Object airport;
        /**
         * 是否叶子节点
         */
        private	String leafFlag;
        /**
         * 排序（如有需要）
         */
        private	int dispOrder;
        /**
         * 纬度
         */
        private	String latitude;
        /**
         * 经度
         */
        private	String longitude;
        /**
         * 半径
         */
        private	Object radiusRange;
        /**
         * 地区全拼
         */
        private	String distNameSpell;
        /**
         * 地区首字母
         */
        private	String distNameInitial;
        /**
         * 地区简称
         */
        private	String distNameShort;
        /**
         * 地区状态
         */
        private	String districtStatus;
        /**
         * 数据插入日期
         */
        private	long operatorDate;
        /**
         * 更新人编号
         */
        private	int operatorId;
        /**
         * These three fields, like the other Object fields above, keep whatever value was set,
         * with no conversion.
         */
        private	Object distNameInitialDistricts;
        private	Object childrenCodeDict;
        private	String json;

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

        public Object getDynFields() {
            return dynFields;
        }

        public void setDynFields(Object dynFields) {
            this.dynFields = dynFields;
        }

        public String getDistId() {
            return distId==null?"":distId;
        }

        public void setDistId(String distId) {
            this.distId = distId;
        }

        /**
         * Typed Object here, while the city list bean holds this field as a String, so a caller
         * moving a code from this bean to that one must convert it first.
         */
        public Object getDistCode() {
            return distCode;
        }

        public void setDistCode(Object distCode) {
            this.distCode = distCode;
        }

        public int getDistLevel() {
            return distLevel;
        }

        public void setDistLevel(int distLevel) {
            this.distLevel = distLevel;
        }

        public String getParentDist() {
            return parentDist;
        }

        public void setParentDist(String parentDist) {
            this.parentDist = parentDist;
        }

        /**
         * Returns null when unset, unlike getDistName in the city list bean, which returns "".
         */
        public String getDistName() {
            return distName;
        }

        public void setDistName(String distName) {
            this.distName = distName;
        }

        public Object getAirport() {
            return airport;
        }

        public void setAirport(Object airport) {
            this.airport = airport;
        }

        public String getLeafFlag() {
            return leafFlag;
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

        /**
         * Returns the raw text or null. A caller that parses it must check for null first, since
         * Double.parseDouble(null) throws NullPointerException. The same holds for getLongitude.
         */
        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public Object getRadiusRange() {
            return radiusRange;
        }

        public void setRadiusRange(Object radiusRange) {
            this.radiusRange = radiusRange;
        }

        public String getDistNameSpell() {
            return distNameSpell;
        }

        public void setDistNameSpell(String distNameSpell) {
            this.distNameSpell = distNameSpell;
        }

        public String getDistNameInitial() {
            return distNameInitial;
        }

        public void setDistNameInitial(String distNameInitial) {
            this.distNameInitial = distNameInitial;
        }

        public String getDistNameShort() {
            return distNameShort;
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

        /**
         * A long that reads 0 when never set; no unit or conversion is applied here.
         */
        public long getOperatorDate() {
            return operatorDate;
        }

        public void setOperatorDate(long operatorDate) {
            this.operatorDate = operatorDate;
        }

        /**
         * Reads 0 when never set, the same as an explicit 0.
         */
        public int getOperatorId() {
            return operatorId;
        }

        public void setOperatorId(int operatorId) {
            this.operatorId = operatorId;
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

        /**
         * Unlike getJson in the city list bean, this returns null when unset.
         */
        public String getJson() {
            return json;
        }

        public void setJson(String json) {
            this.json = json;
        }
    }
}
