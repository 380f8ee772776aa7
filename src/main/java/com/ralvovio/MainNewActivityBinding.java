/*
 * Holds the root LinearLayout, view pager and bottom navigation view of one inflated main layout;
 * inflate builds the tree and bind looks up the two children by id.
 */
package com.ralvovio;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** Views of layout/activity_main_new.xml. */
public final class MainNewActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ViewPager viewPager;
    public final BottomNavigationView navigationView;

    private MainNewActivityBinding(LinearLayout rootView, ViewPager viewPager, BottomNavigationView navigationView) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.navigationView = navigationView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MainNewActivityBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false the root comes back detached, so the caller
        // must add it to a window or container.
        return bind(inflater.inflate(R.layout.activity_main_new, null, false));
    }

    public static MainNewActivityBinding bind(View rootView) {
        ViewPager viewPager = ViewBinding.find(rootView, R.id.viewPager, "viewPager");
        BottomNavigationView navigationView = ViewBinding.find(rootView, R.id.navigationView, "navigationView");
        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new MainNewActivityBinding((LinearLayout) rootView, viewPager, navigationView);
    }
}
