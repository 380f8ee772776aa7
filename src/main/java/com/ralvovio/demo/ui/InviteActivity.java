package com.ralvovio.demo.ui;

import android.os.Bundle;

import com.ralvovio.LayoutRes;

/**
 * Shows the invite layout only; this screen has no behaviour of its own.
 */
public final class InviteActivity extends ParentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_invite);
    }
}
