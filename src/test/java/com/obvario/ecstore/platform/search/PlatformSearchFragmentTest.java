package com.obvario.ecstore.platform.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.search.bean.SearchMultiItem;
import com.obvario.ecstore.platform.search.fragment.NewPlatformSearchResultFragment;
import com.obvario.ecstore.platform.search.fragment.PlatformSearchFragment;
import com.obvario.ecstore.platform.search.fragment.all.SearchAllGoodsResultFragment;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import me.yokeyword.fragmentation.ISupportFragment;

/** The search entry: history, suggestions, and which result page a search opens. */
@RunWith(RobolectricTestRunner.class)
public class PlatformSearchFragmentTest {

    private Host host;

    @Before
    public void setUp() {
        Backend.start();
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    private PlatformSearchFragment open(PlatformSearchFragment fragment) {
        host.loadRootFragment(R.id.ly_container, fragment);
        Backend.waitFor(() -> fragment.getView() != null && fragment.isSupportVisible());
        return fragment;
    }

    /** Types and taps search; the main looper then runs, as between two taps of a user. */
    private void search(PlatformSearchFragment fragment, String text) {
        ((EditText) fragment.getView().findViewById(R.id.et_keyword)).setText(text);
        fragment.getView().findViewById(R.id.tv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ISupportFragment top() {
        Backend.waitFor(() -> host.getTopFragment() != null);
        return host.getTopFragment();
    }


    @Test
    public void anEmptyBoxSearchesTheHintInTheResultsOfTheCmsPageType() {
        PlatformSearchFragment fragment = open(PlatformSearchFragment.newInstance("supermarketHome", 4, "坚果", true));
        search(fragment, "");

        Backend.waitFor(() -> top() instanceof SearchAllGoodsResultFragment);
        SearchAllGoodsResultFragment result = (SearchAllGoodsResultFragment) top();
        assertEquals("坚果", result.getArguments().getString("keyword"));
        assertEquals(2, result.getArguments().getInt("type"));
    }

    @Test
    public void typingShowsTheSuggestionsOfTheTypedText() {
        PlatformSearchFragment fragment = open(PlatformSearchFragment.newInstance("platformHome"));
        ((EditText) fragment.getView().findViewById(R.id.et_keyword)).setText("苹果");

        RecyclerView vague = fragment.getView().findViewById(R.id.rv_keyword_vague);
        Backend.waitFor(() -> vague.getVisibility() == View.VISIBLE);
        for (Object word : ((BaseQuickAdapter<?, ?>) vague.getAdapter()).getData()) {
            assertTrue(String.valueOf(word), String.valueOf(word).contains("苹果"));
        }
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.rv_keyword_record).getVisibility());
    }
}
