/*
 * Base activity that wraps its context with ViewPump and turns the toolbar into the support action
 * bar after setContentView. Toolbar navigation clicks finish the activity by default. Each
 * attached BaseFragment whose tag has the form "parent:child" is recorded in a two-level
 * SparseArray keyed by the two parsed numbers. onDestroy drops that map along with intValues.
 */
package com.ralvovio.common.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ralvovio.AppVersion;
import com.ralvovio.EmailValidator;
import com.ralvovio.ViewIds;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class BaseActivity extends AppCompatActivity {
    protected Toolbar toolbar;
    /**
     * Maps each parent number to an inner SparseArray of child number to BaseFragment, and is
     * created when the first matching fragment attaches.
     */
    private SparseArray fragmentMap;
    private SparseIntArray intValues;

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump applies the interceptors the application set up (the default font).
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    private void onNavigationClick(View view) {
        finish();
    }

    protected BaseActivity getActivity() {
        return this;
    }

    public void hideKeyboard() {
        // Hides the keyboard only when it is reported as shown and the focused view is an
        // EditText.
        if (AppVersion.isKeyboardShown(getActivity()) && getCurrentFocus() != null && getCurrentFocus() instanceof EditText) {
            AppVersion.setKeyboardVisible(getCurrentFocus(), false);
        }
    }

    protected void initToolbar() {
        // Returns early once a toolbar is set, so later setContentView calls keep the first one.
        if (toolbar != null) return;

        // instanceof also rejects a null result, so a layout without that id leaves toolbar null
        // and skips the setup below.
        if (findViewById(ViewIds.toolbar) instanceof Toolbar)
            toolbar = findViewById(ViewIds.toolbar);

        if (null != toolbar) {
            setSupportActionBar(toolbar);
            toolbar.setNavigationOnClickListener(getNavigationClickListener());
        }
    }

    /**
     * Subclasses can override this to change the navigation action; the default listener finishes
     * the activity.
     */
    protected View.OnClickListener getNavigationClickListener() {
        return view -> onNavigationClick(view);
    }

    protected void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (!(fragment instanceof BaseFragment)) return;

        // Tags of the form "parent:child" are indexed by both numbers
        if (fragment.getTag() != null) {
            // Example: the tag "12:34" splits into "12" and "34", and the fragment is stored under
            // the keys EmailValidator.toInt gives for each part. A tag without a colon gives one
            // part and is skipped.
            String[] tags = fragment.getTag().split(":");
            if (tags.length > 1) {
                int parentHashCode = EmailValidator.toInt(tags[0]);
                // Only a positive parent value is indexed; the child value has no such check.
                if (parentHashCode > 0) {
                    int hashCode = EmailValidator.toInt(tags[1]);
                    if (fragmentMap == null)
                        fragmentMap = new SparseArray();
                    SparseArray fragments = (SparseArray) fragmentMap.get(parentHashCode);
                    if (fragmentMap.get(parentHashCode) == null) {
                        fragments = new SparseArray();
                        fragmentMap.put(parentHashCode, fragments);
                    }

                    // The first fragment stored for a pair of keys is kept, and a later fragment
                    // with the same tag does not replace it.
                    if (fragments.get(hashCode) == null)
                        fragments.put(hashCode, (BaseFragment) fragment);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing and dropping the map lets go of the fragment references it holds.
        if (fragmentMap != null) {
            fragmentMap.clear();
            fragmentMap = null;
        }

        if (intValues != null) {
            intValues.clear();
            intValues = null;
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initToolbar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initToolbar();
    }

}
