package com.obvario.ecstore.platform.cart.bean;

/** One service promise of a goods (promise_info), e.g. 7-day return: its text and logo. */
public class PromiseVO {
    /**
     * Read-only here: no setter or constructor in this class writes these fields.
     */
    private String content;
    private String logo;

    public String getContent() {
        return content;
    }

    public String getLogo() {
        return logo;
    }
}
