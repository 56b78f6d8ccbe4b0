/*
 * Shows a fixed screen from the activity_burn_hint layout, after BaseActivity's onCreate has set
 * mContext.
 */
package com.melletor.burnin.activity;

import android.os.Bundle;

import com.melletor.burnin.R;

/**
 * 煲机说明
 */
public class BurnHintActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_burn_hint);
    }
}
