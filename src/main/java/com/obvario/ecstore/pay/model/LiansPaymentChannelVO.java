// An internal pay channel of the payment page: rebate, e-card, deposit card or points (missing from
// the first commit; written from its callers PaymentFragment and PaymentChannelItem).
package com.obvario.ecstore.pay.model;

/**
 * One internal pay channel row of the payment page, with its balance, the amount this order may
 * use, and its chosen and disabled flags.
 */
public class LiansPaymentChannelVO {

    /** "rebate", "card", "deposit_card" or "point". */
    private String app_pay_type;
    private String app_display_name;
    private int iconRes;
    /**
     * The whole holding of the channel, which differs from availableAmount, the part this order
     * can take.
     */
    private double balance;
    /** What can be used on this order; for points the number of points. */
    private double availableAmount;
    /** For points: the money value of availableAmount. */
    public double point;
    private boolean choice;
    private boolean disable;

    public String getApp_pay_type() {
        return app_pay_type;
    }

    public void setApp_pay_type(String app_pay_type) {
        this.app_pay_type = app_pay_type;
    }

    public String getApp_display_name() {
        return app_display_name;
    }

    public void setApp_display_name(String app_display_name) {
        this.app_display_name = app_display_name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(double availableAmount) {
        this.availableAmount = availableAmount;
    }

    public double getPoint() {
        return point;
    }

    public void setPoint(double point) {
        this.point = point;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }
}
