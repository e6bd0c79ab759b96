// Asks platform.MainFragment to switch to a tab (missing from the first commit; written from its
// callers): the position is one of MainFragment.TAB_INDEX_*.
package com.obvario.ecstore.event;

/**
 * Immutable. The position is not range-checked here.
 */
public class MainTabSelectEvent {

    private final int position;

    public MainTabSelectEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
