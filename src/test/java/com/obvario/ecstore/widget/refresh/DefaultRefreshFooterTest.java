/*
 * Builds a DefaultRefreshFooter on the application context and drives onStateChanged and onFinish
 * by hand. It checks both the footer text and the delay onFinish returns: 0 after a normal load,
 * and 500 once setNoMoreData(true) is set.
 */
package com.obvario.ecstore.widget.refresh;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.obvario.ecstore.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The footer inflates its layout from res and finds its text view by R.id; no-more-data freezes its text. */
@RunWith(RobolectricTestRunner.class)
public class DefaultRefreshFooterTest {

    @Test
    public void noMoreDataKeepsItsMessage() {
        DefaultRefreshFooter footer = new DefaultRefreshFooter(RuntimeEnvironment.getApplication());
        TextView text = footer.findViewById(R.id.tv_loading_footer);

        // The refresh layout argument is null because the footer is tested on its own.
        footer.onStateChanged(null, RefreshState.None, RefreshState.Loading);
        assertEquals("正在加载...", text.getText().toString());
        assertEquals(0, footer.onFinish(null, true));
        assertEquals("加载完成", text.getText().toString());

        // From here the PullUpToLoad state shows the no-more-data text, not the loading text.
        footer.setNoMoreData(true);
        footer.onStateChanged(null, RefreshState.None, RefreshState.PullUpToLoad);
        assertEquals("已经滑到底了", text.getText().toString());
        assertEquals(500, footer.onFinish(null, true));
    }
}
