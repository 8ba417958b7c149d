/*
 * Holds a user profile as plain String fields, from IDs, names and contact details to role, grade,
 * status and dates. Every getter returns an empty string in place of null, so callers can call
 * string methods on the result without null checks. Setters store whatever they get, null
 * included. Because of that substitution, a field set to null and one set to an empty string read
 * the same. Numbers and dates are kept as text, with no parsing or format checks.
 */
package com.velrivia.commonlib.bean;

public class UserInfoResult {

    /**
     * No constructor or validation: each field is null until its setter runs, and its getter then
     * reports an empty string in place of null.
     */
    private String userId;
    private String loginName;
    private String username;
    /**
     * Held as an ordinary String like every other field, and returned unchanged by getPassword, or
     * as an empty string when unset.
     */
    private String password;
    private String nickName;
    private String address;
    private String photo;
    private String sex;
    private String status;
    private String remark;
    private String telephone;
    private String userProperty;
    private String matchStatus;
    private String cityId;
    private String channelID;
    private String remind;
    /**
     * Numeric-looking values such as integralCounts and percentage are kept as text. On a fresh
     * object, Integer.parseInt(getIntegralCounts()) throws NumberFormatException, because the
     * getter returns an empty string rather than null.
     */
    private String integralCounts;
    private String employeeId;
    private String distId;
    private String tlsUser;
    private String gradeId;
    private String email;
    /**
     * Date-like fields (createDate, endTime, birthDay, matchDate) are plain Strings; no method
     * here parses them or checks their format.
     */
    private String createDate;
    private String regionId;
    private String endTime;
    private String birthDay;
    private String profitType;
    private String playerType;
    private String percentage;
    private String idCard;
    private String openId;
    private String unionId;
    private String mobile;
    private String role;
    private String matchDate;
    private String authorities;
    private String serveOpenId;
    private String imgUrl;
    private String realName;

    /**
     * Shows the shared getter pattern: after setMatchDate(null), getMatchDate() returns an empty
     * string. Any non-null value, an empty one included, comes back unchanged.
     */
    public String getMatchDate() {
        return null == matchDate ? "" : matchDate;
    }

    public void setMatchDate(String matchDate) {
        this.matchDate = matchDate;
    }

    public String getDistId() {
        return null == distId ? "" : distId;
    }

    public void setDistId(String distId) {
        this.distId = distId;
    }

    public String getRole() {
        return null == role ? "" : role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getOpenId() {
        return null == openId ? "" : openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getIdCard() {
        return null == idCard ? "" : idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getUserProperty() {
        return null == userProperty ? "" : userProperty;
    }

    public void setUserProperty(String userProperty) {
        this.userProperty = userProperty;
    }

    public String getRemark() {
        return null == remark ? "" : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCityId() {
        return null == cityId ? "" : cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getServeOpenId() {
        return null == serveOpenId ? "" : serveOpenId;
    }

    public void setServeOpenId(String serveOpenId) {
        this.serveOpenId = serveOpenId;
    }

    public String getIntegralCounts() {
        return null == integralCounts ? "" : integralCounts;
    }

    public void setIntegralCounts(String integralCounts) {
        this.integralCounts = integralCounts;
    }

    public String getRemind() {
        return null == remind ? "" : remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public String getMatchStatus() {
        return null == matchStatus ? "" : matchStatus;
    }

    public void setMatchStatus(String matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getPassword() {
        return null == password ? "" : password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLoginName() {
        return null == loginName ? "" : loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPlayerType() {
        return null == playerType ? "" : playerType;
    }

    public void setPlayerType(String playerType) {
        this.playerType = playerType;
    }

    public String getPercentage() {
        return null == percentage ? "" : percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getEmail() {
        return null == email ? "" : email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCreateDate() {
        return null == createDate ? "" : createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getBirthDay() {
        return null == birthDay ? "" : birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getGradeId() {
        return null == gradeId ? "" : gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    /**
     * unionId, openId and serveOpenId are three distinct fields; no getter falls back to another.
     */
    public String getUnionId() {
        return null == unionId ? "" : unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getAddress() {
        return null == address ? "" : address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNickName() {
        return null == nickName ? "" : nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return null == sex ? "" : sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * mobile and telephone are separate fields; getMobile never falls back to telephone, nor the
     * reverse.
     */
    public String getMobile() {
        return null == mobile ? "" : mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * photo and imgUrl are separate fields, each read independently.
     */
    public String getPhoto() {
        return null == photo ? "" : photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getTelephone() {
        return null == telephone ? "" : telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmployeeId() {
        return null == employeeId ? "" : employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    /**
     * An unset userId reads as an empty string, so code testing for a missing id has to check
     * isEmpty() on the result; a null check never fires.
     */
    public String getUserId() {
        return null == userId ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getProfitType() {
        return null == profitType ? "" : profitType;
    }

    public void setProfitType(String profitType) {
        this.profitType = profitType;
    }

    public String getAuthorities() {
        return null == authorities ? "" : authorities;
    }

    public void setAuthorities(String authorities) {
        this.authorities = authorities;
    }

    public String getImgUrl() {
        return null == imgUrl ? "" : imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRealName() {
        return null == realName ? "" : realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRegionId() {
        return null == regionId ? "" : regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getEndTime() {
        return null == endTime ? "" : endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTlsUser() {
        return null == tlsUser ? "" : tlsUser;
    }

    public void setTlsUser(String tlsUser) {
        this.tlsUser = tlsUser;
    }

    public String getChannelID() {
        return null == channelID ? "" : channelID;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    /**
     * username, loginName, nickName and realName are four independent fields; none is derived from
     * another.
     */
    public String getUsername() {
        return null == username ? "" : username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * status is free text that never reads null here, but its setter checks no allowed values.
     */
    public String getStatus() {
        return null == status ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
