/*
 * Hosts a single LoginBaseFragment chosen by the class name in the FRAGMENT_STRING extra.
 * getIntentWithFragment builds such intents. onCreate instantiates the class by reflection, passes
 * every intent extra to it as arguments and places it in fragment_container. After a restore, it
 * keeps the fragment the system recreated instead. The activity also tracks whether it is between
 * onResume and onPause, and it pins the font scale to 1.0.
 */
package com.obvario.ecstore.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.StrictMode;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.AppUtil;

import me.yokeyword.fragmentation.SupportActivity;

public class LoginBaseActivity extends SupportActivity {

    /**
     * The fragment currently shown in fragment_container.
     */
    private LoginBaseFragment mFragment;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    /**
     * Holds the hosted fragment's class name, or this activity's own class name when no fragment
     * is loaded.
     */
    private String mName;

    public boolean isVisible() {
        return mVisible;
    }

    /**
     * True only between onResume and onPause.
     */
    private boolean mVisible;

    @Override
    protected void onResume() {
        super.onResume();
        mVisible = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVisible = false;
    }

    /**
     * 设置状态栏等基础
     * 需要这句话布局才会组装成功
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        AppUtil.setStatusBarStyle(getWindow(), ContextCompat.getColor(this, R.color.color_white), false);

        //设置布局
        int contentViewResId = getContentViewRes();
        // A subclass that returns 0 gets no content view and no fragment loading.
        if (contentViewResId != 0) {
            setContentView(contentViewResId);
        }

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        //根据fragment名字获取要指定的fragment
        //判断有没有传过来是否需要加载的Fragment
        String name = getIntent().getStringExtra(LoginBaseActivity.FRAGMENT_STRING);

        // A fragment is loaded only when a class name was passed and a layout with the container
        // exists.
        if (name != null && contentViewResId != 0) {
            try {
                //加载指定的fragment
                Class clazz = Class.forName(name);
                mName = name;
                // On restore, the fragment manager has already recreated the fragment, so it is
                // reused to avoid adding a second copy.
                if (savedInstanceState != null && getSupportFragmentManager()
                        .findFragmentById(R.id.fragment_container) instanceof LoginBaseFragment) {
                    // The system has restored the fragment together with its state; keep it.
                    mFragment = (LoginBaseFragment) getSupportFragmentManager()
                            .findFragmentById(R.id.fragment_container);
                    return;
                }
                // Needs a public no-argument constructor; a failure here, or a class that is not a
                // LoginBaseFragment, lands in the catch.
                LoginBaseFragment fragment = (LoginBaseFragment) clazz.newInstance();
                // The whole extras bundle, FRAGMENT_STRING included, becomes the fragment's
                // arguments.
                Bundle arg = getIntent().getExtras();
                if (arg != null) {
                    fragment.setArguments(arg);
                }
                if (fragment == null) {
                    throw new RuntimeException(name + "不能实例化");
                }
                setCurrentFragment(fragment);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure to load the named fragment closes the activity.
                finish();
            }
        } else {
            //正常加载界面

            mName = getClass().getName();
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Forces text scaling back to 1.0; a system font scale of 1.3, for example, is reset so
        // layouts keep their designed sizes.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置当前的Fragment
     *
     * @param fragment
     */
    public void setCurrentFragment(LoginBaseFragment fragment) {
        setCurrentFragment(fragment, 0, 0);
    }

    /**
     * 设置当前的Fragment
     *
     * @param fragment
     * @param enterAnim
     * @param exitAnim
     */
    public void setCurrentFragment(LoginBaseFragment fragment, int enterAnim, int exitAnim) {
        mFragment = fragment;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Custom animations are applied only when both ids are non-zero.
        if (enterAnim != 0 && exitAnim != 0) {
            ft.setCustomAnimations(enterAnim, exitAnim);
        }
        ft.replace(R.id.fragment_container, mFragment);
        // commitAllowingStateLoss lets the replace run even after the state has been saved, at the
        // cost of the change possibly not surviving a restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * setCurrentFragment 与该方法两者抉择
     *
     * @param context
     * @param clz
     * @return
     */
    public static Intent getIntentWithFragment(Context context, Class<? extends LoginBaseFragment> clz) {
        // Always targets this class and carries only the fragment class name; callers add the
        // fragment's arguments as further extras.
        Intent intent = new Intent(context, LoginBaseActivity.class);
        intent.putExtra(LoginBaseActivity.FRAGMENT_STRING, clz.getName());
        return intent;
    }

    @Override
    public void finish() {
        super.finish();
    }

    public int getContentViewRes() {
        return R.layout.app_base_activity;
    }

    /**
     * 根据FragmentClass的name字段来创建对应的fragment
     *
     * @see LoginBaseActivity#getIntentWithFragment(Context, Class)
     */
    public static final String FRAGMENT_STRING = "fragmentString";
}
