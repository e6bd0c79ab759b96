// Base of the live version's screens (missing from the first commit; written from its ~200
// subclasses and callers). A Fragmentation SupportFragment that inflates getLayoutId(), binds the
// ButterKnife views through the checked-in <Class>_ViewBinding (no reflection artifact is used),
// feeds an RxLifecycle FragmentEvent stream for bindUntilEvent, and offers loading/toast helpers.
package com.obvario.ecstore.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.lang.reflect.Constructor;

import butterknife.Unbinder;
import io.reactivex.subjects.BehaviorSubject;
import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment {

    /**
     * A BehaviorSubject replays its latest event, so a transformer taken mid-life still starts
     * from the current phase. Each override below feeds it one FragmentEvent.
     */
    private final BehaviorSubject<FragmentEvent> mLifecycleSubject = BehaviorSubject.create();
    private View mRootView;
    private Unbinder mUnbinder;

    /** Layout of the screen; 0 = no view of its own. */
    protected int getLayoutId() {
        return 0;
    }

    /** Called from onLazyInitView, the first time the screen is shown after its view was made. */
    public void onLazyInitViewExt(Bundle savedInstanceState) {
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        onLazyInitViewExt(savedInstanceState);
    }

    // ---- views ----

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // 0 means the superclass builds the view and no binding is made here. Such subclasses call
        // setRootView / bindViews(View) themselves.
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // attachToRoot is false because the framework adds the returned view to container itself.
        mRootView = inflater.inflate(layoutId, container, false);
        mUnbinder = bindViews(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Also covers the layoutId == 0 path, where onCreateView left mRootView unset.
        mRootView = view;
        mLifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    /**
     * Binds the @BindView/@OnClick members of target with the generated
     * {@code <Class>_ViewBinding(Target, View)} of its class or nearest superclass that has one.
     */
    static Unbinder bindViews(Object target, View source) {
        // Walks from the concrete class upward, so a subclass's own binding wins over a base
        // class's. Object is never tried.
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class;
             cls = cls.getSuperclass()) {
            Class<?> binding;
            try {
                binding = Class.forName(cls.getName() + "_ViewBinding", true,
                        cls.getClassLoader());
            } catch (ClassNotFoundException e) {
                // A class with no ButterKnife members has no generated binding, so its superclass
                // is tried.
                continue;
            }
            for (Constructor<?> c : binding.getConstructors()) {
                Class<?>[] types = c.getParameterTypes();
                // Only a (target-type, View) constructor qualifies. The isInstance check rejects
                // bindings generated for an unrelated target type.
                if (types.length == 2 && types[1] == View.class && types[0].isInstance(target)) {
                    try {
                        return (Unbinder) c.newInstance(target, source);
                    } catch (ReflectiveOperationException e) {
                        // newInstance wraps a constructor's exception in
                        // InvocationTargetException. It is unwrapped so the binding's own error
                        // becomes the cause.
                        Throwable cause = e.getCause() != null ? e.getCause() : e;
                        throw new IllegalStateException("Unable to bind views for "
                                + target.getClass().getName(), cause);
                    }
                }
            }
        }
        // No binding found anywhere. EMPTY's unbind does nothing, so callers need no null checks.
        return Unbinder.EMPTY;
    }

    /** Sets the root view early (subclasses that build their view themselves). */
    protected void setRootView(View root) {
        mRootView = root;
    }

    /** Binds this fragment's ButterKnife views in root; unbound in onDestroyView. */
    protected void bindViews(View root) {
        // The previous binding is cleared before a new root replaces it.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        mUnbinder = bindViews(this, root);
    }

    /** The inflated layout (null before onCreateView / after onDestroyView). */
    public View getRootView() {
        // Falls back to getView() for fragments whose root was never recorded here.
        return mRootView != null ? mRootView : getView();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View root = getRootView();
        // Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment, not
        // here.
        return root == null ? null : (T) root.findViewById(id);
    }

    // ---- helpers ----

    public void showLoading() {
        Context context = getContext();
        if (context != null) {
            DialogUtil.showLoadingDialog(context);
        }
    }

    public void hideLoading() {
        DialogUtil.dismissLoadingDialog();
    }

    public void showToast(CharSequence text) {
        Context context = getContext();
        // Nothing is shown for null or empty text, or once the fragment has no context.
        if (context != null && text != null && text.length() > 0) {
            ToastUtil.alertCenter(context, text);
        }
    }

    // ---- RxLifecycle ----

    /** Completes the stream when the given lifecycle event happens. */
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(mLifecycleSubject, event);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mLifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        mLifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Teardown events are emitted before super, while setup events above come after it. Either
        // way, bound streams see the fragment in a consistent state.
        mLifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        mLifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Emitted before unbinding, so streams bound to DESTROY_VIEW end while the views still
        // exist.
        mLifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        if (mUnbinder != null) {
            try {
                mUnbinder.unbind();
            } catch (IllegalStateException ignored) {
                // already unbound
            }
            mUnbinder = null;
        }
        super.onDestroyView();
        // Cleared after super, so getRootView returns null from here on.
        mRootView = null;
    }

    @Override
    public void onDestroy() {
        mLifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        mLifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }
}
