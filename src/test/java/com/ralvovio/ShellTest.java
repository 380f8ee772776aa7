package com.ralvovio;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralvovio.demo.ui.MainNewActivity;
import com.ralvovio.demo.ui.SignInActivity;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J0: the main shell's bottom bar. */
public class ShellTest extends AppTest {
    private static void tab(MainNewActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }

    @Test
    public void bottomBarSwitchesPagesAndTheStoreNeedsAUser() {
        MainNewActivity main = start(MainNewActivity.class);
        ViewPager pager = main.findViewById(R.id.viewPager);
        BottomNavigationView bar = main.findViewById(R.id.navigationView);
        tab(main, R.id.actionDiscover);
        assertEquals(SignInActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());
        tab(main, R.id.actionAbout);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((Fragment) MainNewActivity.getFragmentCache(main).get(2)).isVisible());

        signIn(newAccount(0));
        tab(main, R.id.actionDiscover);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        idle();
        assertTrue(bar.getMenu().getItem(0).isChecked());
    }
}
