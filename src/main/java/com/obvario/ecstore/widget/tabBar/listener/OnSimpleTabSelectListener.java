// Tab selection listener with empty methods for the FlycoTabLayout tab bars (missing from the
// first commit; written from its anonymous subclasses).
package com.obvario.ecstore.widget.tabBar.listener;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * The empty bodies let anonymous subclasses override only the callback they need. This is not
 * TabLayout's nested listener.
 */
public class OnSimpleTabSelectListener implements OnTabSelectListener {

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {
    }
}
