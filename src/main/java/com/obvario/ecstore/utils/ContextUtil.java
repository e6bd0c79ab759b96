// Finds the Activity behind a Context (missing from the first commit; written from DialogUtil).
package com.obvario.ecstore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ContextUtil {

    private ContextUtil() {
    }

    /** The activity the context is or wraps, or null. */
    public static Activity getActivity(Context context) {
        Context c = context;
        // Unwraps wrapper after wrapper. An Application or Service context ends at a base that is
        // not a wrapper and gives null.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
