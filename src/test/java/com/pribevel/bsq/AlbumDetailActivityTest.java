/*
 * Runs the album detail screen against the stub server. It loads an album's clip list, checks that
 * a clip URL serves WAV data, toggles playback by tapping a row, shares, and stars a single clip
 * into the favourites dialog. A second test makes every media source fail to open and checks that
 * the play icon resets and a toast is shown. Media opening is decided by ShadowMediaPlayer's info
 * provider.
 */
package com.pribevel.bsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pribevel.bsq.vo.AlbumVO;
import com.pribevel.bsq.vo.AudioVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AlbumDetailActivityTest {

    @Test
    public void loadsClipsFromServerPlaysPausesAndStarsOne() throws Exception {
        BsqTests.startServer();
        BsqTests.picasso();
        // Every data source opens as 500 ms of media with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        AlbumVO album = new Gson().fromJson("{\"album_id\":101,\"name\":\"搞笑配音\"}", AlbumVO.class);
        Intent intent = new Intent().putExtra("album", album);
        AlbumDetailActivity a = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv);
        // The stub album has three clips, and the adapter holds one more item on top of them.
        BsqTests.await(() -> rv.getAdapter().getItemCount() == 3 + 1);

        AudioVO first = (AudioVO) ((com.chad.library.adapter.base.BaseQuickAdapter) rv.getAdapter()).getData().get(0);
        // Reads the first four bytes of the clip's URL, which for a WAV file spell "RIFF".
        try (InputStream in = new URL(first.getUrl()).openStream()) {
            byte[] head = new byte[4];
            assertEquals(4, in.read(head));
            assertEquals("RIFF", new String(head, "US-ASCII"));
        }
        BsqTests.row(rv, 0).performClick();
        BsqTests.await(() -> BsqTests.playing(a));
        // A second tap on the playing row pauses it at once, without waiting.
        BsqTests.row(rv, 0).performClick();
        assertFalse(BsqTests.playing(a));

        a.findViewById(R.id.btn_share).performClick();
        // Sharing starts a chooser, and the actual share intent travels inside it as EXTRA_INTENT.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(a.getString(R.string.app_name)));

        // Starring from row 1 sends only that row's clip to the favourites dialog.
        BsqTests.row(rv, 1).findViewById(R.id.btn_star).performClick();
        Intent star = shadowOf(a).getNextStartedActivityForResult().intent;
        ArrayList<AudioVO> clips = (ArrayList<AudioVO>) star.getSerializableExtra("audioList");
        assertEquals(1, clips.size());
        assertEquals("你好呀", clips.get(0).getName());
        assertTrue(star.getComponent().getClassName().endsWith("Add2StarFloderDialog"));
    }

    @Test
    public void aClipThatWillNotOpenIsReportedAndItsRowShowsPlayAgain() throws Exception {
        BsqTests.startServer();
        BsqTests.picasso();
        // A null info means no source can be opened.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> null);
        AlbumVO album = new Gson().fromJson("{\"album_id\":101,\"name\":\"搞笑配音\"}", AlbumVO.class);
        AlbumDetailActivity a = Robolectric.buildActivity(AlbumDetailActivity.class, new Intent().putExtra("album", album)).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv);
        BsqTests.await(() -> rv.getAdapter().getItemCount() == 3 + 1);
        BsqTests.row(rv, 0).performClick();
        // The tap switches the icon to pause at once, and it flips back to play only after opening
        // fails.
        assertEquals(R.drawable.icon_pause, playIcon(rv));
        BsqTests.await(() -> playIcon(rv) == R.drawable.icon_play);
        assertTrue(ShadowToast.shownToastCount() > 0);
    }

    /**
     * Returns the drawable resource id that row 0's play button background was created from.
     */
    private static int playIcon(RecyclerView rv) {
        return shadowOf(BsqTests.row(rv, 0).findViewById(R.id.btn_play).getBackground()).getCreatedFromResId();
    }
}
