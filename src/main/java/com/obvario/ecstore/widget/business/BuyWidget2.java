// The quantity picker of the goods spec popups and the after-sales form (missing from the first
// commit; written from its callers): BuyWidget's behaviour, with the number in a bordered box.
package com.obvario.ecstore.widget.business;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;

public class BuyWidget2 extends BuyWidget {

    public BuyWidget2(Context context) {
        this(context, null);
    }

    public BuyWidget2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyWidget2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The border is half a dp wide but at least one pixel. Density 1 and 2 give 1 px, and
        // density 3 gives 2 px.
        int line = Math.max(1, Math.round(getResources().getDisplayMetrics().density / 2));
        int grey = Color.parseColor("#E5E5E5");
        // Each part gets its own square grey border with a transparent fill.
        CornerBorderDrawable.setDrawable(mMinusView, 0, Color.TRANSPARENT, line, grey);
        CornerBorderDrawable.setDrawable(mNumberView, 0, Color.TRANSPARENT, line, grey);
        CornerBorderDrawable.setDrawable(mPlusView, 0, Color.TRANSPARENT, line, grey);
    }
}
