/*
 * Tests the GalleryFragment folder list kept in ObjectBox: creating folders through the input
 * dialog, reordering them by drag, and deleting a folder together with its clips only after
 * confirmation. setUp empties the store, which is shared across tests, leaving only the system
 * folder. open hosts a fresh fragment on each call, so opening again reads back what was saved.
 * userFolders queries the store directly rather than the adapter, so the assertions check what was
 * persisted.
 */
package com.pribevel.bsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.pribevel.bsq.lhp.ui.gallery.GalleryFragment;
import com.pribevel.bsq.vo.AudioVO;
import com.pribevel.bsq.vo.StarFolderVO;
import com.pribevel.bsq.vo.StarFolderVO_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.objectbox.Box;
import io.objectbox.BoxStore;

@RunWith(RobolectricTestRunner.class)
public class GalleryFragmentTest {
    /**
     * Shared ObjectBox store, already cleaned by setUp before each test.
     */
    private BoxStore store;
    private Box<StarFolderVO> folders;

    @Before
    public void setUp() {
        store = BsqTests.cleanStore();
        folders = store.boxFor(StarFolderVO.class);
    }

    /**
     * A new activity and fragment on each call; idling the main looper lets work the fragment
     * posted while being created finish before the test reads its views.
     */
    private GalleryFragment open() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GalleryFragment fragment = new GalleryFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return fragment;
    }

    /**
     * Drives the add-folder dialog: opens it, types the name into the latest dialog and presses
     * OK. It does not check whether the dialog closed; callers assert that.
     */
    private void create(GalleryFragment f, String name) {
        f.getView().findViewById(R.id.btn_add_folder).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText(name);
        input.findViewById(R.id.btn_input_ok).performClick();
    }

    private List<StarFolderVO> userFolders() {
        // The system folder is excluded and rows are ordered by sortIndex, the same order a drag
        // should write.
        return folders.query().equal(StarFolderVO_.isSystemFolder, false).order(StarFolderVO_.sortIndex).build().find();
    }

    @Test
    public void createRefusesEmptyNameThenListsFoldersAndKeepsDraggedOrder() {
        GalleryFragment f = open();
        // cleanStore removed every AudioVO, so the count label starts at zero.
        assertEquals("0条", ((TextView) f.getView().findViewById(R.id.tv_count_diy)).getText().toString());
        f.getView().findViewById(R.id.btn_my_voice_folder).performClick();
        assertEquals(StarDetailActivity.class.getName(), shadowOf(f.getActivity()).getNextStartedActivity().getComponent().getClassName());

        // An empty name must leave the dialog open and store no folder.
        create(f, "");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, userFolders().size());

        create(f, "工作");
        create(f, "生活");
        RecyclerView rv = f.getView().findViewById(R.id.rv);
        assertEquals(2, rv.getAdapter().getItemCount());

        // Without a measure and layout pass the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        BaseItemDraggableAdapter adapter = (BaseItemDraggableAdapter) rv.getAdapter();
        RecyclerView.ViewHolder first = rv.findViewHolderForAdapterPosition(0), second = rv.findViewHolderForAdapterPosition(1);
        // Start, move and end together stand in for a full drag of the second row onto the first;
        // after the end the folder created second must come first by sortIndex.
        adapter.onItemDragStart(second);
        adapter.onItemDragMoving(second, first);
        adapter.onItemDragEnd(second);
        assertEquals("生活", userFolders().get(0).getName());

        // A fresh fragment loads from the store, so the dragged order has to survive being
        // reopened.
        RecyclerView reopened = open().getView().findViewById(R.id.rv);
        reopened.measure(0, 0);
        reopened.layout(0, 0, 1000, 2000);
        assertEquals("生活", ((TextView) reopened.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_folder_name)).getText().toString());
    }

    @Test
    public void longPressDeletesFolderWithItsClipsOnlyAfterConfirm() {
        // One user folder holding one clip, so the deletion can be checked for both the folder and
        // the clip.
        StarFolderVO folder = new StarFolderVO();
        folder.setName("待删");
        folder.getAudios().add(BsqTests.audio(store, "a", 1));
        folders.put(folder);
        RecyclerView rv = open().getView().findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);

        // The long press on its own must delete nothing; only button1 of the confirm dialog
        // removes the folder and its clip.
        rv.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertEquals(1, userFolders().size());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals(0, userFolders().size());
        assertEquals(0, store.boxFor(AudioVO.class).count());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
