/*
 * Tests StarDetailActivity on a favorite folder holding two clips: sorted listing, tap to play and
 * tap again to pause, drag reordering saved to sortIndex, batch deletion behind a confirm,
 * renaming through the title-bar menu, and the shorter menu of the system folder. It also covers a
 * second tap arriving while the first clip still loads, the playing and marked rows following
 * their clips through a drag, and the release of the player when the screen is destroyed. open
 * always goes through StarDetailActivity.start and keeps the controller, so a test can drive the
 * lifecycle later.
 */
package com.pribevel.bsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.pribevel.bsq.vo.AudioVO;
import com.pribevel.bsq.vo.StarFolderVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import io.objectbox.BoxStore;

@RunWith(RobolectricTestRunner.class)
public class StarDetailActivityTest {
    /**
     * Shared store, cleaned in setUp before the folder is added.
     */
    private BoxStore store;
    private StarFolderVO folder;
    /**
     * Controller of the most recently opened screen, used to pause, stop and destroy it.
     */
    private ActivityController<StarDetailActivity> controller;

    @Before
    public void setUp() {
        store = BsqTests.cleanStore();
        folder = new StarFolderVO();
        folder.setName("收藏");
        folder.getAudios().add(BsqTests.audio(store, "b", 2));
        // Clip b is added before clip a and with the higher sortIndex, so a list sorted by
        // sortIndex shows a first, not in insertion order.
        folder.getAudios().add(BsqTests.audio(store, "a", 1));
        store.boxFor(StarFolderVO.class).put(folder);
        // Every data source gets 500 ms of media info, so preparing any clip succeeds.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    private StarDetailActivity open(StarFolderVO vo) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent is built by StarDetailActivity.start and then captured, so the screen
        // receives exactly the extras the app would send.
        StarDetailActivity.start(host, vo);
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(StarDetailActivity.class, intent).setup();
        StarDetailActivity a = controller.get();
        layout(a);
        return a;
    }

    /**
     * Lays the list out again, so view holders match the current data; tests call it after each
     * click that changes rows.
     */
    private RecyclerView layout(StarDetailActivity a) {
        RecyclerView rv = a.findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv;
    }

    /** The MediaPlayer inside the screen's MyMediaPlayer. */
    private static MediaPlayer mediaPlayer(StarDetailActivity a) throws Exception {
        // Reads two private fields in turn, the screen's player and then its mediaPlayer; renaming
        // either field breaks this helper.
        java.lang.reflect.Field f = com.pribevel.bsq.service.MyMediaPlayer.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        java.lang.reflect.Field p = StarDetailActivity.class.getDeclaredField("player");
        p.setAccessible(true);
        return (MediaPlayer) f.get(p.get(a));
    }

    private void menu(StarDetailActivity a, String item) {
        TitleBar bar = a.findViewById(R.id.titleBar);
        // The TitleBar child at index 2 opens the menu dialog; its content's first child holds one
        // TextView per entry, and only the entry whose text equals item is clicked, so an unknown
        // item clicks nothing.
        bar.getChildAt(2).performClick();
        ViewGroup list = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(item)) list.getChildAt(i).performClick();
        }
    }

    @Test
    public void playsSortedClipsAndBatchDeletesAfterConfirm() throws Exception {
        StarDetailActivity a = open(folder);
        RecyclerView rv = layout(a);
        // a comes first because the list is sorted by sortIndex (1 before 2).
        assertEquals("a", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_audio_name)).getText().toString());

        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        BsqTests.await(() -> BsqTests.playing(a));
        // A second tap on the row that is playing pauses it.
        layout(a).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertFalse(BsqTests.playing(a));

        com.chad.library.adapter.base.BaseItemDraggableAdapter ad = (com.chad.library.adapter.base.BaseItemDraggableAdapter) rv.getAdapter();
        layout(a);
        RecyclerView.ViewHolder h0 = rv.findViewHolderForAdapterPosition(0), h1 = rv.findViewHolderForAdapterPosition(1);
        // Moving row 1 onto row 0 and ending the drag must write new sortIndex values, so b
        // becomes the lowest in the store.
        ad.onItemDragMoving(h1, h0);
        ad.onItemDragEnd(h1);
        assertEquals("b", store.boxFor(AudioVO.class).query().order(com.pribevel.bsq.vo.AudioVO_.sortIndex).build().findFirst().getName());

        menu(a, "批量管理");
        a.findViewById(R.id.vg_select_all).performClick();
        a.findViewById(R.id.btn_add_2_folder).performClick();
        // The delete button only asks first: both clips stay until button1 confirms, then both are
        // removed and the folder's relation is empty.
        assertEquals(2, store.boxFor(AudioVO.class).count());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals(0, store.boxFor(AudioVO.class).count());
        assertEquals(0, store.boxFor(StarFolderVO.class).get(folder.getId()).getAudios().size());
    }

    @Test
    public void renamesFolderFromBottomSheetAndSystemFolderHasOwnMenu() {
        StarDetailActivity a = open(folder);
        menu(a, "重命名");
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("新名字");
        input.findViewById(R.id.btn_input_ok).performClick();
        assertEquals("新名字", store.boxFor(StarFolderVO.class).get(folder.getId()).getName());

        // The folder with id 1 is used as the system folder; the last assertion confirms that it
        // is one.
        StarFolderVO system = store.boxFor(StarFolderVO.class).get(1);
        StarDetailActivity s = open(system);
        ((TitleBar) s.findViewById(R.id.titleBar)).getChildAt(2).performClick();
        ViewGroup list = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The system folder's menu has a single entry, unlike the user folder's.
        assertEquals(1, list.getChildCount());
        assertTrue(system.isSystemFolder());
    }

    @Test
    public void aQuickSecondTapPlaysTheSecondClipAndClosingReleasesThePlayer() throws Exception {
        // Only a.wav is slow, taking 400 ms to load, while b.wav loads at once.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            if (ds.equals(DataSource.toDataSource("a.wav"))) {
                try {
                    Thread.sleep(400); // a slow source: the second tap comes while it loads
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            return new ShadowMediaPlayer.MediaInfo(5000, 0);
        });
        StarDetailActivity a = open(folder);
        RecyclerView rv = layout(a);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The second tap comes 100 ms in, while a.wav is still loading; the 900 ms sleep lets both
        // loads finish, after which the player must hold b.wav, not the slower a.wav.
        Thread.sleep(100);
        layout(a).findViewHolderForAdapterPosition(1).itemView.performClick();
        Thread.sleep(900);
        BsqTests.await(() -> BsqTests.playing(a));
        MediaPlayer mp = mediaPlayer(a);
        assertEquals(DataSource.toDataSource("b.wav"), shadowOf(mp).getDataSource());

        controller.pause().stop().destroy();
        // Destroying the screen must release its MediaPlayer, leaving it in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
    }

    @Test
    public void dragMovesThePlayingRowAndTheMarksWithTheirClips() throws Exception {
        StarDetailActivity a = open(folder);
        RecyclerView rv = layout(a);
        com.chad.library.adapter.base.BaseItemDraggableAdapter ad = (com.chad.library.adapter.base.BaseItemDraggableAdapter) rv.getAdapter();
        rv.findViewHolderForAdapterPosition(0).itemView.performClick(); // plays "a"
        BsqTests.await(() -> BsqTests.playing(a));
        // a is playing at row 0; after the drag it is at row 1, so a tap on row 1 must pause it
        // and reset playingPosition to -1.
        ad.onItemDragMoving(rv.findViewHolderForAdapterPosition(1), rv.findViewHolderForAdapterPosition(0));
        ad.onItemDragEnd(rv.findViewHolderForAdapterPosition(0));
        layout(a).findViewHolderForAdapterPosition(1).itemView.performClick(); // "a", now second, pauses
        assertEquals(-1, a.playingPosition);
        assertFalse(BsqTests.playing(a));

        // The long press marks a at row 1; the drag then moves it, and the delete must remove a by
        // its clip, not by its old row, leaving only b.
        layout(a).findViewHolderForAdapterPosition(1).itemView.performLongClick(); // marks "a"
        layout(a);
        ad.onItemDragMoving(rv.findViewHolderForAdapterPosition(1), rv.findViewHolderForAdapterPosition(0));
        a.findViewById(R.id.btn_add_2_folder).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals("b", store.boxFor(AudioVO.class).getAll().get(0).getName());
        assertEquals(1, store.boxFor(AudioVO.class).count());
    }
}
