// One entry of the page footer config, getPageFooterConfig (missing from the first commit; written
// from its callers): the id of the CMS page to show for a type; type 0 is the discover tab's page.
package com.obvario.ecstore.platform.cate.bena;

public class CategoryIdBean {

    private long id;
    /**
     * A primitive int defaults to 0, so an entry whose type is never set reads as the discover
     * tab's page.
     */
    private int type;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
