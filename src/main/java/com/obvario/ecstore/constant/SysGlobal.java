// Process-wide values of the live version (missing from the first commit; written from its
// callers): the area code the price/stock calls send, and the main tab fragment.
package com.obvario.ecstore.constant;

import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.platform.MainFragment;

import java.lang.ref.WeakReference;

public class SysGlobal {

    /**
     * A weak reference, so this static never keeps a closed MainFragment alive; it starts out
     * empty.
     */
    private static WeakReference<MainFragment> sMainFragment = new WeakReference<>(null);

    private SysGlobal() {
    }

    /** Area code of the located address (ShareInfo decides the default). */
    public static String getAreaCode() {
        // Read on every call, so it follows ShareInfo whenever the area changes.
        return ShareInfo.getInstance().getAreaCode();
    }

    public static void setMainFragment(MainFragment fragment) {
        // Replaces the earlier reference; passing null clears it.
        sMainFragment = new WeakReference<>(fragment);
    }
}
