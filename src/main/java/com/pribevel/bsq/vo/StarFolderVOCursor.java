/*
 * Writes a StarFolderVO for ObjectBox. put flattens the name, sort index and system-folder flag
 * into one native collect call, writes the assigned id back, and then saves pending audios
 * changes. Factory creates the cursor for each transaction.
 */
package com.pribevel.bsq.vo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for {@link StarFolderVO}: writes its properties, then applies the audios to-many.
 */
public final class StarFolderVOCursor extends Cursor<StarFolderVO> {
    static final class Factory implements CursorFactory<StarFolderVO> {
        @Override
        public Cursor<StarFolderVO> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new StarFolderVOCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private final static int __ID_name = StarFolderVO_.name.id;
    private final static int __ID_sortIndex = StarFolderVO_.sortIndex.id;
    private final static int __ID_isSystemFolder = StarFolderVO_.isSystemFolder.id;

    public StarFolderVOCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StarFolderVO_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(StarFolderVO entity) {
        return StarFolderVO_.__ID_GETTER.getId(entity);
    }

    @Override
    public final long put(StarFolderVO entity) {
        String name = entity.getName();
        // A null name passes property id 0, which marks the slot unused, so no name is written.
        int __id2 = name != null ? __ID_name : 0;
        // With an entity id of 0 the store assigns a new one. The boolean goes in as 1 or 0, and
        // every unused slot goes in as id 0.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, __id2, name, 0, null, 0, null, 0, null,
                __ID_sortIndex, entity.getSortIndex(), __ID_isSystemFolder, entity.isSystemFolder() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        entity.setId(__assignedId);
        entity.__boxStore = boxStoreForEntities;
        // Runs after setId because the relation rows need the folder's id.
        checkApplyToManyToDb(entity.audios, AudioVO.class);
        return __assignedId;
    }
}
