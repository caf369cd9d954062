package com.solneto.phonerecording.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.solneto.phonerecording.R;
import com.solneto.phonerecording.core.db.DBHelper;
import com.solneto.xbqcore.base.AppExecutors;
import com.solneto.xbqcore.net.common.vo.LoginVO;
import com.solneto.xbqcore.utils.CacheUtils;
import com.solneto.xbqcore.utils.gson.GsonUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Hosts the module's fragments and waits for the database thread. */
@RunWith(RobolectricTestRunner.class)
public abstract class AcrTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshCallDb() {
        DBHelper._instance = null;
    }

    protected void login(String userName, String featuresJson) {
        CacheUtils.setLoginData(GsonUtil.fromJson("{\"userId\":\"1\",\"userName\":\"" + userName + "\",\"userFeatures\":" + featuresJson + "}", LoginVO.class));
    }

    protected <F extends Fragment> F host(F fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        drain();
        return fragment;
    }

    /** Runs the queued database work, then what it posted to the main thread. */
    protected void drain() {
        for (int i = 0; i < 2; i++) {
            CountDownLatch done = new CountDownLatch(1);
            AppExecutors.runDbIO(done::countDown);
            try {
                done.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    protected void onDb(Runnable work) {
        AppExecutors.runDbIO(work);
        drain();
    }

    protected long insertCallRecord(String path, String note) {
        ContentValues v = new ContentValues();
        v.put("file", path);
        v.put("note", note);
        v.put("rec_date", "1000");
        v.put("size", 0);
        v.put("duration", 5000);
        v.put("direction", 1);
        v.put("important", false);
        return DBHelper.getInstance(app).getWritableDatabase().insert("acr_recordings", null, v);
    }

    /** The row view at a position, after laying the list out. */
    protected View row(RecyclerView rv, int position) {
        return row(rv, position, 1920);
    }

    protected View row(RecyclerView rv, int position, int height) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, height);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Plays the top row of a list laid out a few rows high, scrolls it out of sight and back as a
     * user would, and checks that only the playing record's row shows progress, and that it goes on.
     */
    protected void scrollWhilePlaying(RecyclerView rv) throws InterruptedException {
        row(rv, 0, 300).findViewById(R.id.recordItemRootView).performClick();
        for (int step : new int[]{200, -200}) {
            for (int i = 0; i < 20; i++) {
                rv.scrollBy(0, step);
                tick();
                for (int j = 0; j < rv.getChildCount(); j++) {
                    View child = rv.getChildAt(j);
                    int progress = ((ProgressBar) child.findViewById(R.id.attachedSeekBar)).getProgress();
                    assertEquals(rv.getChildAdapterPosition(child) == 0, progress > 0);
                }
            }
        }
        ProgressBar playing = row(rv, 0, 300).findViewById(R.id.attachedSeekBar);
        int before = playing.getProgress();
        tick();
        assertTrue(playing.getProgress() > before);
    }

    /** Lets the progress timer tick, then runs what it posted to the main thread. */
    private void tick() throws InterruptedException {
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
    }

    protected void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }
}
