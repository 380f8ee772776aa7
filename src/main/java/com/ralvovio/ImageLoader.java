package com.ralvovio;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Shows an image from a local file or content URI; anything else (no address, a remote address)
 * shows the placeholder avatar.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void load(Context context, ImageView view, String url) {
        if (view == null) {
            return;
        }
        if (url != null && (url.startsWith("file:") || url.startsWith("content:") || url.startsWith("android.resource:"))) {
            view.setImageURI(Uri.parse(url));
            if (view.getDrawable() != null) {
                return;
            }
        } else if (url != null && url.startsWith("/")) {
            view.setImageURI(Uri.fromFile(new java.io.File(url)));
            if (view.getDrawable() != null) {
                return;
            }
        }
        view.setImageResource(R.drawable.ic_avatar_placeholder);
    }
}
