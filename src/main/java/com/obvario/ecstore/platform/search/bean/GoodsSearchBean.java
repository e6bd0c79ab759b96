/*
 * Models a goods search result: brand, category-tree and attribute facets, the chosen and
 * available sort options, a total count, recommended hot words and the product list itself. Nested
 * static classes describe the entries: BrandResult, NavCategoryTreeResult with its Children, a
 * parallel Children2, SortByList, CommentInfo and ProductList. CommentInfo and ProductList
 * implement Parcelable. Each writes its fields to a Parcel in a fixed order and reads them back in
 * that same order through a protected Parcel constructor, which its CREATOR calls. ProductList is
 * also a MultiItemEntity that reports item type 0.
 */
package com.obvario.ecstore.platform.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obvario.ecstore.o2ohome.goods.bean.DetailPriceBean;
import com.obvario.ecstore.o2ohome.goods.bean.TypeOfOperationBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * All outer fields are private. Each has a setter and a getter that store and return the reference
 * as given, with no copying or checks.
 */
public class GoodsSearchBean {

    /**
     * 品牌列表
     */
    private List<BrandResult> brandResult;
    /**
     * 耗时
     */
    private int costTime;
    private String cacheInfo;
    /**
     * 类目结果
     */
    private List<NavCategoryTreeResult> navCategoryTreeResult;
    /**
     * 属性值结果
     */
    private List<AttributeData> attributeResult = new ArrayList<>();
    private String sortBy;
    /**
     * sortByList holds the available sort options while sortBy holds a single string; nothing here
     * ties one to the other.
     */
    private List<SortByList> sortByList;
    /**
     * A primitive int, so it reads 0 when never set. It is stored separately from productList and
     * is not derived from its size.
     */
    private int totalCount;
    /**
     * Typed as ArrayList rather than List, so its setter takes and its getter returns that
     * concrete class.
     */
    private ArrayList<String> hotwordsRecommended;
    /**
     * Unlike attributeResult, this starts null, so callers should check it before iterating.
     */
    private List<ProductList> productList;

    public void setBrandResult(List<BrandResult> brandResult) {
        this.brandResult = brandResult;
    }

    /**
     * Returns the stored list reference, so changes the caller makes to it are seen by this object
     * too.
     */
    public List<BrandResult> getBrandResult() {
        return brandResult;
    }

    public void setCostTime(int costTime) {
        this.costTime = costTime;
    }

    public int getCostTime() {
        return costTime;
    }

    public void setNavCategoryTreeResult(List<NavCategoryTreeResult> navCategoryTreeResult) {
        this.navCategoryTreeResult = navCategoryTreeResult;
    }

    public List<NavCategoryTreeResult> getNavCategoryTreeResult() {
        return navCategoryTreeResult;
    }

    /**
     * Passing null replaces the empty ArrayList the field starts with, after which
     * getAttributeResult returns null.
     */
    public void setAttributeResult(List<AttributeData> attributeResult) {
        this.attributeResult = attributeResult;
    }

    public List<AttributeData> getAttributeResult() {
        return attributeResult;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setCacheInfo(String cacheInfo) {
        this.cacheInfo = cacheInfo;
    }

    public String getCacheInfo() {
        return cacheInfo;
    }

    public void setSortByList(List<SortByList> sortByList) {
        this.sortByList = sortByList;
    }

    public List<SortByList> getSortByList() {
        return sortByList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setProductList(List<ProductList> productList) {
        this.productList = productList;
    }

    public List<ProductList> getProductList() {
        return productList;
    }

    public void setHotwordsRecommended(ArrayList<String> hotwordsRecommended) {
        this.hotwordsRecommended = hotwordsRecommended;
    }

    public ArrayList<String> getHotwordsRecommended() {
        return hotwordsRecommended;
    }

    /**
     * One brand facet: id, name, English name, product count and logo, with no logic beyond
     * accessors. id and count default to 0.
     */
    public static class BrandResult {
        //品牌Id
        private long id;
        //品牌名称
        private String name;

        private String englishName;
        //商品数量
        private int count;
        //品牌Logo
        private String logo;

        public void setId(long id) {
            this.id = id;
        }
        public long getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }

        public void setEnglishName(String englishName) {
            this.englishName = englishName;
        }
        public String getEnglishName() {
            return englishName;
        }

        public void setCount(int count) {
            this.count = count;
        }
        public int getCount() {
            return count;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
        public String getLogo() {
            return logo;
        }

    }

    /**
     * A top-level category node that carries its Children list. The tree modelled here is two
     * levels deep, because Children holds no child list of its own.
     */
    public static class NavCategoryTreeResult {
        //分类ID
        private long id;
        //分类名称
        private String name;
        //二区分类名称
        private String name_lan2;
        //分类图片url
        private String pictureUrl;

        /**
         * UI selection state; it stays false until setSelect is called.
         */
        private boolean select = false;

        /**
         * Primitive, so an unset count reads 0.
         */
        private int count;
        //子节点列表
        private List<Children> children;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName_lan2(String name_lan2) {
            this.name_lan2 = name_lan2;
        }

        public String getName_lan2() {
            return name_lan2;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        /**
         * Stores the given list itself; children stays null when this is never called.
         */
        public void setChildren(List<Children> children) {
            this.children = children;
        }

        public List<Children> getChildren() {
            return children;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

    }

    /**
     * Second-level category entry with the same id, names, picture, select flag and count as its
     * parent node, but with no children.
     */
    public static class Children {

        private long id;
        //分类名称
        private String name;
        //二区分类名称
        private String name_lan2;
        //分类图片url
        private String pictureUrl;

        /**
         * Selection flag for this entry, false until setSelect. It is independent of the parent
         * node's own select flag.
         */
        private boolean select = false;

        public void setId(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName_lan2(String name_lan2) {
            this.name_lan2 = name_lan2;
        }

        public String getName_lan2() {
            return name_lan2;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        private int count;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

    }

    /**
     * Has exactly the fields and accessors of Children but is a distinct type, so a value of one
     * cannot be assigned to the other without copying.
     */
    public static class Children2 {

        private long id;
        //分类名称
        private String name;
        //二区分类名称
        private String name_lan2;
        //分类图片url
        private String pictureUrl;

        private boolean select = false;

        public void setId(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName_lan2(String name_lan2) {
            this.name_lan2 = name_lan2;
        }

        public String getName_lan2() {
            return name_lan2;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        private int count;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

    }


    public static class SortByList {
        //排序名称
        private String sortTypeShort;
        //排序code
        private String sortTypeCode;
        //排序名称明细
        private String sortTypeDesc;

        public SortByList() {
        }

        /**
         * Sets only the code and description; sortTypeShort stays null.
         */
        public SortByList(String sortTypeCode, String sortTypeDesc) {
            this.sortTypeCode = sortTypeCode;
            this.sortTypeDesc = sortTypeDesc;
        }

        public void setSortTypeCode(String sortTypeCode) {
            this.sortTypeCode = sortTypeCode;
        }

        public String getSortTypeCode() {
            return sortTypeCode;
        }

        public void setSortTypeDesc(String sortTypeDesc) {
            this.sortTypeDesc = sortTypeDesc;
        }

        public String getSortTypeDesc() {
            return sortTypeDesc;
        }

        public void setSortTypeShort(String sortTypeShort) {
            this.sortTypeShort = sortTypeShort;
        }

        public String getSortTypeShort() {
            return sortTypeShort;
        }

    }

    /**
     * Per-product comment summary (mpid, commentNum, goodRate) that can be written to and rebuilt
     * from an Android Parcel.
     */
    public static class CommentInfo implements Parcelable {
        private long mpid;
        private int commentNum;
        private int goodRate;

        public void setMpid(long mpid) {
            this.mpid = mpid;
        }

        public long getMpid() {
            return mpid;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setGoodRate(int goodRate) {
            this.goodRate = goodRate;
        }

        public int getGoodRate() {
            return goodRate;
        }

        /**
         * Returns 0 because none of the fields is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is mpid, commentNum, goodRate. The Parcel constructor must read the same
            // types in the same order, or values land in the wrong fields.
            dest.writeLong(this.mpid);
            dest.writeInt(this.commentNum);
            dest.writeInt(this.goodRate);
        }

        /**
         * No-arg constructor alongside the protected Parcel constructor that CREATOR uses; every
         * field starts at 0.
         */
        public CommentInfo() {
        }

        /**
         * Reads a long and two ints, in the order writeToParcel wrote them.
         */
        protected CommentInfo(Parcel in) {
            this.mpid = in.readLong();
            this.commentNum = in.readInt();
            this.goodRate = in.readInt();
        }

        /**
         * Android looks up this static CREATOR to rebuild CommentInfo objects from a Parcel and to
         * allocate typed arrays of them.
         */
        public static final Creator<CommentInfo> CREATOR = new Creator<CommentInfo>() {
            @Override
            public CommentInfo createFromParcel(Parcel source) {
                return new CommentInfo(source);
            }

            @Override
            public CommentInfo[] newArray(int size) {
                // Allocates an array of the requested size whose elements are all null.
                return new CommentInfo[size];
            }
        };
    }

    /**
     * One product in the search result, with pricing, store and merchant ids, stock and purchase
     * limits, promotion icons, flash-sale timing and cart count. It is Parcelable through
     * writeToParcel and the protected Parcel constructor, and a MultiItemEntity with a fixed item
     * type.
     */
    public static class ProductList implements Parcelable, MultiItemEntity {
        //商品图片(图片为商品相册第一张)
        private String picUrl;

        private String url800x800;
        //销售价格(商品原价)
        private double marketPrice;
        //当前零售价(商品现价)
        private double price;
        /**
         * 可用积分
         */
        private double availablePrice;
        //商品二级Id
        private long mpId;
        //商品编码(如果此商品不含SKU时，根据此属性加入购物车)
        private String code;
        /**
         * Primitive long, 0 when unset. It is written last to the Parcel and read last in the
         * Parcel constructor.
         */
        private long seriesParentId;
        /**
         * Held as a String, while price, marketPrice and originalPrice are doubles, so callers
         * must parse it before doing arithmetic.
         */
        private String minPrice;
        /**
         * 企业数据
         */
        private long merchantId;
        private String name;
        /**
         * 商品福利信息
         */
        private List<PromotionIcon> promotionIcon;
        /**
         * 店铺数据
         */
        private long storeId;
        /**
         * name and mpName are stored and parcelled separately; neither is derived from the other.
         */
        private String mpName;
        private String storeName;
        private int volume4sale;//商品月销售量
        private String itemId;//商品skuId

        /**
         * Parcelled right after marketPrice. Like the other prices it is a double that reads 0.0
         * when unset.
         */
        private double originalPrice;
        /**
         * Held as a String here, unlike the double distance in DistanceBean.
         */
        private String distance;
        /**
         * The accessors are isLianSheng and setLianSheng; the boolean is parcelled as a single
         * byte.
         */
        private boolean isLianSheng;

        /**
         * Category ids are kept as strings and are both parcelled, after inStoreFlag.
         */
        private String fatherCateId;
        private String cateId;

        public void setPlist(DetailPriceBean.Plist plist) {
            this.plist = plist;
        }

        public DetailPriceBean.Plist getPlist() {
            return plist;
        }

        /**
         * plist is the one field that writeToParcel does not write, so a ProductList rebuilt from
         * a Parcel has plist null.
         */
        private DetailPriceBean.Plist plist;//商品阶梯价信息

        public void setSeriesParentId(long seriesParentId) {
            this.seriesParentId = seriesParentId;
        }

        public long getSeriesParentId() {
            return seriesParentId;
        }

        public String getFatherCateId() {
            return fatherCateId;
        }

        public void setFatherCateId(String fatherCateId) {
            this.fatherCateId = fatherCateId;
        }

        public String getCateId() {
            return cateId;
        }

        public void setCateId(String cateId) {
            this.cateId = cateId;
        }

        /**
         * Reached through getNewTypeOfOperation and setNewTypeOfOperation, and parcelled first
         * with writeParcelable.
         */
        private TypeOfOperationBean mTypeOfOperation;
        /**
         * A plain int that defaults to 0; it is the second value parcelled.
         */
        private int typeOfProduct;

        /**
         * New instances start with storeStatus "1". The Parcel constructor replaces it with
         * whatever was written, which may be null.
         */
        private String storeStatus = "1";

        public void setInStoreFlag(int inStoreFlag) {
            this.inStoreFlag = inStoreFlag;
        }

        public int getInStoreFlag() {
            return inStoreFlag;
        }

        /**
         * 是否是msm门店
         */
        private int inStoreFlag;

        public String getStoreStatus() {
            return storeStatus;
        }

        public void setStoreStatus(String storeStatus) {
            this.storeStatus = storeStatus;
        }

        public int getCartNum() {
            return cartNum;
        }

        public void setCartNum(int cartNum) {
            this.cartNum = cartNum;
        }

        private int cartNum;//新架构购物车中的商品数量
        private String tempMpId;//购物车ID  如果使用时没有SKU ID，就取这个

        public String getTempMpId() {
            return tempMpId;
        }

        public void setTempMpId(String tempMpId) {
            this.tempMpId = tempMpId;
        }

        /**
         * 需要积分购买多少钱
         */
        public double getSharePrice() {
            return sharePrice;
        }

        public void setSharePrice(double sharePrice) {
            this.sharePrice = sharePrice;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        private double sharePrice;
        private String logoUrl;

        public double getAvailablePrice() {
            return availablePrice;
        }

        public void setAvailablePrice(double availablePrice) {
            this.availablePrice = availablePrice;
        }

        /**
         * Parcelled right after picUrl and ahead of logoUrl.
         */
        private String videoUrl;


        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }


        public int getTypeOfProduct() {
            return typeOfProduct;
        }

        public void setTypeOfProduct(int typeOfProduct) {
            this.typeOfProduct = typeOfProduct;
        }

        public TypeOfOperationBean getNewTypeOfOperation() {
            return mTypeOfOperation;
        }

        public void setNewTypeOfOperation(TypeOfOperationBean newTypeOfOperation) {
            mTypeOfOperation = newTypeOfOperation;
        }

        /**
         * Public no-arg constructor. Fields keep their defaults, including storeStatus "1" and
         * isMiaoSha false.
         */
        public ProductList() {
        }

        public List<PromotionIcon> getPromotionIcon() {
            return promotionIcon;
        }

        public void setPromotionIcon(List<PromotionIcon> promotionIcon) {
            this.promotionIcon = promotionIcon;
        }

        /**
         * Every ProductList reports item type 0, so an adapter that picks layouts by
         * MultiItemEntity type treats all products alike.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public boolean isLianSheng() {
            return isLianSheng;
        }

        public void setLianSheng(boolean lianSheng) {
            isLianSheng = lianSheng;
        }


        public void setMpId(long mpId) {
            this.mpId = mpId;
        }

        public long getMpId() {
            return mpId;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getMpName() {
            return mpName;
        }

        public void setMpName(String mpName) {
            this.mpName = mpName;
        }

        public void setMerchantId(long merchantId) {
            this.merchantId = merchantId;
        }

        public long getMerchantId() {
            return this.merchantId;
        }

        public void setStoreId(long storeId) {
            this.storeId = storeId;
        }

        public long getStoreId() {
            return this.storeId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getItemId() {
            return this.itemId;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreName() {
            return this.storeName;
        }

        public String getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(String minPrice) {
            this.minPrice = minPrice;
        }


        public void setPrice(double price) {
            this.price = price;
        }

        public double getPrice() {
            return this.price;
        }

        public void setMarketPrice(double marketPrice) {
            this.marketPrice = marketPrice;
        }

        public double getMarketPrice() {
            return this.marketPrice;
        }


        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public double getOriginalPrice() {
            return this.originalPrice;
        }



        //是否有库存
        private int stockNum;

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }

        public int getStockNum() {
            return this.stockNum;
        }

        /**
         * limitNum and num are parcelled together right after stockNum, in that order.
         */
        private int limitNum;

        public int getLimitNum() {
            return limitNum;
        }

        public void setLimitNum(int limitNum) {
            this.limitNum = limitNum;
        }

        private int num;//限购商品还剩多少

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setVolume4sale(int volume4sale) {
            this.volume4sale = volume4sale;
        }

        public int getVolume4sale() {
            return this.volume4sale;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getPicUrl() {
            return this.picUrl;
        }

        public String getUrl800x800() {
            return url800x800;
        }

        public void setUrl800x800(String url800x800) {
            this.url800x800 = url800x800;
        }

        /**
         * 金额
         */
        public double amount;
        /**
         * 活动类型
         */
        public String operateType;
        /**
         * 是否开启秒杀
         */
        public boolean isMiaoSha = false;
        /**
         * 开始时间
         */
        public long startTime;
        /**
         * 结束时间
         */
        public long endTime;

        /**
         * amount through endTime are public fields, so they can be changed directly as well as
         * through these accessors.
         */
        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getOperateType() {
            return operateType;
        }

        public void setOperateType(String operateType) {
            this.operateType = operateType;
        }

        public boolean isMiaoSha() {
            return isMiaoSha;
        }

        public void setMiaoSha(boolean miaoSha) {
            isMiaoSha = miaoSha;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }



        /**
         * Returns 0: no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is a contract with ProductList(Parcel): each value must be read back
            // with the matching type at the same position, so a new field must go in at the same
            // place in both methods. mTypeOfOperation may be null, and writeParcelable records
            // that.
            dest.writeParcelable(this.mTypeOfOperation, flags);
            dest.writeInt(this.typeOfProduct);
            dest.writeDouble(this.availablePrice);
            dest.writeLong(this.mpId);
            dest.writeString(this.code);
            dest.writeString(this.name);
            dest.writeString(this.mpName);
            dest.writeLong(this.merchantId);
            dest.writeLong(this.storeId);
            dest.writeString(this.itemId);
            dest.writeString(this.storeName);
            dest.writeString(this.minPrice);
            // Prices are written as price, marketPrice, originalPrice. The constructor reads them
            // in the same order, so swapping two lines in only one method would swap the values
            // without any error.
            dest.writeDouble(this.price);
            dest.writeDouble(this.marketPrice);
            dest.writeDouble(this.originalPrice);
            dest.writeInt(this.stockNum);
            dest.writeInt(this.limitNum);
            dest.writeInt(this.num);
            dest.writeInt(this.volume4sale);
            dest.writeString(this.picUrl);
            dest.writeString(this.videoUrl);
            dest.writeString(this.logoUrl);
            dest.writeString(this.distance);
            dest.writeString(this.url800x800);
            // Booleans are written as one byte: 1 for true and 0 for false.
            dest.writeByte(this.isLianSheng ? (byte) 1 : (byte) 0);
            // The icon list is written as a generic list and read back with the PromotionIcon
            // class loader.
            dest.writeList(this.promotionIcon);
            // sharePrice and amount are two doubles written back to back, so swapping them in only
            // one method would go unnoticed at runtime.
            dest.writeDouble(this.sharePrice);
            dest.writeDouble(this.amount);
            dest.writeString(this.operateType);
            dest.writeByte(this.isMiaoSha ? (byte) 1 : (byte) 0);
            dest.writeLong(this.startTime);
            dest.writeLong(this.endTime);
            dest.writeString(this.tempMpId);
            dest.writeInt(this.cartNum);
            // storeStatus is written as it stands, so a null set through the setter survives the
            // round trip.
            dest.writeString(this.storeStatus);
            dest.writeInt(this.inStoreFlag);
            // fatherCateId, cateId and seriesParentId come last; the constructor reads them last,
            // in the same order.
            dest.writeString(this.fatherCateId);
            dest.writeString(this.cateId);
            dest.writeLong(this.seriesParentId);
        }

        protected ProductList(Parcel in) {
            // Reads mTypeOfOperation with the TypeOfOperationBean class loader, matching the
            // writeParcelable call that comes first in writeToParcel.
            this.mTypeOfOperation = in.readParcelable(TypeOfOperationBean.class.getClassLoader());
            this.typeOfProduct = in.readInt();
            this.availablePrice = in.readDouble();
            this.mpId = in.readLong();
            this.code = in.readString();
            this.name = in.readString();
            this.mpName = in.readString();
            this.merchantId = in.readLong();
            this.storeId = in.readLong();
            this.itemId = in.readString();
            this.storeName = in.readString();
            this.minPrice = in.readString();
            // Reads price, marketPrice and originalPrice in the order they were written.
            this.price = in.readDouble();
            this.marketPrice = in.readDouble();
            this.originalPrice = in.readDouble();
            this.stockNum = in.readInt();
            this.limitNum = in.readInt();
            this.num = in.readInt();
            this.volume4sale = in.readInt();
            this.picUrl = in.readString();
            this.videoUrl = in.readString();
            this.logoUrl = in.readString();
            this.distance = in.readString();
            this.url800x800 = in.readString();
            // Any nonzero byte reads as true, matching the 1 or 0 written for isLianSheng.
            this.isLianSheng = in.readByte() != 0;
            // readList fills this new list, so promotionIcon refers to a fresh list rather than
            // the one that was written.
            this.promotionIcon = new ArrayList<PromotionIcon>();
            in.readList(this.promotionIcon, PromotionIcon.class.getClassLoader());
            this.sharePrice = in.readDouble();
            this.amount = in.readDouble();
            this.operateType = in.readString();
            // The flash-sale flag and its start and end times are read as a byte, a long and a
            // long, matching the write side.
            this.isMiaoSha = in.readByte() != 0;
            this.startTime = in.readLong();
            this.endTime = in.readLong();
            this.tempMpId = in.readString();
            this.cartNum = in.readInt();
            this.storeStatus = in.readString();
            this.inStoreFlag = in.readInt();
            this.fatherCateId = in.readString();
            this.cateId = in.readString();
            // This last read mirrors the last write; any extra field must be added after it in
            // both methods.
            this.seriesParentId = in.readLong();
        }

        /**
         * Lets Android rebuild ProductList objects through the protected Parcel constructor and
         * allocate ProductList arrays.
         */
        public static final Creator<ProductList> CREATOR = new Creator<ProductList>() {
            @Override
            public ProductList createFromParcel(Parcel source) {
                return new ProductList(source);
            }

            @Override
            public ProductList[] newArray(int size) {
                // Allocates an array of the requested size whose elements are all null.
                return new ProductList[size];
            }
        };
    }
}
