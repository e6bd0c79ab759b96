/*
 * Groups four independent on/off flags for scan, location, language and news. Each flag is written
 * by its own setter and read by a matching get-prefixed getter.
 */
package com.obvario.ecstore.platform.home.bean;

public class BtnShowBean {

    /**
     * As Java booleans, all four fields start false, so a freshly built instance returns false
     * from every getter until the matching setter runs.
     */
    private boolean displayScan;
    private boolean displayLocation;
    private boolean displayLang;
    private boolean displayNews;

    public void setDisplayScan(boolean displayScan) {
        this.displayScan = displayScan;
    }

    public boolean getDisplayScan() {
        return displayScan;
    }

    public void setDisplayLocation(boolean displayLocation) {
        this.displayLocation = displayLocation;
    }

    public boolean getDisplayLocation() {
        return displayLocation;
    }

    public void setDisplayLang(boolean displayLang) {
        this.displayLang = displayLang;
    }

    public boolean getDisplayLang() {
        return displayLang;
    }

    public void setDisplayNews(boolean displayNews) {
        this.displayNews = displayNews;
    }

    public boolean getDisplayNews() {
        return displayNews;
    }


}
