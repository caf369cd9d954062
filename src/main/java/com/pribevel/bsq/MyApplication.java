package com.pribevel.bsq;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.solneto.wordtovoice.TextVoiceModuleInit;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        TextVoiceModuleInit.getInstance().onCreate(this);
    }
}
