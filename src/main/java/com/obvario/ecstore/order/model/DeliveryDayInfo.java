/*
 * Builds the delivery or pickup time choices for today and tomorrow from the confirmed shop's
 * business hours and the current time. getDeliveryDayInfos rounds the current time up to a half
 * hour, adds one hour, and steps slots by the shop's appointment or pickup interval up to closing.
 * Tomorrow's slots start one hour after a rounded opening time. closestInfo and newClosestInfo
 * instead return a single earliest slot for today, or null when the shop does not report being in
 * business. weekStringFrom turns Calendar day-of-week values into the weekday labels used in each
 * day title.
 */
package com.obvario.ecstore.order.model;

import android.content.Context;

import com.obvario.ecstore.utils.TimerHelper;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class DeliveryDayInfo {

    /**
     * Day heading built by the factories, such as the "今天" or "明天" label followed by the weekday
     * in brackets.
     */
    public String title;//显示的时间标题
    /**
     * Slots for this day, appended in ascending time order by the static factories.
     */
    public ArrayList<DeliveryTimeInfo> infos = new ArrayList<>();

    public DeliveryDayInfo(String date) {
        title = date;
    }
    /**
     * 取某个送达时间内的时间间隔列表
     *
     * @param type 0 预约配送，1 自提
     */
    public static ArrayList<DeliveryDayInfo> getDeliveryDayInfos(int type) {
        // Holds today's entry first (only when the shop is treated as open today), then tomorrow's
        // entry.
        ArrayList<DeliveryDayInfo> deliveryTimeInfos = new ArrayList<>();
        //如果当前日期在开店时间左边就显示配送日期，否则不显示
        long nowTimestamp = TimeUtils.getInstance().getTimeStamp();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowTimestamp);
        //先获取开店时间==
        ShopInfo shopInfo = ShareInfo.getInstance().getConfirmShopInfo();
        //判断开店状态
        int businessStatus = shopInfo.getBusinessStatus(type);
        // Any status other than SHOP_BUSINESS_STATUS_LATER counts as open, so a today entry is
        // built.
        boolean isOpenShop = businessStatus != ShopInfo.SHOP_BUSINESS_STATUS_LATER;
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Rounds up to the next half hour: 10:05 becomes 10:30, 10:30 stays 10:30, 10:31 becomes
        // 11:00.
        if (minute > 30) {//大于30分从下一小时0分算起
            hour++;
            minute = 0;
        } else
            minute = 30;//小于30分就从当前小时30分算起
        int businessBeginTime_H = shopInfo.businessBeginDate.hour;//开业时间
        int businessBeginTime_M = shopInfo.businessBeginDate.minute;//开业时间
        // Opening time is rounded up the same way: 9:00 stays, 9:15 becomes 9:30, 9:45 becomes
        // 10:00.
        if (businessBeginTime_M != 0) {
            if (businessBeginTime_M > 30) {
                businessBeginTime_M = 0;
                businessBeginTime_H++;
            } else {
                businessBeginTime_M = 30;
            }
        }
        int businessEndTime_H = shopInfo.businessEndDate.hour;//停业时间
        int businessEndTime_M = shopInfo.businessEndDate.minute;//停业时间
        //因为第一个小时送达的不应该让用户选择，所以小时+1
        hour++;
        int endHour = businessEndTime_H;
        // A closing hour of 24 or more (open past midnight) is capped at 23:59 so the end
        // timestamp stays on the same date as the start.
        if (businessEndTime_H >= 24) {//跨天营业，按23:59计算
            endHour = 23;
            businessEndTime_M = 59;
        }
        //今天是否已经停业
        if (isOpenShop) {//未停业
            //生成日期选项（今天）
            DeliveryDayInfo infoToday = new DeliveryDayInfo(String.format(Locale.getDefault(), "今天（%s）", weekStringFrom(calendar.get(Calendar.DAY_OF_WEEK))));
            deliveryTimeInfos.add(infoToday);
            String todayString = DateUtil.formatTime(nowTimestamp, "yyyy-MM-dd");
            //判断当前时间是否大于 停业时间-
            if ((hour) < businessEndTime_H && hour < 24) {
                long start_timestamp;
                // With SHOP_BUSINESS_STATUS_EARLIER, today's slots start one hour after the
                // rounded opening time rather than from the current time.
                if (businessStatus == ShopInfo.SHOP_BUSINESS_STATUS_EARLIER) {
                    start_timestamp = DateUtil.timestampFromTime(String.format(Locale.getDefault(), "%s %02d:%02d", todayString, (businessBeginTime_H + 1), businessBeginTime_M), "yyyy-MM-dd HH:mm");
                } else {
                    start_timestamp = DateUtil.timestampFromTime(String.format(Locale.getDefault(), "%s %02d:%02d", todayString, (hour), minute), "yyyy-MM-dd HH:mm");
                }
                long end_timestamp = DateUtil.timestampFromTime(String.format(Locale.getDefault(), "%s %02d:%02d", todayString, endHour, businessEndTime_M), "yyyy-MM-dd HH:mm");
                // Slots run inclusively from start to end in steps of the interval in minutes;
                // start 11:30, interval 30, end 13:00 gives 11:30, 12:00, 12:30 and 13:00.
                // Integer.parseInt throws on a non-numeric interval string, and any type other
                // than 0 or 1 gets no slots.
                if (type == 0) {
                    while (start_timestamp <= end_timestamp) {
                        infoToday.infos.add(new DeliveryTimeInfo(start_timestamp, true));
                        start_timestamp += Integer.parseInt(shopInfo.appointment_interval) * 60 * 1000;
                    }
                } else if (type == 1) {
                    while (start_timestamp <= end_timestamp) {
                        infoToday.infos.add(new DeliveryTimeInfo(start_timestamp, true));
                        start_timestamp += Integer.parseInt(shopInfo.ziti_interval) * 60 * 1000;
                    }
                }
            } else {//今日下单时间不早于停业时间
                //超过今天的最后时间
                if (hour >= 24) {
                    hour = 23;
                    minute = 59;
                }
                long start_timestamp = DateUtil.timestampFromTime(String.format(Locale.getDefault(), "%s %02d:%02d", todayString, hour, minute), "yyyy-MM-dd HH:mm");
                long end_timestamp = DateUtil.timestampFromTime(String.format(Locale.getDefault(), "%s %02d:%02d", todayString, shopInfo.businessEndDate.hour, shopInfo.businessEndDate.minute), "yyyy-MM-dd HH:mm");
                // Delivery always gets this one slot; pickup gets it only when it is not later
                // than the shop's unadjusted closing time.
                if (type == 0 || start_timestamp <= end_timestamp) {
                    infoToday.infos.add(new DeliveryTimeInfo(start_timestamp, true));
                }
            }
            // Renaming the first slot to "1小时送达" makes DeliveryTimeInfo treat it as the
            // as-soon-as-possible choice, whose timestamp follows the current time.
            if (businessStatus == ShopInfo.SHOP_BUSINESS_STATUS_NORMAL && type == 0)
                infoToday.infos.get(0).title = "1小时送达";
        }
        // 24 * 60 * 60 * 1000 is 86,400,000, which still fits in an int before it is widened to
        // long.
        long tomorrowDate = nowTimestamp + 24 * 60 * 60 * 1000;
        long start_timestamp;
        long end_timestamp;
        String todayString = DateUtil.formatTime(tomorrowDate, "yyyy-MM-dd");
        // Tomorrow starts one hour after the rounded opening time: opening 9:15 becomes 9:30, so
        // the first slot is 10:30. It ends at the same capped closing time as today.
        start_timestamp = DateUtil.timestampFromTime(String.format(Locale.getDefault(), "%s %02d:%02d", todayString, businessBeginTime_H + 1, businessBeginTime_M), "yyyy-MM-dd HH:mm");
        end_timestamp = DateUtil.timestampFromTime(String.format(Locale.getDefault(), "%s %02d:%02d", todayString, endHour, businessEndTime_M), "yyyy-MM-dd HH:mm");
        // The calendar is moved to tomorrow only to read its weekday for the title.
        calendar.setTimeInMillis(tomorrowDate);
        DeliveryDayInfo infoTomorrow = new DeliveryDayInfo(String.format(Locale.getDefault(), "明天（%s）", weekStringFrom(calendar.get(Calendar.DAY_OF_WEEK))));
        //导入数据
        deliveryTimeInfos.add(infoTomorrow);
        //生成明天的时间（明天直接从开业时间下一个时间开始算起）
        if (type == 0) {
            while (start_timestamp <= end_timestamp) {
                infoTomorrow.infos.add(new DeliveryTimeInfo(start_timestamp, true));
                start_timestamp += Integer.parseInt(shopInfo.appointment_interval) * 60 * 1000;
            }
        } else if (type == 1) {
            while (start_timestamp <= end_timestamp) {
                infoTomorrow.infos.add(new DeliveryTimeInfo(start_timestamp, true));
                start_timestamp += Integer.parseInt(shopInfo.ziti_interval) * 60 * 1000;
            }
        }
        return deliveryTimeInfos;
    }


    //计算最近的时间
    public static DeliveryDayInfo closestInfo(int type) {
        // Returns null unless the shop reports being in business for this type.
        if (ShareInfo.getInstance().getConfirmShopInfo().isBusiness(type)) {
            long nowTimestamp = TimeUtils.getInstance().getTimeStamp();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(nowTimestamp);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            if (minute > 30) {//大于30分从下一小时0分算起
                hour++;
                minute = 0;
            } else
                minute = 30;//小于30分就从当前小时30分算起

            // Rounded times of 23:00 or later are pinned to 22:59, so the one-hour delay below
            // gives 23:59; for example, 22:40 rounds to 23:00 and yields 23:59.
            if ((hour + 1) >= 24) {//超过今天的最后时间
                //直接使用今天的23:59
                hour = 22;
                minute = 59;
            }

            hour++;//后延迟一个小时
            // The clamp above keeps hour at 23 or less here, so this branch runs whenever the shop
            // is in business.
            if (hour < 24) {
                DeliveryDayInfo deliveryDayInfo = new DeliveryDayInfo(String.format(Locale.getDefault(), "今天（%s）", weekStringFrom(calendar.get(Calendar.DAY_OF_WEEK))));
                String todayString = DateUtil.formatTime(nowTimestamp, "yyyy-MM-dd");
                long start_timestamp = DateUtil.timestampFromTime(String.format(Locale.getDefault(), "%s %02d:%02d", todayString, hour, minute), "yyyy-MM-dd HH:mm");
                DeliveryTimeInfo deliveryTimeInfo = new DeliveryTimeInfo(start_timestamp, true);
                if (type == 0)
                    deliveryTimeInfo.title = "1小时送达";
                deliveryDayInfo.infos.add(deliveryTimeInfo);
                return deliveryDayInfo;
            }
        }
        return null;
    }

    //计算最近的时间
    public static DeliveryDayInfo newClosestInfo(int type) {
        ShopInfo shopInfo = ShareInfo.getInstance().getConfirmShopInfo();
        if (shopInfo.isBusiness(type)) {
            long nowTimestamp = TimerHelper.getInstance().getCurrentTimestamp();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(nowTimestamp);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            if (minute > 30) {//大于30分从下一小时0分算起
                hour++;
                minute = 0;
            } else
                minute = 30;//小于30分就从当前小时30分算起
            if ((hour + 1) >= 24) {//超过今天的最后时间
                //直接使用今天的23:59
                hour = 22;
                minute = 59;
            }
            hour++;//后延迟一个小时
            if (hour < 24) {
                DeliveryDayInfo deliveryDayInfo = new DeliveryDayInfo(String.format(Locale.getDefault(), "今天（%s）", weekStringFrom(calendar.get(Calendar.DAY_OF_WEEK))));
                String todayString = DateUtil.formatTime(nowTimestamp, "yyyy-MM-dd");
                long start_timestamp = DateUtil.timestampFromTime(String.format(Locale.getDefault(), "%s %02d:%02d", todayString, hour, minute), "yyyy-MM-dd HH:mm");
                long end_timestamp = DateUtil.timestampFromTime(String.format(Locale.getDefault(), "%s %02d:%02d", todayString, shopInfo.businessEndDate.hour, shopInfo.businessEndDate.minute), "yyyy-MM-dd HH:mm");
                //不晚于停业时间
                if (start_timestamp > end_timestamp) {
                    start_timestamp = end_timestamp;
                }

                DeliveryTimeInfo deliveryTimeInfo = new DeliveryTimeInfo(start_timestamp, true);
                if (type == 0)
                    deliveryTimeInfo.title = "1小时送达";
                else if (type == 1)
                    deliveryTimeInfo.title = DateUtil.formatTime(start_timestamp, "HH:mm");
                else
                    return null;
                deliveryDayInfo.infos.add(deliveryTimeInfo);
                return deliveryDayInfo;
            }
        }
        return null;
    }

    public static Context mContext;

    /**
     * Calendar numbers days from Sunday = 1 to Saturday = 7; any other value falls back to the
     * Sunday label.
     */
    public static String weekStringFrom(int day) {
        String week;
        switch (day) {
            case 1:
                week = "周日";
                break;
            case 2:
                week = "周一";
                break;
            case 3:
                week = "周二";
                break;
            case 4:
                week = "周三";
                break;
            case 5:
                week = "周四";
                break;
            case 6:
                week = "周五";
                break;
            case 7:
                week = "周六";
                break;
            default:
                week = "周日";
                break;
        }
        return week;
    }

}
