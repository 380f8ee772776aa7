package com.ralvovio.demo.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralvovio.R;
import com.ralvovio.common.widget.dialog.BottomSheetDialog;

/**
 * Bottom sheet that closes a purchase: its Done button reports completion to the listener (the
 * order screen dismisses it and finishes).
 */
public final class PurchaseDialog extends BottomSheetDialog {

    /**
     * Told when the user finishes the purchase from the sheet.
     */
    public interface OnCompleteListener {
        void onComplete();
    }

    @Nullable
    private OnCompleteListener onCompleteListener;

    public PurchaseDialog(@NonNull Context context) {
        super(context);
        setContentView(R.layout.dialog_purchase);
        findViewById(R.id.purchaseDoneButton).setOnClickListener(view -> {
            OnCompleteListener listener = onCompleteListener;
            if (listener != null) {
                listener.onComplete();
            } else {
                dismiss();
            }
        });
    }

    /**
     * Whether back and a tap outside the sheet may close it.
     */
    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        setCanceledOnTouchOutside(dismissible);
    }

    public void setOnCompleteListener(@Nullable OnCompleteListener listener) {
        this.onCompleteListener = listener;
    }
}
