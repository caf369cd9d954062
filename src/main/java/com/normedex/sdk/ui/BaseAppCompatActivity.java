/*
 * Base activity that keeps itself as context and offers action bar helpers that do nothing when
 * there is no action bar. It also makes the home/up button act like back.
 */
package com.normedex.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class BaseAppCompatActivity extends AppCompatActivity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only after super.onCreate, so context is null before onCreate runs.
        context = this;
    }

    public Activity getActivity() {
        return this;
    }

    public void hideActionBar() {
        ActionBar bar = getSupportActionBar();
        if (bar != null) bar.hide();
    }

    public void setFullScreen() {
        try {
            // Requesting a window feature throws once content is set. The exception is caught and
            // logged so the fullscreen flag below is still applied.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) bar.setDisplayHomeAsUpEnabled(enabled);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves exactly like back, and returning true ends handling of the
            // item.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
