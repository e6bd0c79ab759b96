/*
 * Holds one page of goods-module results as plain mutable state: three paging counters, a list of
 * product entries and a list of navigation categories. Each value is filled and read through a
 * setter and getter pair, with no checks and no copying. Each product entry (ListObj) carries
 * identifiers, display text, prices and promotion data. It can also carry a ProductOperateType,
 * whose getTextBgColor picks a tag color string from its numeric operate type. Apart from that
 * color choice, nothing here derives one value from another, so callers must keep the counters and
 * lists consistent themselves.
 */
package com.obvario.ecstore.platform.goods.bean;

import com.obvario.ecstore.o2ohome.goods.bean.DetailPriceBean;
import com.obvario.ecstore.platform.home.bean.GoodsDistanceBean;

import java.util.List;

/**
 * Top-level container. A fresh instance has all three int counters at 0 and both lists null, so
 * readers must handle a null list, not just an empty one.
 */
public class GoodModuleDataBean {

    /**
     * Current page number, stored as given. Nothing compares it with totalPage, so pageNow 5 with
     * totalPage 3 is kept unchanged.
     */
    private int pageNow;
    /**
     * Total count of items as supplied. Setting it does not touch totalPage or listObj, so listObj
     * may hold fewer entries than this number.
     */
    private int total;
    /**
     * Not computed from total. Each counter is set on its own, so both must be set for them to
     * agree.
     */
    private int totalPage;
    /**
     * Product entries of this page. The setter keeps the caller's list reference itself, so later
     * changes to that list show through getListObj and the other way round.
     */
    private List<ListObj> listObj;
    /**
     * Category entries for navigation, kept by reference in the same way as listObj and null until
     * set.
     */
    private List<NavCategoryList> navCategoryList;

    public void setListObj(List<ListObj> listObj) {
        this.listObj = listObj;
    }

    public List<ListObj> getListObj() {
        return listObj;
    }

    public void setNavCategoryList(List<NavCategoryList> navCategoryList) {
        this.navCategoryList = navCategoryList;
    }

    public List<NavCategoryList> getNavCategoryList() {
        return navCategoryList;
    }

    public void setPageNow(int pageNow) {
        this.pageNow = pageNow;
    }

    public int getPageNow() {
        return pageNow;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotal() {
        return total;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalPage() {
        return totalPage;
    }


    /**
     * Tag descriptor for a product. bgColor, fontColor and iconText are stored as given, and
     * getTextBgColor never reads bgColor: its color comes only from operateType.
     */
    public static class ProductOperateType {

        private String bgColor;
        private String fontColor;
        private String iconText;
        /**
         * Defaults to 0 when never set, and getTextBgColor maps 0 to the same string as its
         * fallback.
         */
        private int operateType;

        // Tag color by operate type; type 4 and unknown types keep the default
        public String getTextBgColor(){
            // Starts at the fallback, and the else-if chain overwrites it only for types 1, 2, 3
            // and 5. For example, operateType 3 returns "#22B38C", while 0, 4, -1 and 9 all return
            // "#FF4050".
            String textColor = "#FF4050";
            // This branch assigns the value that is already set, so the result for type 0 comes
            // from the initial value either way.
            if(getOperateType()==0){
                textColor = "#FF4050";
            }else if(getOperateType()==1){
                textColor = "#03C4CB";
            }else if(getOperateType()==2){
                textColor = "#6B3CF3";
            }else if(getOperateType()==3){
                textColor = "#22B38C";
            }else if(getOperateType()==4){
            }else if(getOperateType()==5){
                // Type 5 is the highest mapped value and is reached only after 0 through 4 fail;
                // any larger type falls through with the fallback.
                textColor = "#0155CC";
            }
            return textColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setIconText(String iconText) {
            this.iconText = iconText;
        }

        public String getIconText() {
            return iconText;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public int getOperateType() {
            return operateType;
        }
    }


    /**
     * One product entry. Many numeric-looking values (price, marketPrice, stockNum, sortValue,
     * rootCategorySort) are Strings, so callers parse them themselves. Only minPrice and
     * captainCommission are doubles, and the long ids default to 0 when never set.
     */
    public static class ListObj {
        /**
         * Null until setProductOperateType is called, so callers must check getProductOperateType
         * before calling getTextBgColor on it.
         */
        private ProductOperateType productOperateType;
        //销量描述
        private String volume4sale;
        //派单佣金
        public double captainCommission;
        //活动id
        private String promotionId;
        /**
         * Promotion price kept as text next to the numeric minPrice; nothing here converts or
         * compares the two.
         */
        private String promotionPrice;
        /**
         * Held as a String, so any nested data it carries stays unparsed in this bean.
         */
        private String promotionInfoExtVO;
        //品牌id
        private String brandId;
        //品牌名称
        private String brandName;
        /**
         * Read and written through getIsLianSheng and setIsLianSheng, and false until set.
         */
        private boolean isLianSheng;
        //商品类型
        private int typeOfProduct;
        //单位
        private String calculationUnit;
        /**
         * Numeric here, while NavCategoryList.categoryId and rootCategoryId are Strings, so
         * matching a product to a navigation entry needs a conversion on one side.
         */
        private long categoryId;
        private String categoryName;
        private String channel;
        //编码
        private String code;
        /**
         * Defaults to 0, which cannot be told apart from an id that was never set; merchantId,
         * mmpId and storeId behave the same.
         */
        private long companyId;
        private String contentType;
        //自定义简介
        private String customDesc;
        //商品自定义名称
        private String customName;
        //商品自定义图片
        private String customPic;
        private String dataType;
        /**
         * False by default and exposed as getExist, not isExist.
         */
        private boolean exist;
        private String frontCategorySet;
        private String h5DetailUrl;
        private String iconTexts;
        //icon 图片链接
        private String iconUrls;
        /**
         * Kept as a String rather than a boolean, so its values are whatever text the caller
         * stores.
         */
        private String lackOfStock;
        private String linkUrl;
        private String liveStatus;
        //市场价
        private String marketPrice;
        private long merchantId;
        private String merchantName;
        private long mmpId;
        private String moduleDataId;
        private String moduleId;
        //编码
        private String mpCode;
        /**
         * Text id, unlike the long mmpId next to it; the two are separate fields and nothing links
         * them.
         */
        private String mpId;
        private String mpName;
        /**
         * Numeric product type, defaulting to 0; it is independent of typeOfProduct, which is also
         * an int.
         */
        private int mpType;
        private String mpsId;
        //pc端链接
        private String pcDetailUrl;
        private String picUrl;
        private String playTime;
        /**
         * Stored as an int with no range check, as are rate and ratingCount.
         */
        private int positiveRate;
        //商品价格
        private String price;
        //商品ID
        private String productId;
        //评价
        private int rate;
        //评价数量
        private int ratingCount;
        private String rootCategoryId;
        private String rootCategoryName;
        private String rootCategoryPictureUrl;
        //主分类排序
        private String rootCategorySort;
        //排序
        private String sortValue;
        //规格
        private String standard;
        private String status;
        //库存
        private String stockNum;
        private long storeId;
        private String storeName;
        private String thirdCode;
        private String videoUrl;
        private String promType;
        //开始日期
        private String promStartDate;
        //结束日期
        private String promEndDate;
        private String promotionType;
        /**
         * Price detail object from DetailPriceBean, held by reference and null until setPlist is
         * called.
         */
        private DetailPriceBean.Plist plist;
        //列表商品最小价格
        public double minPrice;
        /**
         * Written only through setIsOpe and read through getIsOpen. The two accessor names differ,
         * so each must be called exactly as spelled.
         */
        private boolean isOpen;
        /**
         * Null unless setGoodsDistance is called.
         */
        private GoodsDistanceBean goodsDistance;
        /**
         * Plain int flag that defaults to 0; no values are checked or interpreted here.
         */
        private int inStoreFlag;

        public void setInStoreFlag(int inStoreFlag) {
            this.inStoreFlag = inStoreFlag;
        }

        public int getInStoreFlag() {
            return inStoreFlag;
        }

        public boolean getIsOpen() {
            return isOpen;
        }

        public void setIsOpe(boolean isOpen) {
            this.isOpen = isOpen;
        }

        public void setGoodsDistance(GoodsDistanceBean goodsDistance) {
            this.goodsDistance = goodsDistance;
        }

        public GoodsDistanceBean getGoodsDistance() {
            return goodsDistance;
        }

        public void setPlist(DetailPriceBean.Plist plist) {
            this.plist = plist;
        }

        public DetailPriceBean.Plist getPlist() {
            return plist;
        }

        /**
         * Declared among the accessors rather than with the other fields; it starts null like the
         * other String fields.
         */
        private String logoUrl;

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setIsLianSheng(boolean isLianSheng) {
            this.isLianSheng = isLianSheng;
        }

        public boolean getIsLianSheng() {
            return isLianSheng;
        }

        /**
         * captainCommission is also a public field, so code can read or assign it directly without
         * this pair. If never set, it reads 0.0.
         */
        public void setCaptainCommission(double captainCommission) {
            this.captainCommission = captainCommission;
        }

        public double getCaptainCommission() {
            return captainCommission;
        }

        /**
         * minPrice is public as well, so direct writes bypass this setter. It holds 0.0 until
         * assigned.
         */
        public void setMinPrice(double minPrice) {
            this.minPrice = minPrice;
        }

        public double getMinPrice() {
            return minPrice;
        }

        /**
         * Rate kept as text, separate from the int rate and positiveRate fields.
         */
        private String merchantRate;

        public void setMerchantRate(String merchantRate) {
            this.merchantRate = merchantRate;
        }

        public String getMerchantRate() {
            return merchantRate;
        }



        public void setTypeOfProduct(int typeOfProduct) {
            this.typeOfProduct = typeOfProduct;
        }

        public int getTypeOfProduct() {
            return typeOfProduct;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getBrandId() {
            return brandId;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setCalculationUnit(String calculationUnit) {
            this.calculationUnit = calculationUnit;
        }

        public String getCalculationUnit() {
            return calculationUnit;
        }

        public void setCategoryId(long categoryId) {
            this.categoryId = categoryId;
        }

        public long getCategoryId() {
            return categoryId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getChannel() {
            return channel;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public void setCompanyId(long companyId) {
            this.companyId = companyId;
        }

        public long getCompanyId() {
            return companyId;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getContentType() {
            return contentType;
        }

        public void setCustomDesc(String customDesc) {
            this.customDesc = customDesc;
        }

        public String getCustomDesc() {
            return customDesc;
        }

        public void setCustomName(String customName) {
            this.customName = customName;
        }

        public String getCustomName() {
            return customName;
        }

        public void setCustomPic(String customPic) {
            this.customPic = customPic;
        }

        public String getCustomPic() {
            return customPic;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getDataType() {
            return dataType;
        }

        public void setExist(boolean exist) {
            this.exist = exist;
        }

        public boolean getExist() {
            return exist;
        }

        public void setFrontCategorySet(String frontCategorySet) {
            this.frontCategorySet = frontCategorySet;
        }

        public String getFrontCategorySet() {
            return frontCategorySet;
        }

        public void setH5DetailUrl(String h5DetailUrl) {
            this.h5DetailUrl = h5DetailUrl;
        }

        public String getH5DetailUrl() {
            return h5DetailUrl;
        }

        public void setIconTexts(String iconTexts) {
            this.iconTexts = iconTexts;
        }

        public String getIconTexts() {
            return iconTexts;
        }

        public void setIconUrls(String iconUrls) {
            this.iconUrls = iconUrls;
        }

        public String getIconUrls() {
            return iconUrls;
        }

        public void setLackOfStock(String lackOfStock) {
            this.lackOfStock = lackOfStock;
        }

        public String getLackOfStock() {
            return lackOfStock;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLiveStatus(String liveStatus) {
            this.liveStatus = liveStatus;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public void setMarketPrice(String marketPrice) {
            this.marketPrice = marketPrice;
        }

        public String getMarketPrice() {
            return marketPrice;
        }

        public void setMerchantId(long merchantId) {
            this.merchantId = merchantId;
        }

        public long getMerchantId() {
            return merchantId;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMmpId(long mmpId) {
            this.mmpId = mmpId;
        }

        public long getMmpId() {
            return mmpId;
        }

        public void setModuleDataId(String moduleDataId) {
            this.moduleDataId = moduleDataId;
        }

        public String getModuleDataId() {
            return moduleDataId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleId() {
            return moduleId;
        }

        public void setMpCode(String mpCode) {
            this.mpCode = mpCode;
        }

        public String getMpCode() {
            return mpCode;
        }

        public void setMpId(String mpId) {
            this.mpId = mpId;
        }

        public String getMpId() {
            return mpId;
        }

        public void setMpName(String mpName) {
            this.mpName = mpName;
        }

        public String getMpName() {
            return mpName;
        }

        public void setMpType(int mpType) {
            this.mpType = mpType;
        }

        public int getMpType() {
            return mpType;
        }

        public void setMpsId(String mpsId) {
            this.mpsId = mpsId;
        }

        public String getMpsId() {
            return mpsId;
        }

        public void setPcDetailUrl(String pcDetailUrl) {
            this.pcDetailUrl = pcDetailUrl;
        }

        public String getPcDetailUrl() {
            return pcDetailUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPlayTime(String playTime) {
            this.playTime = playTime;
        }

        public String getPlayTime() {
            return playTime;
        }

        public void setPositiveRate(int positiveRate) {
            this.positiveRate = positiveRate;
        }

        public int getPositiveRate() {
            return positiveRate;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice() {
            return price;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductId() {
            return productId;
        }

        /**
         * Stores the reference, so a single ProductOperateType shared by several entries changes
         * for all of them when it is mutated.
         */
        public void setProductOperateType(ProductOperateType productOperateType) {
            this.productOperateType = productOperateType;
        }

        public ProductOperateType getProductOperateType() {
            return productOperateType;
        }

        /**
         * Kept as text with no ordering check against promStartDate, so an end before the start is
         * stored as given.
         */
        public void setPromEndDate(String promEndDate) {
            this.promEndDate = promEndDate;
        }

        public String getPromEndDate() {
            return promEndDate;
        }

        public void setPromStartDate(String promStartDate) {
            this.promStartDate = promStartDate;
        }

        public String getPromStartDate() {
            return promStartDate;
        }

        /**
         * promType and promotionType are two separate String fields; setting one leaves the other
         * unchanged.
         */
        public void setPromType(String promType) {
            this.promType = promType;
        }

        public String getPromType() {
            return promType;
        }

        public void setPromotionId(String promotionId) {
            this.promotionId = promotionId;
        }

        public String getPromotionId() {
            return promotionId;
        }

        public void setPromotionInfoExtVO(String promotionInfoExtVO) {
            this.promotionInfoExtVO = promotionInfoExtVO;
        }

        public String getPromotionInfoExtVO() {
            return promotionInfoExtVO;
        }

        public void setPromotionPrice(String promotionPrice) {
            this.promotionPrice = promotionPrice;
        }

        public String getPromotionPrice() {
            return promotionPrice;
        }

        public void setPromotionType(String promotionType) {
            this.promotionType = promotionType;
        }

        public String getPromotionType() {
            return promotionType;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public int getRate() {
            return rate;
        }

        public void setRatingCount(int ratingCount) {
            this.ratingCount = ratingCount;
        }

        public int getRatingCount() {
            return ratingCount;
        }

        public void setRootCategoryId(String rootCategoryId) {
            this.rootCategoryId = rootCategoryId;
        }

        public String getRootCategoryId() {
            return rootCategoryId;
        }

        public void setRootCategoryName(String rootCategoryName) {
            this.rootCategoryName = rootCategoryName;
        }

        public String getRootCategoryName() {
            return rootCategoryName;
        }

        public void setRootCategoryPictureUrl(String rootCategoryPictureUrl) {
            this.rootCategoryPictureUrl = rootCategoryPictureUrl;
        }

        public String getRootCategoryPictureUrl() {
            return rootCategoryPictureUrl;
        }

        public void setRootCategorySort(String rootCategorySort) {
            this.rootCategorySort = rootCategorySort;
        }

        public String getRootCategorySort() {
            return rootCategorySort;
        }

        public void setSortValue(String sortValue) {
            this.sortValue = sortValue;
        }

        public String getSortValue() {
            return sortValue;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }

        public String getStandard() {
            return standard;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Stock count as text; nothing here parses it or relates it to lackOfStock.
         */
        public void setStockNum(String stockNum) {
            this.stockNum = stockNum;
        }

        public String getStockNum() {
            return stockNum;
        }

        public void setStoreId(long storeId) {
            this.storeId = storeId;
        }

        public long getStoreId() {
            return storeId;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setThirdCode(String thirdCode) {
            this.thirdCode = thirdCode;
        }

        public String getThirdCode() {
            return thirdCode;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVolume4sale(String volume4sale) {
            this.volume4sale = volume4sale;
        }

        public String getVolume4sale() {
            return volume4sale;
        }
    }

    /**
     * Navigation category entry. Its categoryId is a String, unlike the long categoryId of
     * ListObj.
     */
    public static class NavCategoryList {

        private String categoryId;
        private String categoryName;
        /**
         * Defaults to false. Nothing in this class keeps only one entry checked, so several
         * entries in navCategoryList can be true at once.
         */
        private boolean check;
        private String pictureUrl;

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        /**
         * Read as getCheck, not isCheck, and paired with setCheck below.
         */
        public boolean getCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
