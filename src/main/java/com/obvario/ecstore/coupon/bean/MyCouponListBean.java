/*
 * Groups a user's coupons into seven categories, each paired as an int count and a List of
 * CouponItemBean, plus an overall count with no list of its own. Counts and lists are set
 * independently, and nothing here derives a count from its list's size, so a caller that needs
 * them to agree must set both. Lists are held by reference: a setter keeps the caller's list
 * object and the getter returns that same object. Every list is null until its setter runs, and
 * every count is 0.
 */
package com.obvario.ecstore.coupon.bean;

import java.util.List;

public class MyCouponListBean {

    /**
     * Paired with canUseCouponList despite the different spelling.
     */
    private int canUserCount;
    /**
     * Stands alone with no list. Its relation to the category counts is not computed here.
     */
    private int count;
    private int expiredCount;
    private int inactiveCount;//未激活优惠券数量
    private int offLineCount;//可使用线下优惠券数量
    /**
     * Paired with shareCouponList; the names differ only in "shared" versus "share".
     */
    private int sharedCount;
    private int universalCount;
    private int usedCount;
    /**
     * Each list may be null when never set, so readers should null-check before iterating.
     */
    private List<CouponItemBean> canUseCouponList;
    private List<CouponItemBean> expiredCouponList;
    private List<CouponItemBean> inactiveCouponList;
    private List<CouponItemBean> offLineCouponList;
    private List<CouponItemBean> shareCouponList;
    private List<CouponItemBean> universalCouponList;
    private List<CouponItemBean> usedCouponList;

    /**
     * Stores the given list itself, so later edits to it by the caller are visible through
     * getCanUseCouponList.
     */
    public void setCanUseCouponList(List<CouponItemBean> canUseCouponList) {
        this.canUseCouponList = canUseCouponList;
    }

    public List<CouponItemBean> getCanUseCouponList() {
        return canUseCouponList;
    }

    public void setCanUserCount(int canUserCount) {
        this.canUserCount = canUserCount;
    }

    public int getCanUserCount() {
        return canUserCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setExpiredCount(int expiredCount) {
        this.expiredCount = expiredCount;
    }

    public int getExpiredCount() {
        return expiredCount;
    }

    public void setExpiredCouponList(List<CouponItemBean> expiredCouponList) {
        this.expiredCouponList = expiredCouponList;
    }

    public List<CouponItemBean> getExpiredCouponList() {
        return expiredCouponList;
    }

    public void setInactiveCount(int inactiveCount) {
        this.inactiveCount = inactiveCount;
    }

    public int getInactiveCount() {
        return inactiveCount;
    }

    public void setInactiveCouponList(List<CouponItemBean> inactiveCouponList) {
        this.inactiveCouponList = inactiveCouponList;
    }

    public List<CouponItemBean> getInactiveCouponList() {
        return inactiveCouponList;
    }

    public void setOffLineCount(int offLineCount) {
        this.offLineCount = offLineCount;
    }

    public int getOffLineCount() {
        return offLineCount;
    }

    public void setOffLineCouponList(List<CouponItemBean> offLineCouponList) {
        this.offLineCouponList = offLineCouponList;
    }

    public List<CouponItemBean> getOffLineCouponList() {
        return offLineCouponList;
    }

    public void setShareCouponList(List<CouponItemBean> shareCouponList) {
        this.shareCouponList = shareCouponList;
    }

    public List<CouponItemBean> getShareCouponList() {
        return shareCouponList;
    }

    public void setSharedCount(int sharedCount) {
        this.sharedCount = sharedCount;
    }

    public int getSharedCount() {
        return sharedCount;
    }

    public void setUniversalCount(int universalCount) {
        this.universalCount = universalCount;
    }

    public int getUniversalCount() {
        return universalCount;
    }

    public void setUniversalCouponList(List<CouponItemBean> universalCouponList) {
        this.universalCouponList = universalCouponList;
    }

    public List<CouponItemBean> getUniversalCouponList() {
        return universalCouponList;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public void setUsedCouponList(List<CouponItemBean> usedCouponList) {
        this.usedCouponList = usedCouponList;
    }

    public List<CouponItemBean> getUsedCouponList() {
        return usedCouponList;
    }


}
