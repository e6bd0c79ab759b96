/*
 * Holds rating data for one item: a total and four category counts, each paired with a RateInfoVO
 * for the same category. The TYPE constants number those five categories from 0 to 4 in the same
 * order as the field pairs. Nothing in this class maps a constant to a field, so code that picks a
 * category by number must do that mapping itself.
 */
package com.obvario.ecstore.features.bean;

import com.obvario.ecstore.features.bean.vo.RateInfoVO;

public class Rate {


    /**
     * Values 0 to 4 follow the order Data, Good, Neutral, Bad, Pic of the fields below; keep the
     * two in step if either changes.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_GOOD = 1;
    public static final int TYPE_NEUTRAL = 2;
    public static final int TYPE_BAD = 3;
    public static final int TYPE_PICTURE = 4;

    private int item_id;
    private String title;
    /**
     * Counts are plain ints, 0 by default, kept apart from the RateInfoVO objects; no method
     * checks that they agree with those objects or that the four category counts add up to
     * countRateData.
     */
    private int countRateData;
    private int countRateGood;
    private int countRateNeutral;
    private int countRateBad;
    private int countRatePic;
    private RateInfoVO rateData;
    private RateInfoVO rateGood;
    private RateInfoVO rateNeutral;
    private RateInfoVO rateBad;
    private RateInfoVO ratePic;

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCountRateData() {
        return countRateData;
    }

    public void setCountRateData(int countRateData) {
        this.countRateData = countRateData;
    }

    public int getCountRateGood() {
        return countRateGood;
    }

    public void setCountRateGood(int countRateGood) {
        this.countRateGood = countRateGood;
    }

    public int getCountRateNeutral() {
        return countRateNeutral;
    }

    public void setCountRateNeutral(int countRateNeutral) {
        this.countRateNeutral = countRateNeutral;
    }

    public int getCountRateBad() {
        return countRateBad;
    }

    public void setCountRateBad(int countRateBad) {
        this.countRateBad = countRateBad;
    }

    public int getCountRatePic() {
        return countRatePic;
    }

    public void setCountRatePic(int countRatePic) {
        this.countRatePic = countRatePic;
    }

    public RateInfoVO getRateData() {
        return rateData;
    }

    public void setRateData(RateInfoVO rateData) {
        this.rateData = rateData;
    }

    public RateInfoVO getRateGood() {
        return rateGood;
    }

    public void setRateGood(RateInfoVO rateGood) {
        this.rateGood = rateGood;
    }

    public RateInfoVO getRateNeutral() {
        return rateNeutral;
    }

    public void setRateNeutral(RateInfoVO rateNeutral) {
        this.rateNeutral = rateNeutral;
    }

    public RateInfoVO getRateBad() {
        return rateBad;
    }

    public void setRateBad(RateInfoVO rateBad) {
        this.rateBad = rateBad;
    }

    public RateInfoVO getRatePic() {
        return ratePic;
    }

    public void setRatePic(RateInfoVO ratePic) {
        this.ratePic = ratePic;
    }
}
