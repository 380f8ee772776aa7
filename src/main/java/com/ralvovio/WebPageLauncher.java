/*
 * An empty or null URL gets a short retry toast and no intent. Otherwise an ACTION_VIEW intent
 * goes through a chooser titled with the given title.
 */
package com.ralvovio;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens a web page (a payment page, a share link...) in the user's browser.
 */
public final class WebPageLauncher {
    private WebPageLauncher() {
    }

    public static void open(Activity activity, String title, String url) {
        if (url == null || url.isEmpty()) {
            Toast.makeText(activity, R.string.error_retry, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(Intent.createChooser(intent, title));
        } catch (ActivityNotFoundException e) {
            // With no app to take the intent, the user at least sees the address in a long toast.
            Toast.makeText(activity, url, Toast.LENGTH_LONG).show();
        }
    }
}
