/*
 * Forwards straight to Main3Activity and finishes, so this activity does not stay on the back
 * stack.
 */
package com.pribevel.bsq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pribevel.bsq.lhp.Main3Activity;

/**
 * 重启入口：回到主界面
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, Main3Activity.class));
        finish();
    }
}
