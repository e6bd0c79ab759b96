/*
 * Builds a shop record from a server JSON object, holding its identity, map position, opening
 * hours, stored status, distance text, service phones, fee tiers and a delivery area that is
 * either a circle or a polygon. The shown status is worked out on each call: a stored normal
 * status is checked against the current hour and minute from the server clock taken from
 * TimeUtils. Fee lookups and delivery-area checks both read the state that deliveryRangeFrom fills
 * in. Parcel writing and reading must keep the same field order.
 */
package com.obvario.ecstore.order.o2ohome.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopInfo implements Parcelable {
    /**
     * Values of "delivery_range_type" that choose how isInside tests a point; any other value
     * makes every point fall outside.
     */
    public static final int DELIVERY_TYPE_CIRCLE = 1;//配送范围类型-圆形
    public static final int DELIVERY_TYPE_POLYGON = 2;//配送范围类型-多边形

    /**
     * Stored or derived shop states; NON_BUSINESS is never set from JSON and only comes from
     * getStatus.
     */
    public static final int SHOP_STATUS_NORMAL = 0;//正常营业
    public static final int SHOP_STATUS_NON_BUSINESS = 1;//非营业时间
    public static final int SHOP_STATUS_REST = 2;//店铺休息中
    public static final int SHOP_STATUS_CLOSE = 3;//当前店铺已关闭

    /**
     * Results of comparing the server clock with the opening hours.
     */
    public static final int SHOP_BUSINESS_STATUS_EARLIER = 0;//未到营业
    public static final int SHOP_BUSINESS_STATUS_NORMAL = 1;//正常营业
    public static final int SHOP_BUSINESS_STATUS_LATER = 2;//已打烊

    public String id;
    public String name;
    /**
     * Kilometres as sent by the server, converted to metres only for the display text.
     */
    public double distance;//千米
    public String distanceString;
    public TimeInfo businessBeginDate;
    public TimeInfo businessEndDate;
    /**
     * One of the SHOP_STATUS values, set in the constructor or by setStatus.
     */
    public int status;//正常,非营业时间,暂停营业,关闭
    public ArrayList<String> customerServicePhones;

    /**
     * 配送范围
     */
    private int deliveryType;
    /**
     * Filled only for a circular delivery range.
     */
    public LatLng center;//范围圆心
    public double radius;//范围半径

    /**
     * Filled only for a polygon delivery range; stays null otherwise.
     */
    public List<LatLng> polygonPoints;//多边形

    public LatLng latLng;//中心点，用于地图标注点
    public ArrayList<FeeInfo> feeInfos;
    public String totalFee;
    public String ziti_interval;
    public String appointment_interval;

    public ShopInfo(JSONObject object) {
        this.id = object.optString("shop_id");
        this.name = object.optString("shop_name");
        latLng = new LatLng(object.optDouble("shop_latitude"),
                object.optDouble("shop_longitude"));
        businessBeginDate = new TimeInfo(object.optString("operate_start_time"));
        businessEndDate = new TimeInfo(object.optString("operate_end_time"));
        // Falls back to "shop_status" when "status" is empty. "dead" means closed; otherwise
        // yy_status 1 means open, and any other value, including a missing key (optInt gives 0),
        // means resting.
        String status = object.optString("status");
        if (StringUtil.isEmpty(status)) {
            status = object.optString("shop_status");
        }
        if ("dead".equals(status)) {
            this.status = SHOP_STATUS_CLOSE;
        } else {
            int yy_status = object.optInt("yy_status");
            this.status = yy_status == 1 ? SHOP_STATUS_NORMAL : SHOP_STATUS_REST;
        }
        distance = object.optDouble("distance");
        // For example, 1.25 km becomes 1250 m before formatting; the cast drops any fraction of a
        // metre.
        distanceString = "距您 " + AppUtil.formatDistance((int) (distance * 1000));//单位换算成m
        customerServicePhones = new ArrayList<>();
        // A missing or empty "phone" array leaves an empty list, never null.
        JSONArray jsonArray = object.optJSONArray("phone");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                customerServicePhones.add(jsonArray.optString(i));
            }
        }
        deliveryRangeFrom(object);
    }

    /**
     * Rebuilds the fee list each call and, when "delivery_range" has entries, fills either the
     * circle or the polygon fields; callers can run it again with a fresh object to replace the
     * fees and delivery range.
     */
    public void deliveryRangeFrom(JSONObject object) {
        if (object == null) {
            return;
        }
        JSONArray costArray = object.optJSONArray("costs");
        feeInfos = new ArrayList<>();
        if (costArray != null) {
            for (int i = 0; i < costArray.length(); i++) {
                JSONObject cost = costArray.optJSONObject(i);
                feeInfos.add(new FeeInfo(cost));
            }
        }
        JSONArray deliveryRangeArray = object.optJSONArray("delivery_range");//配送范围
        if (deliveryRangeArray != null && deliveryRangeArray.length() > 0) {
            // Read only when a range array exists, so with no range deliveryType stays 0 and
            // isInside returns false.
            deliveryType = object.optInt("delivery_range_type");//1 圆， 2 不规则
            if (deliveryType == DELIVERY_TYPE_CIRCLE) {

                // A circle uses only the first entry of the array; "y" is latitude and "x" is
                // longitude, as in the polygon branch.
                JSONObject deliveryRange = deliveryRangeArray.optJSONObject(0);
                radius = deliveryRange.optDouble("radius");
                center = new LatLng(deliveryRange.optDouble("y"),
                        deliveryRange.optDouble("x"));
            } else if (deliveryType == DELIVERY_TYPE_POLYGON) {
                polygonPoints = new ArrayList<>(deliveryRangeArray.length());
                for (int i = 0; i < deliveryRangeArray.length(); i++) {
                    JSONObject point = deliveryRangeArray.optJSONObject(i);
                    polygonPoints.add(new LatLng(point.optDouble("y"), point.optDouble("x")));
                }
            }
        }
    }

    public void setZiti_interval(String ziti_interval) {
        this.ziti_interval = ziti_interval;
    }

    public void setAppointment_interval(String appointment_interval) {
        this.appointment_interval = appointment_interval;
    }

    /**
     * Returns the minPrice of the first fee tier whose isInside() is true, or an empty string when
     * there are no tiers or none match.
     */
    public String getMinPrice() {
        String min = "";
        if (feeInfos == null || feeInfos.size() <= 0) {
            return min;
        }
        FeeInfo targetFeeInfo = null;
        for (FeeInfo feeInfo : feeInfos) {
            if (feeInfo.isInside()) {
                targetFeeInfo = feeInfo;
                break;
            }
        }
        if (targetFeeInfo == null) {
            //不在配送范围内
            return min;
        }
        return targetFeeInfo.minPrice;
    }

    /**
     * A non-empty totalFee takes priority; otherwise this uses the same first-matching-tier search
     * as getMinPrice, returning that tier's fee.
     */
    public String getFee() {
        if (StringUtil.isEmpty(totalFee)) {
            String min = "";
            if (feeInfos == null || feeInfos.size() <= 0) {
                return min;
            }
            FeeInfo targetFeeInfo = null;
            for (FeeInfo feeInfo : feeInfos) {
                if (feeInfo.isInside()) {
                    targetFeeInfo = feeInfo;
                    break;
                }
            }
            if (targetFeeInfo == null) {
                //不在配送范围内
                return min;
            }
            return targetFeeInfo.fee;
        } else {
            return totalFee;
        }

    }

    /**
     * The argument is passed on to getBusinessStatus(int), which gives the same result as the
     * no-argument form.
     */
    public Boolean isBusiness(int status) {
        return getBusinessStatus(status) == SHOP_BUSINESS_STATUS_NORMAL;
    }


    public Boolean isBusiness() {
        return getBusinessStatus() == SHOP_BUSINESS_STATUS_NORMAL;
    }

    /**
     * Does not change the field: a stored NORMAL becomes NON_BUSINESS while outside opening hours,
     * and every other stored value is returned as is.
     */
    public int getStatus() {
        //每次都更新当前状态
        int s = status;
        if (status == SHOP_STATUS_NORMAL){
            if (isBusiness()){
                s = status;
            }else {
                s = SHOP_STATUS_NON_BUSINESS;
            }
        }
        return s;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 获取格式化的营业时间
     */
    public String getFormatBusinessTime() {
        return String.format(Locale.getDefault(), "%s-%s", businessBeginDate.time, businessEndDate.time);
    }

    /**
     * 店铺是否支持购物车跳转
     * 休息中或关闭情况下无法下单
     */

    public boolean shopcartEnable() {
        // Reads the stored field rather than getStatus, so a normal shop outside its hours still
        // allows the cart.
        return status != SHOP_STATUS_REST && status != SHOP_STATUS_CLOSE;
    }

    /**
     * Compares the server-clock hour first, then the minute only in the boundary hour. With hours
     * 09:30 to 21:00: 09:15 gives EARLIER, 21:05 gives LATER, 22:00 gives LATER, and 12:00 falls
     * through to NORMAL.
     */
    public int getBusinessStatus() {
        Calendar calendar = Calendar.getInstance();
        //使用服务器now时间
        calendar.setTimeInMillis(TimeUtils.getInstance().getTimeStamp());
        //获取服务器当前小时和分钟时间
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

        if (currentHour < businessBeginDate.hour) {
            return SHOP_BUSINESS_STATUS_EARLIER;
        } else if (currentHour > businessEndDate.hour) {
            return SHOP_BUSINESS_STATUS_LATER;
        } else if (currentHour == businessBeginDate.hour) {
            if (calendar.get(Calendar.MINUTE) < businessBeginDate.minute) {
                return SHOP_BUSINESS_STATUS_EARLIER;
            }
        } else if (currentHour == businessEndDate.hour) {
            if (calendar.get(Calendar.MINUTE) > businessEndDate.minute) {
                return SHOP_BUSINESS_STATUS_LATER;
            }
        }
        return SHOP_BUSINESS_STATUS_NORMAL;
    }

    /**
     * The argument t is not read; the body matches the no-argument form.
     */
    public int getBusinessStatus(int t) {
        Calendar calendar = Calendar.getInstance();
        //使用服务器now时间
        calendar.setTimeInMillis(TimeUtils.getInstance().getTimeStamp());
        //获取服务器当前小时和分钟时间
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

        if (currentHour < businessBeginDate.hour) {
            return SHOP_BUSINESS_STATUS_EARLIER;
        } else if (currentHour > businessEndDate.hour) {
            return SHOP_BUSINESS_STATUS_LATER;
        } else if (currentHour == businessBeginDate.hour) {
            if (calendar.get(Calendar.MINUTE) < businessBeginDate.minute) {
                return SHOP_BUSINESS_STATUS_EARLIER;
            }
        } else if (currentHour == businessEndDate.hour) {
            if (calendar.get(Calendar.MINUTE) > businessEndDate.minute) {
                return SHOP_BUSINESS_STATUS_LATER;
            }
        }
        return SHOP_BUSINESS_STATUS_NORMAL;
    }

    /**
     * Text only for the resting and closed states; every other status gives an empty string.
     */
    public String getStatusString() {
        switch (status) {
            case SHOP_STATUS_REST:
                return "店铺休息中";
            case SHOP_STATUS_CLOSE:
                return "当前店铺已关闭";
            default:
                return "";
        }
    }

    /**
     * Picks the test by deliveryType. The circle test takes AMap's straight-line distance in
     * metres and compares it directly with radius.
     */
    public boolean isInside(LatLng latLng) {
        boolean isInside = false;
        if (latLng == null) {
            return isInside;
        }
        switch (deliveryType) {
            case DELIVERY_TYPE_CIRCLE:
                isInside = AMapUtils.calculateLineDistance(latLng, center) <= radius;
                break;
            case DELIVERY_TYPE_POLYGON:
                isInside = isInside(polygonPoints, latLng);
                break;
            default:
                break;
        }
        return isInside;
    }

    /**
     * 判断点是否在多边形内
     */
    private boolean isInside(List<LatLng> area, LatLng targetPoint) {
        // Fewer than three vertices cannot enclose an area, so the result is false.
        if (area == null || area.size() < 3 || targetPoint == null) {
            return false;
        }

        // NaN coordinates would fail every comparison below, so they are rejected up front.
        if (Double.isNaN(targetPoint.latitude) || Double.isNaN(targetPoint.longitude)) {
            return false;
        }

        // Starts the bounding box at the first vertex and widens it with the rest, which gives a
        // cheap rejection before the crossing count.
        double maxLatitude = area.get(0).latitude;
        double minLatitude = area.get(0).latitude;
        double maxLongitude = area.get(0).longitude;
        double minLongitude = area.get(0).longitude;

        //寻找最大/小经纬度
        for (int i = 1; i < area.size(); ++i) {
            LatLng point = area.get(i);
            if (point.latitude > maxLatitude) {
                maxLatitude = point.latitude;
            } else if (point.latitude < minLatitude) {
                minLatitude = point.latitude;
            }

            if (point.longitude > maxLongitude) {
                maxLongitude = point.longitude;
            } else if (point.longitude < minLongitude) {
                minLongitude = point.longitude;
            }
        }

        //不在区域内
        if (targetPoint.latitude < minLatitude || targetPoint.latitude > maxLatitude
                || targetPoint.longitude < minLongitude || targetPoint.longitude > maxLongitude) {
            return false;
        }

        //在最大/小经纬度范围内,进行点穿射线法
        LatLng mostLeft = new LatLng(minLatitude - 1, minLongitude - 1);

        int interSectionCount = 0;

        for (int i = 0; i < area.size(); ++i) {
            // Each edge joins vertex i to vertex i+1, and the last one wraps back to vertex 0 to
            // close the ring.
            if (areIntersecting(mostLeft, targetPoint, area.get(i), i == area.size() - 1 ? area.get(0) : area.get(i + 1))) {
                interSectionCount++;
            }
        }
        //奇数 说明在多边形内
        return interSectionCount % 2 != 0;
    }


    /**
     * Tests whether segment AB meets segment CD, with latitude as x and longitude as y. The d
     * value of a point is positive or negative depending on its side of the line; zero means it
     * lies on the line.
     */
    private boolean areIntersecting(LatLng A, LatLng B, LatLng C, LatLng D) {

        /*
         * 计算 d = (Yb - Ya)x + (Xa - Xb)y + (Xb * Ya - Xa * Yb)
         * d = 0 点在直线上
         * 两端点的 d 同号 说明两点在直线同侧
         */

        //-----------------------------
        //线段AB情况
        double dAB = (B.longitude - A.longitude) * C.latitude
                + (A.latitude - B.latitude) * C.longitude
                + (B.latitude * A.longitude - A.latitude * B.longitude);
        // The same line test applied to D; if C and D lie strictly on the same side of line AB,
        // the segments cannot cross.
        double dEF = (B.longitude - A.longitude) * D.latitude
                + (A.latitude - B.latitude) * D.longitude
                + (B.latitude * A.longitude - A.latitude * B.longitude);

        //如果 dAB * dEF > 0 说明C D在直线AB 同侧
        //不相交
        if (dAB > 0 && dEF > 0) {
            return false;
        }
        if (dAB < 0 && dEF < 0) {
            return false;
        }

        //------------------------------------------------
        //线段CD情况
        double dCD = (D.longitude - C.longitude) * A.latitude
                + (C.latitude - D.latitude) * A.longitude
                + (D.latitude * C.longitude - C.latitude * D.longitude);
        double dGH = (D.longitude - C.longitude) * B.latitude
                + (C.latitude - D.latitude) * B.longitude
                + (D.latitude * C.longitude - C.latitude * D.longitude);

        if (dCD > 0 && dGH > 0) {
            return false;
        }
        if (dCD < 0 && dGH < 0) {
            return false;
        }

        //AB CD平行时 返回false
        return (B.longitude - A.longitude) * (C.latitude - D.latitude)
                - (D.longitude - C.longitude) * (A.latitude - B.latitude) != 0;
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeDouble(this.distance);
        dest.writeString(this.distanceString);
        dest.writeParcelable(this.businessBeginDate, flags);
        dest.writeParcelable(this.businessEndDate, flags);
        dest.writeInt(this.status);
        dest.writeInt(this.deliveryType);
        // A null polygon list is written as null, and createTypedArrayList reads it back as null.
        dest.writeTypedList(this.polygonPoints);
        dest.writeDouble(this.radius);
        dest.writeParcelable(this.center, flags);
        dest.writeParcelable(this.latLng, flags);
        dest.writeStringList(this.customerServicePhones);
        dest.writeTypedList(this.feeInfos);
        dest.writeString(this.ziti_interval);
        dest.writeString(this.appointment_interval);
        dest.writeString(this.totalFee);
    }

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    protected ShopInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.distance = in.readDouble();
        this.distanceString = in.readString();
        this.businessBeginDate = in.readParcelable(TimeInfo.class.getClassLoader());
        this.businessEndDate = in.readParcelable(TimeInfo.class.getClassLoader());
        this.status = in.readInt();
        this.deliveryType = in.readInt();
        this.polygonPoints = in.createTypedArrayList(LatLng.CREATOR);
        this.radius = in.readDouble();
        this.center = in.readParcelable(LatLng.class.getClassLoader());
        this.latLng = in.readParcelable(LatLng.class.getClassLoader());
        this.customerServicePhones = in.createStringArrayList();
        this.feeInfos = in.createTypedArrayList(FeeInfo.CREATOR);
        this.ziti_interval = in.readString();
        this.appointment_interval = in.readString();
        this.totalFee = in.readString();
    }

    public static final Creator<ShopInfo> CREATOR = new Creator<ShopInfo>() {
        @Override
        public ShopInfo createFromParcel(Parcel source) {
            return new ShopInfo(source);
        }

        @Override
        public ShopInfo[] newArray(int size) {
            return new ShopInfo[size];
        }
    };
}
