/*
 * Holds one public, mutable key string, first set by the constructor.
 */
package com.obvario.ecstore.platform.search.event;

public class RefreshSearchResultEvent {

    public String key;

    public RefreshSearchResultEvent(String key) {
        this.key = key;
    }
}
