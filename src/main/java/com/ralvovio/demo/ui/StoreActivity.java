/*
 * Shows the store screen by setting the activity_store layout after the parent's onCreate.
 */
package com.ralvovio.demo.ui;

import android.os.Bundle;

import com.ralvovio.LayoutRes;

public final class StoreActivity extends ParentActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_store);
    }
}
