// Page transformer of a BannerViewPager that stacks the pages like cards (missing from the first
// commit; written from its callers, which draw the pages in reverse order): the current page lies
// on top, the next ones sit behind it, each a little smaller and peeking out on the right, up to
// the given number of cards; a page leaving to the left slides away.
package com.obvario.ecstore.widget.viewpager.banner.anim;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class CardDepTransformer implements ViewPager.PageTransformer {

    private static final float SCALE_STEP = 0.08f;
    private static final float PEEK = 0.06f;

    private final int mCardCount;

    public CardDepTransformer(int cardCount) {
        mCardCount = cardCount;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        // The current page and any page moving off to the left keep their own place and full size,
        // so they scroll away as usual.
        if (position <= 0) {
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
            page.setAlpha(1);
        } else if (position < mCardCount) {
            // Each step back shrinks the page by 8%, so position 2 is drawn at 0.84. This is only
            // reached while position is below mCardCount, so it never drops to zero.
            float scale = 1 - SCALE_STEP * position;
            page.setScaleX(scale);
            page.setScaleY(scale);
            // pull the page back over the current one, then let it peek out on the right
            float width = page.getWidth();
            // Example with a width of 1000 px at position 1: scale 0.92 and translation -1000 + 40
            // + 60 = -900. The scaled page then spans 140 to 1060, so it ends 60 px to the right
            // of the current page.
            page.setTranslationX(-width * position + (width * (1 - scale)) / 2 + width * PEEK * position);
            page.setAlpha(1);
        } else {
            // Pages past the card count are only made invisible. The other branches set alpha back
            // to 1 because a page moves through all three cases as the pager scrolls.
            page.setAlpha(0);
        }
    }
}
