/*
 * Describes StarFolderVO to ObjectBox: four properties with their ordinals and ids, the entity's
 * name and id, the id getter, the factory for StarFolderVOCursor, and the audios relation. The
 * store reads it through the EntityInfo getters, each of which returns one of the static
 * constants. The cursor reads property ids from the Property fields.
 */
package com.pribevel.bsq.vo;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

import java.util.List;

/**
 * ObjectBox meta info of {@link StarFolderVO}: entity 3 and its standalone relation 1 as built in MyObjectBox.
 */
public final class StarFolderVO_ implements EntityInfo<StarFolderVO> {
    // Leave INSTANCE first! Defined order controls static init order.
    public static final StarFolderVO_ __INSTANCE = new StarFolderVO_();
    /**
     * Arguments are the owner, ordinal, property id, type and name; true flags id as the primary
     * key.
     */
    public static final Property<StarFolderVO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<StarFolderVO> name = new Property<>(__INSTANCE, 1, 2, String.class, "name");
    public static final Property<StarFolderVO> sortIndex = new Property<>(__INSTANCE, 2, 3, int.class, "sortIndex");
    public static final Property<StarFolderVO> isSystemFolder = new Property<>(__INSTANCE, 3, 4, boolean.class, "isSystemFolder");
    @SuppressWarnings("unchecked")
    public static final Property<StarFolderVO>[] __ALL_PROPERTIES = new Property[]{id, name, sortIndex, isSystemFolder};
    public static final Property<StarFolderVO> __ID_PROPERTY = id;

    public static final String __DB_NAME = "StarFolderVO";
    public static final String __ENTITY_NAME = "StarFolderVO";
    public static final Class<StarFolderVO> __ENTITY_CLASS = StarFolderVO.class;
    public static final CursorFactory<StarFolderVO> __CURSOR_FACTORY = new StarFolderVOCursor.Factory();
    /**
     * Has to agree with the entity id used when the model is built.
     */
    public static final int __ENTITY_ID = 3;
    static final StarFolderVOIdGetter __ID_GETTER = new StarFolderVOIdGetter();

    /** Standalone to-many relation (id 1) to AudioVO. */
    public static final RelationInfo<StarFolderVO, AudioVO> audios = new RelationInfo<>(__INSTANCE, AudioVO_.__INSTANCE,
            new ToManyGetter<StarFolderVO>() {
                @Override
                public List<AudioVO> getToMany(StarFolderVO entity) {
                    // Returns the entity's own audios list, so ObjectBox reads and applies that
                    // very list.
                    return entity.audios;
                }
            }, 1);

    @Override
    public Class<StarFolderVO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<StarFolderVO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<StarFolderVO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<StarFolderVO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<StarFolderVO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the id through the entity's getter; StarFolderVOCursor.getId goes through this.
     */
    static final class StarFolderVOIdGetter implements IdGetter<StarFolderVO> {
        @Override
        public long getId(StarFolderVO entity) {
            return entity.getId();
        }
    }
}
