/*
 * Covers PlatformSearchFragment in a Host activity with the backend running. A search with an
 * empty box opens SearchAllGoodsResultFragment for the hint keyword, and typed text shows
 * suggestions in rv_keyword_vague while the history list stays gone. A third test uses no search
 * page. It binds LinearGoodsAdapter and GridGoodsAdapter rows by hand on a bare RecyclerView to
 * check that the add button follows stock. Result pages are found through top(), which waits until
 * the host has a top fragment.
 */
package com.obvario.ecstore.platform.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.search.adapter.GridGoodsAdapter;
import com.obvario.ecstore.platform.search.adapter.LinearGoodsAdapter;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.bean.SearchMultiItem;
import com.obvario.ecstore.platform.search.fragment.NewPlatformSearchResultFragment;
import com.obvario.ecstore.platform.search.fragment.PlatformSearchFragment;
import com.obvario.ecstore.platform.search.fragment.all.SearchAllGoodsResultFragment;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.Host;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

/** The search entry: history, suggestions, and which result page a search opens. */
@RunWith(RobolectricTestRunner.class)
public class PlatformSearchFragmentTest {

    /**
     * One Host per test: open loads search pages into it as root, and the adapter test uses it as
     * the Context for its views.
     */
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
        // The test types into the page only after both its view exists and isSupportVisible
        // reports it shown.
        Backend.waitFor(() -> fragment.getView() != null && fragment.isSupportVisible());
        return fragment;
    }

    /** Types and taps search; the main looper then runs, as between two taps of a user. */
    private void search(PlatformSearchFragment fragment, String text) {
        ((EditText) fragment.getView().findViewById(R.id.et_keyword)).setText(text);
        // The click comes after setText, so the page reads the text just set. Idling the looper
        // then runs what the click queued, such as pushing a result page.
        fragment.getView().findViewById(R.id.tv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ISupportFragment top() {
        // Any top fragment ends this wait, so callers wait again for the type they expect.
        Backend.waitFor(() -> host.getTopFragment() != null);
        return host.getTopFragment();
    }


    @Test
    public void anEmptyBoxSearchesTheHintInTheResultsOfTheCmsPageType() {
        // The page gets type supermarketHome, 4, a hint keyword and true. With an empty box the
        // search must open the all-goods results with the hint as keyword and type 2.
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

        // No search is tapped; the wait is for the suggestion list to show after setText alone.
        RecyclerView vague = fragment.getView().findViewById(R.id.rv_keyword_vague);
        Backend.waitFor(() -> vague.getVisibility() == View.VISIBLE);
        for (Object word : ((BaseQuickAdapter<?, ?>) vague.getAdapter()).getData()) {
            // Each suggestion is checked, with the word itself as the message, so a failure names
            // the suggestion that lacks the typed text.
            assertTrue(String.valueOf(word), String.valueOf(word).contains("苹果"));
        }
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.rv_keyword_record).getVisibility());
    }

    /** The result rows' add button: hidden for a sold-out goods, shown again when its row is bound to a goods in stock. */
    @Test
    public void theAddButtonOfAResultRowFollowsTheStockOfTheGoodsItShows() {
        // Needs no backend data: the list only gives the adapters a parent and layout manager to
        // create rows in.
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        // Both adapters go through the same steps, and each assert message is the adapter's simple
        // class name, so a failure shows which one broke.
        for (BaseQuickAdapter<GoodsSearchBean.ProductList, BaseViewHolderExt> adapter : Arrays.<BaseQuickAdapter<GoodsSearchBean.ProductList, BaseViewHolderExt>>asList(
                new LinearGoodsAdapter(null), new GridGoodsAdapter(null, 300))) {
            list.setAdapter(adapter);
            adapter.setNewData(Arrays.asList(goods("沃柑 3斤装", 0)));
            // The holder is created and bound by hand instead of laid out. The same holder is
            // bound again after setNewData, so the second check sees a reused row now showing
            // goods with stock.
            BaseViewHolderExt row = adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
            adapter.onBindViewHolder(row, 0);
            // Stock 0 must hide the add button.
            assertEquals(adapter.getClass().getSimpleName(), View.GONE, row.getView(R.id.iv_add).getVisibility());

            adapter.setNewData(Arrays.asList(goods("红富士苹果 5斤装", 120)));
            // Rebinding position 0 to goods with stock 120 must show the button again on the same
            // view.
            adapter.onBindViewHolder(row, 0);
            assertEquals(adapter.getClass().getSimpleName(), View.VISIBLE, row.getView(R.id.iv_add).getVisibility());
        }
    }

    /**
     * Only name, price 9.9, stock and store status "1" are set, and the status is the same for
     * both test goods, so stock is the one field that differs between them.
     */
    private static GoodsSearchBean.ProductList goods(String name, int stock) {
        GoodsSearchBean.ProductList goods = new GoodsSearchBean.ProductList();
        goods.setName(name);
        goods.setPrice(9.9);
        goods.setStockNum(stock);
        goods.setStoreStatus("1");
        return goods;
    }
}
