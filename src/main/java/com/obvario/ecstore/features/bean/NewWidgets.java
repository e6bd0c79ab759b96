/*
 * Holds one configurable page widget: a type string plus a ParamsBean of display settings, picture
 * lists, a style grid and product items. Product items leave through ParamsBean.getItem, which
 * puts the hot list ahead of the regular list and flags the hot entries. Each ItemBean then works
 * out its shown price, original price, discount text and label from whichever of its three detail
 * objects is set, checking them in a fixed order. The nested classes are non-static inner classes,
 * so each instance is tied to an instance of its enclosing class.
 */
package com.obvario.ecstore.features.bean;

import com.obvario.ecstore.R;
import com.obvario.ecstore.features.bean.vo.ActivityVO;
import com.obvario.ecstore.features.bean.vo.BatchpriceVO;
import com.obvario.ecstore.features.bean.vo.PreSaleVO;

import java.util.ArrayList;
import java.util.List;

public class NewWidgets {

    /**
     * Kept as a raw string; nothing here checks it against a set of values or ties it to which
     * params fields are filled.
     */
    private String widgets_type;
    private ParamsBean params;

    public String getWidgets_type() {
        return widgets_type;
    }

    public void setWidgets_type(String widgets_type) {
        this.widgets_type = widgets_type;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    /**
     * Non-static inner class: creating one needs an enclosing NewWidgets instance, and each
     * ParamsBean keeps a reference to it.
     */
    public class ParamsBean {

        private List<PicBean> pic;

        /**
         * Nested list: the outer list holds groups, and each inner list holds the StyleGroupBean
         * entries of one group, with id and width kept as strings.
         */
        private List<List<StyleGroupBean>> styleGroup;

        /**
         * Regular items; read them through getItem, which returns a merged new list, not this one.
         */
        private List<ItemBean> item;
        /**
         * Hot items; getItem places these first and marks each one hot.
         */
        private List<ItemBean> item_hot;

        private String title;
        private String titleicon;
        private String titlecolor;

        private String bgcolor;
        private String selected;
        private String link;
        private String bgimg;

        private String logo;
        private String logotarget;
        private String moreurlcolor;
        private String moreurltext;
        private String moreurlicon;
        private String background;
        /**
         * Uses the same PicBean type as pic, so text entries carry the same link and image fields.
         */
        private List<PicBean> text;
        private String more_url;

        public List<List<StyleGroupBean>> getStyleGroup() {
            return styleGroup;
        }

        public List<ItemBean> getItem_hot() {
            return item_hot;
        }

        public void setItem_hot(List<ItemBean> item_hot) {
            this.item_hot = item_hot;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getBgcolor() {
            return bgcolor;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }


        public void setStyleGroup(List<List<StyleGroupBean>> styleGroup) {
            this.styleGroup = styleGroup;
        }

        public class StyleGroupBean {

            private String id;
            private String width;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getLogotarget() {
            return logotarget;
        }

        public void setLogotarget(String logotarget) {
            this.logotarget = logotarget;
        }

        /**
         * Hot items first (flagged as hot), followed by the regular items.
         */
        public List<ItemBean> getItem() {
            // Built fresh on each call, so a caller can change the returned list without touching
            // item or item_hot, but the ItemBean objects are the ones held here; the result is
            // empty, never null, when both lists are null or empty.
            List<ItemBean> itemBeans = new ArrayList<>();
            if (item_hot != null && !item_hot.isEmpty()) {
                for (ItemBean itemBean : item_hot) {
                    // Sets the flag on the shared bean itself, so the mark stays after this call
                    // and getGoodsLabel on that bean can fall back to the hot drawable; calling
                    // getItem again sets it again with the same result.
                    itemBean.setHot(true);
                    itemBeans.add(itemBean);
                }
            }
            if (item != null && !item.isEmpty()) {
                // Regular items keep whatever hot flag they already have, false by default.
                // Example: item_hot [A] and item [B, C] give [A(hot), B, C].
                itemBeans.addAll(item);
            }

            return itemBeans;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        public String getTitle() {

            // Never returns null: a null title becomes the empty string and surrounding whitespace
            // is trimmed, so "  Deals " yields "Deals".
            return title != null ? title.trim() : "";
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<PicBean> getPic() {
            return pic;
        }

        public void setPic(List<PicBean> pic) {
            this.pic = pic;
        }

        public String getTitleicon() {
            return titleicon;
        }

        public void setTitleicon(String titleicon) {
            this.titleicon = titleicon;
        }

        public String getTitlecolor() {
            return titlecolor;
        }

        public void setTitlecolor(String titlecolor) {
            this.titlecolor = titlecolor;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getMoreurlcolor() {
            return moreurlcolor;
        }

        public void setMoreurlcolor(String moreurlcolor) {
            this.moreurlcolor = moreurlcolor;
        }

        public String getMoreurltext() {
            return moreurltext;
        }

        public void setMoreurltext(String moreurltext) {
            this.moreurltext = moreurltext;
        }

        public String getMoreurlicon() {
            return moreurlicon;
        }

        public void setMoreurlicon(String moreurlicon) {
            this.moreurlicon = moreurlicon;
        }

        public String getMore_url() {
            return more_url;
        }

        public void setMore_url(String more_url) {
            this.more_url = more_url;
        }

        public String getSelected() {
            return selected;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        public String getBgimg() {
            return bgimg;
        }

        public void setBgimg(String bgimg) {
            this.bgimg = bgimg;
        }

        public List<PicBean> getText() {
            return text;
        }

        public void setText(List<PicBean> text) {
            this.text = text;
        }


        /**
         * Inner class of ParamsBean; besides the string link fields it holds two image strings,
         * each with its own int size fields.
         */
        public class PicBean {

            private String id;
            private String link;
            private String logo;
            private String linktext;
            private String linktextcolor;
            private String linktarget;
            private String linkinfo;
            private String url_type;
            private String linkback;
            private String linkext;
            private String l_img;
            /**
             * width and height sit next to l_img, s_width and s_height next to s_img; all are
             * plain ints, so an unset size reads as 0 rather than null.
             */
            private int width;
            private int height;
            private String s_img;
            private int s_width;
            private int s_height;

            public String getLinkback() {
                return linkback;
            }

            public void setLinkback(String linkback) {
                this.linkback = linkback;
            }

            public String getL_img() {
                return l_img;
            }

            public void setL_img(String l_img) {
                this.l_img = l_img;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public String getS_img() {
                return s_img;
            }

            public void setS_img(String s_img) {
                this.s_img = s_img;
            }

            public int getS_width() {
                return s_width;
            }

            public void setS_width(int s_width) {
                this.s_width = s_width;
            }

            public int getS_height() {
                return s_height;
            }

            public void setS_height(int s_height) {
                this.s_height = s_height;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getLinktext() {
                return linktext;
            }

            public void setLinktext(String linktext) {
                this.linktext = linktext;
            }

            public String getLinktextcolor() {
                return linktextcolor;
            }

            public void setLinktextcolor(String linktextcolor) {
                this.linktextcolor = linktextcolor;
            }

            public String getLinkext() {
                return linkext;
            }

            public void setLinkext(String linkext) {
                this.linkext = linkext;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getUrl_type() {
                return url_type;
            }

            public void setUrl_type(String url_type) {
                this.url_type = url_type;
            }

            public String getLinktarget() {
                return linktarget;
            }

            public void setLinktarget(String linktarget) {
                this.linktarget = linktarget;
            }

            public String getLinkinfo() {
                return linkinfo;
            }

            public void setLinkinfo(String linkinfo) {
                this.linkinfo = linkinfo;
            }
        }

        /**
         * One product entry. The pricing, discount and label methods read three optional detail
         * objects in the order activityDetail, preshellDetail, batchpriceDetail, and fall back to
         * the plain price and mkt_price only when all three are null.
         */
        public class ItemBean {
            /**
             * Set true by ParamsBean.getItem for entries of item_hot, otherwise false unless
             * setHot is called; getGoodsLabel reads it only after the activity and pre-sale
             * checks.
             */
            private boolean isHot;
            private String item_id;
            private String title;
            private double price;
            private String image_default_id;
            private double mkt_price;
            private int is_freeshipment;
            private int is_oversea;
            private int is_selfshop;
            private int shop_id;
            private String publish_status;
            private String recommend_status;
            private int sold_quantity;
            private String nospec;
            private int sku_id;
            /**
             * Typed as Object, so its shape is not fixed here; no method in this class reads it.
             */
            private Object promotion;
            /**
             * Separate from activityDetail: its prices are strings, and none of the price or label
             * methods consult it.
             */
            private ActivityBean activity;
            /**
             * Kept as a string and not used by getCurrentPrice, getSourcePrice or getDiscount.
             */
            private String basePrice;
            /**
             * Highest-priority detail object: when set, it decides the current price, the source
             * price and the label, whatever else is set.
             */
            private ActivityVO activityDetail;
            private int realStore;

            public String getDiscount() {
                // Both prices come from the same source, because getCurrentPrice and
                // getSourcePrice test the detail objects in the same order.
                double current = getCurrentPrice();
                double source = getSourcePrice();
                // An empty string means no discount is shown: either price is zero or negative,
                // which also keeps the division below from using a zero source.
                if (current <= 0 || source <= 0) {
                    return "";
                }
                // Exact double comparison; equal prices show no discount.
                if (current == source) {
                    return "";
                }
                // Ratio times ten, one decimal, then the suffix character. Example: current 59 and
                // source 99 give 0.596, times 10 is 5.96, shown as "6.0" with the suffix; current
                // 120 and source 100 give "12.0".
                double divide = current / source;
                return String.format("%.1f折", (divide * 10));
            }

            public int getGoodsLabel() {
                // First match wins: an activity item gets the snap-up drawable even if it is also
                // pre-sale or hot. Batch-price items are not checked here; they get their text
                // from getGoodsActiveDescLabel instead.
                if (activityDetail != null) {
                    return R.drawable.ic_goods_label_snap_up;
                }
                if (preshellDetail != null) {
                    return R.drawable.ic_goods_label_pre_sales;
                }
                // 0 means no label drawable; the hot flag counts only when neither activityDetail
                // nor preshellDetail is set.
                return isHot() ? R.drawable.goods_hot : 0;
            }


            public String getGoodsActiveDescLabel() {
                // The batch-price label name comes before promotion tags; only the first tag is
                // used, and a null or empty tag list yields the empty string.
                if (batchpriceDetail != null) {
                    return batchpriceDetail.getLableName();
                }
                if (promotion_tag != null && !promotion_tag.isEmpty()) {
                    return promotion_tag.get(0);
                }
                return "";
            }

            public double getCurrentPrice() {
                // This order has to match getSourcePrice, or getDiscount would compare prices from
                // different sources.
                if (activityDetail != null) {
                    return activityDetail.getActivity_price();
                }
                if (preshellDetail != null) {
                    // Takes the first entry of the pre-sale item list, so that list must hold at
                    // least one entry whenever preshellDetail is set; the same holds for the
                    // batch-price list below.
                    return preshellDetail.getItemList().get(0).getPreshell_price();
                }
                if (batchpriceDetail != null) {
                    return batchpriceDetail.getItemList().get(0).getChangeprice();
                }
                // The plain price is used only when no detail object is set.
                return price;
            }

            public double getSourcePrice() {
                if (activityDetail != null) {
                    return activityDetail.getPrice();
                }
                if (preshellDetail != null) {
                    return preshellDetail.getItemList().get(0).getPrice();
                }
                if (batchpriceDetail != null) {
                    return batchpriceDetail.getItemList().get(0).getPrice();
                }
                // mkt_price is the fallback original price, paired with price in getCurrentPrice.
                return mkt_price;
            }

            public boolean isActiveGoods() {
                // True exactly when getCurrentPrice and getSourcePrice take a detail branch rather
                // than the plain price and mkt_price.
                return activityDetail != null || preshellDetail != null || batchpriceDetail != null;
            }

            public boolean isHot() {
                return isHot;
            }

            public void setHot(boolean hot) {
                isHot = hot;
            }

            /**
             * Only the first entry is used, and only by getGoodsActiveDescLabel when
             * batchpriceDetail is null.
             */
            private List<String> promotion_tag;

            public List<String> getPromotion_tag() {
                return promotion_tag;
            }

            public void setPromotion_tag(List<String> promotion_tag) {
                this.promotion_tag = promotion_tag;
            }

            public String getBasePrice() {
                return basePrice;
            }

            public void setBasePrice(String basePrice) {
                this.basePrice = basePrice;
            }

            public ActivityVO getActivityDetail() {
                return activityDetail;
            }

            public void setActivityDetail(ActivityVO activityDetail) {
                this.activityDetail = activityDetail;
            }

            /**
             * Lowest-priority detail object: it changes the current and source price only when
             * activityDetail and preshellDetail are both null, but its label name is checked first
             * in getGoodsActiveDescLabel.
             */
            private BatchpriceVO batchpriceDetail;
            /**
             * A count separate from sold_quantity; nothing in this class combines or compares the
             * two.
             */
            private int sold_num;
            /**
             * Checked second in the pricing and label order, after activityDetail and before
             * batchpriceDetail.
             */
            private PreSaleVO preshellDetail;

            public BatchpriceVO getBatchpriceDetail() {
                return batchpriceDetail;
            }

            public void setBatchpriceDetail(BatchpriceVO batchpriceDetail) {
                this.batchpriceDetail = batchpriceDetail;
            }

            public int getSold_num() {
                return sold_num;
            }

            public void setSold_num(int sold_num) {
                this.sold_num = sold_num;
            }

            public PreSaleVO getPreshellDetail() {
                return preshellDetail;
            }

            public void setPreshellDetail(PreSaleVO preshellDetail) {
                this.preshellDetail = preshellDetail;
            }

            public int getRealStore() {
                return realStore;
            }

            public void setRealStore(int realStore) {
                this.realStore = realStore;
            }

            public String getItem_id() {
                return item_id;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getImage_default_id() {
                return image_default_id;
            }

            public void setImage_default_id(String image_default_id) {
                this.image_default_id = image_default_id;
            }

            public double getMkt_price() {
                return mkt_price;
            }

            public void setMkt_price(double mkt_price) {
                this.mkt_price = mkt_price;
            }

            public int getIs_freeshipment() {
                return is_freeshipment;
            }

            public void setIs_freeshipment(int is_freeshipment) {
                this.is_freeshipment = is_freeshipment;
            }

            public int getIs_oversea() {
                return is_oversea;
            }

            public void setIs_oversea(int is_oversea) {
                this.is_oversea = is_oversea;
            }

            public int getIs_selfshop() {
                return is_selfshop;
            }

            public void setIs_selfshop(int is_selfshop) {
                this.is_selfshop = is_selfshop;
            }

            public int getShop_id() {
                return shop_id;
            }

            public void setShop_id(int shop_id) {
                this.shop_id = shop_id;
            }

            public String getPublish_status() {
                return publish_status;
            }

            public void setPublish_status(String publish_status) {
                this.publish_status = publish_status;
            }

            public String getRecommend_status() {
                return recommend_status;
            }

            public void setRecommend_status(String recommend_status) {
                this.recommend_status = recommend_status;
            }

            public int getSold_quantity() {
                return sold_quantity;
            }

            public void setSold_quantity(int sold_quantity) {
                this.sold_quantity = sold_quantity;
            }

            public String getNospec() {
                return nospec;
            }

            public void setNospec(String nospec) {
                this.nospec = nospec;
            }

            public int getSku_id() {
                return sku_id;
            }

            public void setSku_id(int sku_id) {
                this.sku_id = sku_id;
            }

            public Object getPromotion() {
                return promotion;
            }

            public void setPromotion(Object promotion) {
                this.promotion = promotion;
            }

            public ActivityBean getActivity() {
                return activity;
            }

            public void setActivity(ActivityBean activity) {
                this.activity = activity;
            }

            /**
             * All fields are strings, including both prices, and this class does no parsing;
             * numeric pricing comes from the ActivityVO in activityDetail instead.
             */
            public class ActivityBean {

                private String activity_id;
                private String item_id;
                private String price;
                private String activity_tag;
                private String activity_price;

                public String getActivity_id() {
                    return activity_id;
                }

                public void setActivity_id(String activity_id) {
                    this.activity_id = activity_id;
                }

                public String getItem_id() {
                    return item_id;
                }

                public void setItem_id(String item_id) {
                    this.item_id = item_id;
                }

                public String getActivity_tag() {
                    return activity_tag;
                }

                public void setActivity_tag(String activity_tag) {
                    this.activity_tag = activity_tag;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getActivity_price() {
                    return activity_price;
                }

                public void setActivity_price(String activity_price) {
                    this.activity_price = activity_price;
                }
            }
        }
    }
}
