/*
 * Models one home-page widget as a type string plus a parameter block that gathers the fields used
 * by every widget kind: images, texts, titles, colours, a more-link, style groups and product
 * lists. Callers read ParamsBean for whatever their widget needs; most members are plain
 * accessors. The real logic sits in ItemBean, where three optional detail objects (activity,
 * pre-sale, tiered price) choose, in a fixed priority, the label icon, the shown price, the
 * original price and the discount text. ParamsBean.getItem merges hot and normal products into one
 * fresh list and marks the hot ones.
 */
package com.obvario.ecstore.platform.home.bean;

import com.obvario.ecstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * All nested classes below are non-static inner classes, so each instance is tied to an enclosing
 * instance: a ParamsBean needs a NewWidgets, a PicBean or ItemBean needs a ParamsBean, and an
 * ActivityBean needs an ItemBean.
 */
public class NewWidgets {
    /**
     * Free-form type string; nothing in this class branches on it, so callers decide which
     * ParamsBean fields apply.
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
     * Union of every widget kind's parameters; any field a given widget does not use simply stays
     * null.
     */
    public class ParamsBean {
        /**
         * 图片地址
         */
        private String bgimg;

        /**
         * Image entries for the widget; text below reuses the same PicBean type, so text entries
         * carry the same image, size and link fields.
         */
        private List<PicBean> pic;
        /**
         * 文字
         */
        private List<PicBean> text;
        /**
         * Here the link is a plain string, whereas the other beans in this package hold a Link
         * object.
         */
        private String link;
        private String background;
        private String logotarget;
        private String logo;

        private String bgcolor;
        private String moreurltext;
        private String moreurlcolor;
        private String moreurlicon;
        private String titleicon;
        private String titlecolor;
        private String title;
        private String selected;
        /**
         * Target of the "more" entry, styled by the moreurl text, colour and icon fields above.
         */
        private String more_url;
        /**
         * 普通商品
         */
        private List<ItemBean> item;
        /**
         * 热门商品
         */
        private List<ItemBean> item_hot;

        /**
         * Nested list, so the outer list groups rows and each inner list holds that row's
         * StyleGroupBean entries.
         */
        private List<List<StyleGroupBean>> styleGroup;

        public List<List<StyleGroupBean>> getStyleGroup() {
            return styleGroup;
        }

        /**
         * Returns the raw hot list with no flags applied; only getItem marks hot items.
         */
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
         * Builds a new list on every call, so changes to the returned list never reach the fields.
         * Hot items come first, then normal ones: item_hot [A, B] and item [C] give [A, B, C],
         * with A and B flagged hot. The result is never null; with both lists null or empty it is
         * empty.
         */
        public List<ItemBean> getItem() {
            List<ItemBean> itemBeans = new ArrayList<>();
            if (item_hot != null && !item_hot.isEmpty()) {
                for (ItemBean itemBean : item_hot) {
                    // Sets the flag on the stored hot item itself, so the mark persists on
                    // item_hot after the call and decides getGoodsLabel when no detail object is
                    // set.
                    itemBean.setHot(true);
                    itemBeans.add(itemBean);
                }
            }
            if (item != null && !item.isEmpty()) {
                // Normal items are appended unchanged, so an item already flagged hot elsewhere
                // keeps that flag, and an object present in both lists appears twice.
                itemBeans.addAll(item);
            }
            return itemBeans;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        public String getTitle() {
            // Never returns null: a missing title becomes an empty string, and surrounding
            // whitespace is trimmed, so "  Sale " reads as "Sale".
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
         * One image or text entry with large and small image URLs, integer sizes and a set of link
         * attributes, all held as plain fields.
         */
        public class PicBean {
            private String l_img;//大图
            private String id;
            /**
             * The four size fields are ints that read 0 until set, so layout code scaling by them
             * needs a zero check.
             */
            private int width;
            private int height;
            private int s_width;
            private int s_height;
            private String s_img;//小图
            private String logo;
            private String link;//链接地址
            private String linktext;
            private String linktextcolor;
            private String linktarget;
            private String linkback;
            /**
             * Link-related values, including this type, are untyped strings; nothing here parses
             * or checks them.
             */
            private String url_type;

            private String linkinfo;

            private String linkext;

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
         * 商品详情
         */
        public class ItemBean {

            /**
             * The item id is a string while shop and SKU ids are ints, so callers comparing ids
             * across these fields must convert.
             */
            private String item_id;
            private String title;
            /**
             * Base price and market price; these are the fallbacks the price getters return when
             * no detail object is set.
             */
            private double price;
            private String image_default_id;
            private double mkt_price;
            /**
             * Flag-like values stored as ints, not booleans; no mapping of their values is done
             * here.
             */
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
             * Untyped Object, so callers must check its runtime type before use.
             */
            private Object promotion;
            /**
             * Separate from activityDetail; no price or label method here reads this bean.
             */
            private ActivityBean activity;
            private List<String> promotion_tag;
            private int realStore;
            private int sold_num;
            /**
             * 自定义属性-商品角标, activityDetail!=null >> R.mipmap.ic_goods_label_snap_up;
             * preshellDetail!=null >> R.mipmap.ic_goods_label_pre_sales;
             * isHot==true >> R.mipmap.goods_hot
             */
            private boolean isHot;
            /**
             * Kept as a string and not read by any derived getter below.
             */
            private String basePrice;
            /**
             * Setting any one of these three makes isActiveGoods true and changes what the price,
             * label and discount getters return.
             */
            private ActivityVO activityDetail;
            private PreSaleVO preshellDetail;
            private BatchpriceVO batchpriceDetail;

            public boolean isHot() {
                return isHot;
            }

            /**
             * Also called by ParamsBean.getItem on every hot item.
             */
            public void setHot(boolean hot) {
                isHot = hot;
            }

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
             * Priority runs activity, then pre-sale, then hot, so an item with both activityDetail
             * and isHot shows the snap-up icon. The tiered-price detail never picks an icon.
             */
            public int getGoodsLabel() {
                if (activityDetail != null) {
                    return R.mipmap.ic_goods_label_snap_up;
                } else if (preshellDetail != null) {
                    return R.mipmap.ic_goods_label_pre_sales;
                } else if (isHot) {
                    return R.mipmap.goods_hot;
                }
                // Returns 0 when no label applies, so callers must test for 0 before using the
                // value as a drawable id.
                return 0;
            }

            /**
             * Uses a different order from the price getters: only the tiered-price detail counts
             * here, and its label name wins over the first promotion tag. With neither present the
             * result is an empty string, never null.
             */
            public String getGoodsActiveDescLabel() {
                if (batchpriceDetail != null) {
                    return batchpriceDetail.getLableName();
                } else if (promotion_tag != null && !promotion_tag.isEmpty()) {
                    return promotion_tag.get(0);
                }
                return "";
            }

            /**
             * Starts from price and replaces it with the first non-null detail's price, so with
             * activityDetail set to activity price 49 and batchpriceDetail also set, the result is
             * 49.
             */
            public double getCurrentPrice() {
                double currentPrice = price;//当前价格
                // The pre-sale and tiered branches read element 0 of the detail's item list, so
                // that list must hold at least one entry whenever the detail is set; an empty list
                // throws IndexOutOfBoundsException.
                if (activityDetail != null) {
                    //  -> 秒杀
                    currentPrice = activityDetail.getActivity_price();
                } else if (preshellDetail != null) {
                    //  -> 预售
                    currentPrice = preshellDetail.getItemList().get(0).getPreshell_price();
                } else if (batchpriceDetail != null) {
                    //  -> 阶梯价
                    currentPrice = batchpriceDetail.getItemList().get(0).getChangeprice();
                }
                return currentPrice;
            }

            /**
             * Mirrors getCurrentPrice with the same priority and the same first-element
             * precondition, but starts from mkt_price, so both prices always come from the same
             * source.
             */
            public double getSourcePrice() {
                double sourcePrice = mkt_price;//原价
                if (activityDetail != null) {
                    //  -> 秒杀
                    sourcePrice = activityDetail.getPrice();
                } else if (preshellDetail != null) {
                    //  -> 预售
                    sourcePrice = preshellDetail.getItemList().get(0).getPrice();
                } else if (batchpriceDetail != null) {
                    //  -> 阶梯价
                    sourcePrice = batchpriceDetail.getItemList().get(0).getPrice();
                }
                return sourcePrice;
            }

            /**
             * The discount is current divided by source times ten, with one decimal, followed by
             * the 折 character. For example, current 79 and source 99 give 7.979…, which shows as
             * "8.0折". When current exceeds source, the value goes above ten: 120 and 100 give
             * "12.0折".
             */
            public String getDiscount() {
                double currentPrice = getCurrentPrice();
                double sourcePrice = getSourcePrice();
                // Returns an empty string when either price is zero or negative, or when the two
                // are equal, for example 99 against 99; this also keeps a zero source price out of
                // the division.
                if (currentPrice <= 0 || sourcePrice <= 0 || currentPrice == sourcePrice) {
                    return "";
                }
                // String.format uses the default locale here, so the decimal separator follows the
                // device settings.
                return String.format("%.1f折", currentPrice / sourcePrice * 10);
            }

            /**
             * True exactly when one of the three detail objects is set, which is also when the
             * price getters stop returning price and mkt_price.
             */
            public boolean isActiveGoods() {
                return activityDetail != null || preshellDetail != null || batchpriceDetail != null;
            }

            /**
             * Activity data attached to an item; prices are strings here, unlike the double prices
             * of ItemBean, and nothing in ItemBean parses them.
             */
            public class ActivityBean {

                private String activity_id;
                private String item_id;
                private String activity_tag;
                private String price;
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

        /**
         * One cell of a styleGroup row, with an id and a width, both strings and unparsed.
         */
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
    }
}
