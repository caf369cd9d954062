/*
 * Describes the AudioVO entity to ObjectBox in the same way as the album metadata. It has eight
 * static Property objects, the id property, a cursor factory and an id getter, all served through
 * the EntityInfo methods of __INSTANCE. MyObjectBox.builder registers __INSTANCE, and the ids here
 * must match the AudioVO entity built in MyObjectBox.getModel.
 */
package com.pribevel.bsq.vo;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox generated META info of {@link AudioVO}. Can be used as-is.
 */
public final class AudioVO_ implements EntityInfo<AudioVO> {
    // Leave INSTANCE first! Defined order controls static init order.
    public static final AudioVO_ __INSTANCE = new AudioVO_();
    /**
     * Property ids 1 to 8 match those given to the same names in MyObjectBox.buildEntityAudioVO.
     * The second argument is the index in __ALL_PROPERTIES, and only id carries the id marker.
     */
    public static final Property<AudioVO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<AudioVO> audio_id = new Property<>(__INSTANCE, 1, 2, long.class, "audio_id");
    public static final Property<AudioVO> url = new Property<>(__INSTANCE, 2, 3, String.class, "url");
    public static final Property<AudioVO> name = new Property<>(__INSTANCE, 3, 4, String.class, "name");
    public static final Property<AudioVO> decode_version = new Property<>(__INSTANCE, 4, 5, int.class, "decode_version");
    public static final Property<AudioVO> album_id = new Property<>(__INSTANCE, 5, 6, long.class, "album_id");
    public static final Property<AudioVO> album_name = new Property<>(__INSTANCE, 6, 7, String.class, "album_name");
    public static final Property<AudioVO> sortIndex = new Property<>(__INSTANCE, 7, 8, int.class, "sortIndex");
    /**
     * Lists the properties in the order of their second constructor argument, 0 to 7.
     */
    @SuppressWarnings("unchecked")
    public static final Property<AudioVO>[] __ALL_PROPERTIES = new Property[]{
        id,
        audio_id,
        url,
        name,
        decode_version,
        album_id,
        album_name,
        sortIndex
    };
    public static final Property<AudioVO> __ID_PROPERTY = id;

    @Override
    public Class<AudioVO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<AudioVO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<AudioVO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<AudioVO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<AudioVO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "AudioVO";
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public static final String __DB_NAME = "AudioVO";
    public static final String __ENTITY_NAME = "AudioVO";
    public static final Class<AudioVO> __ENTITY_CLASS = AudioVO.class;
    public static final CursorFactory<AudioVO> __CURSOR_FACTORY = new AudioVOCursor.Factory();

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Entity id 2 is the id given to AudioVO in MyObjectBox. It is also named as the target of the
     * StarFolderVO audios relation.
     */
    public static final int __ENTITY_ID = 2;

    static final AudioVOIdGetter __ID_GETTER = new AudioVOIdGetter();

    static final class AudioVOIdGetter implements IdGetter<AudioVO> {
        @Override
        public long getId(AudioVO entity) {
            // Returns the entity's own id field. A null entity throws NullPointerException.
            return entity.getId();
        }
    }
}
