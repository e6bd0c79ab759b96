// Host activity of the OLD version's pages (missing from the first commit; written from its
// callers): getIntentWithFragment(context, FragmentClass) makes an intent that opens this activity
// showing a new instance of that fragment, with the intent's extras as its arguments. Key events
// and, on request, activity results are passed to the page. Needs a manifest entry.
package com.obvario.ecstore.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.obvario.ecstore.base.fragment.AppBaseFragment;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;

public class AppBaseActivity extends SupportActivity {

    /** Intent extra holding the class name of the fragment to show. */
    public static final String FRAGMENT_STRING = "com.obvario.ecstore.FRAGMENT_STRING";

    private Fragment mFragment;

    public static Intent getIntentWithFragment(Context context, Class<? extends Fragment> fragmentClass) {
        Intent intent = new Intent(context, AppBaseActivity.class);
        intent.putExtra(FRAGMENT_STRING, fragmentClass.getName());
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(FRAGMENT_STRING);
        // Without the extra, the activity stays blank instead of failing.
        if (name == null) {
            return;
        }
        FrameLayout content = new FrameLayout(this);
        // A fixed id, so a recreated activity finds its restored fragment in the same container.
        content.setId(android.R.id.custom);
        setContentView(content);
        // After recreation the fragment manager has already restored the page. Creating another
        // one would add a duplicate.
        if (savedInstanceState != null) {
            mFragment = getSupportFragmentManager().findFragmentById(android.R.id.custom);
            return;
        }
        try {
            // Needs an accessible no-argument constructor. A missing class or constructor, or a
            // class that is not a Fragment, ends in IllegalStateException.
            Fragment fragment = (Fragment) Class.forName(name).getDeclaredConstructor().newInstance();
            // All extras become the page's arguments, FRAGMENT_STRING included.
            fragment.setArguments(getIntent().getExtras());
            mFragment = fragment;
            // Fragmentation pages go through loadRootFragment so that its own stack has them as
            // the root.
            if (fragment instanceof ISupportFragment) {
                loadRootFragment(android.R.id.custom, (ISupportFragment) fragment);
            } else {
                getSupportFragmentManager().beginTransaction().add(android.R.id.custom, fragment).commit();
            }
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Cannot show fragment " + name, e);
        }
    }

    /** Starts the activity and returns the intent used. */
    public Intent startActivity(Class<? extends Activity> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        return intent;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only mFragment, the page shown here, gets key events. Returning true skips the
        // activity's own handling.
        if (mFragment instanceof AppBaseFragment && ((AppBaseFragment) mFragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to mFragment, and only once it has called setShouldActivityResult(true).
        if (mFragment instanceof AppBaseFragment && ((AppBaseFragment) mFragment).isShouldActivityResult()) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
