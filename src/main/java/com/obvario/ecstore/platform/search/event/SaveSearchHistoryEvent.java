/*
 * Holds one public, mutable keyword string, first set by the constructor.
 */
package com.obvario.ecstore.platform.search.event;

public class SaveSearchHistoryEvent {
    public String keyword;

    public SaveSearchHistoryEvent(String keyword) {
        this.keyword = keyword;
    }
}
