/*
 * Hosts a three-page ViewPager, connect, store and mine, kept in step with a bottom navigation
 * view, and relays tagged RxBus events to the base activity. The pager adapter builds each page
 * fragment on demand and keeps it in fragmentCache. The page-change listener and
 * getCurrentFragment both read pages from that cache. A menu tap goes through handleNavigation to
 * setCurrentItem; the resulting page change checks the menu item and calls display on the selected
 * fragment and hide on the other two. The layout is inflated lazily through binding, and onCreate
 * forces that before anything touches the views.
 */
package com.ralvovio.demo.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.MenuItem;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralvovio.AppContext;
import com.ralvovio.MainNewActivityBinding;
import com.ralvovio.SignInStatus;
import com.ralvovio.ViewBinding;
import com.ralvovio.ViewIds;
import com.ralvovio.presentation.bean.User;
import com.ralvovio.presentation.bean.Version;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MainNewActivity extends MainBaseActivity {
    public static final Companion Companion = new Companion(null);
    /**
     * Position-indexed cache of page fragments, filled only by the adapter's getItem; it is the
     * single source for the listener and getCurrentFragment.
     */
    private final SparseArray fragmentCache = new SparseArray();
    private final FragmentStatePagerAdapter pagerAdapter;
    private final ViewPager.SimpleOnPageChangeListener pageChangeListener;
    /**
     * Created on first getValue; BindingInitializer also calls setContentView, so the first access
     * is what puts the layout on screen.
     */
    private final Lazy binding = LazyKt.lazy(new BindingInitializer(this));

    public static final class BindingInitializer implements Function0<Object> {
        final ComponentActivity activity;

        @Override
        public final ViewBinding invoke() {
            ViewBinding binding = MainNewActivityBinding.inflate(activity.getLayoutInflater());
            activity.setContentView(binding.getRoot());
            return binding;
        }

        public BindingInitializer(ComponentActivity activity) {
            this.activity = activity;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public MainNewActivity() {
        FragmentManager fm = getSupportFragmentManager();
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment is moved to
        // resumed; the others stop at started.
        this.pagerAdapter = new FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public Fragment getItem(int position) {
                // A fragment is rebuilt when its slot is empty or the cached one has been
                // detached, so a detached instance is never handed back to the pager.
                if (MainNewActivity.this.fragmentCache.get(position) == null || ((ParentFragment) MainNewActivity.this.fragmentCache.get(position)).isDetached()) {
                    // Position 0 is MainConnectFragment, 1 is MainStorePageFragment and 2 is
                    // MainMineFragment; any other position also gets MainConnectFragment.
                    MainNewActivity.this.fragmentCache.put(position, position != 0 ? position != 1 ? position != 2 ? MainConnectFragment.Companion.newInstance() : MainMineFragment.Companion.newInstance() : MainStorePageFragment.Companion.newInstance() : MainConnectFragment.Companion.newInstance());
                }
                return (Fragment) MainNewActivity.this.fragmentCache.get(position);
            }

            @Override
            public Parcelable saveState() {
                // Returning null means the adapter contributes no saved state, so on restore it
                // has no per-page fragment state to bring back.
                return null;
            }
        };
        this.pageChangeListener = new PageChangeListener(this);
    }

    /**
     * Keeps the navigation menu and the fragments' display/hide calls in step with the page the
     * user swipes or selects to.
     */
    private static final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private final MainNewActivity activity;

        PageChangeListener(MainNewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageSelected(int position) {
            // Menu item indexes must match page positions, since the page index is used directly
            // as the menu index.
            MainNewActivity.bindingOf(this.activity).navigationView.getMenu().getItem(position).setChecked(true);
            int len = MainNewActivity.getPagerAdapter(this.activity).getCount();
            // Walks every page, so selecting page 1 calls hide on 0, display on 1 and hide on 2;
            // getItem here also creates any page not yet cached.
            int i = 0;
            while (i < len) {
                if (i == position) {
                    ((ParentFragment) MainNewActivity.getPagerAdapter(this.activity).getItem(i)).display();
                } else {
                    ((ParentFragment) MainNewActivity.getPagerAdapter(this.activity).getItem(i)).hide();
                }
                i++;
            }
        }

    }

    /**
     * Static accessors let the nested listener reach the activity's private binding, cache and
     * adapter.
     */
    public static final MainNewActivityBinding bindingOf(MainNewActivity activity) {
        return activity.requireBinding();
    }

    public static final SparseArray getFragmentCache(MainNewActivity activity) {
        return activity.fragmentCache;
    }

    public static final FragmentStatePagerAdapter getPagerAdapter(MainNewActivity activity) {
        return activity.pagerAdapter;
    }

    private final void selectPage(int index) {
        requireBinding().viewPager.setCurrentItem(index);
    }

    /**
     * Returns true for the three known menu ids so the navigation view marks the item selected;
     * any other id returns false and leaves the selection unchanged.
     */
    private static final boolean handleNavigation(MainNewActivity activity, MenuItem item) {
        boolean handled = true;
        if (item.getItemId() == ViewIds.actionConnect) {
            activity.selectPage(0);
        } else if (item.getItemId() == ViewIds.actionDiscover) {
            // When the app type is "v2b", the switch to the store page is passed as a callback to
            // withUser together with the User it supplies, rather than done at once.
            if (Intrinsics.areEqual(AppContext.getInstance().getType(), "v2b")) {
                activity.withUser(user -> openDiscover(activity, user));
            } else {
                activity.selectPage(1);
            }
        } else if (item.getItemId() == ViewIds.actionAbout) {
            activity.selectPage(2);
        } else {
            handled = false;
        }
        return handled;
    }

    private static final void openDiscover(MainNewActivity activity, User user) {
        activity.selectPage(1);
    }

    private final MainNewActivityBinding requireBinding() {
        return (MainNewActivityBinding) this.binding.getValue();
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // A limit of 3 with only 3 pages keeps every page alive, since no page is more than 2 away
        // from the current one.
        requireBinding().viewPager.setOffscreenPageLimit(3);
        requireBinding().viewPager.setAdapter(this.pagerAdapter);
        requireBinding().viewPager.addOnPageChangeListener(this.pageChangeListener);
        requireBinding().navigationView.setOnNavigationItemSelectedListener(item -> handleNavigation(this, item));
    }

    @Override
    protected ParentFragment getCurrentFragment() {
        // Returns null if the current page has not yet been built by getItem.
        return (ParentFragment) this.fragmentCache.get(requireBinding().viewPager.getCurrentItem());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces the lazy binding so the content view is set before setupWindow runs.
        requireBinding();
        setupWindow();
        // Registered here and unregistered in onDestroy, so the subscriber methods below receive
        // events only while the activity exists.
        RxBus.get().register(this);
        promptUpdate();
        showNewestNotice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    @Subscribe(tags = {@Tag("sign_in_request")}, thread = EventThread.MAIN_THREAD)
    public void onSignRequest(@NotNull String data) {
        super.onSignRequest(data);
    }

    @Override
    @Subscribe(tags = {@Tag("sign_in_status_changed")}, thread = EventThread.MAIN_THREAD)
    public void onSignStatusChanged(@NotNull SignInStatus status) {
        super.onSignStatusChanged(status);
    }

    @Override
    @Subscribe(tags = {@Tag("version_checked")}, thread = EventThread.MAIN_THREAD)
    public void onVersionChecked(@NotNull Version version) {
        super.onVersionChecked(version);
    }
}
