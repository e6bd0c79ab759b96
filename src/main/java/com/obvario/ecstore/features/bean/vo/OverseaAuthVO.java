// The real-name data of a FEATURES cross-border order (missing from the first commit; written from
// its callers YJGOrderDetailFragment): the buyer's name and ID card number.
package com.obvario.ecstore.features.bean.vo;

/**
 * The buyer's real name and ID card number for a cross-border order. Both stay null until their
 * setters are called.
 */
public class OverseaAuthVO {

    private String username;
    private String ID_card;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getID_card() {
        return ID_card;
    }

    public void setID_card(String ID_card) {
        this.ID_card = ID_card;
    }
}
