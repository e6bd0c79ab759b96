package com.obvario.ecstore.support;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.obvario.ecstore.R;

import me.yokeyword.fragmentation.SupportActivity;

/** Test support: a plain Fragmentation host with the app's theme and container, as the app's screens host their pages. */
public class Host extends SupportActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so views made afterwards use the theme. The container takes
        // the app's container id, where pages are loaded.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.ly_container);
        setContentView(container);
    }
}
