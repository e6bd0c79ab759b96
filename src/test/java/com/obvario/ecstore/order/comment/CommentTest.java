/*
 * Walks one finished order, SO20003, through the comment centre against a BackendServer: it is
 * commented from the to-comment tab, then, in a newly opened centre, its comment is added to from
 * the commented tab. setUp starts the backend, logs in user 10001 and builds the Host; the test
 * keeps the shown CommentCenterFragment in centre, which tab, list and onlyRow use to switch the
 * ViewPager and find a tab's list. submit fills the first goods row of a comment page and taps its
 * button, and item reads the stored comment from the server's order data to confirm each step.
 */
package com.obvario.ecstore.order.comment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.obvario.ecstore.R;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.order.comment.fragment.AddToCommentFragment;
import com.obvario.ecstore.order.comment.fragment.CommentFragment;
import com.obvario.ecstore.platform.usercenter.fragment.CommentCenterFragment;
import com.obvario.ecstore.platform.usercenter.fragment.CommentCenterListFragment;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** The comment centre: a finished order is commented, then moves to the commented tab and takes an added comment. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    /**
     * Its orders hold the comments the test checks.
     */
    private BackendServer server;
    private Host host;
    /**
     * Reassigned when the centre is opened again, so the helpers read the fragment currently
     * shown.
     */
    private CommentCenterFragment centre;

    @Before
    public void setUp() {
        server = Backend.start();
        AccountHelper.getInstance().emptyLoginData();
        AccountHelper.getInstance().login(null, server.data().issueToken("10001"));
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    @After
    public void tearDown() {
        AccountHelper.getInstance().emptyLoginData();
        Backend.stop();
    }

    /** The list of a tab (0 to comment, 1 commented); showing it loads it. */
    private CommentCenterListFragment tab(int index) {
        ((ViewPager) centre.getView().findViewById(R.id.view_pager)).setCurrentItem(index, false);
        // The child page is matched by its COMMENT_TYPE argument, which equals the tab index; null
        // until the pager has created that page.
        for (Fragment f : centre.getChildFragmentManager().getFragments()) {
            if (f instanceof CommentCenterListFragment
                    && f.getArguments().getInt(CommentCenterListFragment.COMMENT_TYPE) == index) {
                return (CommentCenterListFragment) f;
            }
        }
        return null;
    }

    /** The row of a tab once it shows exactly one order. */
    private View onlyRow(int index) {
        // All conditions are polled together: the tab's list exists, has an adapter, holds exactly
        // one order and has laid out its first holder, so the itemView is not read too early.
        Backend.waitFor(() -> {
            RecyclerView rv = list(index);
            return rv != null && rv.getAdapter() != null
                    && ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == 1
                    && rv.findViewHolderForAdapterPosition(0) != null;
        });
        // Looks the list up again through tab, which selects that page once more, and returns its
        // first row.
        return list(index).findViewHolderForAdapterPosition(0).itemView;
    }

    private RecyclerView list(int index) {
        CommentCenterListFragment page = tab(index);
        // Null while the page or its view is missing, which onlyRow's poll treats as not ready.
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.rv_comment_list);
    }

    /**
     * The first goods item of the order is where the stored comment sits; an unknown code throws
     * AssertionError.
     */
    private JsonObject item(String orderCode) {
        for (JsonObject o : server.data().orders()) {
            if (orderCode.equals(o.get("orderCode").getAsString())) {
                return o.getAsJsonArray("items").get(0).getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + orderCode);
    }

    /** Types the text into the first goods row of a comment page and taps its submit button. */
    private static void submit(Fragment page, String text, int submitId) {
        RecyclerView goods = page.getView().findViewById(R.id.rv_comment);
        // Waits for exactly one goods row before typing into its content field.
        Backend.waitFor(() -> goods.getChildCount() == 1);
        ((EditText) goods.getChildAt(0).findViewById(R.id.content)).setText(text);
        // The submit button's id differs between the two comment pages, hence the parameter.
        page.getView().findViewById(submitId).performClick();
    }

    @Test
    public void aFinishedOrderIsCommentedThenTakesAnAddedComment() {
        centre = new CommentCenterFragment();
        host.loadRootFragment(R.id.ly_container, centre);
        Backend.waitFor(() -> centre.getView() != null);

        // Tab 0 lists the orders still to comment; its one row opens CommentFragment.
        onlyRow(0).findViewById(R.id.tv_immediately_comment).performClick();
        Backend.waitFor(() -> host.getTopFragment() instanceof CommentFragment
                && ((CommentFragment) host.getTopFragment()).getView() != null);
        // The comment page's submit button has the id password_login.
        submit((Fragment) host.getTopFragment(), "新鲜好吃", R.id.password_login);
        Backend.waitFor(() -> item("SO20003").has("comment"));
        assertEquals("新鲜好吃", item("SO20003").getAsJsonObject("comment").get("content").getAsString());
        // The test sets no rating, so the stored 5 comes from the page itself.
        assertEquals(5, item("SO20003").getAsJsonObject("comment").get("rate").getAsInt());
        // After submitting, the page pops back to the centre.
        Backend.waitFor(() -> host.getTopFragment() == centre);

        // opened again, the centre lists the order as commented
        centre = new CommentCenterFragment();
        // A new centre is pushed so its tabs load again with the order now commented.
        host.start(centre);
        Backend.waitFor(() -> centre.getView() != null);
        View commented = onlyRow(1);
        assertEquals(View.VISIBLE, commented.findViewById(R.id.tv_add_comment).getVisibility());
        commented.findViewById(R.id.tv_add_comment).performClick();
        Backend.waitFor(() -> host.getTopFragment() instanceof AddToCommentFragment
                && ((AddToCommentFragment) host.getTopFragment()).getView() != null);
        // The added-comment page submits through commit_comment.
        submit((Fragment) host.getTopFragment(), "回购了", R.id.commit_comment);
        // The added text is stored as addContent on the same comment.
        Backend.waitFor(() -> item("SO20003").getAsJsonObject("comment").has("addContent"));
        assertEquals("回购了", item("SO20003").getAsJsonObject("comment").get("addContent").getAsString());
    }
}
