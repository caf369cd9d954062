/*
 * Drives the floating ball end to end under Robolectric. The test writes a WAV clip, appends it as
 * an AudioVO to the StarFolderVO with id 1 in the ObjectBox store, sets a play delay of 2, and
 * then opens the float windows with overlay permission granted. Clicking the ball hides it and
 * adds a window whose second child is a list. Clicking the clip's row plays it only after the
 * delay, which the test checks by advancing the main looper's clock.
 */
package com.yhao.floatwindow.util;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.pribevel.bsq.MyApplication;
import com.pribevel.bsq.db.LocalCache;
import com.pribevel.bsq.testutil.Mic;
import com.pribevel.bsq.vo.AudioVO;
import com.pribevel.bsq.vo.StarFolderVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.List;

import io.objectbox.BoxStore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {

    private static View lastWindow(Application app) {
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        // The newest window is last in the list, so after openAll it is the ball, and after the
        // click it is the clip list.
        return views.get(views.size() - 1);
    }

    @Test
    public void theBallListsSavedClipsAndPlaysTheChosenOneAfterTheDelay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File clip = new File(app.getFilesDir(), "clip.wav");
        Mic.wav(clip, 1600);
        // Robolectric's MediaPlayer shadow needs media info for each data source it plays; here
        // that is a 5000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        BoxStore store = MyApplication.getBoxStore(app);
        // Folder 1 must already exist, since it is used without a null check; both boxes are saved
        // so the relation persists.
        StarFolderVO myVoice = store.boxFor(StarFolderVO.class).get(1);
        AudioVO vo = new AudioVO();
        vo.setName("你好");
        vo.setUrl(clip.getPath());
        myVoice.getAudios().add(vo);
        store.boxFor(AudioVO.class).put(vo);
        store.boxFor(StarFolderVO.class).put(myVoice);
        LocalCache.setDelayPlayTime(app, 2);

        assertFalse(FloatUtils.isShowing());
        ShadowSettings.setCanDrawOverlays(true);
        FloatUtils.openAll();
        assertTrue(FloatUtils.isShowing(FloatUtils.FLOAT_BALL));
        lastWindow(app).performClick();
        assertFalse(FloatUtils.isShowing(FloatUtils.FLOAT_BALL));
        ListView list = (ListView) ((ViewGroup) lastWindow(app)).getChildAt(1);
        // The clip was appended last, so its row is the last one and the item shown there is its
        // name.
        int at = list.getCount() - 1;
        assertEquals("你好", list.getItemAtPosition(at));
        list.performItemClick(null, at, at);
        // With a 2-second delay, 1900 ms of looper time is too little and a further 200 ms (2100
        // ms in total) is enough, which brackets the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(FloatUtils.sMediaPlayer.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(FloatUtils.sMediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(clip.getPath()), shadowOf(FloatUtils.sMediaPlayer).getDataSource());
    }
}
