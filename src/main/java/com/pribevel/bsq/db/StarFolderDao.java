/*
 * Creates a named star folder, gives it the next value from LocalCache's shared sort counter, and
 * stores it in the ObjectBox box that MyApplication provides.
 */
package com.pribevel.bsq.db;

import android.app.Activity;

import com.pribevel.bsq.MyApplication;
import com.pribevel.bsq.vo.StarFolderVO;

import io.objectbox.Box;

public class StarFolderDao {
    public static void createFolder(Activity activity, String name) {
        StarFolderVO starFolderVO = new StarFolderVO();
        // The Activity serves as the ContextWrapper, and each new folder gets a larger index than
        // the ones before it.
        starFolderVO.setSortIndex(LocalCache.getAndPlusSortIndex(activity));
        starFolderVO.setName(name);
        Box<StarFolderVO> starFolderBox = MyApplication.getBoxStore(activity).boxFor(StarFolderVO.class);
        starFolderBox.put(starFolderVO);
    }
}
