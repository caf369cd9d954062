package com.pribevel.bsq;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pribevel.bsq.vo.AudioVO;
import com.pribevel.bsq.vo.StarFolderVO;
import com.pribevel.bsq.vo.StarFolderVO_;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import io.objectbox.BoxStore;
import stubserver.CoreServer;

/** Shared steps of the voice-changer tests: server, waiting for callbacks, a clean store. */
final class BsqTests {
    static void startServer() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.core_api_base_url);
        com.xmb.mta.util.XmbTests.retry(() -> CoreServer.start(java.net.URI.create(url).getPort()));
    }

    /** Picasso gets its context from its provider, which Robolectric does not create. */
    static void picasso() {
        try {
            com.squareup.picasso.Picasso.setSingletonInstance(new com.squareup.picasso.Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this JVM
        }
    }

    /** Lays the list out and returns its row at this adapter position. */
    static android.view.View row(androidx.recyclerview.widget.RecyclerView rv, int position) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs the main looper until the condition holds (background callbacks post to it). */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 8000;
        shadowOf(Looper.getMainLooper()).idle(); // what the UI posted (a re-layout) runs even when done already holds
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Leaves only the system folder, emptied: the store outlives a single test. */
    static BoxStore cleanStore() {
        BoxStore store = MyApplication.getBoxStore(RuntimeEnvironment.getApplication());
        store.boxFor(AudioVO.class).removeAll();
        store.boxFor(StarFolderVO.class).query().equal(StarFolderVO_.isSystemFolder, false).build().remove();
        return store;
    }

    static AudioVO audio(BoxStore store, String name, int sortIndex) {
        AudioVO a = new AudioVO();
        a.setName(name);
        a.setUrl(name + ".wav");
        a.setSortIndex(sortIndex);
        store.boxFor(AudioVO.class).put(a);
        return a;
    }

    /** Whether the screen's MyMediaPlayer (field "player") is playing. */
    static boolean playing(Object screen) {
        try {
            java.lang.reflect.Field f = screen.getClass().getDeclaredField("player");
            f.setAccessible(true);
            return ((com.pribevel.bsq.service.MyMediaPlayer) f.get(screen)).isPlaying();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
