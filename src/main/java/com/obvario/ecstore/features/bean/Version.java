/*
 * Holds version-check data as strings: version, down and explian, a second set of the same three
 * with a terminal prefix, and the is_must flag. There is no logic; each getter returns exactly
 * what was set.
 */
package com.obvario.ecstore.features.bean;

public class Version {

    /**
     * version :
     * down :
     * explian :
     * is_must : 0 //0 非绝对的，1 强制的
     * terminalversion :
     * terminaldown :
     * terminalexplian :
     */

    private String version;
    private String down;
    private String explian;
    /**
     * A String, not a number: per the field notes 0 means not forced and 1 forced, so callers
     * compare text such as "1".
     */
    private String is_must;

    /**
     * Parallel to version, down and explian; the two sets are independent and nothing here links
     * them.
     */
    private String terminalversion;
    private String terminaldown;
    private String terminalexplian;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDown() {
        return down;
    }

    public void setDown(String down) {
        this.down = down;
    }

    public String getExplian() {
        return explian;
    }

    public void setExplian(String explian) {
        this.explian = explian;
    }

    public String getIs_must() {
        return is_must;
    }

    public void setIs_must(String is_must) {
        this.is_must = is_must;
    }

    public String getTerminalversion() {
        return terminalversion;
    }

    public void setTerminalversion(String terminalversion) {
        this.terminalversion = terminalversion;
    }

    public String getTerminaldown() {
        return terminaldown;
    }

    public void setTerminaldown(String terminaldown) {
        this.terminaldown = terminaldown;
    }

    public String getTerminalexplian() {
        return terminalexplian;
    }

    public void setTerminalexplian(String terminalexplian) {
        this.terminalexplian = terminalexplian;
    }
}
