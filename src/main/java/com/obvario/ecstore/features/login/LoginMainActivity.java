/*
 * Hosts login: sets the base container layout and loads a new LoginFragment as the root fragment
 * of fragment_container.
 */
package com.obvario.ecstore.features.login;

import android.os.Bundle;

import com.obvario.ecstore.R;

import me.yokeyword.fragmentation.SupportActivity;

/**
 *
 * 登录页面
 */
public class LoginMainActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewRes());
        loadRootFragment(R.id.fragment_container,new LoginFragment());
    }


    public int getContentViewRes() {
        return R.layout.app_base_activity;
    }
}
