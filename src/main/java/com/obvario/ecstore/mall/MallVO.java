// A mall (trading area) of the live API's getMallListByPosition (missing from the first commit;
// written from its callers: AccountHelper, popup.MallListPopup).
package com.obvario.ecstore.mall;

/**
 * A mall of getMallListByPosition, used by AccountHelper and MallListPopup.
 */
public class MallVO {

    private String id;
    private String name;
    /** Distance from the user in metres. */
    private double distance;
    private String tradeAreaBackgroundImg;
    /** "0" means not open yet. */
    private String status;
    /** The CMS page of the mall, shown by the discover tab (CmsHomePageFragment). */
    private long pageId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getTradeAreaBackgroundImg() {
        return tradeAreaBackgroundImg;
    }

    public void setTradeAreaBackgroundImg(String tradeAreaBackgroundImg) {
        this.tradeAreaBackgroundImg = tradeAreaBackgroundImg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getPageId() {
        return pageId;
    }

    public void setPageId(long pageId) {
        this.pageId = pageId;
    }

    /**
     * Only the exact string "0" means not open. A null or missing status counts as opening.
     */
    public boolean isOpening() {
        return !"0".equals(status);
    }
}
