/*
 * Holds one goods banner item in public fields; boxed fields may be null, while isVideo defaults
 * to false.
 */
package com.obvario.ecstore.platform.goods.bean;

public class GoodsBannerBean {
    public Long id;
    public String pictureUrl;
    public String videoUrl;
    public String playTime;
    public Integer clientType;
    public Integer isMainPicture;
    public boolean isVideo;
    public Integer sortValue;
    public Long itemId;
    public Long merchantProductId;
    public Integer type;
}
