/*
 * Holds one flat set of mutable settings with no behaviour of its own: strings for colors, texts,
 * icons and addresses, ints for sizes, counts and modes, booleans for display switches, and
 * references to nested beans and lists. Every field is private and is reached only through one
 * getter and one setter that read or assign it directly, with no checks, conversion or defaulting.
 * No field depends on another, so setters may be called in any order and any number of times, and
 * the last call wins. A property that is never set keeps the Java default of 0, false or null.
 */
package com.obvario.ecstore.platform.home.bean;

import java.util.List;

/**
 * No constructor is declared, so the compiler supplies a public no-argument one, and every new
 * instance starts with all fields at their defaults. There is no equals, hashCode or toString
 * here, so two instances holding identical values compare unequal unless they are the same object.
 */
public class TemplateVariableBean {
    /**
     * Int properties start at 0, and nothing records whether a setter ran, so a reader cannot tell
     * an unset width from one set to 0; negative values are stored exactly as given.
     */
    private int imgWidth;
    private int height;
    /**
     * Color values are plain strings kept exactly as passed, with no format check, so a malformed
     * value is stored and returned unchanged; the field is null until set.
     */
    private String fontColor;
    private int fontSize;
    private String scanIcon;
    private String downIcon;
    private String newsIcon;
    private String searchIcon;
    private String bgColor;
    private int titleType;
    /**
     * Nested beans are held by reference: the getter hands back the same object the setter
     * received, so changes made to that object afterwards show up here without another set call.
     */
    private BtnShowBean btnShow;
    private String searchTxt;
    private String backgroundImg;
    private CouponColorBean couponColor;
    private String title;
    private String rightUrl;
    private String leftUrl;
    /**
     * layout, titleType, displayType and style are plain ints with no enumeration behind them, so
     * any int is accepted and returned, including values no reader expects.
     */
    private int layout;
    private String titlePosition;
    private String src;
    private String shopFloorTitle;
    private String shopFloorTitleColor;
    private String subtitle;
    private String shopFloorBgColor;
    private String shopFloorIcon;
    private int dataChange;
    private String linkTitle;
    private Link link;
    /**
     * Most color properties are strings, but this one is typed as CouponTitleColorBean, so its
     * accessors are named titleColor yet accept and return only that bean type.
     */
    private CouponTitleColorBean titleColor;
    private String imgUrl;
    private int displayType;
    private String icon;
    private int defaultTab;
    /**
     * Boolean switches default to false, so a display option stays off until its setter is called
     * with true.
     */
    private boolean showTitle;
    /**
     * The grouponFool properties share only a prefix, and grouponFoolIconUrl is declared further
     * down; each is set separately, so filling one leaves the others null.
     */
    private String grouponFoolTitleColor;
    private String grouponFoolBgUrl;
    private GrouponFoolJumpBean grouponFoolJump;
    private String grouponFoolTitleName;
    private boolean shopPicture;
    private String styleColor;
    private String tipColor;
    private String stylebgColor;
    private String symboColor;
    private String descColor;
    private int tabMode;
    private int tabInteractive;
    private String sizeColor;

    /**
     * These four color properties each have their own bean type, so a value of one cannot be
     * passed to another's setter.
     */
    private SubActiveColorBean subActiveColor;
    private SubDefaultColorBean subDefaultColor;
    private ActiveColorBean activeColor;
    private DefaultColorBean defaultColor;
    /**
     * goodsNumber, displayNum and shopDisplayNum are separate ints with no bound and no link
     * between them; setting one does not change the others.
     */
    private int goodsNumber;
    private int margin;

    /**
     * selectedStyle and selected are independent ints; nothing here keeps either within a range or
     * ties one to the other.
     */
    private int selectedStyle;
    private int selected;
    private boolean displayNav;
    private boolean displayBuyBtn;
    private boolean displayEvaluate;
    /**
     * As with the groupon block, the seckill properties share only a prefix; seckillFoolIconUrl,
     * seckillPlayColor and the two nested beans can each be null while the rest are set.
     */
    private String seckillFoolBgUrl;
    private SeckillFoolJumpBean seckillFoolJump;
    private SeckillDownTimeColorBean seckillDownTimeColor;
    private String seckillFoolTitleName;
    private String seckillFoolTitleColor;
    private String seckillPlayColor;
    private String seckillFoolIconUrl;
    /**
     * tabStyle is a string, while tabMode, tabInteractive and defaultTab are ints, so the tab
     * settings mix types and each needs its own handling by a reader.
     */
    private String tabStyle;
    private int displayNum;
    private int shopDisplayNum;
    private String componentBgColor;
    /**
     * The list holds boxed Long values, so an element may be null, and unboxing such an element
     * into a long would throw NullPointerException; the list itself is null until set.
     */
    private List<Long> countDownUse;
    private String desc;
    private String grouponFoolIconUrl;
    private String titleBgColor;
    private String color;
    private String content;
    private String titleName;
    private int style;
    private ImmediatelyColorBean immediatelyColor;
    private int manner;
    private String customName;
    private boolean shopScore;
    /**
     * use is a list of strings and is separate from countDownUse, whose elements are Long.
     */
    private List<String> use;
    private List<PictureListBean> pictureList;
    private List<NavigationBean> navigation;
    /**
     * cdata is a single CubeBean reference, not a list, unlike data, images, items, tabs,
     * navigation and pictureList around it.
     */
    private CubeBean cdata;
    /**
     * data holds HeatMapDataBean elements; the accessor names getData and setData do not show
     * that, so the generic type is the only guide to what the list contains.
     */
    private List<HeatMapDataBean> data;
    private List<ImagesBean> images;
    /**
     * items holds SlideShowBean elements; as with data, the element type is fixed by this
     * declaration, not by the accessor name.
     */
    private List<SlideShowBean> items;
    private List<TabsBean> tabs;
    /**
     * background and videoInfo are single nested references that are null until set; their getters
     * return that same object.
     */
    private BackgroundBean background;
    private VideoInfoBean videoInfo;

    //拼团配送标签
    private GrouponDeliveryLabelBgColor grouponDeliveryLabelBgColor;
    //拼团自提标签
    private GrouponSelfPickLabelBgColor grouponSelfPickLabelBgColor;
    //拼团服务标签
    private GrouponServiceLabelBgColor  grouponServiceLabelBgColor;
    /**
     * locationIcon is a plain string like the other icon fields and is null until setLocationIcon
     * is called.
     */
    private String locationIcon;

    /**
     * The accessors follow no fixed order relative to the fields, so look them up by name; each
     * pair only assigns or returns its own field.
     */
    public void setShopScore(boolean shopScore) {
        this.shopScore = shopScore;
    }

    /**
     * Boolean getters here use the get prefix rather than is, for shopScore and every other flag,
     * so code that looks for isShopScore will not find it.
     */
    public boolean getShopScore() {
        return this.shopScore;
    }

    public void setDefaultTab(int defaultTab) {
        this.defaultTab = defaultTab;
    }

    public int getDefaultTab() {
        return this.defaultTab;
    }

    public boolean getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public String getGrouponFoolTitleColor() {
        return grouponFoolTitleColor;
    }

    public void setGrouponFoolTitleColor(String grouponFoolTitleColor) {
        this.grouponFoolTitleColor = grouponFoolTitleColor;
    }

    public String getGrouponFoolBgUrl() {
        return grouponFoolBgUrl;
    }

    public void setGrouponFoolBgUrl(String grouponFoolBgUrl) {
        this.grouponFoolBgUrl = grouponFoolBgUrl;
    }

    public GrouponFoolJumpBean getGrouponFoolJump() {
        return grouponFoolJump;
    }

    public void setGrouponFoolJump(GrouponFoolJumpBean grouponFoolJump) {
        this.grouponFoolJump = grouponFoolJump;
    }

    public String getGrouponFoolTitleName() {
        return grouponFoolTitleName;
    }

    public void setGrouponFoolTitleName(String grouponFoolTitleName) {
        this.grouponFoolTitleName = grouponFoolTitleName;
    }

    public boolean getShopPicture() {
        return shopPicture;
    }

    public void setShopPicture(boolean shopPicture) {
        this.shopPicture = shopPicture;
    }

    public String getStyleColor() {
        return styleColor;
    }

    public void setStyleColor(String styleColor) {
        this.styleColor = styleColor;
    }

    public String getTipColor() {
        return tipColor;
    }

    public void setTipColor(String tipColor) {
        this.tipColor = tipColor;
    }

    public String getStylebgColor() {
        return stylebgColor;
    }

    public void setStylebgColor(String stylebgColor) {
        this.stylebgColor = stylebgColor;
    }

    public String getSymboColor() {
        return symboColor;
    }

    public void setSymboColor(String symboColor) {
        this.symboColor = symboColor;
    }

    public String getDescColor() {
        return descColor;
    }

    public void setDescColor(String descColor) {
        this.descColor = descColor;
    }

    public int getTabMode() {
        return tabMode;
    }

    public void setTabMode(int tabMode) {
        this.tabMode = tabMode;
    }

    public int getTabInteractive() {
        return tabInteractive;
    }

    public void setTabInteractive(int tabInteractive) {
        this.tabInteractive = tabInteractive;
    }

    public String getSizeColor() {
        return sizeColor;
    }

    public void setSizeColor(String sizeColor) {
        this.sizeColor = sizeColor;
    }

    public SubActiveColorBean getSubActiveColor() {
        return subActiveColor;
    }

    public void setSubActiveColor(SubActiveColorBean subActiveColor) {
        this.subActiveColor = subActiveColor;
    }

    public SubDefaultColorBean getSubDefaultColor() {
        return subDefaultColor;
    }

    public void setSubDefaultColor(SubDefaultColorBean subDefaultColor) {
        this.subDefaultColor = subDefaultColor;
    }

    public ActiveColorBean getActiveColor() {
        return activeColor;
    }

    public void setActiveColor(ActiveColorBean activeColor) {
        this.activeColor = activeColor;
    }

    public DefaultColorBean getDefaultColor() {
        return defaultColor;
    }

    public void setDefaultColor(DefaultColorBean defaultColor) {
        this.defaultColor = defaultColor;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public int getSelectedStyle() {
        return selectedStyle;
    }

    public void setSelectedStyle(int selectedStyle) {
        this.selectedStyle = selectedStyle;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean getDisplayNav() {
        return displayNav;
    }

    public void setDisplayNav(boolean displayNav) {
        this.displayNav = displayNav;
    }

    public boolean getDisplayBuyBtn() {
        return displayBuyBtn;
    }

    public void setDisplayBuyBtn(boolean displayBuyBtn) {
        this.displayBuyBtn = displayBuyBtn;
    }

    public boolean getDisplayEvaluate() {
        return displayEvaluate;
    }

    public void setDisplayEvaluate(boolean displayEvaluate) {
        this.displayEvaluate = displayEvaluate;
    }

    public String getSeckillFoolBgUrl() {
        return seckillFoolBgUrl;
    }

    public void setSeckillFoolBgUrl(String seckillFoolBgUrl) {
        this.seckillFoolBgUrl = seckillFoolBgUrl;
    }

    public SeckillFoolJumpBean getSeckillFoolJump() {
        return seckillFoolJump;
    }

    public void setSeckillFoolJump(SeckillFoolJumpBean seckillFoolJump) {
        this.seckillFoolJump = seckillFoolJump;
    }

    public SeckillDownTimeColorBean getSeckillDownTimeColor() {
        return seckillDownTimeColor;
    }

    public void setSeckillDownTimeColor(SeckillDownTimeColorBean seckillDownTimeColor) {
        this.seckillDownTimeColor = seckillDownTimeColor;
    }

    public String getSeckillFoolTitleName() {
        return seckillFoolTitleName;
    }

    public void setSeckillFoolTitleName(String seckillFoolTitleName) {
        this.seckillFoolTitleName = seckillFoolTitleName;
    }

    public String getSeckillFoolTitleColor() {
        return seckillFoolTitleColor;
    }

    public void setSeckillFoolTitleColor(String seckillFoolTitleColor) {
        this.seckillFoolTitleColor = seckillFoolTitleColor;
    }

    public String getSeckillPlayColor() {
        return seckillPlayColor;
    }

    public void setSeckillPlayColor(String seckillPlayColor) {
        this.seckillPlayColor = seckillPlayColor;
    }

    public String getSeckillFoolIconUrl() {
        return seckillFoolIconUrl;
    }

    public void setSeckillFoolIconUrl(String seckillFoolIconUrl) {
        this.seckillFoolIconUrl = seckillFoolIconUrl;
    }

    public String getTabStyle() {
        return tabStyle;
    }

    public void setTabStyle(String tabStyle) {
        this.tabStyle = tabStyle;
    }

    public int getDisplayNum() {
        return displayNum;
    }

    public void setDisplayNum(int displayNum) {
        this.displayNum = displayNum;
    }

    public int getShopDisplayNum() {
        return shopDisplayNum;
    }

    public void setShopDisplayNum(int shopDisplayNum) {
        this.shopDisplayNum = shopDisplayNum;
    }

    public String getComponentBgColor() {
        return componentBgColor;
    }

    public void setComponentBgColor(String componentBgColor) {
        this.componentBgColor = componentBgColor;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes what this bean holds.
     */
    public List<Long> getCountDownUse() {
        return countDownUse;
    }

    /**
     * Keeps the caller's list reference as it is; later changes the caller makes to that list are
     * seen here, and passing null clears the property.
     */
    public void setCountDownUse(List<Long> countDownUse) {
        this.countDownUse = countDownUse;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getGrouponFoolIconUrl() {
        return grouponFoolIconUrl;
    }

    public void setGrouponFoolIconUrl(String grouponFoolIconUrl) {
        this.grouponFoolIconUrl = grouponFoolIconUrl;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Returns the CouponTitleColorBean set last, or null; this property has no String form.
     */
    public CouponTitleColorBean getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(CouponTitleColorBean titleColor) {
        this.titleColor = titleColor;
    }

    public ImmediatelyColorBean getImmediatelyColor() {
        return immediatelyColor;
    }

    public void setImmediatelyColor(ImmediatelyColorBean immediatelyColor) {
        this.immediatelyColor = immediatelyColor;
    }

    public CouponColorBean getCouponColor() {
        return couponColor;
    }

    public void setCouponColor(CouponColorBean couponColor) {
        this.couponColor = couponColor;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    /**
     * title, titleName, grouponFoolTitleName and seckillFoolTitleName are separate fields; setting
     * one does not fill in the others.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShopFloorIcon() {
        return shopFloorIcon;
    }

    public void setShopFloorIcon(String shopFloorIcon) {
        this.shopFloorIcon = shopFloorIcon;
    }

    public int getDataChange() {
        return dataChange;
    }

    public void setDataChange(int dataChange) {
        this.dataChange = dataChange;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public String getRightUrl() {
        return rightUrl;
    }

    public void setRightUrl(String rightUrl) {
        this.rightUrl = rightUrl;
    }

    public String getLeftUrl() {
        return leftUrl;
    }

    public void setLeftUrl(String leftUrl) {
        this.leftUrl = leftUrl;
    }

    public String getTitlePosition() {
        return titlePosition;
    }

    public void setTitlePosition(String titlePosition) {
        this.titlePosition = titlePosition;
    }

    public int getTitleType() {
        return titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public String getFontColor() {
        return fontColor;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public String getShopFloorTitle() {
        return shopFloorTitle;
    }

    public void setShopFloorTitle(String shopFloorTitle) {
        this.shopFloorTitle = shopFloorTitle;
    }

    public String getShopFloorTitleColor() {
        return shopFloorTitleColor;
    }

    public void setShopFloorTitleColor(String shopFloorTitleColor) {
        this.shopFloorTitleColor = shopFloorTitleColor;
    }

    public String getShopFloorBgColor() {
        return shopFloorBgColor;
    }

    public void setShopFloorBgColor(String shopFloorBgColor) {
        this.shopFloorBgColor = shopFloorBgColor;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTitleBgColor() {
        return titleBgColor;
    }

    public void setTitleBgColor(String titleBgColor) {
        this.titleBgColor = titleBgColor;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public String getScanIcon() {
        return scanIcon;
    }

    public void setScanIcon(String scanIcon) {
        this.scanIcon = scanIcon;
    }

    public String getDownIcon() {
        return downIcon;
    }

    public void setDownIcon(String downIcon) {
        this.downIcon = downIcon;
    }

    public String getNewsIcon() {
        return newsIcon;
    }

    public void setNewsIcon(String newsIcon) {
        this.newsIcon = newsIcon;
    }

    public BtnShowBean getBtnShow() {
        return btnShow;
    }

    public void setBtnShow(BtnShowBean btnShow) {
        this.btnShow = btnShow;
    }

    public String getSearchIcon() {
        return searchIcon;
    }

    public void setSearchIcon(String searchIcon) {
        this.searchIcon = searchIcon;
    }

    public String getSearchTxt() {
        return searchTxt;
    }

    public void setSearchTxt(String searchTxt) {
        this.searchTxt = searchTxt;
    }

    public List<String> getUse() {
        return use;
    }

    public void setUse(List<String> use) {
        this.use = use;
    }

    public List<PictureListBean> getPictureList() {
        return pictureList;
    }

    public void setPictureList(List<PictureListBean> pictureList) {
        this.pictureList = pictureList;
    }

    public List<NavigationBean> getNavigation() {
        return navigation;
    }

    public void setNavigation(List<NavigationBean> navigation) {
        this.navigation = navigation;
    }

    /**
     * Returns the same CubeBean instance that was passed to setCdata, or null when none was set.
     */
    public CubeBean getCdata() {
        return cdata;
    }

    public void setCdata(CubeBean cdata) {
        this.cdata = cdata;
    }

    public List<HeatMapDataBean> getData() {
        return data;
    }

    /**
     * Stores the list reference without copying it or checking for null elements, so an empty list
     * and null remain two different states.
     */
    public void setData(List<HeatMapDataBean> data) {
        this.data = data;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public List<SlideShowBean> getItems() {
        return items;
    }

    public void setItems(List<SlideShowBean> items) {
        this.items = items;
    }

    public List<TabsBean> getTabs() {
        return tabs;
    }

    public void setTabs(List<TabsBean> tabs) {
        this.tabs = tabs;
    }

    public BackgroundBean getBackground() {
        return background;
    }

    public void setBackground(BackgroundBean background) {
        this.background = background;
    }

    /**
     * The three groupon label color properties each take their own type and are read
     * independently; any of them may be null while the others are set.
     */
    public GrouponDeliveryLabelBgColor getGrouponDeliveryLabelBgColor() {
        return grouponDeliveryLabelBgColor;
    }

    public void setGrouponDeliveryLabelBgColor(GrouponDeliveryLabelBgColor grouponDeliveryLabelBgColor) {
        this.grouponDeliveryLabelBgColor = grouponDeliveryLabelBgColor;
    }

    public GrouponSelfPickLabelBgColor getGrouponSelfPickLabelBgColor() {
        return grouponSelfPickLabelBgColor;
    }

    public void setGrouponSelfPickLabelBgColor(GrouponSelfPickLabelBgColor grouponSelfPickLabelBgColor) {
        this.grouponSelfPickLabelBgColor = grouponSelfPickLabelBgColor;
    }

    public GrouponServiceLabelBgColor getGrouponServiceLabelBgColor() {
        return grouponServiceLabelBgColor;
    }

    public void setGrouponServiceLabelBgColor(GrouponServiceLabelBgColor grouponServiceLabelBgColor) {
        this.grouponServiceLabelBgColor = grouponServiceLabelBgColor;
    }

    public VideoInfoBean getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfoBean videoInfo) {
        this.videoInfo = videoInfo;
    }
    /**
     * Returns the last string passed to setLocationIcon, with no fallback to icon or any other
     * icon field when it is null.
     */
    public String getLocationIcon() {
        return locationIcon;
    }

    public void setLocationIcon(String locationIcon) {
        this.locationIcon = locationIcon;
    }

    /**
     * style is an int and is unrelated to styleColor and stylebgColor, which are strings; changing
     * one leaves the others as they were.
     */
    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getCustomName() {
        // customName has no default text and returns null until setCustomName is called.
        return customName;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    /**
     * manner is an int with no range check and returns 0 until setManner is called.
     */
    public int getManner() {
        return manner;
    }

    public void setManner(int manner) {
        this.manner = manner;
    }
}
