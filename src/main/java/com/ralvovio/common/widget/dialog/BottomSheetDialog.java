package com.ralvovio.common.widget.dialog;

import android.content.Context;

/**
 * The app's bottom sheet: Material's BottomSheetDialog under the name the screens use.
 */
public class BottomSheetDialog extends com.google.android.material.bottomsheet.BottomSheetDialog {
    public BottomSheetDialog(Context context) {
        super(context);
    }
}
