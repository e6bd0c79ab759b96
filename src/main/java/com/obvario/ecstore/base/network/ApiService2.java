/*
 * Declares the HTTP endpoints the app calls as one Retrofit service interface, with each method
 * bound to a relative path, an HTTP verb and the way its arguments are encoded. Callers pass maps,
 * strings or primitives; Retrofit turns them into query strings, form fields, multipart parts or a
 * serialized body, and the configured converter parses the response into the declared type. Each
 * method returns an RxJava Observable, so no request is sent until it is subscribed. Several paths
 * are declared more than once with different parameters or return types, and each caller must
 * choose the overload whose response type matches what it reads.
 */
package com.obvario.ecstore.base.network;

import com.obvario.ecstore.address.bean.AddAddressFromBean;
import com.obvario.ecstore.address.bean.AddressListBean;
import com.obvario.ecstore.address.bean.AddressListItem;
import com.obvario.ecstore.arrivalshop.bean.MsgCountBean;
import com.obvario.ecstore.bean.Result;
import com.obvario.ecstore.bean.Result2;
import com.obvario.ecstore.bean.ResultCode;
import com.obvario.ecstore.bean.ShareInfoBean;
import com.obvario.ecstore.bean.UpgradeBean;
import com.obvario.ecstore.coupon.bean.CouponDetailBean;
import com.obvario.ecstore.coupon.bean.CouponUseRecordBean;
import com.obvario.ecstore.coupon.bean.GetCouponListBean;
import com.obvario.ecstore.coupon.bean.GetCouponNumBean;
import com.obvario.ecstore.coupon.bean.MyCouponDetailBean;
import com.obvario.ecstore.coupon.bean.MyCouponListBean;
import com.obvario.ecstore.depositcard.bean.DepositCardBillItemBean;
import com.obvario.ecstore.depositcard.bean.DepositCardCodeBean;
import com.obvario.ecstore.depositcard.bean.DepositCardItemBean;
import com.obvario.ecstore.group.bean.ChiefPromotionBean;
import com.obvario.ecstore.group.bean.DistirbutionDetailChildBean;
import com.obvario.ecstore.group.bean.GroupAchievementBean;
import com.obvario.ecstore.group.bean.GroupBannerBean;
import com.obvario.ecstore.group.bean.GroupGoodsListBean;
import com.obvario.ecstore.group.bean.GroupHomeSearchBean;
import com.obvario.ecstore.group.bean.LastMonthThisMonthBean;
import com.obvario.ecstore.group.bean.WithdrawalAmountBean;
import com.obvario.ecstore.group.bean.WithdrawalDetailListBean;
import com.obvario.ecstore.group.bean.WithdrawalResultBean;
import com.obvario.ecstore.group.bean.ZiTiScanResult;
import com.obvario.ecstore.launcher.bean.ADInfoPhp;
import com.obvario.ecstore.login.bean.DXVerificationResultsBean;
import com.obvario.ecstore.login.bean.LoginResult;
import com.obvario.ecstore.login.bean.MemberInfoBean;
import com.obvario.ecstore.login.bean.SetPasswordCodeVerificationBean;
import com.obvario.ecstore.login.bean.SetPasswordResultBean;
import com.obvario.ecstore.login.bean.UserInfoBean;
import com.obvario.ecstore.login.bean.WXAccessTokenBean;
import com.obvario.ecstore.login.bean.WXLoginResultBean;
import com.obvario.ecstore.mall.MallVO;
import com.obvario.ecstore.messagecenter.bean.MessageListBean;
import com.obvario.ecstore.messagecenter.bean.MessageNotifyBean;
import com.obvario.ecstore.o2ohome.goods.bean.DetailPriceBean;
import com.obvario.ecstore.o2ohome.goods.bean.DetailPriceNewBean;
import com.obvario.ecstore.o2ohome.goods.bean.MerchantProductBean;
import com.obvario.ecstore.o2ohome.goods.bean.PromotionInfoBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.ChildCategoryBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.HomeShopCouponsTagsBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.NewServiceShopGoodBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PosterListBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.RootCategoryWithNologinBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.StoreSoCountBean;
import com.obvario.ecstore.order.aftersales.bean.AfterSalesBean;
import com.obvario.ecstore.order.aftersales.bean.AfterSalesLogisticsBean;
import com.obvario.ecstore.order.aftersales.bean.AfterSalesResultBean;
import com.obvario.ecstore.order.aftersales.bean.AfterSalesResultBean1;
import com.obvario.ecstore.order.aftersales.bean.FillLogisticsBean;
import com.obvario.ecstore.order.aftersales.bean.LogisticsInfoBean;
import com.obvario.ecstore.order.aftersales.bean.RefundCauseBean;
import com.obvario.ecstore.order.comment.bean.AddCommentGoodsBean;
import com.obvario.ecstore.order.comment.bean.CommentGoodsBean;
import com.obvario.ecstore.order.comment.bean.QSInfoBean;
import com.obvario.ecstore.order.groupbuy.bean.MerchantSelfBean;
import com.obvario.ecstore.order.groupbuy.bean.SearchSelfStationBean;
import com.obvario.ecstore.order.map.DeliverySelectBean;
import com.obvario.ecstore.order.map.DeliverySelectListtBean;
import com.obvario.ecstore.order.map.TransportTypeBean;
import com.obvario.ecstore.order.myorder.bean.OrderListBean;
import com.obvario.ecstore.order.myorder.bean.TipsColorBean;
import com.obvario.ecstore.order.o2ohome.model.DeliveryTimeBean;
import com.obvario.ecstore.order.platform.bean.AllCouponPagingBean;
import com.obvario.ecstore.order.platform.bean.InvoiceVO;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;
import com.obvario.ecstore.order.platform.bean2.OrderCodeBean;
import com.obvario.ecstore.order.platform.bean2.PayGatewayListBean;
import com.obvario.ecstore.order.service.bean.ShopInfoBean;
import com.obvario.ecstore.pay.bean.InternalAmountInfo;
import com.obvario.ecstore.pay.bean.PayFailResult;
import com.obvario.ecstore.pay.bean.PayResultBean;
import com.obvario.ecstore.pay.bean.RechargeAmountBean;
import com.obvario.ecstore.platform.cart.model.CartListBean;
import com.obvario.ecstore.platform.cate.bena.CategoryIdBean;
import com.obvario.ecstore.platform.cate.bena.CategoryLeftBean;
import com.obvario.ecstore.platform.cate.bena.CategoryTypeSecBean;
import com.obvario.ecstore.platform.goods.bean.AttrData;
import com.obvario.ecstore.platform.goods.bean.AttributeBean;
import com.obvario.ecstore.platform.goods.bean.DescBean;
import com.obvario.ecstore.platform.goods.bean.GoodModuleDataBean;
import com.obvario.ecstore.platform.goods.bean.PicBean;
import com.obvario.ecstore.platform.goods.bean.PromotionData;
import com.obvario.ecstore.platform.goods.bean.SaleStatus;
import com.obvario.ecstore.platform.goods.bean.ServiceBean;
import com.obvario.ecstore.platform.goods.bean.ShareMoneyBean;
import com.obvario.ecstore.platform.goods.bean.ShuiFeiContent;
import com.obvario.ecstore.platform.home.bean.CmsCouponBean;
import com.obvario.ecstore.platform.home.bean.CmsGroupBean;
import com.obvario.ecstore.platform.home.bean.GoodsDistanceBean;
import com.obvario.ecstore.platform.home.bean.HomePromotionBean;
import com.obvario.ecstore.platform.home.bean.KillInfoBean;
import com.obvario.ecstore.platform.home.bean.ReleasePageBean;
import com.obvario.ecstore.platform.home.bean.ShopStateBean;
import com.obvario.ecstore.platform.home.bean.StoreModuleDataBean;
import com.obvario.ecstore.platform.membercode.bean.MemberBannerBean;
import com.obvario.ecstore.platform.membercode.bean.QrCodeBean;
import com.obvario.ecstore.platform.search.bean.CartExtBean;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.bean.HotwordSearchBean;
import com.obvario.ecstore.platform.search.bean.PromotionDetailData;
import com.obvario.ecstore.platform.search.bean.SearchTypeBean;
import com.obvario.ecstore.platform.search.bean.ShopSearchBean;
import com.obvario.ecstore.platform.search.bean.ValuWordSearchBean;
import com.obvario.ecstore.platform.usercenter.bean.ArticleByCategoryBean;
import com.obvario.ecstore.platform.usercenter.bean.CertificationBean;
import com.obvario.ecstore.platform.usercenter.bean.CheckCaptainBean;
import com.obvario.ecstore.platform.usercenter.bean.CheckPwdBean;
import com.obvario.ecstore.platform.usercenter.bean.CmsCategoryListBean;
import com.obvario.ecstore.platform.usercenter.bean.CollectShopInfoBean;
import com.obvario.ecstore.platform.usercenter.bean.CollectionGoodBean;
import com.obvario.ecstore.platform.usercenter.bean.CollectionNumBean;
import com.obvario.ecstore.platform.usercenter.bean.CollectionShopBean;
import com.obvario.ecstore.platform.usercenter.bean.ConsumptionDetailsBean;
import com.obvario.ecstore.platform.usercenter.bean.CouponNumBean;
import com.obvario.ecstore.platform.usercenter.bean.GetMyCustomerBean;
import com.obvario.ecstore.platform.usercenter.bean.GetUrlPicBean;
import com.obvario.ecstore.platform.usercenter.bean.GroupOrderBean;
import com.obvario.ecstore.platform.usercenter.bean.GroupReciverBean;
import com.obvario.ecstore.platform.usercenter.bean.GroupReciverDetailBean;
import com.obvario.ecstore.platform.usercenter.bean.HasPayPassWordBean;
import com.obvario.ecstore.platform.usercenter.bean.OrderStatusNumBean;
import com.obvario.ecstore.platform.usercenter.bean.RechargeListBean;
import com.obvario.ecstore.platform.usercenter.bean.SetPayPasswordBean;
import com.obvario.ecstore.platform.usercenter.bean.UserCenterHomePageAdPager;
import com.obvario.ecstore.seckill.bean.SecondKillGoodsList;
import com.obvario.ecstore.seckill.bean.SecondKillTimeList;
import com.obvario.ecstore.service.shopdetails.bean.CheckCollectedBean;
import com.obvario.ecstore.service.shopdetails.bean.OfflineInitOrderBean;
import com.obvario.ecstore.service.shopdetails.bean.OldOfflineInitOrderBean;
import com.obvario.ecstore.service.shopdetails.bean.PaymentBillDiscountBean;
import com.obvario.ecstore.service.shopdetails.bean.ServiceShopInfoBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopCommentBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopDetailBean;
import com.obvario.ecstore.service.shopdetails.bean.StorePayCouponBean;
import com.obvario.ecstore.widget.tabBar.TabEntityBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService2 {

    /**
     * 验证有无未领优惠券
     */
    @POST("api/promotion/queryPromotionPackageInfo")
    Observable<ResultCode<HomePromotionBean>> promotionQueryPromotionPackageInfo(@Body Map<String, Object> maps);

    /**
     * 领取优惠券
     */
    @POST("api/promotion/receiveCoupon/package/{id}")
    Observable<Result2> promotionReceiveCouponPackage(@Path("id") long id);

    /**
     * 获取负一屏的数据
     */
    @POST("cms-web/api/cmsPage/listArticleByCategory")
    Observable<ResultCode<List<List<ArticleByCategoryBean>>>> getCmsPageListArticleByCategory(@Body Map<String, Object> maps);

    @GET("cms-web/api/cmsPage/getReleasePage")
    Observable<ResultCode<ReleasePageBean>> getReleasePage(@Query("platform") String platform, @Query("lang") String lang, @Query("preview") String preview
            , @Query("type") String type, @Query("platformId") String platformId);

    /**
     * 获取社群配置的主题首页
     */
    @GET
    Observable<ResultCode<ReleasePageBean>> getReleasePage(@Url String url);

    /**
     * 第一次进入app时进行类型的判断
     */
    @GET("cms-web/api/cmsPage/getReleasePage")
    Observable<ResultCode<ReleasePageBean>> getTypeReleasePage(@Query("platform") String platform, @Query("lang") String lang, @Query("preview") String preview
            , @Query("type") String type, @Query("id") String id, @Query("platformId") String platformId);


    /**
     * 获取商品详情推广信息
     */
    @GET("/api/promotion/promotionInfo")
    Observable<ResultCode<PromotionInfoBean>> getPromotionInfo(@QueryMap Map<String, Object> param);

    /**
     * 二维码扫描优惠信息
     */
    @GET("/api/promotion/promotionInfo")
    Observable<ResultCode<PromotionData>> getAction(@QueryMap Map<String, Object> param);


    /**
     * 查询购物车数量  /api/cart/count
     */
    @POST("api/cart/count")
    Observable<ResultCode<Integer>> getCartCount(@Body Map<String, Object> map);

    /**
     * 获取购物车扩展信息    /api/cart/ext
     */
    @POST("api/cart/ext")
    Observable<ResultCode<CartExtBean>> getCartExt(@Body Map<String, Object> map);

    /**
     * 查询会员码banner   ad-whale-web/dolphin/getAdSource
     */
    @GET("ad-whale-web/dolphin/getAdSource")
    Observable<ResultCode<MemberBannerBean>> getMemberCodeBannerList(@Query("pageCode") String pageCode,
                                                                     @Query("adCode") String adCode,
                                                                     @Query("platform") String platform);

    /**
     * 获取用户信息    ouser-web/api/user/info/detail.do
     */
    @POST("ouser-web/api/user/info/detail.do")
    Observable<UserInfoBean> getUserInfo(@Body Map<String, Object> map);

    /**
     * 首页优惠券列表 cms-web/api/cmsModuleRef/listPage
     */
    @GET("cms-web/api/cmsModuleRef/listPage")
    Observable<ResultCode<CmsCouponBean>> cmsModuleRef(@Query("moduleId") long moduleId, @Query("page") int page, @Query("limit") int limit);

    /**
     * 首页优惠券列表 该经纬度是否在配送范围内 api/geoSearch/checkIsIntersection
     */
    @GET("api/geoSearch/checkIsIntersection")
    Observable<String> getDistance(@QueryMap Map<String, Object> map);

    /**
     * 首页优惠券列表 获取该商品门店列表   ouser-web/api/store/getStoreProductDistance
     */
    @POST("ouser-web/api/store/getStoreProductDistance")
    Observable<String> getDistanceList(@Body Map<String, Object> map);

    /**
     * 首页优惠券列表 获取附近产品列表   search/rest/searchList
     */
    @GET("search/rest/searchList")
    Observable<ResultCode<GoodsSearchBean>> getSearchList(@Query("companyId") String companyId,
                                                          @Query("sortType") String sortType,
                                                          @Query("pageNo") String pageNo,
                                                          @Query("pageSize") String pageSize,
                                                          @Query("platformId") String platformId,
                                                          @Query("areaCode") String areaCode,
                                                          @Query("navCategoryIds") String navCategoryIds,
                                                          @Query("keyword") String keyword);

    @GET("search/rest/searchList")
    Observable<ResultCode<GoodsSearchBean>> getSearchList(@QueryMap Map<String, Object> maps);

    /**
     * cms-web/api/cmsModuleStore/listPage
     * 附近门店列表
     */
    @GET("cms-web/api/cmsModuleStore/listPage")
    Observable<StoreModuleDataBean> cmsModuleStore(@Query("moduleId") long moduleId, @Query("page") int page, @Query("limit") int limit, @Query("latitude") double latitude, @Query("longitude") double longitude);

    /**
     * 商品详情banner图  获取产品商品主图、轮播图信息   back-product-web2/extra/merchantProduct/getMerchantProductMediaByParam.do
     */
    @Headers({"Content-Type:application/json;charset=UTF-8", "Accept:application/json"})
    @POST("back-product-web2/extra/merchantProduct/getMerchantProductMediaByParam.do")
    Observable<ResultCode<List<PicBean>>> getGoodsBanner(@Body RequestBody body);

    /**
     *  商品评价  api/social/mpComment/get
     */
    @GET("api/social/mpComment/get")
    Observable<ShopCommentBean> getGoodsComment(@Query("areaCode") String areaCode,
                                                @Query("companyId") String companyId,
                                                @Query("pageNo") String pageNo,
                                                @Query("pageSize") String pageSize,
                                                @Query("rateFlag") String rateFlag,
                                                @Query("lang") String lang,
                                                @Query("hasPic") String hasPic,
                                                @Query("labelflag") String labelflag,
                                                @Query("userId") String userId,
                                                @Query("platformId") String platformId,
                                                @Query("mpId") String mpId,
                                                @Query("source") String source);

    /**
     * 评价列表
     */
    @GET("api/social/mpComment/get")
    Observable<ResultCode<ShopCommentBean.DataBean>> getComment(@Query("areaCode") String areaCode,
                                                                @Query("hasPic") String hasPic,
                                                                @Query("lang") String lang,
                                                                @Query("mpId") String mpId,
                                                                @Query("storeId") String storeId,
                                                                @Query("orderCode") String orderCode,
                                                                @Query("commentSource") int commentSource,
                                                                @Query("pageNo") int pageNo,
                                                                @Query("pageSize") String pageSize,
                                                                @Query("platformId") String platformId,
                                                                @Query("rateFlag") String rateFlag,
                                                                @Query("labelFlag") int labelFlag);

    /**
     * 评价列表
     */
    @GET("api/social/mpComment/get")
    Observable<String> getComment(@Query("areaCode") String areaCode,
                                  @Query("hasPic") String hasPic,
                                  @Query("lang") String lang,
                                  @Query("mpId") String mpId,
                                  @Query("pageNo") String pageNo,
                                  @Query("pageSize") String pageSize,
                                  @Query("platformId") String platformId,
                                  @Query("rateFlag") String rateFlag,
                                  @Query("source") String source);

    /**
     * 店铺评价列表
     */
    @GET("api/social/mpComment/get")
    Observable<ShopCommentBean> getServiceShopComment(@Query("companyId") String companyId,
                                                      @Query("pageNo") String pageNo,
                                                      @Query("pageSize") String pageSize,
                                                      @Query("hasPic") String hasPic,
                                                      @Query("labelflag") String labelflag,
                                                      @Query("userId") String userId,
                                                      @Query("platformId") String platformId,
                                                      @Query("commentSource") String commentSource,
                                                      @Query("storeId") String storeId);

    /**
     * 商品详情 门店信息 ouser-web/api/store/getStoreOrgDetailById.do
     */
    @POST("ouser-web/api/store/getStoreOrgDetailById.do")
    Observable<String> getStoreOrgDetail(@Body Map<String, Object> map);

    /**
     *  商品详情 固定服务  back-product-web2/extra/merchantProduct/listMerchantProductSecuritiesByMpIds.do
     */
    @POST("back-product-web2/extra/merchantProduct/listMerchantProductSecuritiesByMpIds.do")
    Observable<ResultCode<List<ServiceBean>>> getGoodService(@Body Map<String, Object> map);

    /**
     *  商品详情 属性信息  back-product-web2/extra/merchantProduct/listMerchantProductAttributeByMpId.do
     */
    @POST("back-product-web2/extra/merchantProduct/listMerchantProductAttributeByMpId.do")
    Observable<ResultCode<List<AttributeBean>>> getListMerchantProduct(@Body Map<String, Object> map);

    /**
     *  商品详情 规格信息  back-product-web2/extra/merchantProduct/getSerialProductByParam.do
     */
    @POST("back-product-web2/extra/merchantProduct/getSerialProductByParam.do")
    Observable<ResultCode<List<AttrData>>> getGuiGeMapId(@Body Map<String, Object> map);

    /**
     *  商品详情 商品介绍  back-product-web2/extra/merchantProduct/getMerchantProductDescriptionByMpId.do
     */
    @POST("back-product-web2/extra/merchantProduct/getMerchantProductDescriptionByMpId.do")
    Observable<ResultCode<DescBean>> getMerchantProduct(@Body Map<String, Object> map);


    /**
     * 注册
     * @param mobile
     * @param password
     * @param captchas
     * @param identityTypeCode
     * @param platformId
     * @return
     */
    @FormUrlEncoded
    @POST("ouser-web/api/user/register.do")
    Observable<String> register(@Field("mobile") String mobile,
                                @Field("password") String password,
                                @Field("captchas") String captchas,
                                @Field("identityTypeCode") int identityTypeCode,
                                @Field("platformId") int platformId);

    /**
     * 查询收藏统计信息
     */
    @FormUrlEncoded
    @POST("ouser-web/api/favorite/countFavorite.do")
    Observable<CollectionNumBean> countFavorite(@Field("type") String type,
                                                @Field("userId") String userId);

    /**
     * 查询收藏列表
     */
    @FormUrlEncoded
    @POST("ouser-web/api/favorite/queryFavoriteDetailPage.do")
    Observable<CollectionGoodBean> queryFollowData(@Field("currentPage") int currentPage,
                                                   @Field("itemsPerPage") int itemsPerPage,
                                                   @Field("entityType") String entityType);

    /**
     * 查询收藏的商品
     */
    @FormUrlEncoded
    @POST("ouser-web/api/favorite/queryFavoriteDetailPage.do")
    Observable<CollectionGoodBean> queryFavoriteDetailPage(@Field("entityType") String entityType,
                                                           @Field("currentPage") int currentPage,
                                                           @Field("itemsPerPage") int itemsPerPage);

    /**
     * 查询收藏的店铺
     */
    @FormUrlEncoded
    @POST("ouser-web/api/favorite/storeListPage")
    Observable<CollectionShopBean> favoriteStoreListPage(@Field("entityType") String entityType,
                                                         @Field("currentPage") int currentPage,
                                                         @Field("itemsPerPage") int itemsPerPage);

    /**
     * 删除收藏的店铺
     */
    @FormUrlEncoded
    @POST("ouser-web/api/favorite/delete.do")
    Observable<Result2> favoriteDelete(@Field("entityType") String entityType,
                                       @Field("entityIds") long entityIds,
                                       @Field("storeId") long storeId);

    /**
     * 搜索店铺列表
     *
     * @param params
     * @return
     */
    @GET("search/rest/searchShopList")
    Observable<ResultCode<ShopSearchBean>> getSearchShopList(@QueryMap Map<String, Object> params);

    /**
     * 会员激活
     * @param map
     * @return
     */
    @POST("ouser-web/api/user/memberCardBinding")
    Observable<LoginResult> memberCardBinding(@Body Map<String, Object> map);

    /**
     * 删除收藏
     *
     * @param entityType 类型
     * @param entityId
     */
    @FormUrlEncoded
    @POST("ouser-web/api/favorite/delete.do")
    Observable<String> deleteFavorite(@Field("areaCode") String areaCode,
                                      @Field("source") String source,
                                      @Field("lang") String lang,
                                      @Field("platformId") String platformId,
                                      @Field("entityType") String entityType,
                                      @Field("entityId") String entityId);


    /**
     * 获取粉钻会员二级码
     *
     * @return
     */
    @GET("ouser-web/third/fj/getFjUserQrcode")
    Observable<QrCodeBean> getFjUserQrcode(@Query("cid") String cid);


    /**
     * 粉钻会员信息查询
     * 查询会员信息
     */
    @POST("ouser-web/third/fj/queryMemberInfo")
    Observable<MemberInfoBean> queryMemberInfo(@QueryMap Map<String, String> map);

    /**
     * 获取扫码杂货店的二维码
     * 二维码图片
     */
    @POST("ouser-web/treck/mzkComm/mzkQrcode")
    @FormUrlEncoded
    Observable<ResultCode<DepositCardCodeBean>> mzkQrcode(@Field("cid") String cid, @Field("track") String track);

    /**
     * 获取扫码杂货店的二维码
     * 绑定粉钻会员卡杂货店会员
     * cid/track/pwd
     */
    @POST("ouser-web/treck/mzkComm/mzkBind")
    @FormUrlEncoded
    Observable<Result2> mzkBind(@Field("cid") String cid, @Field("track") String track, @Field("pwd") String pwd);

    /**
     * 获取扫码杂货店的二维码
     * 数据列表
     * cid:粉钻会员CID
     * status:状态
     * pageNo:页号
     * pageSize:页面尺寸
     */
    @POST("ouser-web/treck/mzkComm/mzkList")
    @FormUrlEncoded
    Observable<ResultCode<DepositCardItemBean>> mzkList(@Field("cid") String cid, @Field("status") String status, @Field("pageNo") String pageNo,
                                                        @Field("pageSize") String pageSize);

    /**
     * 获取扫码杂货店的二维码
     * 绑定会员状态
     */
    @POST("ouser-web/treck/mzkComm/mzkBathUse")
    Observable<String> mzkBathUse(@Body Map<String, Object> map);

    /**
     * 获取扫码杂货店的二维码
     * 流水
     * track：会员卡
     */
    @POST("ouser-web/treck/mzkComm/mzkLogs")
    @FormUrlEncoded
    Observable<ResultCode<List<DepositCardBillItemBean>>> mzkLogs(@Field("track") String track);

    /**
     * 退出
     * @return
     */
    @POST("ouser-web/api/user/logout")
    Observable<Result2> userLogout();

    /**
     * 同步CID
     * @param map
     * @return
     */
    @POST("ouser-web/user/syncCid")
    Observable<String> syncCid(@Body Map<String, Object> map);

    /**
     * app唤起登录
     * @param unionId
     * @param openid
     * @param appId
     * @param token
     * @param platformId
     * @return
     */
    @FormUrlEncoded
    @POST("ouser-web/api/union/appLogin.do")
    Observable<WXLoginResultBean> appLoginWX(@Field("unionId") String unionId,
                                             @Field("openid") String openid,
                                             @Field("appid") String appId,
                                             @Field("token") String token,
                                             @Field("platformId") String platformId);

    /**
     * 完善注册信息
     * @param unionLoginId
     * @param mobile
     * @param captchas
     * @param platformId
     * @return
     */
    @POST("ouser-web/api/union/bindUnionMobile.do")
    Observable<LoginResult> bindUnionMobile(@Query("unionLoginId") String unionLoginId,
                                            @Query("mobile") String mobile,
                                            @Query("captchas") String captchas,
                                            @Query("platformId") String platformId);

    /**
     * 发验证码
     * @param map
     * @return
     */
    @POST("ouser-web/mobileRegister/sendCaptchas.do")
    Observable<Result2> sendCaptchas(@Body Map<String, Object> map);


    /**
     * 发验证码
     * @param map
     * @return
     */
    @POST("ouser-web/mobileRegister/sendCaptchas.do")
    Observable<LoginResult> sendCaptchas2(@Body Map<String, Object> map);

    /**
     * 收货地址
     * @param map
     * @return
     */
    @POST("ouser-web/address/getDistributionAddress")
    Observable<AddressListBean> getDistributionAddress(@Body Map<String, Object> map);

    /**
     * 收货地址列表
     * @param platformId
     * @return
     */
    @FormUrlEncoded
    @POST("ouser-web/address/getAllAddressForm.do")
    Observable<AddressListBean> getAllAddressForm(@Field("platformId") String platformId);

    /**
     * 收货地址列表
     * @param storeId
     * @param o2oFlag
     * @param platformId
     * @return
     */
    @FormUrlEncoded
    @POST("ouser-web/address/getAllAddressFormSecond.do")
    Observable<AddressListBean> getAllAddressForm(@Field("storeId") String storeId,
                                                  @Field("o2oFlag") String o2oFlag,
                                                  @Field("companyId") String platformId);

    /**
     * 收货地址列表  new ouser-web/address/getAllAddressFormSecond.do   new2
     * @return
     */
    @POST("ouser-web/address/getAllAddressFormSecond.do")
    Observable<ResultCode<List<AddressListItem>>> getAllAddressFormSecond(@Body Map<String, Object> map);


    /**
     * some收货地址列表
     * @param platformId
     * @return
     */
    @FormUrlEncoded
    @POST("ouser-web/address/getAllAddressFormSecond.do")
    Observable<AddressListBean> getAllAddressForm3(@Field("companyId") String platformId);

    /**
     * 添加收货地址
     * @param userName
     * @param mobile
     * @param detailAddress
     * @param provinceCode
     * @param cityCode
     * @param regionCode
     * @param provinceName
     * @param cityName
     * @param regionName
     * @param defaultIs
     * @param addressLabel
     * @param latitude
     * @param longitude
     * @param platformId
     * @return
     */
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("ouser-web/address/addAddressFormSecond.do")
    @FormUrlEncoded
    Observable<AddAddressFromBean> addAddressForm(@Field("userName") String userName,
                                                  @Field("mobile") String mobile,
                                                  @Field("detailAddress") String detailAddress,
                                                  @Field("provinceCode") String provinceCode,
                                                  @Field("cityCode") String cityCode,
                                                  @Field("regionCode") String regionCode,
                                                  @Field("provinceName") String provinceName,
                                                  @Field("cityName") String cityName,
                                                  @Field("regionName") String regionName,
                                                  @Field("defaultIs") int defaultIs,
                                                  @Field("addressLabel") String addressLabel,
                                                  @Field("latitude") double latitude,
                                                  @Field("longitude") double longitude,
                                                  @Field("platformId") String platformId,
                                                  @Field("sex") int sex);

    /**
     * 更新收货地址
     * @param id
     * @param userName
     * @param mobile
     * @param provinceName
     * @param cityName
     * @param regionName
     * @param provinceCode
     * @param cityCode
     * @param regionCode
     * @param detailAddress
     * @param latitude
     * @param longitude
     * @param defaultIs
     * @param platformId
     * @return
     */
    @POST("ouser-web/address/updateAddressFormSecond.do")
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<String> updateAddressForm(@Field("id") String id,
                                         @Field("userName") String userName,
                                         @Field("mobile") String mobile,
                                         @Field("provinceName") String provinceName,
                                         @Field("cityName") String cityName,
                                         @Field("regionName") String regionName,
                                         @Field("provinceCode") String provinceCode,
                                         @Field("cityCode") String cityCode,
                                         @Field("regionCode") String regionCode,
                                         @Field("detailAddress") String detailAddress,
                                         @Field("latitude") double latitude,
                                         @Field("longitude") double longitude,
                                         @Field("defaultIs") int defaultIs,
                                         @Field("platformId") String platformId,
                                         @Field("sex") int sex);

    /**
     * 设置为默认地址
     * @param id
     * @return
     */
    @POST("ouser-web/address/setDefaultUserAddressForm.do")
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<String> setDefaultdress(@Field("id") String id);

    /**
     * 添加收藏
     * @param areaCode
     * @param source
     * @param lang
     * @param platformId
     * @param entityType
     * @param entityId
     * @return
     */
    @POST("ouser-web/api/favorite/add.do")
    @FormUrlEncoded
    Observable<String> addFavorite(@Field("areaCode") String areaCode,
                                   @Field("source") String source,
                                   @Field("lang") String lang,
                                   @Field("platformId") String platformId,
                                   @Field("entityType") String entityType,
                                   @Field("entityId") String entityId);

    /**
     * 删除收货地址
     * @param id
     * @param platformId
     * @return
     */
    @POST("ouser-web/address/deleteAddressForm.do")
    @FormUrlEncoded
    Observable<String> deleteAddressForm(@Field("id") String id,
                                         @Field("platformId") String platformId);

    /**
     * 密码登录
     * @param mobile
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("ouser-web/api/user/login.do")
    Observable<LoginResult> loginForPassword(@Field("mobile") String mobile,
                                             @Field("password") String password);

    /**
     * 验证码登录
     * @param mobile
     * @param captchas
     * @return
     */
    @FormUrlEncoded
    @POST("ouser-web/api/user/login.do")
    Observable<LoginResult> codeLogin(@Field("mobile") String mobile,
                                      @Field("captchas") String captchas,
                                      @Field("source") int source);

    /**
     * 一键登录
     * @param map
     * @return
     */
    @POST("ouser-web/api/user/oneKeyLogin")
    Observable<LoginResult> oneKeyLogin(@Body Map<String, Object> map);

    /**
     * 搜索词
     * @param companyid
     * @param platformId
     * @param keyword
     * @return
     */

    @POST("search/rest/auto")
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    Observable<ResultCode<List<ValuWordSearchBean>>> getSearchValuList(@Field("companyId") String companyid,
                                                                       @Field("platformId") String platformId ,
                                                                       @Field("keyword") String keyword);

    /**
     * 默认搜索词
     * @param platform
     * @param areaCode
     * @param companyId
     * @param adCode
     * @param platformId
     * @param sessionid
     * @param pageCode
     * @return
     */
    @GET("ad-whale-web/dolphin/getAdSource")
    Observable<ResultCode<HotwordSearchBean>> getAdSource(@Query("platform") String platform,
                                                              @Query("areaCode") String areaCode,
                                                              @Query("companyId") String companyId,
                                                              @Query("adCode") String adCode,
                                                              @Query("platformId") String platformId,
                                                              @Query("sessionId") String sessionid,
                                                              @Query("pageCode") String pageCode);




    /**
     * 搜索历史
     * @param platform
     * @param areaCode
     * @param platformId
     * @param sessionid
     * @param count
     * @param guid
     * @return
     */
    @GET("search/rest/searchHistoryList.do")
    Observable<String> getSearchHistoryList(@Query("platform") String platform,
                                            @Query("areaCode") String areaCode,
                                            @Query("platformId") String platformId,
                                            @Query("sessionId") String sessionid,
                                            @Query("count") String count,
                                            @Query("guid") String guid);



    /**
     * 首页商品列表分类
     * @param map
     * @return
     */
    @GET("back-product-web2/extra/category/listChildrenCategoryWithNologinV2")
    Observable<CategoryLeftBean> listChildrenCategoryWithNologin(@QueryMap Map<String, Object> map);

    /**
     * 首页更新地址时 列表刷新
     * @param type
     * @return
     */
    @GET("cms-web/api/cmsPage/getReleasePage")
    Observable<ResultCode<ADInfoPhp>> getReleasePageByType(@Query("type") String type);

    /**
     * 获取充值页快捷选择金额
     * @return
     */
    @GET("ouser-web/api/userCommissionAccount/rechargeConfig")
    Observable<ResultCode<List<RechargeAmountBean>>> userCommissionAccount();
    /**
     * 分类页分类
     * @param typr
     * @return
     */
    @GET("back-product-web2/extra/category/listOperateTypeSec")
    Observable<CategoryTypeSecBean> getListOperateTypeSec(@Query("type") String typr);

    /**
     * APP升级
     * @param platformId
     * @param uniqueCode
     * @return
     */
    @GET("api/app/upgrade")
    Observable<ResultCode<UpgradeBean>> getUpgrade(@Query("platformId") int platformId, @Query("uniqueCode") String uniqueCode);

    /**
     * 获取服务器时间
     */
    @GET("/api/realTime/getTimestamp")
    Observable<String> getRealTime(@Query("nocache") String nocache, @Query("platformId") String platformId);

    /**
     * 设置支付密码
     * @param map
     * @return
     */
    @POST("ouser-web/mobileRegister/modifyPayPassword.do")
    Observable<SetPayPasswordBean> modifyPayPassword(@Body Map<String, Object> map);

    /**
     * 修改密码
     * @param password1
     * @param password2
     * @param mobile
     * @param platformId
     * @param verificationSign
     * @return
     */
    @POST("ouser-web/mobileRegister/modifyPasswordForm.do")
    @FormUrlEncoded
    Observable<SetPasswordResultBean> modifyPasswordForm(@Field("password1") String password1,
                                                         @Field("password2") String password2,
                                                         @Field("mobile") String mobile,
                                                         @Field("platformId") String platformId,
                                                         @Field("verificationSign") String verificationSign);

    /**
     * 忘记密码
     * @param password1
     * @param password2
     * @param mobile
     * @param platformId
     * @param verificationSign
     * @return
     */
    @POST("ouser-web/mobileRegister/modifyPasswordForm.do")
    @FormUrlEncoded
    Observable<SetPasswordResultBean> forgotPasswordForm(@Field("password1") String password1,
                                                         @Field("password2") String password2,
                                                         @Field("mobile") String mobile,
                                                         @Field("platformId") String platformId,
                                                         @Field("verificationSign") String verificationSign);

    /**
     * 检查支付密码
     * @param map
     * @return
     */
    @POST("/ouser-web/mobileRegister/checkPayPassword.do")
    Observable<CheckPwdBean> checkPayPassword(@Body Map<String, Object> map);

    /**
     * 查询是否设置了支付密码
     * @return
     */
    @POST("ouser-web/mobileRegister/payInfo.do")
    Observable<ResultCode<HasPayPassWordBean>> payInfo();

    /**
     * 验证验证码
     * @param mobile
     * @param companyid
     * @param captchas
     * @param type
     * @param platformId
     * @return
     */
    @POST("api/user/checkMobileCaptcha.do")
    @FormUrlEncoded
    Observable<Result2> checkMobileCaptcha(@Field("mobile") String mobile,
                                          @Field("companyId") String companyid,
                                          @Field("captchas") String captchas,
                                          @Field("type") int type,
                                          @Field("platformId") int platformId);

    /**
     * 忘记密码
     * @param mobile
     * @param captchas
     * @param type
     * @param platformId
     * @return
     */
    @POST("ouser-web/mobileRegister/checkCaptchasForm.do")
    @FormUrlEncoded
    Observable<SetPasswordCodeVerificationBean> checkCaptchasForm(@Field("mobile") String mobile,
                                         @Field("captchas") String captchas,
                                         @Field("type") int type,
                                         @Field("platformId") int platformId);

    /**
     *  重设密码
     * @param map
     * @return
     */
    @POST("ouser-web/mobileRegister/checkCaptchas.do")
    Observable<SetPasswordCodeVerificationBean> checkCaptchas(@Body Map<String, Object> map);

    /**
     * 验证是否登录
     * @param map
     * @return
     */
    @POST("ouser-web/api/user/checkToken")
    Observable<DXVerificationResultsBean> dxCheckToken(@Body Map<String, Object> map);

    /**
     * 提交阿里云实名认证 IdCardCollectActivity
     * @param map
     * @return
     */
    @POST("ouser-web/api/user/realNameAuth")
    Observable<HttpResponse<Result2>> realNameAuth2(@Body Map<String, Object> map);

    /**
     * 获取当前用户认证信息 getCertificationInfo
     * @param map
     * @return
     */
    @POST("ouser-web/api/user/realNameAuthList")
    Observable<ResultCode<List<CertificationBean>>> getRealNameAuthList(@Body Map<String, Object> map);

    /**
     * 解除认证 IdCardCollectActivity
     * @param map
     * @return
     */
    @POST("ouser-web/api/user/deleteRealName")
    Observable<Result2> deleteRealName(@Body Map<String, Object> map);

    /**
     * 更新用户信息 (修改头像和昵称)
     * @param map
     * @return
     */
    @POST("ouser-web/api/user/info/update.do")
    Observable<ResultCode<OrderStatusNumBean>> updateUserInfo(@Body Map<String, Object> map);

    /**
     * 上传图片
     */
    @FormUrlEncoded
    @POST("api/fileUpload/putStringWithForm.do")
    Observable<ResultCode<GetUrlPicBean>> putStringWithForm(@Field("file") String file);

    /**
     * 上传图片
     */
    @Multipart
    @POST("api/fileUpload/putStringWithForm.do")
    Observable<ResultCode<GetUrlPicBean>> putStringWithForm(@PartMap Map<String, String> map);

    /**添加购物车
     * @param map
     * @return
     */
    @POST("api/cart/addItem")
    Observable<Result2> addCart(@Body Map<String, Object> map);

    /**查询购物车列表
     * @param map
     * @return
     */
    @POST("api/cart/list")
    Observable<ResultCode<CartListBean>> cartList(@Body Map<String, Object> map);

    /**
     * 购物车 清除非正常
     */
    @POST("api/cart/clearFailure")
    Observable<Result2> cartClearFailure(@Body Map<String, Object> map);


    /**
     * 购物车  删除
     */
    @POST("api/cart/removeItemBatch")
    Observable<Result2> removeItemBatch(@Body Map<String, Object> map);

    /**
     * 购物车更新商品数量
     * api/cart/editItemNum
     */
    @POST("api/cart/editItemNum")
    Observable<Result2> editItemNum(@Body Map<String, Object> map);

    /**
     * 购物车全选 api/cart/editItemCheck
     */
    @POST("api/cart/editItemCheck")
    Observable<Result2> editItemCheck(@Body Map<String, Object> map);

    /**
     * 首页产品上下架转态
     *
     */
    @GET("/search/rest/queryMpCanSale")
    Observable<ResultCode<SaleStatus>> canSale(@QueryMap Map<String, Object> paramMap);

    /**
     * 商品在该区域是否可售
     */
    @GET("search/rest/checkMpSaleArea.do")
    Observable<ResultCode<Map<String, Boolean>>> areaCanSale(@QueryMap Map<String, Object> paramMap);

    /**
     * 附近门店
     */
    @POST("ouser-web/api/store/checkStoreTime")
    Observable<ResultCode<List<ShopStateBean>>> checkStoreTime(@Body Map<String, Object> map);

    /**
     * 超市商品列表搜索
     */
    @GET("search/rest/searchList.do")
    Observable<NewServiceShopGoodBean> searchList(@QueryMap Map<String, Object> map);

    /**
     *  商品列表   二级级城市是否有货
     */
    @GET("search/rest/getMpSaleNum")
    Observable<ResultCode<SaleStatus>>getMpSaleNum(@Query("mpIds") String mpIds, @Query("platformId") String platformId);

    /**
     * 获取商品价格库存
     */
    @GET("api/realTime/getPriceStockList")
    Observable<ResultCode<DetailPriceBean>> getPriceStockList(@Query("mpIds") String mpIds,
                                                             @Query("platformId") String platformId,
                                                             @Query("areaCode") String areaCode);

    /**
     * 获取商品价格库存
     */
    @GET("api/realTime/getPriceStockList")
    Observable<ResultCode<DetailPriceNewBean>> getPriceStockList2(@Query("mpIds") String mpIds,
                                                                 @Query("platformId") String platformId,
                                                                 @Query("areaCode") String areaCode);

    /**
     * 获取商品促销详情
     */
    @GET("api/product/promotionDetail")
    Observable<ResultCode<PromotionDetailData>> getPromotionDetail(@QueryMap Map<String, Object> map);


    /**
     数字分销  一级分类
     */
    @POST("back-product-web2/extra/category/getRootCategoryWithNologin.do")
    Observable<RootCategoryWithNologinBean> getRootCategoryWithNologin(@Body Map<String,Object> map);

    /**
     数字分销  二级分类
     */
    @POST("back-product-web2/extra/category/listChildrenCategoryWithNologin")
    Observable<ChildCategoryBean> get2CategoryWithNologin(@Body Map<String,Object> map);

    /**
     * 商品详情底部固定栏  更多商店  店铺首页
     */
    @POST("ouser-web/api/store/queryStoreInfo.do")
    Observable<ShopDetailBean> getStoreHome(@Body Map<String,Object> map);

    /**
     * 获取店铺评分
     */
    @POST("ouser-web/api/store/getStoresDsr")
    Observable<ResultCode<List<CollectShopInfoBean>>> getStoresDsr(@Body Map<String, Object> map);

    /**
     * 获取店铺促销分组
     */
    @POST("api/promotion/queryStorePromotionGroup.do")
    Observable<HomeShopCouponsTagsBean> queryStorePromotionGroup(@Body Map<String, Object> map);

    /**
     * 获取店铺促销标签
     */
    @POST("api/promotion/queryStorePromotionTags.do")
    Observable<HomeShopCouponsTagsBean> queryStorePromotionTags(@Body Map<String, Object> map);

    /**
     * 获取店铺促销标签
     */
    @POST("api/promotion/queryStorePromotionTagsMap")
    Observable<String> queryStorePromotionTagsMap(@Body Map<String, Object> map);

    /**
     *  社区团购 商品列表
     */
    @POST("hermes-web/api/communityGroupon/listPage")
    Observable<ResultCode<List<GroupGoodsListBean>>> getGroupList(@Body Map<String, Object> map);

    /**
     *  社区团购 搜索
     */
    @POST("search/hermes/search")
    Observable<HttpResponse<GroupHomeSearchBean>> getGroupHomeSearch(@Body Map<String, Object> map);

    /**
     *  社区团购 团购活动信息
     */
    @GET("hermes-web/api/communityGroupon/getById")
    Observable<HttpResponse<GroupGoodsListBean>> getGroupSearchHeaderInfo(@Query("hermesId") String hermesId);

    /**
     *  社区团购 列表分享二维码
     */
    @POST("/api/sharePosters/getGroupListShare")
    Observable<ChiefPromotionBean> getGroupListShareImg(@Body Map<String, Object> map);

    /**
     * 常规流程
     */
    @POST("api/checkout/initOrder")
    Observable<HttpResponse<CheckoutBean>> initOrderNew(@Body Map<String, Object> map);

    /**
     * Posts to the same checkout path as initOrderNew above with the same map body; only the
     * declared response type differs. Here the reply is parsed as HttpResponse<Result2> instead of
     * HttpResponse<CheckoutBean>, so it keeps just the Result2 fields. If the path changes, both
     * declarations must change together, or the two calls will reach different endpoints.
     */
    @POST("api/checkout/initOrder")
    Observable<HttpResponse<Result2>> initOrderNew2(@Body Map<String, Object> map);


    /**
     * 常规流程
     */
    @POST("api/cart/addItem")
    Observable<HttpResponse<Result2>> addCartNew(@Body Map<String, Object> map);


    /**
     * 常规流程
     */
    @POST("api/cart/editItemNum")
    Observable<HttpResponse<Result2>> editItemNumNew(@Body Map<String, Object> map);

    /**
     * 重新加载结算页信息
     */
    @POST("api/checkout/showOrder")
    Observable<HttpResponse<CheckoutBean>> refreshOrderSureInfo(@Body Map<String, Object> map);

    /**
     * 保存配送方式
     */
    @POST("api/checkout/saveDeliveryMode")
    Observable<Result2> saveDeliveryMode(@Body Map<String, Object> map);

    /**
     * 保存或更新 选择送货时间
     */
    @POST("api/checkout/saveDeliveryTime")
    Observable<DeliveryTimeBean> saveDeliveryTime(@Body Map<String, Object> map);

    /**
     * 保存或更新 自提地址
     */
    @POST("api/checkout/savePickUpInfo")
    Observable<Result2> savePickUpInfo(@Body Map<String, Object> map);

    /**
     * 保存或更新 配送地址
     */
    @POST("api/checkout/changeTakeDelivery")
    Observable<Result2> saveChangeTakeDelivery(@Body Map<String, Object> map);

    /**
     * 保存或更新 发票信息
     */
    @POST("api/checkout/saveOrderInvoice")
    Observable<ResultCode<Result2>> saveInvoiceInfo(@Body Map<String, Object> map);
    /**
     * 保存或更新 处方信息
     */
    @POST("api/checkout/savePresUrl")
    Observable<Result2> savePrescriptionInfo(@Body Map<String, Object> map);

    /**
     * 保存或更新 收货人
     */
    @POST("api/checkout/saveReceiver")
    Observable<Result2> saveReceiveAddressTime(@Body Map<String, Object> map);

    /**
     * 保存或更新 整单卡券
     */
    @POST("api/checkout/saveCoupon")
    Observable<HttpResponse<Result2>> saveCouponInfo(@Body Map<String, Object> map);

    /**
     * 保存或更新 备注
     */
    @POST("api/checkout/saveRemark")
    Observable<Result2> saveRemarkInfo(@Body Map<String, Object> map);

    /**
     * 提交订单
     */
    @POST("api/checkout/submitOrder")
    Observable<HttpResponse<OrderCodeBean>> submitOrder(@Body Map<String, Object> map);

    /**
     * 校验订单是否支付成功
     */
    @POST("oms-api/order/so/verifyOrder")
    Observable<PayFailResult> verifyOrder(@Body Map<String, Object> map);

    /**
     * 查询支付结果
     */
    @POST("opay-web/queryPayOrder")
    @FormUrlEncoded
    Observable<ResultCode<List<PayResultBean>>> queryPayOrder( @Field("orderCode")String orderCode);

    /**
     * 根据券码查询使用记录
     */
    @GET("oms-api/order/so/getOrderByCouponCode")
    Observable<CouponUseRecordBean> getOrderByCouponCode(@Query("couponCode") String couponCode, @Query("companyId")String companyId);

    /**
     * 获取我的优惠券数量 new
     */
    @POST("api/promotion/coupon/myCouponCount")
    Observable<ResultCode<GetCouponNumBean>> myCouponCount(@Body Map<String, Object> map);

    /**
     * 获取账户汇总（优惠券数量）
     */
    @POST("api/my/accountSummary")
    Observable<ResultCode<CouponNumBean>> countCoupon();

    /**
     * 获取订单各状态的数量
     */
    @POST("oms-api/order/so/my/summary")
    Observable<ResultCode<OrderStatusNumBean>> getOrderStatusNum(@Body Map<String, Object> map);

    /**
     * 获取我的订单列表
     */
    @POST("oms-api/order/query/list")
    Observable<OrderListBean> getOrderList(@Body Map<String, Object> map);

    /**
     * 获取订单详情
     */
    @GET("oms-api/order/so/getOrderDetailByCode")
    Observable<ResultCode<OrderListBean.Data>> getOrderDetailByCode(@Query("orderCode")String orderCode);

    /**
     * 获取订单详情   退货
     */
    @GET("oms-api/order/so/getOrderDetailByCodeForReturn")
    Observable<ResultCode<OrderListBean.Data>> getOrderDetailByCodeForReturn(@Query("orderCode")String orderCode);


    /**
     * 新获取订单详情
     */
    @POST("oms-api/order/query/get")
    Observable<ResultCode<OrderListBean.Data>> getOrderDetails(@Body Map<String, Object> map);

    /**
     * 取消订单
     */
    @POST("oms-api/so/cancel")
    Observable<AfterSalesResultBean> cancelOrder(@Body Map<String, Object> map);

    /**
     * 获取订单物流信息
     */
    @FormUrlEncoded
    @POST("/oms-api/order/so/newOrderMessage")
    Observable<ResultCode<LogisticsInfoBean>> getLogistics(@Field("orderCode") String orderCode,
                                                          @Field("packageCode") String packageCode,
                                                          @Field("platformId") String platformId);

    /**
     * 获取门店订单数量
     */
    @POST("oms-api/order/so/getStoreSoCount")
    Observable<ResultCode<List<StoreSoCountBean>>> getStoreSoCount(@Body List<String> storeIds);

    /**
     * 校验是否超出配送范围
     */
    @POST("oms-api/offline/initOrder")
    Observable<OldOfflineInitOrderBean> offlineInitOrderNew(@Body Map<String, Object> map);

    /**
     * 校验是否超出配送范围
     */
    @POST("oms-api/offline/couponList")
    Observable<OfflineInitOrderBean> offlineCouponList(@Body Map<String, Object> map);

    /**
     * 提交自配订单
     */
    @POST("oms-api/offline/createOrder")
    Observable<ResultCode<OrderCodeBean>> offlineCreateOrder(@Body Map<String, Object> map);

    /**
     * 获取支付方式列表
     *
     */
    @POST("api/checkout/getPayGateway")
    Observable<ResultCode<PayGatewayListBean>> getPayGateway(@Body Map<String, Object> map);

    /**
     * 获取支付收银台单号
     *
     */
    @POST("api/cashier/createPay")
    Observable<String> createPay(@Body Map<String, Object> map);

    /**
     * 绑定设备别名
     */
    @GET("api/social/vl/device/bundleAlias")
    Observable<ResultCode<String>> bundleAlias(@Query("deviceNo") String deviceNo, @Query("appType") int appType);

    /**
     * 解绑设备别名
     */
    @FormUrlEncoded
    @POST("api/social/vl/device/unbundleAlias")
    Observable<ResultCode<String>> unbundleAlias(@Field("deviceNo") String deviceNo, @Field("appType") int appType);

    /**
     * 海报列表
     */
    @POST("ouser-web/api/poster/getPosterList.do")
    Observable<PosterListBean> getPosterList(@Body Map<String, Object> map);

    /**
     * 订单详情申请退款
     */
    @POST("oms-api/order/query/getReturnAmount")
    Observable<AfterSalesResultBean1> getReturnAmount(@Body Map<String, Object> map);

    /**
     * 售后订单列表
     */
    @POST("oms-api/order/soReturn/list")
    Observable<AfterSalesBean> soReturnList(@Body Map<String, Object> map);

    /**
     * 售后订单详情
     */
    @POST("oms-api/order/soReturn/detail")
    Observable<ResultCode<AfterSalesBean.Data>> returnDetail(@Body Map<String, Object> map);

    /**
     * 获取退款原因
     */
    @GET
    Observable<ResultCode<List<RefundCauseBean>>> ReasonForRefund(@Url String url, @Query("modeType") String modeType);

    /**
     * 提交售后订单
     */
    @POST("oms-api/order/soReturn/addReturn")
    Observable<AfterSalesResultBean> addReturn(@Body Map<String, Object> map);

    /**
     * 评价页初始化
     */
    @GET("api/social/my/comment/init")
    Observable<ResultCode<List<CommentGoodsBean>>> commentInit(@Query("platformId") String platformId,
                                                               @Query("id") String id,
                                                               @Query("soItemId") String soItemId,
                                                               @Query("orderCode") String orderCode);

    /**
     * 追评页初始化
     */
    @GET("api/social/my/comment/addInit")
    Observable<ResultCode<List<AddCommentGoodsBean>>> addCommentInit(@Query("platformId") String platformId,
                                                                     @Query("id") String id,
                                                                     @Query("soItemId") String soItemId,
                                                                     @Query("orderCode") String orderCode);

    /**
     * 提交追评
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("api/social/my/comment/addSave")
    Observable<Result2> addComment(@Field("inputJson") String inputJson,
                                   @Field("companyId") String companyId,
                                   @Field("platformId") String platformId);

    /**
     * 提交订单评价
     */
    @POST("api/social/my/commentTwo/saveTwo")
    Observable<Result2> commentOrder(@Body Map<String, Object> map);

    /**
     * 查询订单评价标记
     */
    @GET("api/social/my/commentTwo/listRateHomeFlag")
    Observable<ResultCode<QSInfoBean>> getQSInfo(@Query("storeId") long storeId, @Query("orderCode") String orderCode);


    /**
     * 微信获取token
     * @return
     */
    @GET
    Observable<WXAccessTokenBean> getWXToken(@Url String url);

    /**
     * 社区团购模块列表  cms-web/api/cmsModuleRef/listCommunityGrouponPage
     */
    @GET("cms-web/api/cmsModuleRef/listCommunityGrouponPage")
    Observable<ResultCode<CmsGroupBean>> listCommunityGrouponPage(@Query("moduleId") long moduleId,
                                                                  @Query("pageNum") int pageNum ,
                                                                  @Query("pageSize") int page ,
                                                                  @Query("queryPartProduct") boolean queryPartProduct ,
                                                                  @Query("pageType") int pageType ,
                                                                  @Query("preview") int preview ,
                                                                  @Query("areaCode") String areaCode );
    /**
     * 获取商品门店的距离
     */
    @POST("ouser-web/api/store/getStoreProductDistance")
    Observable<ResultCode<List<GoodsDistanceBean>>> getCmsGoodsDistanceList(@Body Map<String, Object> map);

    /**
     * 通知配送
     */
    @POST("oms-api/order/noticeDelivery")
    Observable<ResultCode> noticeDelivery(@Body Map<String, Object> map);

    /**
     * 获取内部支付明细
     */
    @POST("ouser-web/third/internalPayment/getPaymentDetail")
    Observable<ResultCode<InternalAmountInfo>> getInternalPayment(@Body Map<String, Object> map);

    /**
     * 获取发票抬头信息
     */
    @POST("ouser-web/third/company/GetCreditCodeNew")
    Observable<ResultCode<InvoiceVO>> getInvoiceListInfo(@Body Map<String, Object> map);


    /**
     * 根据经纬度获取商圈列表
     */
    @GET("ouser-web/businessDistrictSec/listByLngLat")
    Observable<Result<List<MallVO>>> getMallListByPosition(@Query("lat") double lat, @Query("lng") double lng);

    /**
     * 获取 组件化模块商品数据(分页)
     */
    @GET("cms-web/api/cmsModule/getModuleData")
    Observable<ResultCode<GoodModuleDataBean>> getModuleCategoryIdDataPaging(@Query("moduleId") long moduleId,
                                                                             @Query("categoryId") String categoryId,
                                                                             @Query("pageNo") long pageNo,
                                                                             @Query("pageSize") long pageSize,
                                                                             @Query("latitude") double latitude,
                                                                             @Query("longitude") double longitude);

    /**
     * 获取 首页模版最新发布数据
     */
    @GET("cms-web/api/cmsPage/getReleasePage")
    Observable<ResultCode<ReleasePageBean>> getHomeDetailsReleasePage(@Query("lang")String lang,@Query("modeType")String modeType,
                                                                      @Query("preview")String preview, @Query("type")String type,
                                                                      @Query("shopId")String shopId,@Query("platformId")String platformId);

    /**
     * 获取 商品数据
     */
    @GET("cms-web/api/cmsModule/getModuleData")
    Observable<ResultCode<GoodModuleDataBean>> getModuleCategoryIdData(@Query("moduleId") long moduleId, @Query("categoryId") String categoryId, @Query("pageSize") long pageSize,
                                                                       @Query("latitude") double latitude,
                                                                       @Query("longitude") double longitude);

    /**
     * 获取 门店组件化模块商品数据
     */
    @GET("cms-web/api/cmsModule/getModuleData")
    Observable<ResultCode<GoodModuleDataBean>> getModuleCategoryIdDataForStore(@Query("moduleId") long moduleId,
                                                                               @Query("storeId") long storeId,
                                                                               @Query("pageSize") long pageSize,
                                                                               @Query("latitude") double latitude,
                                                                               @Query("longitude") double longitude,
                                                                               @Query("pageType") String pageType,
                                                                               @Query("channelCode") String channelCode);

    /**
     * 获取 组件化模块商品数据
     */
    @GET("cms-web/api/cmsModule/getModuleData")
    Observable<ResultCode<GoodModuleDataBean>> getModuleData(@Query("moduleId") long moduleId,
                                                             @Query("pageSize") long pageSize,
                                                             @Query("latitude") double latitude,
                                                             @Query("longitude") double longitude);


    /**
     * 获取 账户详情
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("ouser-web/third/fj/getAccountDetail")
    Observable<ResultCode<List<ConsumptionDetailsBean>>> getAccountDetail(@Field("cid") String cid,
                                                  @Field("pageNo") int  pageNo,
                                                  @Field("pageSize") int pageSize,
                                                  @Field("groupId") String groupId,
                                                  @Field("companyId") String companyId);


    /**
     * 根据门店类型获取门店tips信息列表（商品详情页关联门店调用）
     */
    @POST("ouser-web/storeAction/getIconByMerchantIdOrStoreId")
    Observable<ResultCode<List<TipsColorBean>>> getIconByMerchantIdOrStoreId(@Body Map<String, Object> map);


    /**
     * 获取 查询团购自提卡信息
     */
    @POST("oms-api/order/so/getOrderByVerificationCodes")
    Observable<ZiTiScanResult> getZiTiOrder(@Body List<String> verificationCodes);

    /**
     * 获取 团购自提订单列表
     */
    @Headers({"Content-Type:application/json;charset=UTF-8", "Accept:application/json"})
    @POST("hermes-web/api/communityGrouponOrder/listPage")
    Observable<GroupOrderBean> getZiTiList(@Body Map<String, Object> map);

    /**
     * 自提点确认收货
     */
    @POST("oms-api/order/so/selfStationReceive")
    Observable<String> selfStationReceive(@Body Map<String, Object> map);


    /**
     * 获取 查询退货快递信息
     */
    @GET("oms-api/order/soReturn/queryReturnExpressPackage")
    Observable<ResultCode<List<AfterSalesLogisticsBean>>> queryReturnExpressPackage(@Query("logisticsCompany") String logisticsCompany,
                                                                                    @Query("courierNumber") String courierNumber);

    /**
     * 获取 快递公司列表
     */
    @POST("oms-web/merchantExpressConfig/list")
    Observable<ResultCode<List<FillLogisticsBean>>> getMerchantExpressConfig(@Body Map<String, Object> map);

    /**
     * 获取 取消退货申请
     */
    @GET("oms-api/soReturn/cancel")
    Observable<Result2> cancelReturn(@Query("id") long id, @Query("cancelSource") String cancelSource);

    /**
     * 获取 提交退货订单物流信息
     */
    @POST("oms-api/order/soReturn/editLogistics")
    Observable<Result2> submitEditLogistics(@Body Map<String, Object> map);

    /**
     * 获取我的优惠券列表
     */
    @POST("api/my/couponNew")
    Observable<ResultCode<MyCouponListBean>> couponNew(@Body Map<String, Object> map);

    /**
     * 获取 商品分享详情
     */
    @GET("/back-product-web2/extra/merchantProduct/getMerchantProductBaseInfoByIdV2")
    Observable<ResultCode<MerchantProductBean>> getMerchant(@QueryMap Map<String, Object> map);

    /**
     * 获取 获取分享二维码（商品或者首页）
     */
    @POST("/api/sharePosters/getGroupSharing")
    Observable<ChiefPromotionBean> getShareImg(@Body Map<String, Object> params);

    /**
     * 获取分享
     */
    @GET("api/share/shareInfo")
    Observable<HttpResponse<ShareInfoBean>> getShareData(@Query("type") String shareMain, @Query("bizValue") String webGoods, @Query("platformId") String goChannel, @Query("paramId") String id);

    /**
     * 获取分享
     */
    @GET("api/share/shareInfo")
    Observable<HttpResponse<ShareInfoBean>> getShareDataNew(@QueryMap Map<String, Object> map);

    /**
     * 获取 支付抵用
     */
    @POST("oms-api/order/random/discountMoney")
    Observable<PaymentBillDiscountBean> getPaymentBillDiscountInfo(@Body Map<String, Object> params);

    /**
     * 获取消息数量
     */
    @GET("api/social/vl/message/getMsgSummary")
    Observable<ResultCode<MsgCountBean>> getMsgSummary(@QueryMap Map<String, Object> params);

    /**
     * 获取消息列表
     */
    @GET("api/social/vl/message/getMsgList.do")
    Observable<HttpResponse<MessageNotifyBean>> getAccountNotifyMsgList(@QueryMap Map<String, Object> params);

    /**
     * 获取客服消息列表
     */
    @POST("odts-web/customerSupport/listCsRespMsgSec")
    Observable<MessageListBean> listCsRespMsg(@Body Map<String, Object> params);

    /**
     * 获取 商家自提 搜索附近商家
     */
    @POST("ouser-web/api/store/getMerchantSelfPosition")
    Observable<ResultCode<List<MerchantSelfBean>>> getMerchantSelfPosition(@Body Map<String, Object> params);

    /**
     * 获取 社区团购商品佣金
     */
    @POST("/hermes-web/api/communityGroupon/getProductCommission")
    Observable<ResultCode<List<ShareMoneyBean>>> getShareMoney(@Body Map<String, Object> params);

    /**
     * 获取 商品分享二维码(商城内所有)
     */
    @POST("/api/sharePosters/findYjgShareCode")
    Observable<ChiefPromotionBean> getNormalShareImg(@Body Map<String, Object> params);

    /**
     * 获取 社区团购 分享二维码(商城内所有)
     */
    @POST("api/sharePosters/findChiefShareCode")
    Observable<ChiefPromotionBean> findChiefShareCode(@Body Map<String, Object> params);

    /**
     * 获取 个人中心最上面的banner接口
     */
    @GET("ad-whale-web/dolphin/getAdSource")
    Observable<UserCenterHomePageAdPager> homeGetGroupBannerList(@Query("pageCode") String pageCode, @Query("adCode") String adCode, @Query("platform") String platform);

    /**
     * 获取 社区团社区 banner图
     */
    @GET("ad-whale-web/dolphin/getAdSource")
    Observable<HttpResponse<GroupBannerBean>> getGroupBannerList(@Query("pageCode") String pageCode, @Query("adCode") String adCode, @Query("platform") String platform);
    /**
     * 获取 秒杀信息
     */
    @GET("cms-web/api/cmsModule/getSeckillInfo")
    Observable<ResultCode<KillInfoBean>> getSeckillInfo();

    /**
     * 获取 配送状态
     */
    @POST("oms-dataex/transport/api/order/status/query")
    Observable<ResultCode<DeliverySelectBean>> deliverySelect(@Body Map<String, Object> params);

    /**
     * 获取 配送列表
     */
    @POST("oms-dataex/transport/api/deliveryList")
    Observable<ResultCode<List<DeliverySelectListtBean>>> deliverySelectList(@Body Map<String, Object> params);

    /**
     * 获取  拍单预览配送方式整单接口
     */
    @POST("oms-dataex/transport/api/order/type")
    Observable<TransportTypeBean> transportType(@Body Map<String, Object> params);

    /**
     * 获取   抢购活动首页时间列表：
     */
    @GET("api/promotion/secondkill/timeList")
    Observable<ResultCode<SecondKillTimeList>> getSecondKillTimeList(@Query("nocache") String nocache,
                                                                     @Query("platformId") String platformId,
                                                                     @Query("companyId") String companyId);

    /**
     * 获取   抢购列表
     */
    @FormUrlEncoded
    @POST("api/promotion/secondkill/killList")
    Observable<ResultCode<SecondKillGoodsList>> getSecondKillList(@Field("promotionId") long promotionId,
                                                                  @Field("pageSize") int pageSize,
                                                                  @Field("pageNo") int pageNo);

    /**
     * 获取 社区团购自提 待自提订单列表
     */
    @POST("oms-api/order/so/listSelfReceivePage")
    Observable<GroupReciverBean> getGroupReciverList(@Body Map<String,Object> map);

    /**
     * 获取 社区团购自提 待自提订单详情
     */
    @POST("oms-api/order/so/getSelfReceiveDetail")
    Observable<GroupReciverDetailBean> getSelfReceiveDetail(@Body Map<String, Object> params);

    /**
     * 获取 社区团购 团长归属地搜索
     */
    @POST("search/selfStation/search.do")
    Observable<ResultCode<SearchSelfStationBean>> getSearchSelfPosition(@Body Map<String, Object> params);

    /**
     * 获取  商品模块
     */
    @POST("cms-web/config/list")
    Observable<SearchTypeBean> getSearchTypeList(@Body Map<String, Object> params);

    /**
     * 获取  社区团购我的客户列表
     */
    @POST("hermes-web/api/communityGrouponMember/listPage")
    Observable<GetMyCustomerBean> searchCustomerListl(@Body Map<String, Object> params);

    /**
     * 保存团长
     */
    @POST("hermes-web/api/communityGrouponCaptain/add")
    Observable<Result2> communityGrouponCaptain(@Body Map<String, Object> params);

    /**
     * 校验是否为团长
     */
    @GET("hermes-web/api/communityGrouponCaptain/checkCaptain")
    Observable<CheckCaptainBean> checkCaptain();

    /**
     * 获取部落商详情
     */
    @POST("ouser-web/api/store/getStoreOrgDetailById.do")
    Observable<ShopInfoBean> getShopInfo(@Body Map<String, Object> params);

    /**
     * 查询店铺是否已收藏
     */
    @FormUrlEncoded
    @POST("ouser-web/api/favorite/queryIsFavorite.do")
    Observable<CheckCollectedBean> queryShopFavorite(@Field("entityId") String entityId,
                                      @Field("entityType") String entityType,
                                      @Field("platformId") String platformId,
                                      @Field("companyId") String companyId,
                                      @Field("guid") String guid);

    /**
     * 收藏店铺
     */
    @FormUrlEncoded
    @POST("ouser-web/api/favorite/add.do")
    Observable<String> addShopFavorite(@Field("entityId") String entityId,
                            @Field("entityType") String entityType,
                            @Field("platformId") String platformId,
                            @Field("companyId") String companyId);

    /**
     * 取消收藏店铺
     */
    @FormUrlEncoded
    @POST("ouser-web/api/favorite/delete.do")
    Observable<String> deleteShopFavorite(@Field("entityIds") String entityIds,
                               @Field("entityType") String entityType,
                               @Field("platformId") String platformId,
                               @Field("companyId") String companyId);

    /**
     * 获取部落商cms 分类列表
     */
    @GET("cms-web/api/cmsCategory/list")
    Observable<ResultCode<List<CmsCategoryListBean>>> getCmsCategoryList(@Query("categoryCode") String categoryCode, @Query("platform")int platform, @Query("companyId")String companyId);

    /**
     * 获取底部tab配置   cms-web/api/cmsPage/getReleasePageFooter
     * @param platform 平台
     * @param lang 语言
     * @param preview 是否为预览
     * @param type 请求类型参数
     * @param platformId       平台id
     */
    @GET("cms-web/api/cmsPage/getReleasePageFooter")
    Observable<ResultCode<List<TabEntityBean>>> getReleasePageFooter(@Query("platform")String platform, @Query("lang")String lang,
                                                                          @Query("preview")String preview, @Query("type")String type,
                                                                          @Query("platformId")String platformId);
    /**
     * 获取部落商cms tab
     */
    @GET("cms-web/api/cmsPage/getReleasePageFooter")
    Observable<ResultCode<List<TabEntityBean>>> getReleasePageFooter(@Query("id") String id);

    /**
     * 获取部落商分享详情
     */
    @POST("/api/sharePosters/getGroupServiceShare")
    Observable<ChiefPromotionBean> getGroupServiceShareImg(@Body Map<String, Object> params);

    /**
     * 获取部落商底部栏信息
     */
    @Headers({"Content-Type:application/json;charset=UTF-8", "Accept:application/json"})
    @POST("ouser-web/merchantOrgContact/queryMerchantOrgCertificateByOrgId.do")
    Observable<ServiceShopInfoBean> getShopInfo(@Body RequestBody body);

    /**
     * 获取部落商优惠券
     */
    @GET("promotion-service/promotion/coupon/couponThemeList")
    Observable<StorePayCouponBean> getCouponThemeList(@Query("storeId") String storeId,
                                                      @Query("companyId") String companyId,
                                                      @Query("guid") String guid);

    /**
     * 订单确认收货
     */
    @FormUrlEncoded
    @POST("oms-api/order/so/confirmReceived")
    Observable<Result2> confirmReceived(@Field("orderCode") String orderCode, @Field("platformId") String platformId);

    /**
     * 删除订单
     */
    @FormUrlEncoded
    @POST("oms-api/order/so/delete")
    Observable<Result2> OrderDelete(@Field("orderCode") String orderCode, @Field("platformId") String platformId);

    /**
     * 获取佣金明细列表
     */
    @POST("back-finance-web/captainDischargeDetails/listDetails")
    Observable<DistirbutionDetailChildBean> captainDischargeDetailsList(@Body Map<String, Object> params);

    /**
     * 获取团长业绩
     */
    @GET("hermes-web/api/communityGrouponOrder/getCaptainResult")
    Observable<ResultCode<GroupAchievementBean>> getCaptainResult(@Query("type") int type,
                                                                  @Query("companyId") String companyId);

    /**
     * 提现
     */
    @POST("back-finance-web/cashOut/withdraw")
    Observable<WithdrawalResultBean> cashOut(@Body Map<String, Object> params);

    /**
     * 获取提现明细
     */
    @POST("back-finance-web/cashOut/getCashOutList")
    Observable<ResultCode<WithdrawalDetailListBean>> getCashOutList(@Body Map<String, Object> params);

    /**
     * 获取提现可用
     */
    @POST("ouser-web/api/userCommissionAccount/getCommissionAccount")
    Observable<WithdrawalAmountBean> getCommissionAccount(@Body Map<String, Object> params);

    /**
     * 获取优惠券数量
     */
    @POST("api/promotion/coupon/couponThemeCount")
    Observable<ResultCode<GetCouponNumBean>> couponThemeCount(@Body Map<String, Object> map);

    /**
     * 获取优惠券详情
     */
    @POST("api/promotion/coupon/couponThemeInfo")
    Observable<CouponDetailBean> couponThemeInfo(@Body Map<String, Object> map);

    /**
     * 获取我的优惠券详情
     */
    @POST("api/promotion/coupon/myCouponDetail")
    Observable<MyCouponDetailBean> myCouponDetail(@Body Map<String, Object> map);

    /**
     * 获取优惠券列表
     */
    @FormUrlEncoded
    @POST("api/promotion/coupon/couponThemeList4DirectReceive")
    Observable<ResultCode<List<CouponData>>> getCoupon(@FieldMap Map<String, Object> params);

    /**
     * 获取优惠券列表
     */
    @FormUrlEncoded
    @POST("api/promotion/coupon/couponThemeList")
    Observable<GetCouponListBean> couponThemeList(@Field("pageNo")int pageNo, @Field("pageSize") int pageSize, @Field("companyId")String companyId,
                                                  @Field("platformId") String platformId,@Field("couponQueryType") String couponQueryType,
                                                  @Field("limitFlag")String limitFlag,@Field("couponType")String couponType,
                                                  @Field("themeType")String themeType);
    /**
     * 获取优惠券列表
     */
    @POST("api/promotion/coupon/couponThemeList")
    Observable<GetCouponListBean> couponThemeList(@Body Map<String, Object> params);

    /**
     * 获取优惠券列表
     */
    @POST("api/promotion/coupon/couponThemeListMap")
    Observable<String> couponThemeListMap(@Body Map<String, Object> params);

    /**
     * 领取优惠劵
     */
    @POST("api/promotion/coupon/receiveCoupon")
    Observable<Result2> receiveCoupon(@Body Map<String, Object> params);

    /**
     * 获取充值明细
     */
    @POST("ouser-web/api/userCommissionAccount/getGwkPayRechargeDetail")
    Observable<ResultCode<List<RechargeListBean>>> getGwkPayRechargeDetail(@Body Map<String, Object> params);

    /**
     * 获取条约信息
     */
    @POST("/ouser-web/entryTerms/getEntryTerms")
    Observable<ResultCode<ShuiFeiContent>> getEntryTerm(@Body Map<String, Object> params);

    /**
     * 获取本月上月预估
     */
    @GET("hermes-web/api/communityGrouponOrder/getEstimateCommission")
    Observable<ResultCode<LastMonthThisMonthBean>> getEstimateCommission();

    /**
     * 获取首页配置入口
     */
    @GET("cms-web/api/cmsPage/getPageFooterConfig")
    Observable<ResultCode<List<CategoryIdBean>>> getPageFooterConfig();

    /**
     * 卡券限制
     */
    @POST("api/checkout/couponList")
    Observable<ResultCode<AllCouponPagingBean>> checkoutCouponList(@Body Map<String, Object> map);

}
