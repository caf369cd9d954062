/*
 * Tests the add-to-favourites dialog activity end to end with an ObjectBox store. It is started
 * for result with an optional album and a list of clips. Its add button opens an input dialog
 * whose OK creates a folder. A row is then picked and confirmed, and the result is read back from
 * the store. Copies saved into the folder take the given album's name, or keep their own when no
 * album is passed.
 */
package com.pribevel.bsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pribevel.bsq.vo.AlbumVO;
import com.pribevel.bsq.vo.AudioVO;
import com.pribevel.bsq.vo.StarFolderVO;
import com.pribevel.bsq.vo.StarFolderVO_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import io.objectbox.BoxStore;

@RunWith(RobolectricTestRunner.class)
public class Add2StarFloderDialogTest {

    @Test
    public void createsFolderInlineAndStoresCopiesOfTheClipsInIt() {
        // Starts from an emptied store so the query below finds only the folder made here.
        BoxStore store = BsqTests.cleanStore();
        AlbumVO album = new Gson().fromJson("{\"album_id\":101,\"name\":\"搞笑配音\"}", AlbumVO.class);
        AudioVO a = new Gson().fromJson("{\"audio_id\":1001,\"name\":\"哈哈哈\",\"url\":\"a.wav\"}", AudioVO.class);
        AudioVO b = new Gson().fromJson("{\"audio_id\":1002,\"name\":\"你好呀\",\"url\":\"b.wav\"}", AudioVO.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Add2StarFloderDialog.start(host, album, new ArrayList<>(Arrays.asList(a, b)));
        // The dialog is launched for a result, so its intent comes from the for-result queue.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        Add2StarFloderDialog dialog = Robolectric.buildActivity(Add2StarFloderDialog.class, intent).setup().get();

        dialog.findViewById(R.id.btn_add_folder).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // The input field is pre-filled with the album's name.
        assertEquals("搞笑配音", ((EditText) input.findViewById(R.id.et_input)).getText().toString());
        input.findViewById(R.id.btn_input_ok).performClick();

        RecyclerView rv = dialog.findViewById(R.id.rv);
        // Measuring and laying out at 1000x1000 makes the RecyclerView create view holders, which
        // are absent otherwise.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        dialog.findViewById(R.id.btn_ok).performClick();

        // System folders are excluded, so the first match is the new folder.
        StarFolderVO folder = store.boxFor(StarFolderVO.class).query().equal(StarFolderVO_.isSystemFolder, false).build().findFirst();
        assertEquals("搞笑配音", folder.getName());
        // Both clips handed to the dialog were saved into it.
        assertEquals(2, folder.getAudios().size());
        assertEquals("搞笑配音", folder.getAudios().get(0).getAlbum_name());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void withoutAnAlbumTheCopiesKeepTheAlbumTheyCarry() {
        BoxStore store = BsqTests.cleanStore();
        AudioVO a = new Gson().fromJson("{\"audio_id\":1001,\"name\":\"哈哈哈\",\"url\":\"a.wav\",\"album_name\":\"搞笑配音\"}", AudioVO.class);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // No album is passed this time, only a clip that already names one.
        Add2StarFloderDialog.start(host, null, new ArrayList<>(Arrays.asList(a)));
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        Add2StarFloderDialog dialog = Robolectric.buildActivity(Add2StarFloderDialog.class, intent).setup().get();

        dialog.findViewById(R.id.btn_add_folder).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("我的");
        input.findViewById(R.id.btn_input_ok).performClick();
        // BsqTests.row gives a laid-out row, as done by hand in the first test.
        BsqTests.row(dialog.findViewById(R.id.rv), 0).performClick();
        dialog.findViewById(R.id.btn_ok).performClick();

        StarFolderVO folder = store.boxFor(StarFolderVO.class).query().equal(StarFolderVO_.isSystemFolder, false).build().findFirst();
        assertEquals("搞笑配音", folder.getAudios().get(0).getAlbum_name());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
    }
}
