/*
 * Sets up the app at process start: the utility library, the shared ObjectBox store, and the
 * recording and text-to-voice modules. The store is a lazily built singleton that other code
 * reaches through getBoxStore.
 */
package com.pribevel.bsq;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.pribevel.bsq.vo.MyObjectBox;
import com.pribevel.bsq.vo.StarFolderVO;
import com.pribevel.bsq.vo.StarFolderVO_;
import com.solneto.phonerecording.AcrModuleInit;
import com.solneto.wordtovoice.TextVoiceModuleInit;
import com.yhao.floatwindow.util.FloatUtils;

import io.objectbox.Box;
import io.objectbox.BoxStore;

public class MyApplication extends Application {

    /**
     * Built once per process by getBoxStore; null until its first call.
     */
    private static BoxStore boxStore;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first, so Utils.getApp() works for everything set up after it.
        Utils.init(this);
        // Hands the float-window library the same store, building it here unless an earlier call
        // already has.
        FloatUtils.init(this, getBoxStore(this));
        AcrModuleInit.getInstance().onCreate(this);
        TextVoiceModuleInit.getInstance().onCreate(this);
    }

    /**
     * Opens the store once and creates the system "my voice" folder on first use: being the first
     * folder put, it gets id 1, the id the screens open it by.
     */
    public static synchronized BoxStore getBoxStore(Context context) {
        // The method is synchronized, so concurrent first calls still build a single store.
        if (boxStore == null) {
            boxStore = MyObjectBox.builder().androidContext(context.getApplicationContext()).build();
            Box<StarFolderVO> folderBox = boxStore.boxFor(StarFolderVO.class);
            // Counts system folders; the count is zero only while the store has none, as on a
            // first run.
            if (folderBox.query().equal(StarFolderVO_.isSystemFolder, true).build().count() == 0) {
                StarFolderVO myVoice = new StarFolderVO();
                myVoice.setSystemFolder(true);
                myVoice.setName(context.getString(R.string.my_voice_name));
                folderBox.put(myVoice);
            }
        }
        return boxStore;
    }
}
