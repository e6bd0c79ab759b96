// Page change listener with empty methods, for the youth Banner pagers (missing from the first
// commit; written from its anonymous subclasses in the splash pages).
package com.obvario.ecstore.widget.listener;

import com.youth.banner.listener.OnPageChangeListener;

/**
 * Empty callbacks, so anonymous subclasses override only the ones they need.
 */
public class OnSimplePageChangeListener implements OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
