/*
 * Extends the tab library's entity with URL getters for selected and unselected icons.
 */
package com.obvario.ecstore.widget.tabBar;

import com.flyco.tablayout.listener.CustomTabEntity;

public interface TabEntityExt extends CustomTabEntity {
    /**
     * 获取选中图标
     */
    String getTabSelectedIconByUrl();

    /**
     * 获取未选中图标
     */
    String getTabUnselectedIconByUrl();
}
