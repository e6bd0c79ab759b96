/*
 * Declares, as a Retrofit service interface, the client side of the store backend's RPC-style HTTP
 * API. It covers SMS codes, sign-up and login, home-page widget templates, malls and shops,
 * categories and goods, and cart and checkout pricing. It also covers orders, coupons, red
 * packets, member addresses, after-sales returns and payment channels. Retrofit turns each
 * abstract method into a request: the path and fixed parameters come from its annotation, and the
 * variable parts come from the arguments. Every call hands back an RxJava Observable, and most of
 * them wrap the parsed body in Result. The interface keeps no state and enforces no call order, so
 * any sequencing between calls is left to the callers.
 */
package com.obvario.ecstore.features.network;

import com.obvario.ecstore.features.bean.ADInfo;
import com.obvario.ecstore.features.bean.Account;
import com.obvario.ecstore.features.bean.AddGoods;
import com.obvario.ecstore.features.bean.AliOnlinePayCmbBean;
import com.obvario.ecstore.features.bean.CategoryBean;
import com.obvario.ecstore.features.bean.CheckoutPayChannelBean;
import com.obvario.ecstore.features.bean.CmbOrderQueryBean;
import com.obvario.ecstore.features.bean.Coupons;
import com.obvario.ecstore.features.bean.GoodsCollect;
import com.obvario.ecstore.platform.goods.bean.GoodsDetail;
import com.obvario.ecstore.platform.home.bean.NewWidgets;
import com.obvario.ecstore.o2ohome.goods.bean.Rate;
import com.obvario.ecstore.bean.Result;
import com.obvario.ecstore.features.bean.Shop;
import com.obvario.ecstore.features.bean.ShopcartBean;
import com.obvario.ecstore.features.bean.Version;
import com.obvario.ecstore.features.bean.Widgets;
import com.obvario.ecstore.features.bean.vo.AddressInfoVO;
import com.obvario.ecstore.address.bean.AddressListVO;
import com.obvario.ecstore.order.platform.bean.AddressVO;
import com.obvario.ecstore.features.bean.vo.AuthResultVO;
import com.obvario.ecstore.features.bean.vo.BindEntityCardBean;
import com.obvario.ecstore.features.bean.vo.BindPhoneBean;
import com.obvario.ecstore.features.bean.vo.CertificationVO;
import com.obvario.ecstore.features.bean.vo.CheckoutBean;
import com.obvario.ecstore.features.bean.vo.CodeForgetPasswordBean;
import com.obvario.ecstore.features.bean.vo.CodeLoginBean;
import com.obvario.ecstore.features.bean.vo.CodeRegisterBean;
import com.obvario.ecstore.features.bean.vo.ConsumeTradeVO;
import com.obvario.ecstore.order.service.bean.CouponsInfoVO;
import com.obvario.ecstore.login.bean.CrmCheckBean;
import com.obvario.ecstore.features.bean.vo.DXVerificationResultsBean;
import com.obvario.ecstore.features.bean.vo.DeliveryTrackVO;
import com.obvario.ecstore.order.platform.bean.DeliveryVO;
import com.obvario.ecstore.features.bean.vo.GetSmsBean;
import com.obvario.ecstore.features.bean.vo.GoodsSearchVO;
import com.obvario.ecstore.features.bean.vo.InvoiceInfoVO;
import com.obvario.ecstore.features.bean.vo.LogisticsTrackVO;
import com.obvario.ecstore.features.bean.vo.MallFloorVO;
import com.obvario.ecstore.features.bean.vo.MallShopInfoVO;
import com.obvario.ecstore.features.bean.vo.MallVO;
import com.obvario.ecstore.features.bean.vo.NewGifBagVO;
import com.obvario.ecstore.features.bean.vo.OpenRedPacketVO;
import com.obvario.ecstore.features.bean.vo.OrderDetailVO;
import com.obvario.ecstore.features.bean.vo.OrderInfoVO;
import com.obvario.ecstore.features.bean.vo.OrderRefundInfoVO;
import com.obvario.ecstore.features.bean.vo.OrderSumVO;
import com.obvario.ecstore.features.bean.vo.PaybillCouponsVO;
import com.obvario.ecstore.order.platform.bean.PaymentBillVO;
import com.obvario.ecstore.platform.membercode.mode.PaymentChannelVO;
import com.obvario.ecstore.features.bean.vo.PaymentTradeVO;
import com.obvario.ecstore.features.bean.vo.PlaybillVO;
import com.obvario.ecstore.features.bean.vo.RechargeVO;
import com.obvario.ecstore.features.bean.vo.RedPacketDetailVO;
import com.obvario.ecstore.features.bean.vo.RedPacketVO;
import com.obvario.ecstore.features.bean.vo.RegionInfoVO;
import com.obvario.ecstore.features.bean.vo.ServerTimeVO;
import com.obvario.ecstore.features.bean.vo.SettlementVO;
import com.obvario.ecstore.features.bean.vo.StatusVO;
import com.obvario.ecstore.features.bean.vo.StoreInfoVO;
import com.obvario.ecstore.o2ohome.goods.bean.StoreShopVO;
import com.obvario.ecstore.features.bean.vo.TabBarVO;
import com.obvario.ecstore.features.bean.vo.TradeVO;
import com.obvario.ecstore.features.bean.vo.UploadVO;
import com.obvario.ecstore.login.bean.WXAccessTokenBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiService {
    //注册获取验证码


    @FormUrlEncoded
    @POST("?method=user.sendSms&type=signup")
    Observable<Result<String>>  sendSms(@Field("mobile") String mobile,@Field("showLoading") boolean showLoading);

    @FormUrlEncoded
    @POST("?method=user.sendSms&type=forgot")
    Observable<Result<String>> sendSmsForgot(@Field("mobile") String mobile, @Field("showLoading") boolean showLoading);

    //验证验证码
    //@method=user.verifySms&type=signup POST
    @FormUrlEncoded
    @POST("?method=user.verifySms&type=signup")
    Observable<Result<CodeRegisterBean>> verifySms(@Field("vcode") String vcode, @Field("mobile") String mobile);

    //校验滑块验证码token
    @FormUrlEncoded
    @POST("?method=user.verifyCaptcha")
    Observable<Result<DXVerificationResultsBean>> verfifyCaptcha(@Field("token") String token);


    //注册第一步校验电话是否可用
    @FormUrlEncoded
    @POST("?method=user.signupCheck")
    Observable<Result<Coupons>> singupCheck(@Field("account") String account);


    //注册第二步
    @FormUrlEncoded
    @POST("?method=user.signup&type=signup&license=1")
    Observable<Result<CodeLoginBean>> signUp(@Field("account") String account,
                                             @Field("password") String password,
                                             @Field("pwd_confirm") String pwd_confirm,
                                             @Field("verifySms_token") String verifySms_token,
                                             @Field("deviceid") String deviceid);

    //登录
    @GET("?method=user.login")
    Observable<Result<CodeLoginBean>> codeLogin(@QueryMap Map<String, Object> params);

    //获取首页模板widgets

    /**
     * @param tml_id 模板id
     * @return
     * @desc
     */
    @GET("?method=widgets&platform=app2")
    Observable<Result<List<Widgets>>> getWidgetsInfoByID(@Query("tml_id") int tml_id);


    //widgets模板获取
    @GET("?method=widgets&platform=app2")
    Observable<Result<List<Widgets>>> getWidgetsInfoByName(@Query("tml") String tml);

/**
     *
     * @desc 获取正常样式首页
     * @param  tml 模板tml
     *      广场tml=market_index
     *     店铺tml=new_shop_index
     *     提货tml=channel_index
     *     配送tml=platformindex
     *     微买tml=micro_shop_index
     * @return List<NewWidgets>

     */
    @GET("?method=widgets&platform=app2")
    Observable<Result<List<NewWidgets>>> getWidgetsInfoByNameWithNewWidgets(@Query("tml") String tml);

    /**
     *
     * @desc  获取店铺个性化首页
     * @param  tml 模板tml
     *      广场tml=market_index
     *     店铺tml=new_shop_index
     *     提货tml=channel_index
     *     配送tml=platformindex
     *     微买tml=micro_shop_index
     * @param tml_id
     * @return  List<NewWidgets>

     */
    @GET("?method=widgets&platform=app2")
    Observable<Result<List<NewWidgets>>> getWidgetsInfoByNameWithNewWidgets(@Query("tml") String tml, @Query("tml_id") String tml_id);

    /**
     * 获取首页底部tab
     *
     * @return
     */
    @GET("?method=widgets.footernav&platform=app2&tml=platformindex")
    Observable<Result<TabBarVO>> getHomeTabInfo();

    /**
     * 获取广场列表
     */

    @GET("?method=plaza.list")
    Observable<Result<List<MallVO>>> getMallListByPosition(@Query("lat") double lat,
                                                           @Query("lng") double lng);

    /**
     * 获取附近的广场列表
     *
     * @desc 获取广场信息
     */
    @GET("?method=plaza.list")
    Observable<Result<List<MallVO>>> getMallInfoByPosition(@Query("lat") String lat,
                                                           @Query("lng") String lng);

    /**
     * 获取广场楼层信息
     *
     * @desc
     */
    @GET("?method=plaza.floor.info")
    Observable<Result<List<MallFloorVO>>> getMallFloorInfoById(@Query("plaza_id") String plaza_id);

    /**
     * 分页获取广场商铺列表
     */
    @GET("?method=liveregion.shopcenterlist")
    Observable<Result<MallShopInfoVO>> getMallShopListInfo(@Query("page_no") int page_no, @Query("page_size") int page_size);


    /**
     * 获取首页广告
     */
    @GET("?method=shop.appPics")
    Observable<Result<ADInfo>> getWelcomeInfo();

    /**
     * 检查版本更新
     */
    @GET("?method=mobile.getappver")
    Observable<Result<Version>> checkUpdate();

    /**
     * 获取地区信息
     */
    @GET("?method=region.json")
    Observable<Result<RegionInfoVO>> getRegionInfo();

    /**
     * 获取服务器时间
     */
    @POST("?method=cooperation.servertime")
    Observable<Result<ServerTimeVO>> getServerTime();

    /**
     * 获取店铺信息
     */
    @GET("?method=shop.list")
    Observable<Result<List<Shop>>> getShopInfoByPosition(@Query("lat") double lat,
                                                         @Query("lng") double lng);
    /**
     * 获取店铺信息
     */
    @GET("?method=shop.index")
    Observable<Result<StoreShopVO>> getStoreHome(@Query("shop_id") String shop_id,
                                                 @Query("longitude") double longitude,
                                                 @Query("latitude") double latitude);
    /**
     * 获取店铺信息
     */
    @GET("?method=shop.decorate")
    Observable<Result<String>> getShopDetailById(@Query("shop_id") String shop_id);


    /**
     * 获取商铺信息
     *
     * @param shop_id
     * @return
     */
    @GET("?method=offlinepaybill.getIndex")
    Observable<Result<StoreInfoVO>> getStoreInfo(@Query("shop_id") String shop_id);


    //1.根据地址获取分类信息
    //method=category.marketCategory&shop_id=1
    @GET("?method=category.marketCategory")
    Observable<Result<CategoryBean>> getMarketsCategoryInfo(@Query("shop_id") String shop_id);

    /**
     * 获取分类下的子分类信息
     *
     * @param shop_cat_id
     * @param shop_id
     * @param orderBy
     * @param page_no
     * @param page_size
     * @return
     */
    @GET("?method=category.marketCategory")
    Observable<Result<CategoryBean>> getMarketsSubCategoryInfo(@Query("shop_id") String shop_id,
                                                               @Query("shop_cat_id") String shop_cat_id,
                                                               @Query("orderBy") String orderBy,
                                                               @Query("page_no") int page_no,
                                                               @Query("page_size") int page_size);


    /**
     * 获取店铺评论列表
     *
     * @param page_no
     * @param page_size
     * @return
     */
    @GET("?method=shop.rate")
    Observable<Result<Rate>> getStoreRateList(@Query("shop_id") String item_id, @Query("page_no") int page_no, @Query("page_size") int page_size);

    /**
     * 获取店铺配送信息
     *
     * @param areaId
     * @return
     */
    @GET("?method=cart.getDtyLists")
    Observable<Result<List<DeliveryVO>>> getDeliveryInfoByShopId(@Query("shop_id") String shop_id, @Query("areaId") String areaId);

    /**
     * 搜索商品
     *
     * @param keyWord 搜索关键词
     */
    @GET("?method=item.listGoods")
    Observable<Result<GoodsSearchVO>> searchGoodsByKeyword(@Query("n") String keyWord,
                                                           @Query("page_no") int page_, @Query("page_size") int page_size);

    /**
     * 获取商品详情页信息
     */
    @GET("?method=item.detail")
    Observable<Result<GoodsDetail>> getGoodsDetailById(@Query("item_id") String item_id);

    /**
     * 收藏商品
     */
    @FormUrlEncoded
    @POST("?method=item.collect")
    Observable<Result<GoodsCollect>> collectGoods(@Field("item_id") String item_id);


    /**
     * 商品评价
     *
     * @param page_no
     * @param page_size
     * @return
     */
    @GET("?method=item.rate&service_type=0")
    Observable<Result<Rate>> getGoodsRateInfo(@Query("item_id") String item_id, @Query("page_no") int page_no, @Query("page_size") int page_size);

    /**
     * 商品评价列表 0为所有
     *
     * @param page_no
     * @param page_size
     * @return
     */
    @GET("?method=item.rate")
    Observable<Result<Rate>> getGoodsRateListByType(@Query("item_id") int item_id, @Query("page_no") int page_no,
                                                    @Query("page_size") int page_size, @Query("rate_type") int rate_type);

    /**
     * 添加到云货架
     *
     * @param item_id
     * @param item_num
     */
    @GET("?method=cart.addSup&mode=cart&is_sup=1")
    Observable<Result<String>> addToMarketsCart(@Query("sku_id") String item_id,
                                                @Query("quantity") String item_num,
                                                @Query("needInvalid") String needInvalid,
                                                @Query("update") String update);

    /**
     * 判断当前配送时间是否可配送
     *
     * @param time_range
     * @param shop_id
     * @return
     * @desc
     */
    @GET("?method=shop.isDeliveryInTime")
    Observable<Result<List<Map<String, Boolean>>>> isDeliveryEnable(
                                                                    @Query("shop_id") String shop_id,
                                                                    @Query("time_range") String time_range);

    /**
     * 普通商品计算标记并返回
     *
     * @param cart_info
     * @param addr_id
     * @param shipping_type
     * @return
     * @desc 普通商品计算标记并返回
     */
    @GET("?method=cart.checkout")
    Observable<Result<SettlementVO>> checkout(@Query("mode") String cart_info,
                                              @Query("cart_id") String addr_id,
                                              @Query("shipping") String shipping_type);


    /**
     * 微买或者代购 计算价格
     *
     * @desc 普通商品计算标记并返回
     */
    @FormUrlEncoded
    @POST("?method=offlinepaybill.getPrices")
    Observable<Result<PaymentBillVO>> getPaymentBillInfo(@Query("shop_id") String shop_id,
                                                         @Query("total_amount") double total_amount,
                                                         @Query("exception_amount") double exception_amount,
                                                         @Query("use_blance_voucher") int use_blance_voucher,
                                                         @Query("r_voucher") double r_voucher,
                                                         @Query("use_smalldeposit") int use_smalldeposit,
                                                         @Query("smalldeposit_change_balance") double smalldeposit_change_balance,
                                                         @Query("coupon_id") String coupon_id,
                                                         @Query("coupon_code") String coupon_code,
                                                         @Query("used_generalcard") String used_generalcard,
                                                         @Field("generalcard_paypassword") String generalcard_paypassword,
                                                         @Query("used_point") double used_point

    );

    /**
     * 没使用任何优惠活动时调用
     *
     * @param shop_id
     * @param total_amount
     * @return
     */
    @GET("?method=offlinepaybill.getPrices")
    Observable<Result<PaymentBillVO>> getPaymentBillDiscountInfo(@Query("shop_id") String shop_id,
                                                                 @Query("total_amount") String total_amount);

    /**
     * @method=cart.add mode
     * @mode：cart sku_id quantity：数量
     */
    @GET("?method=cart.add")
    Observable<Result<AddGoods>> addGoodsToCart(
            @Query("mode") String mode,
            @Query("sku_id") String sku_id,
            @Query("quantity") int quantity);


    //删除购物车商品
    //?method=cart.del&cart_id=xxxxxxxxxxxx
    @GET("?method=cart.del")
    Observable<Result<Object>> removeCartGoods(@Query("cart_id") String cart_id);


    //获取购物车详情列表
    //?method=cart.get
    @GET("?method=cart.get")
    Observable<Result<ShopcartBean>> getCartInfo();


    //购物车获取
    // ?method=cart.count&is_sup=0
    //需要传参
    @GET("?method=cart.count")
    Observable<Result<Integer>> getCartGoodsCount(@Query("is_sup") int is_sup);


    //更新购物车数量(返回值是空)
    //修改购车数量
//method=cart.update&mode=cart&cart_params[0][quantity]=4&cart_params[0][cart_id]=5991ab234256509f7fee9b4b28a275d9&cart_params[0][is_checked]=0
//    mode:cart cart_params[0][quantity]:商品数量 cart_params[0][cart_id]:购物车id cart_params[0][is_checked]:是否选中


    /**
     * @param cart_params
     * @param    mode
     *
     * @return
     * @desc 更新购物车商品信息
     */
    @GET("?method=cart.update")
    Observable<Result<Object>> updateCartGoods(@Query("mode") String mode,
                                                     @Query("cart_params") String cart_params);

    /**
     * @return
     * @desc 更新商品库存
     */
    @GET("?method=cart.stock")
    Observable<Result<CheckoutBean>> checkStore(@Query("mode") String mode,
                                                @Query("cart_params") String cart_params);

    /**
     * @param cart_token
     * @param delivery_type
     * @param info          mode
     * @return
     * @desc 获取价格
     */
    @FormUrlEncoded
    @POST("?method=cart.total")
    Observable<Result<OrderSumVO>> getOrderSum(@Query("mode") String cart_token,
                                               @Query("addr_id") String delivery_type,
                                               @Query("shipping") String info,
                                               @Query("blance_voucher") double blance_voucher,
                                               @Query("smalldeposit") double smalldeposit,
                                               @Query("is_ser") int is_ser,
                                               @Query("is_sup") int is_sup,
                                               @Query("is_ziti") int is_ziti,
                                               @Query("delivery_time") long delivery_time,
                                               @Query("used_generalcard") String used_generalcard,
                                               @Field("generalcard_paypassword") String generalcard_paypassword,
                                               @Query("used_point") int used_point);

    /**
     * 优惠券列表
     *
     * @param info
     * @param money
     * @return
     */
    @GET("?method=cart.couponList")
    Observable<Result<Object>> getCartCouponList(@Query("coupon_id") String info,
                                                 @Query("shop_id") String money);


    /**
     * 微买充值
     *
     * @param mobile
     * @param money
     * @param returnUrl
     * @return
     * @desc 微买充值
     */
    @GET("?method=smalldeposit.payRecharge&platform=isapp")
    Observable<Result<RechargeVO>> recharge(@Query("mobile") String mobile,
                                            @Query("money") double money,
                                            @Query("return_url") String returnUrl);

    /**
     * 获取微买代购现金券
     *
     * @param shop_id
     * @param page_size
     * @param page_no
     * @param is_valid
     * @return
     * @desc 代购券
     */
    @GET("?method=member.coupon.list")
    Observable<Result<PaybillCouponsVO>> getMyCouponsByType(@Query("is_valid") int is_valid,
                                                            @Query("shop_id") String shop_id,
                                                            @Query("page_no") int page_no,
                                                            @Query("page_size") int page_size);

    /**
     * 激活优惠券
     *
     * @param activation_code 激活码
     */
    @GET("?method=member.coupon.checkout")
    Observable<Result<StoreInfoVO>> activeCoupon(@Query("activation_code") String activation_code);

    /**
     * 领取优惠券
     */
    @GET("?method=member.coupon.getusercoupon")
    Observable<Result<Coupons>> getCouponsById(@Query("coupon_id") String coupon_id);

    /**
     * 按类型获取领券中心列表
     */
    @GET("?method=member.coupon.couponpreferlist")
    Observable<Result<Object>> getCouponsCentreByType(@Query("coupon_type") String coupon_type);

    //账户信息接口
    //?method=member.index
    @GET("?method=member.index")
    Observable<Result<Account>> getAccountInfo();

    /**
     * @param username 用户名
     * @param ID_card  用户身份证号
     * @param picPath  图片路径
     * @param picd     图片路径
     * @return
     * @desc
     */
    @GET("?method=member.authentication.create")
    Observable<Result<AuthResultVO>> authCertification(@Query("username") String username,
                                                       @Query("ID_card") String ID_card,
                                                       @Query("card_positive") String picPath,
                                                       @Query("card_back") String picd);


    /**
     * @param name    用户名
     * @param user_id 用户身份证号
     * @desc
     */
    @GET("?method=member.authentication.query")
    Observable<Result<CertificationVO>> verifyCertification(@Query("name") String name,
                                                            @Query("user_id") String user_id);

    /**
     * 购物车填写实名信息
     *
     * @param username 用户名
     * @param ID_card  用户身份证号
     */
    @GET("?method=cart.editIDcard")
    Observable<Result<Object>> certification(@Query("username") String username,
                                             @Query("ID_card") String ID_card);


    @POST("?method=member.picbase64")
        @FormUrlEncoded
    Observable<Result<UploadVO>> uploadCertificationPhoto(@Field("base64") String base64);



    /**
     * 根据手机号获取用户所有卡包
     *
     * @param mobile
     * @return
     */
    @GET("?method=user.crmConfirm&check_type=1")
    Observable<Result<BindEntityCardBean>> bindEntityCards(@Query("mobile") String mobile,
                                                           @Query("cardno") String cardno);


    /**
     * 从后台获取红包信息
     *
     * @return
     */
    @GET("?method=promotion.redpacket")
    Observable<Result<RedPacketVO>> getRedPacketInfo();

    /**
     * 查询红包详情
     *
     * @param tid
     * @return
     */
    @GET("?method=promotion.redpacket.info")
    Observable<Result<RedPacketDetailVO>> getOrderRedPacketInfo(@Query("tid") String tid);


    /**
     * 领取红包
     *
     * @param tid 订单号
     * @return
     */
    @GET("?method=promotion.redpacket.get")
    Observable<Result<OpenRedPacketVO>> openRedPacket(@Query("tid") String tid);

    /**
     * 新人礼包是否领取
     */
    @GET("?method=shop.gifts")
    Observable<Result<NewGifBagVO>> getNewGiftBag();

    /**
     * 领取新人礼包
     *
     * @param gift_id
     * @param shop_id
     * @return
     */
    @GET("?method=shop.gifts.getGift")
    Observable<Result<Object>> obtainNewGiftBag(@Query("gift_id") String gift_id, @Query("shop_id") String shop_id);


    /**
     * 获取海报列表
     *
     * @param params
     * @return
     */
    @GET("?method=wxmp.getSharePic")
    Observable<Result<PlaybillVO>> getSharePlaybillImage(@QueryMap Map<String, String> params);

    /**
     * 获取账户信息
     *
     * @param access_token 凭证
     * @return
     */
    @GET("?method=member.card.get")
    Observable<Result<Account>> getMemberCardInfo(@Query("accessToken") String access_token);

    /**
     * 绑定会员智慧卡
     *
     * @param membership
     * @return mall 广场id
     */
    @FormUrlEncoded
    @POST("?method=member.binding")
    Observable<Result<String>> bindingMemberShip(@Field("membership") String membership);


    /**
     * 获取用户地址列表
     * http://localhost/ecstore/index.php/openapi/newrpc/api?method=member.address.list
     */
    @GET("?method=member.address.list")
    Observable<Result<AddressListVO>> getAddressList();


    /**
     * 获取对应的地址
     *
     * @param addr_id
     * @return
     */
    @GET("?method=member.address.get")
    Observable<Result<AddressInfoVO>> getAddressById(@Query("addr_id") String addr_id);


    /**
     * 添加收货地址
     * area 省/市/区 	addr 详细地址
     */
    @GET("?method=member.address.create")
    Observable<Result<AddressVO>> addAddress(@Query("name") String name, @Query("mobile") String mobile, @Query("area") String childArea, @Query("addr") String childAddress, @Query("def_addr") int def_addr);

    /**
     * Forwards the caller's map as query parameters after method=user.mobileajax, so the keys this
     * step sends are fixed by the caller, not by the signature. Each value is sent through its
     * toString, so an Integer 3 becomes 3 and a Boolean becomes true or false. Retrofit throws
     * IllegalArgumentException while building the request if the map itself is null or holds a
     * null key or value. Absent entries must therefore be left out of the map rather than mapped
     * to null. The map's iteration order decides the order of the parameters in the URL.
     */
    @GET("?method=user.mobileajax")
    Observable<Result<CodeForgetPasswordBean>> forgetPasswordNext(
            @QueryMap Map<String, Object> params);

    /**
     * Sends its request to user.forgot.resetpassword with every variable parameter supplied
     * through a QueryMap, so the same null rules as forgetPasswordNext apply. Because this is a
     * GET, every entry the caller puts in the map is written into the request URL. The result is
     * parsed as GetSmsBean, a different type from the CodeForgetPasswordBean returned by
     * forgetPasswordNext. The capitalised method name stands as declared.
     */
    @GET("?method=user.forgot.resetpassword")
    Observable<Result<GetSmsBean>> ForgetPasswordSetting(
            @QueryMap Map<String, Object> params);


    /**
     * 修改收件箱地址
     * localhost:8080/ecstore/index.php/openapi/newrpc/api?method=member.address.update
     */
    @GET("?method=member.address.update")
    Observable<Result<Object>> updateAddress(@Query("addr_id") String addr_id, @Query("name") String name, @Query("mobile") String mobile, @Query("area") String childArea, @Query("addr") String childAddress, @Query("def_addr") int def_addr);

    /**
     * 删除收货地址
     * localhost:8080/ecstore/index.php/openapi/newrpc/api?method=member.address.delete&addr_id=23
     */
    @GET("?method=member.address.delete")
    Observable<Result<AddressVO>> removeAddress(@Query("addr_id") String addr_id);

    /**
     * 修改默认的收货地址
     * http://localhost/ecstore/index.php/openapi/newrpc/api?method=member.address.setDefault
     * &addr_id=11
     */
    @FormUrlEncoded
    @POST("?method=member.address.setDefault")
    Observable<Result<Object>> changedDefaultAddress(@Field("addr_id") String addr_id);


/*
   售后流程：用户申请--商家同意--用户发货--商家收货--申请完成
*/

    /**
     * 获取售后列表
     * localhost:8080/ecstore/index.php/openapi/newrpc/api?method=member.aftersales.returns&page_no=0&page_size=10
     */
    @GET("?method=member.aftersales.returns")
    Observable<Result<OrderRefundInfoVO>> getOrderRefundList(@Query("page_no") int page_no, @Query("page_size") int page_size);

    /**
     * 获取申请退款原因
     * localhost:8080/ecstore/index.php/openapi/newrpc/api?method=member.aftersales.aftersalesapply&tid=17041913013948115
     */
    @GET("?method=member.aftersales.aftersalesapply")
    Observable<Result<OrderDetailVO>> getAfterSaleReasons(@Query("tid") String tid);

    /**
     * 获取售后配送信息
     * method=member.aftersales.deliveryinfo
     */
    @GET("?method=member.aftersales.deliveryinfo")
    Observable<Result<Object>> getAfterSaleDeliveryInfo(@Query("aftersales_bn") String aftersales_bn);

    /**
     * 获取售后详情
     * localhost:8080/ecstore/index.php/openapi/newrpc/api?method=member.aftersales.afterdetail&aftersales_bn=17041913062536686
     */
    @GET("?method=member.aftersales.afterdetail")
    Observable<Result<OrderDetailVO>> getAfterSaleDetail(@Query("aftersales_bn") String aftersales_bn);

    /**
     * 发货
     * localhost:8080/ecstore/index.php/openapi/newrpc/api?method=member.aftersales.sendback
     */
    @GET("?method=member.aftersales.sendback")
    Observable<Result<Object>> sendbackLogistics(@Query("aftersales_bn") String aftersales_bn, @Query("area") String area, @Query("addr") String addr, @Query("mobile") String mobile, @Query("logi_name") String logi_name, @Query("corp_code") String corp_code, @Query("logi_no") String logi_no);

    /**
     * 撤销申请
     * localhost:8080/ecstore/index.php/openapi/newrpc/api?method=member.aftersales.cancel&aftersales_bn=17041913061236676
     */
    @GET("?method=member.aftersales.cancel")
    Observable<Result<Object>> cancelApplyRefund(@Query("aftersales_bn") String aftersales_bn);

/*
售后流程结束分割线
******************************************************
*/


    /**
     * 快速购买接口
     * method=cart.fastStock
     */
    @GET("?method=cart.fastStock")
    Observable<Result<StatusVO>> fastCheckStore();


    /**
     * 订单生成接口
     * method=trade.create
     * addr_id=1
     * payment_type=cash
     * shipping_type=1
     * itemInfo=17041913013948115*1&mode=cart
     */
    @GET("?method=trade.create")
    Observable<Result<TradeVO>> createOrder(@Query("mode") String info,
                                            @Query("addr_id") String addr_id,
                                            @Query("md5_cart_info") String md5_cart_info,
                                            @Query("payment_type") String payment_type,
                                            @Query("shipping_type") String shipping_type,
                                            @Query("mark") String mark,
                                            @Query("invoice_type") String invoice_type,
                                            @Query("invoice_content") String invoice_content,
                                            @Query("card_id") String card_id,
                                            @Query("oversea") int oversea,
                                            @Query("is_sup") int is_sup,
                                            @Query("is_ziti") int is_ziti,
                                            @Query("delivery_time") long delivery_time);


    /**
     * 生成服务类
     *
     * @param info
     * @param money
     * @param mobile
     * @param cartInfo
     * @return
     */
    @GET("?method=trade.createSer")
    Observable<Result<TradeVO>> createServiceOrder(@Query("mode") String info,
                                                   @Query("money") double money,
                                                   @Query("total") String mobile,
                                                   @Query("mobile") String addr_id,
                                                   @Query("md5_cart_info") String cartInfo,
                                                   @Query("payment_type") String infoType,
                                                   @Query("app_id") String app_id);


    /**
     * 优惠券使用的接口
     * method=promotion.coupon.use
     * shop_id=1
     * coupon_codes=8YEO-NM8X-KFMS-243R-4C5C
     */
    @GET("?method=promotion.coupon.use")
    Observable<Result<StatusVO>> useCoupon(@Query("shop_id") String shopId,
                                           @Query("coupon_codes") String coupon_codes
    );

    /**
     * 线下支付订单生成接口
     * method=offlinepaybill.makeOrder
     * shop_id=1
     * total_amount=1100.00
     */
    @GET("?method=offlinepaybill.makeOrder&return_url=http://www.baidu.com")
    Observable<Result<ConsumeTradeVO>> createConsumeOrder(
            @Query("shop_id") String shopId,
            @Query("total_amount") double total_amount,
            @Query("exception_amount") double exception_amount,
            @Query("useprice_blance_voucher") double useprice_blance_voucher,
            @Query("useprice_smalldeposit") double useprice_smalldeposit,
            @Query("coupon_id") String coupon_id,
            @Query("coupon_code") String coupon_code);

    /**
     * 线下支付通道获取接口
     * method=cart.paymentList
     * payment_info=1100.00&shop_id=1
     */
    @GET("?method=cart.paymentList&platform=isapp&browser_form=app")
    Observable<Result<List<PaymentChannelVO>>> getPaymentList();

    /**
     * 生成账单接口
     * method=payment.pay.getPayment
     * payment_id=0 (线下支付的tradeID)
     */
    @GET("?method=payment.pay.getPayment&return_url=http://www.baidu.com")
    Observable<Result<PaymentTradeVO>> getPaymentTradeInfo(@Query("payment_id") String paymentID);

    /**
     * 线下支付支付通道接口
     * method=payment.pay.do
     * sdf=underlinepayment&payment_id=1111111111
     */
    @GET("?method=payment.pay.do&returnPayData=1&ext={}")
    Observable<String> doPaymentByChannel(@Query("pay_app_id") String sdf, @Query("payment_id") String payment_id, @Query("isSer") int isSer);

    /**
     * method=trade.createPay&tid=xxxxxxxxxx
     * 订单生成
     */
    @GET("?method=trade.createPay&merge=1")
    Observable<Result<TradeVO>> getPaymentIdByOrderNo(@Query("tid") String tid);

    /**
     * 获取购物车发票抬头
     * method=cart.invoice
     */
    @GET("?method=cart.invoice")
    Observable<Result<InvoiceInfoVO>> getMakeInvoiceInfo();

    /**
     * 获取物流信息
     * method=logistics.get&logi_no=物流单号&corp_code=物流代号
     */
    @GET("?method=logistics.get")
    Observable<Result<RedPacketVO>> getLogisticsInfo(@Query("logi_no") String logi_no, @Query("corp_code") String corp_code);

    /**
     * 获取优惠券信息
     *
     * @param mode    cart
     * @param shop_id 商铺ID
     * @param is_sup  控制类型
     * @return
     */
    @GET("?method=cart.couponList&mode=cart")
    Observable<Result<CouponsInfoVO>> getShopCouponListById(@Query("mode") String mode, @Query("shop_id") String shop_id, @Query("is_sup") int is_sup);


    /**
     * 订单订单列表
     * method=trade.list
     * page_no=当前页
     * page_size=页大小
     * start_time=开始时间(Y-m-d 00:00:00)
     * end_time=结束时间(Y-m-d 24:00:00)
     * status= 0:未付款	1:已付款	2:待发货	3:已发货	4:已完成	5:已关闭	6:已取消	7:等待售后审核	8: 商家拒绝	9:推广关闭  WAIT_BUYER_PAY：未付款 WAIT_SELLER_SEND_GOODS: 已付款
     * ！注：全部：status不传	订单status需要和前端定义的status相匹配	当前订单status:3,8  历史订单status : 5
     */
    @GET("?method=trade.list")
    Observable<Result<OrderInfoVO>> getOrderListByTradeWithType(@Query("status") String status,
                                                                @Query("page_no") int page_no,
                                                                @Query("page_size") int page_size, @Query("orders_type") String type);

    /**
     * 获取订单详情
     * query:
     * method=trade.detail
     * tid=订单id	shop_id=
     *
     * @param tid       订单id
     * @param is_ziti   是否自提0==》1==》是
     * @return
     */
    @GET("?method=trade.detail")
    Observable<Result<OrderDetailVO>> getOrderDetail(@Query("tid") String tid,
                                                     @Query("is_ziti") int is_ziti);


    /**
     * 取消订单
     * query:
     * method=trade.cancel
     * tid=订单id
     * cancel_reason（other是其它）
     * reason_descript=描述
     */
    @GET("?method=trade.cancel&cancel_reason=other")
    Observable<Result<Object>> cancelOrder(@Query("tid") String tid);

    /**
     * 确认收货
     * query:
     * method=trade.confirm
     * tid=订单id
     */
    @GET("?method=trade.confirm")
    Observable<Result<Object>> confirmOrder(@Query("tid") String tid);

    /**
     * 新版删除接口
     * method=trade.delete&tid=订单好
     * 状态：已取消-已关闭 5\6
     */
    @GET("?method=trade.delete&leehe_change=1")
    Observable<Result<Object>> removeOrder(@Query("tid") String tid);

    /**
     * 获取订单配送跟踪信息
     * method=trade.log
     * tid=订单id
     */
    @GET("?method=trade.log")
    Observable<Result<DeliveryTrackVO>> getDeliveryInfoByOrderNo(@Query("tid") String tid);

    /**
     * 获取物流信息详情
     * query:
     * method=trade.logisticsdt
     * tid=订单id
     * corp_code	物流代号
     * logi_no	物流单号
     */
    @GET("?method=trade.logisticsdt")
    Observable<Result<LogisticsTrackVO>> getLogisticsInfoByOrderNo(@Query("tid") String tid);

    /**
     * 微信授权登陆接口
     *
     * @param code
     * @param showLoading
     * @return
     * @desc 绑定手机号
     */
    @GET("?method=user.trustlogin&flag=weixin&view=wap&state=weixin&redirect_uri=wap/trustlogin-bind.html")
    Observable<Result<BindPhoneBean>> whetherBindPhone(@Query("code") String code,
                                                       @Query("showLoading") boolean showLoading);


    /**
     * 绑定用户手机号
     *
     * @param code
     * @param verifySms_token
     * @return
     * @desc 绑定用户手机号
     */
    @GET("?method=user.trustbind")
    Observable<Result<CodeLoginBean>> bindPhone(@Query("uname") String code,
                                                @Query("verifySms_token") String verifySms_token,
                                                @Query("user_flag") String user_flag);

    /**
     * 判断改用户是否绑定微信
     *
     * @param mobile
     * @return
     * @desc 快速登录
     */
    @GET("?method=user.crmCheck")
    Observable<Result<CrmCheckBean>> whetherBindCard(@Query("account") String mobile);

    /**
     * 获取二维码接口
     *
     * @desc
     */
    @GET
    Observable<CheckoutPayChannelBean> checkoutPayChannel(@Url String urlPath);

    /**
     * 拉建行二维码
     *
     * @desc
     */
    @GET
    Observable<String> updateOnlineCid(@Url String urlPath);

    /**
     * 建行二维码轮詢接口
     *
     * @desc
     */
    @POST
    Observable<CmbOrderQueryBean> cmbOrderQuery(@Url String urlPath, @Query("orderId") String orderId);

    @POST
    Observable<AliOnlinePayCmbBean> aliOnlinePay(@Url String urlPath, @Body Map<String, Integer> params);

    /**
     * 获取微信access_token
     *
     * @desc
     */
    @GET
    Observable<WXAccessTokenBean> getWXToken(@Url String url);

}
