// A parcel company the buyer can pick when sending goods back (missing from the first commit;
// written from its callers LogisticsCodePopup): its code, its name and whether it is picked.
package com.obvario.ecstore.features.bean.vo;

public class LogisticsCompanyVO {

    private String code;
    private String name;
    /**
     * Picked state for the list. It starts false, since the constructor never sets it.
     */
    private boolean choice;

    /**
     * Only code and name come in. The choice flag is set afterwards as the buyer picks.
     */
    public LogisticsCompanyVO(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
