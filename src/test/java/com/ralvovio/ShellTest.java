/*
 * Robolectric tests of the main shell, run against the panel fixture inherited from AppTest. They
 * cover the bottom-bar tabs and the sign-in gate on the store tab, the update offer when the
 * version feed reports a newer code, the fallback API host when every configured host fails, and
 * notice pop-ups under two policies. Tests change shared panel store fields (versionCode, hosts,
 * noticePolicy) and put them back in finally blocks so later tests see the defaults. After each
 * change they call Startup.INSTANCE.start() again so the app re-reads the feed.
 */
package com.ralvovio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralvovio.demo.ui.MainNewActivity;
import com.ralvovio.demo.ui.SignInActivity;
import com.ralvovio.presentation.remote.RemoteConfigRepository;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main shell's bottom bar, its update prompt and its notice pop-up. */
public class ShellTest extends AppTest {
    /**
     * Clicks a bottom-bar item by view id, then calls idle() so the page switch or activity start
     * it queues is done before the caller asserts.
     */
    private static void tab(MainNewActivity main, int id) {
        main.findViewById(id).performClick();
        idle();
    }

    /** The alert the activity shows now, or null (shells of earlier tests may show their own). */
    private static AlertDialog dialogOf(Activity owner) {
        AlertDialog shown = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && c != owner) c = ((ContextWrapper) c).getBaseContext();
            // When several dialogs match, the last one in the shown list wins.
            if (c == owner && d.isShowing() && d instanceof AlertDialog) shown = (AlertDialog) d;
        }
        return shown;
    }

    /**
     * A missing view id yields null here and a NullPointerException on getText.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void bottomBarSwitchesPagesAndTheStoreNeedsAUser() {
        MainNewActivity main = start(MainNewActivity.class);
        ViewPager pager = main.findViewById(R.id.viewPager);
        BottomNavigationView bar = main.findViewById(R.id.navigationView);
        // Before sign-in, Discover starts SignInActivity instead of switching pages, so the pager
        // stays on page 0.
        tab(main, R.id.actionDiscover);
        assertEquals(SignInActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, pager.getCurrentItem());
        // About maps to pager page 2, and the cached fragment at index 2 must be the visible one.
        tab(main, R.id.actionAbout);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((Fragment) MainNewActivity.getFragmentCache(main).get(2)).isVisible());

        signIn(newAccount(0));
        // Once signed in, Discover switches to page 1.
        tab(main, R.id.actionDiscover);
        assertEquals(1, pager.getCurrentItem());
        // Moving the pager by hand must move the bar's checked item too, so the sync runs both
        // ways.
        pager.setCurrentItem(0);
        idle();
        assertTrue(bar.getMenu().getItem(0).isChecked());
    }

    /** The version feed is read again at start; "Update", "Ignore" and "Later" act as the policy says. */
    @Test
    public void newerVersionIsOfferedOnTheShell() {
        int code = AppVersion.getCode();
        MainNewActivity main = start(MainNewActivity.class);
        try {
            // A feed code equal to the installed code offers nothing.
            panel.store().versionCode = code;
            Startup.INSTANCE.start();
            settle();
            assertNull(dialogOf(main));

            // One above the installed code makes the shell show the update dialog, whose message
            // is formatted with the new code.
            panel.store().versionCode = code + 1;
            Startup.INSTANCE.start();
            waitFor(() -> dialogOf(main) != null);
            assertEquals(main.getString(R.string.update_message, code + 1), text(dialogOf(main), android.R.id.message));
            // The positive button starts a wrapper intent whose EXTRA_INTENT opens the panel's
            // /download page.
            dialogOf(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            Intent page = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(panel.baseUrl() + "/download", page.getDataString());

            MainNewActivity next = start(MainNewActivity.class);
            // A fresh shell shows the offer again; after the neutral button, the next shell shows
            // nothing for that code.
            dialogOf(next).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            idle();
            assertNull(dialogOf(start(MainNewActivity.class)));

            // A still higher code is offered again on the open shell; after the negative button, a
            // new shell stays quiet.
            panel.store().versionCode = code + 2;
            Startup.INSTANCE.start();
            waitFor(() -> dialogOf(next) != null);
            dialogOf(next).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            assertNull(dialogOf(start(MainNewActivity.class)));
        } finally {
            // Resets the feed so later tests get no update dialog.
            panel.store().versionCode = 1;
        }
    }

    /** When none of the config's API hosts answers, the app falls back to its default API host. */
    @Test
    public void unreachableHostsFallBackToTheDefaultApiHost() {
        try {
            panel.store().hosts = List.of("https://127.0.0.1:1", "https://127.0.0.1:2");
            Startup.INSTANCE.start();
            waitFor(() -> "https://api.example".equals(RemoteConfigRepository.INSTANCE.getHost()));
        } finally {
            // Clears the override and restarts, then awaitHost() waits until the usual host is
            // back for later tests.
            panel.store().hosts = null;
            Startup.INSTANCE.start();
            awaitHost();
        }
    }

    /** The newest notice pops up after sign-in; under the "once per notice" policy only a newer one comes again. */
    @Test
    public void newestNoticePopsUpAsThePolicyAllows() {
        // nanoTime makes the title unique, so notices added by other tests cannot satisfy the
        // assertion.
        String title = "Notice " + System.nanoTime();
        panel.store().addNotice(title, "<p>New <b>nodes</b></p>");
        MainNewActivity main = start(MainNewActivity.class);
        signIn(newAccount(0));
        waitFor(() -> dialogOf(main) != null);
        assertEquals(title, text(dialogOf(main), R.id.alertTitle));
        // The notice HTML is shown as plain text, with its tags stripped.
        assertEquals("New nodes", text(dialogOf(main), android.R.id.message));
        dialogOf(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        panel.store().noticePolicy = 3;
        try {
            Startup.INSTANCE.start();
            // Waits until the repository has the new policy, so that shells started after this
            // point act on it.
            waitFor(() -> RemoteConfigRepository.INSTANCE.getNotice() == 3);
            MainNewActivity again = start(MainNewActivity.class);
            settle();
            // The notice already shown above must not come back under policy 3.
            assertNull(dialogOf(again));
            // Adding a notice makes it the newest, which the policy lets through again.
            panel.store().addNotice("Newer " + title, "<p>More nodes</p>");
            MainNewActivity newer = start(MainNewActivity.class);
            waitFor(() -> dialogOf(newer) != null);
            assertEquals("Newer " + title, text(dialogOf(newer), R.id.alertTitle));
        } finally {
            // Restores the default policy for later tests.
            panel.store().noticePolicy = 1;
        }
    }
}
