/*
 * Stores a named record with a sort position and a system marker, and links it to many AudioVO
 * entries through the ObjectBox relation in audios.
 */
package com.pribevel.bsq.vo;

import io.objectbox.BoxStore;
import io.objectbox.relation.ToMany;

import java.io.Serializable;

public class StarFolderVO implements Serializable {
    /**
     * Kept fixed so that serialized copies stay readable after the class changes.
     */
    private static final long serialVersionUID = 1323193618596841118L;
    public static final long MY_VOICE_ALBUM_ID = 1;

    private long id;
    private boolean isSystemFolder;
    private String name;
    private int sortIndex;
    /**
     * Each instance creates its own ToMany, with itself as owner and the relation info from
     * StarFolderVO_.
     */
    public ToMany<AudioVO> audios = new ToMany<>(this, StarFolderVO_.audios);

    public boolean isSystemFolder() {
        return isSystemFolder;
    }

    public void setSystemFolder(boolean systemFolder) {
        isSystemFolder = systemFolder;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public ToMany<AudioVO> getAudios() {
        return audios;
    }

    public void setAudios(ToMany<AudioVO> audios) {
        this.audios = audios;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Marked transient, so Java serialization skips it.
     */
    transient BoxStore __boxStore;
}
