// Part of the stand-in for the Fragmentation library (androidx flavour, not served by any
// registry): the FragmentManager work behind start/pop/popTo/loadRootFragment/showHideFragment,
// shared by SupportActivity and SupportFragment.
//
// Model: root fragments (loadRootFragment / loadMultipleRootFragment) are added without a back
// stack entry. start() adds the new fragment to the caller's container, hides the fragment that
// was on top there, and records both in one back stack entry named by a key kept in the new
// fragment's arguments, so pop() shows the covered fragment again and popTo() finds its entry.
// Transactions are committed allowing state loss and run at once when the FragmentManager is idle.
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;
import java.util.UUID;

final class TransactionHelper {

    private static final String ARG_STACK_NAME = "fragmentation_arg_stack_name";

    private TransactionHelper() {
    }

    // ---- running transactions ----

    /** Runs pending transactions now; when the manager is already busy they run when it is done. */
    static boolean execute(FragmentManager fm) {
        try {
            fm.executePendingTransactions();
            return true;
        } catch (IllegalStateException busy) {
            return false;
        }
    }

    private static boolean commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        return execute(fm);
    }

    /** Runs the action after the queued transactions: now if they ran, else on the main looper. */
    private static void after(boolean executed, Runnable action) {
        if (action == null) {
            return;
        }
        if (executed) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }

    // ---- lookups ----

    private static String tag(Object fragment) {
        return fragment.getClass().getName();
    }

    static String stackName(Fragment f) {
        Bundle args = f.getArguments();
        return args == null ? null : args.getString(ARG_STACK_NAME);
    }

    private static boolean hasEntry(FragmentManager fm, String name) {
        if (name == null) {
            return false;
        }
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            if (name.equals(fm.getBackStackEntryAt(i).getName())) {
                return true;
            }
        }
        return false;
    }

    private static boolean live(Fragment f) {
        return f instanceof ISupportFragment && f.isAdded() && !f.isRemoving();
    }

    /** The last added fragment in the container (0 = any) that is shown, else the last added one. */
    static ISupportFragment getTopFragment(FragmentManager fm, int containerId) {
        List<Fragment> list = fm.getFragments();
        Fragment fallback = null;
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (!live(f) || (containerId != 0 && f.getId() != containerId)) {
                continue;
            }
            if (!f.isHidden()) {
                return (ISupportFragment) f;
            }
            if (fallback == null) {
                fallback = f;
            }
        }
        return (ISupportFragment) fallback;
    }

    /** The fragment added before the given one in the same container of the same manager. */
    static ISupportFragment getPreFragment(Fragment fragment) {
        if (!fragment.isAdded()) {
            return null;
        }
        List<Fragment> list = fragment.getParentFragmentManager().getFragments();
        for (int i = list.indexOf(fragment) - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (live(f) && f.getId() == fragment.getId()) {
                return (ISupportFragment) f;
            }
        }
        return null;
    }

    /** The most recently added fragment of exactly this class. */
    @SuppressWarnings("unchecked")
    static <T extends ISupportFragment> T findFragment(FragmentManager fm, Class<T> cls) {
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (live(f) && f.getClass() == cls) {
                return (T) f;
            }
        }
        return null;
    }

    // ---- roots and tabs ----

    static void loadRootFragment(FragmentManager fm, int containerId, ISupportFragment to) {
        // Adds the root with no back stack entry; the library's loadRootFragment adds it to the
        // back stack by default.
        loadMultipleRootFragment(fm, containerId, 0, to);
    }

    static void loadMultipleRootFragment(FragmentManager fm, int containerId, int showPosition,
                                         ISupportFragment... fragments) {
        execute(fm);
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment f = (Fragment) fragments[i];
            if (!f.isAdded()) {
                ft.add(containerId, f, tag(f));
            }
            if (i == showPosition) {
                ft.show(f);
            } else {
                ft.hide(f);
            }
        }
        commit(fm, ft);
    }

    /** Shows one fragment and hides the given one, or every other shown fragment when it is null. */
    static void showHideFragment(FragmentManager fm, ISupportFragment show, ISupportFragment hide) {
        execute(fm);
        Fragment showF = (Fragment) show;
        if (show == hide) {
            return;
        }
        // Hides go first so the old tab turns invisible before the new one turns visible.
        FragmentTransaction ft = fm.beginTransaction();
        if (hide != null) {
            ft.hide((Fragment) hide);
        } else {
            for (Fragment f : fm.getFragments()) {
                if (f != showF && live(f) && !f.isHidden() && f.getId() == showF.getId()) {
                    ft.hide(f);
                }
            }
        }
        commit(fm, ft.show(showF));
    }

    // ---- start ----

    /** Adds {@code to} over the shown fragment of the container, in a new back stack entry. */
    static void start(FragmentManager fm, int containerId, ISupportFragment to) {
        execute(fm);
        FragmentTransaction ft = fm.beginTransaction();
        addOnTop(ft, containerId, (Fragment) getTopFragment(fm, containerId), (Fragment) to);
        commit(fm, ft);
    }

    /** Adds {@code to}, hiding {@code below}; with nothing below it becomes a root (no entry). */
    private static void addOnTop(FragmentTransaction ft, int containerId, Fragment below, Fragment to) {
        if (below == null) {
            ft.add(containerId, to, tag(to));
            return;
        }
        // Hide first so the covered fragment turns invisible before the new one turns visible
        // (and, on pop, the new one goes before the covered one comes back). Always hidden: a
        // pop queued just before may be about to show it.
        ft.hide(below);
        ft.add(containerId, to, tag(to));
        Bundle args = to.getArguments();
        if (args == null) {
            args = new Bundle();
            to.setArguments(args);
        }
        String name = tag(to) + "#" + UUID.randomUUID();
        args.putString(ARG_STACK_NAME, name);
        ft.addToBackStack(name);
    }

    static void start(FragmentManager fm, int containerId, ISupportFragment to, int launchMode) {
        execute(fm);
        if (launchMode == ISupportFragment.SINGLETOP) {
            ISupportFragment top = getTopFragment(fm, containerId);
            if (top != null && top.getClass() == to.getClass()) {
                deliverNewBundle(top, to);
                return;
            }
        } else if (launchMode == ISupportFragment.SINGLETASK) {
            ISupportFragment existing = findFragment(fm, to.getClass());
            if (existing != null) {
                after(popTo(fm, (Fragment) existing, false), () -> deliverNewBundle(existing, to));
                return;
            }
        }
        start(fm, containerId, to);
    }

    private static void deliverNewBundle(ISupportFragment existing, ISupportFragment to) {
        Bundle bundle = ((SupportFragment) to).takeNewBundle();
        existing.onNewBundle(bundle != null ? bundle : ((Fragment) to).getArguments());
    }

    /** Removes {@code from} (popping its entry, or removing it as a root) and starts {@code to}. */
    static void startWithPop(FragmentManager fm, Fragment from, ISupportFragment to) {
        execute(fm);
        int containerId = from.getId();
        String name = stackName(from);
        if (hasEntry(fm, name)) {
            Fragment below = (Fragment) getPreFragment(from);
            fm.popBackStack(name, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            FragmentTransaction ft = fm.beginTransaction();
            addOnTop(ft, containerId, below, (Fragment) to);
            commit(fm, ft);
        } else {
            FragmentTransaction ft = fm.beginTransaction().remove(from);
            addOnTop(ft, containerId, null, (Fragment) to);
            commit(fm, ft);
        }
    }

    /** Pops back to the newest fragment of class {@code cls} and starts {@code to} over it. */
    static void startWithPopTo(FragmentManager fm, int containerId, ISupportFragment to,
                               Class<?> cls, boolean inclusive) {
        execute(fm);
        Fragment target = findByClass(fm, cls);
        if (target == null) {
            start(fm, containerId, to);
            return;
        }
        Fragment below = inclusive ? (Fragment) getPreFragment(target) : target;
        popTo(fm, target, inclusive);
        FragmentTransaction ft = fm.beginTransaction();
        addOnTop(ft, target.getId(), below, (Fragment) to);
        commit(fm, ft);
    }

    // ---- pop ----

    /** Pops the newest back stack entry; a manager with only roots is left as it is. */
    static void pop(FragmentManager fm) {
        execute(fm);
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
            execute(fm);
        }
    }

    static void popTo(FragmentManager fm, Class<?> cls, boolean inclusive, Runnable afterPop) {
        execute(fm);
        Fragment target = findByClass(fm, cls);
        if (target == null) {
            return;
        }
        after(popTo(fm, target, inclusive), afterPop);
    }

    /** Pops every entry above the target (and the target itself when inclusive). */
    private static boolean popTo(FragmentManager fm, Fragment target, boolean inclusive) {
        String name = stackName(target);
        if (hasEntry(fm, name)) {
            fm.popBackStack(name, inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
        } else {
            // The target is a root: everything started above it goes.
            if (fm.getBackStackEntryCount() > 0) {
                fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            if (inclusive) {
                fm.beginTransaction().remove(target).commitAllowingStateLoss();
            }
        }
        return execute(fm);
    }

    private static Fragment findByClass(FragmentManager fm, Class<?> cls) {
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (live(f) && f.getClass() == cls) {
                return f;
            }
        }
        return null;
    }

    // ---- back key ----

    /** The deepest shown fragment, following shown children down from the manager's top. */
    static ISupportFragment getActiveFragment(FragmentManager fm, ISupportFragment parent) {
        List<Fragment> list = fm.getFragments();
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (live(f) && !f.isHidden() && f.getUserVisibleHint()) {
                return getActiveFragment(f.getChildFragmentManager(), (ISupportFragment) f);
            }
        }
        return parent;
    }

    /** Offers the back key to the fragment, then to each of its SupportFragment parents. */
    static boolean dispatchBackPressed(ISupportFragment fragment) {
        while (fragment != null) {
            if (fragment.onBackPressedSupport()) {
                return true;
            }
            Fragment parent = ((Fragment) fragment).getParentFragment();
            fragment = parent instanceof ISupportFragment ? (ISupportFragment) parent : null;
        }
        return false;
    }
}
