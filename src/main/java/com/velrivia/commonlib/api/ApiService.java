package com.velrivia.commonlib.api;

import com.velrivia.commonlib.base.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 网络Api接口
 */

public interface ApiService {

    /**
     * 获取验证码
     *
     * @param mobileNo   手机号
     * @param remarkInfo 来源
     * @param sign       签名串
     */
    @POST("userlogin/sendDps")
    Observable<BaseResponse> getCaptchaCall(@Query("mobileNo") String mobileNo,
                                            @Query("remarkInfo") String remarkInfo,
                                            @Query("sign") String sign);

    /**
     * 登录接口
     *
     * @param params 请求参数
     * @param sign   签名串
     */
    @POST("userlogin/login")
    Observable<BaseResponse> getLoginCall(@QueryMap Map<String, String> params,
                                          @Query("sign") String sign);

    /**
     * 获取城市列表
     *
     * @param name      {城市名称}
     * @param status    {记录的状态}
     * @param distLevel {地点层级标识}
     * @param parentId  {父节点id}
     * @param sign      {签名串}
     */
    @POST("region/getRegionCityList")
    Observable<BaseResponse> getRegionCityListCall(@Query("name") String name,
                                                   @Query("status") String status,
                                                   @Query("distLevel") String distLevel,
                                                   @Query("parentId") String parentId,
                                                   @Query("sign") String sign);

    /**
     * 获取城市信息
     *
     * @param name 城市名称
     * @param sign 签名串
     */
    @POST("region/getRegionCityByName")
    Observable<BaseResponse> getRegionCityByNameCall(@Query("name") String name,
                                                     @Query("sign") String sign);

    /**
     * 获取酒店列表
     *
     * @param params 请求参数
     * @param sign   签名串
     */
    @POST("product/hotel/getHotelList")
    Observable<BaseResponse> getHouseListCall(@QueryMap Map<String, String> params,
                                              @Query("sign") String sign);

    /**
     * 常用信息获取
     *
     * @param uniqueKey 唯一模块关键词
     * @param sign      签名串
     */
    @POST("common/getRepositorByUniqueKey")
    Observable<BaseResponse> getBonusPointsDescribeCall(@Query("uniqueKey") String uniqueKey,
                                                        @Query("sign") String sign);

    /**
     * 获取版本升级数据
     *
     * @param type 系统标识
     * @param sign 签名串
     */
    @POST("system/lastVersion")
    Observable<BaseResponse> getVersionUpdateCall(@Query("type") String type,
                                                  @Query("sign") String sign);
    /**
     * 获取热门推荐商品
     *
     * @param pageIndex 当前页码
     * @param type      游玩方地点
     * @param shareType 业务类型
     * @param pageSize  页面大小
     * @param sign      签名串
     */
    @POST("advertisement/getMarking")
    Observable<BaseResponse> getHotRecommendationCall(@Query("pageIndex") String pageIndex,
                                                      @Query("type") String type,
                                                      @Query("shareType") String shareType,
                                                      @Query("pageSize") String pageSize,
                                                      @Query("sign") String sign);


/******************************************* 首页 *******************************************/

    /**
     * 获取广告列表
     *
     * @param pageIndex 当前页码
     * @param type      {广告类型}
     * @param sign      签名串
     */
    @POST("advertisement/getADList")
    Observable<BaseResponse> getAdvertisementListCall(@Query("pageIndex") String pageIndex,
                                                      @Query("type") String type,
                                                      @Query("sign") String sign);

/******************************************* 酒店 *******************************************/

    /**
     * 获取酒店图片列表
     *
     * @param hotelId 酒店ID
     * @param sign    签名串
     */
    @POST("product/hotel/getHotelImageById")
    Observable<BaseResponse> getHouseDetailsImageCall(@Query("hotelId") String hotelId,
                                                      @Query("sign") String sign);

    /**
     * 获取酒店详情数据
     *
     * @param hotelId     酒店ID
     * @param sourceId    来源
     * @param beginDate   入住酒店开始时间
     * @param endDate     离开酒店结束时间
     * @param sign        签名串
     */
    @POST("product/hotel/getHotelById")
    Observable<BaseResponse> getHouseDetailsCall(@Query("hotelId") String hotelId,
                                                 @Query("sourceId") String sourceId,
                                                 @Query("beginDate") String beginDate,
                                                 @Query("endDate") String endDate,
                                                 @Query("sign") String sign);
/******************************************* 订单 *******************************************/

    /**
     * 获取订单列表
     *
     * @param pageIndex   {当前页码}
     * @param userId      {用户userId}
     * @param orderStatus {订单状态}
     * @param sign        签名串
     */
    @POST("order/showOrderList")
    Observable<BaseResponse> getOrderListCall(@Query("pageIndex") String pageIndex,
                                              @Query("userId") String userId,
                                              @Query("orderStatus") String orderStatus,
                                              @Query("sign") String sign);

    /**
     * 删除订单
     *
     * @param orderNo {订单编号}
     * @param status  {状态}
     * @param sign    签名串
     */
    @POST("order/delete")
    Observable<BaseResponse> getDeleteOrderCall(@Query("orderNo") String orderNo,
                                                @Query("status") String status,
                                                @Query("sign") String sign);

    /**
     * 获取订单详情
     *
     * @param itinNo {订单编号}
     * @param userId {用户Id}
     * @param sign   签名串
     */
    @POST("order/getHotelById")
    Observable<BaseResponse> getOrderDetailsCall(@Query("itinNo") String itinNo,
                                                 @Query("userId") String userId,
                                                 @Query("sign") String sign);

    /**
     * 获取订单状态
     *
     * @param orderNo {订单编号}
     * @param sign    签名串
     */
    @POST("buyPay/orderCheck")
    Observable<BaseResponse> getOrderPayStatusCall(@Query("orderNo") String orderNo,
                                                   @Query("sign") String sign);

    /**
     * 创建订单
     *
     * @param orderJson {订单json数据}
     * @param sign      签名串
     */
    @POST("order/createOrder")
    Observable<BaseResponse> getCreateOrderCall(@Query("orderJson") String orderJson,
                                                @Query("sign") String sign);

/******************************************* 支付 *******************************************/

    /**
     * 获取支付数据
     *
     * @param orderNo     {订单编号}
     * @param payBankcode {支付银行code}
     * @param reqPlatType {请求平台类型}
     * @param sign        签名串
     */
    @POST("buyPay/topay")
    Observable<BaseResponse> getToPayCall(@Query("orderNo") String orderNo,
                                          @Query("payBankcode") String payBankcode,
                                          @Query("reqPlatType") String reqPlatType,
                                          @Query("sign") String sign);

/******************************************* 我的 *******************************************/

    /**
     * 用户领取礼券
     *
     * @param params 请求参数
     * @param sign   签名串
     */
    @POST("userlogin/receive")
    Observable<BaseResponse> getIsPickUpGiftCall(@QueryMap Map<String, String> params,
                                                 @Query("sign") String sign);

    /**
     * 获取礼券信息
     *
     * @param userId {用户userId}
     * @param sign   签名串
     */
    @POST("user/integralList")
    Observable<BaseResponse> getIsUseGiftCall(@Query("userId") String userId,
                                              @Query("sign") String sign);

    /**
     * 立即领取礼券
     *
     * @param params 请求参数
     * @param sign   签名串
     */
    @POST("userlogin/immediately")
    Observable<BaseResponse> getPickUpGiftCall(@QueryMap Map<String, String> params,
                                               @Query("sign") String sign);

    /**
     * 获取会员积分
     *
     * @param params 请求参数
     * @param sign   签名串
     */
    @POST("userIntegral/getUserIntegralList")
    Observable<BaseResponse> getUserIntegralListCall(@QueryMap Map<String, String> params,
                                                     @Query("sign") String sign);

    /**
     * 用户中心的用户信息获取
     *
     * @param userId {用户userId}
     * @param sign   签名串
     */
    @POST("user/findUserById")
    Observable<BaseResponse> getUserInfoCall(@Query("userId") String userId,
                                             @Query("sign") String sign);

/******************************************* 用车 *******************************************/

    /**
     * 获取房间类型以及日期对应的房间价格
     *
     * @param id        {酒店ID}
     * @param startTime {入住时间}
     * @param endTime   {离店时间}
     * @param sign      签名串
     */
    @POST("product/hotel/queryRoomTypePriceList")
    Observable<BaseResponse> getQueryRoomTypePriceListCall(@Query("id") String id,
                                                           @Query("startTime") String startTime,
                                                           @Query("endTime") String endTime,
                                                           @Query("sign") String sign);

    /**
     * 创建租车订单列表
     *
     * @param params 请求参数
     * @param sign   签名串
     */
    @POST("travel/insertRentCar")
    Observable<BaseResponse> getInsertRentCarCall(@QueryMap Map<String, String> params,
                                                  @Query("sign") String sign);
/******************************************* 旅行 *******************************************/

    /**
     * 创建旅游订单列表
     *
     * @param params 请求参数
     * @param sign   签名串
     */
    @POST("travel/insertTravelVacation")
    Observable<BaseResponse> getInsertTravelVacationCall(@QueryMap Map<String, String> params,
                                                         @Query("sign") String sign);

/******************************************* 托管 *******************************************/

    /**
     * 创建托管订单列表
     *
     * @param params 请求参数
     * @param sign   签名串
     */
    @POST("trust/insert")
    Observable<BaseResponse> getHouseTrusteeshipCall(@QueryMap Map<String, String> params,
                                                     @Query("sign") String sign);

    /**
     * 在线下单
     *
     * @param params 请求参数
     * @param sign   签名串
     */
    @POST("order/productReserven")
    Observable<BaseResponse> getOrderReserveCall(@QueryMap Map<String, String> params,
                                                 @Query("sign") String sign);

    /**
     * 取消订单
     *
     * @param orderNo          {订单编号}
     * @param cancelReasonType {取消原因类型}
     * @param userId           {用户id}
     * @param cancelSourceId   {取消服务来源}
     * @param sign             签名串
     */
    @POST("order/cancelOrder")
    Observable<BaseResponse> getCancelOrderCall(@Query("orderNo") String orderNo,
                                                @Query("cancelReasonType") String cancelReasonType,
                                                @Query("userId") String userId,
                                                @Query("cancelSourceId") String cancelSourceId,
                                                @Query("sign") String sign);

}
