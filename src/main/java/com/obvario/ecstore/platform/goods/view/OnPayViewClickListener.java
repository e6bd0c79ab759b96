/*
 * Declares the callbacks a purchase bar fires for spec choice, cart, payment, customer service and
 * going home. Two of these carry the spec list.
 */
package com.obvario.ecstore.platform.goods.view;

import com.obvario.ecstore.platform.goods.bean.GuiGeBean;

import java.util.List;

public interface OnPayViewClickListener {
    void choiceGuiGe(List<GuiGeBean> data);
    void choiceGuiGeOrPay(List<GuiGeBean> data);
    void showCart();
    void addCart();
    void pay();
    void connectServer();
    void returnHome();
}
