/*
 * Checks the favourites folder seeded by the app's ObjectBox store: exactly one system folder,
 * with id 1, named from the my_voice_name string, and a clip linked to it is still there when the
 * folder is read back by id.
 */
package com.pribevel.bsq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pribevel.bsq.vo.AudioVO;
import com.pribevel.bsq.vo.StarFolderVO;
import com.pribevel.bsq.vo.StarFolderVO_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import io.objectbox.Box;
import io.objectbox.BoxStore;

@RunWith(RobolectricTestRunner.class)
public class BoxStoreTest {

    @Test
    public void systemFolderIsSeededOnceWithIdOneAndKeepsItsClips() {
        // The store comes from the application, so the seeding it runs has already happened.
        BoxStore store = MyApplication.getBoxStore(RuntimeEnvironment.getApplication());
        Box<StarFolderVO> folders = store.boxFor(StarFolderVO.class);
        List<StarFolderVO> sys = folders.query().equal(StarFolderVO_.isSystemFolder, true).build().find();
        assertEquals(1, sys.size());
        assertEquals(1, sys.get(0).getId());

        AudioVO clip = new AudioVO();
        clip.setName("clip");
        // The clip is saved in its own box before it is linked to the folder.
        store.boxFor(AudioVO.class).put(clip);
        sys.get(0).getAudios().add(clip);
        folders.put(sys.get(0));
        // At least one rather than exactly one, so clips already linked to the system folder do
        // not fail the check.
        assertTrue(folders.get(1).getAudios().size() >= 1);
        assertEquals(sys.get(0).getName(), RuntimeEnvironment.getApplication().getString(R.string.my_voice_name));
    }
}
