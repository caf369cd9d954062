/*
 * Describes the AlbumVO entity to ObjectBox through the EntityInfo methods of the shared
 * __INSTANCE: one static Property per stored field, the id property, a cursor factory and an id
 * getter. MyObjectBox.builder registers __INSTANCE. The entity id and property ids here must agree
 * with those built for AlbumVO in MyObjectBox.getModel.
 */
package com.pribevel.bsq.vo;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox generated META info of {@link AlbumVO}. Can be used as-is.
 */
public final class AlbumVO_ implements EntityInfo<AlbumVO> {
    // Leave INSTANCE first! Defined order controls static init order.
    public static final AlbumVO_ __INSTANCE = new AlbumVO_();
    /**
     * The third argument is the property id, 1 to 9 here, matching the id given to the same name
     * in MyObjectBox.buildEntityAlbumVO. The second argument is the property's position in
     * __ALL_PROPERTIES. Only id is marked as the id property.
     */
    public static final Property<AlbumVO> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final Property<AlbumVO> album_id = new Property<>(__INSTANCE, 1, 2, long.class, "album_id");
    public static final Property<AlbumVO> vip = new Property<>(__INSTANCE, 2, 3, int.class, "vip");
    public static final Property<AlbumVO> img_url = new Property<>(__INSTANCE, 3, 4, String.class, "img_url");
    public static final Property<AlbumVO> name = new Property<>(__INSTANCE, 4, 5, String.class, "name");
    public static final Property<AlbumVO> play_count = new Property<>(__INSTANCE, 5, 6, int.class, "play_count");
    public static final Property<AlbumVO> star_count = new Property<>(__INSTANCE, 6, 7, int.class, "star_count");
    public static final Property<AlbumVO> author = new Property<>(__INSTANCE, 7, 8, String.class, "author");
    public static final Property<AlbumVO> author_img_url = new Property<>(__INSTANCE, 8, 9, String.class, "author_img_url");
    @SuppressWarnings("unchecked")
    public static final Property<AlbumVO>[] __ALL_PROPERTIES = new Property[]{
        id,
        album_id,
        vip,
        img_url,
        name,
        play_count,
        star_count,
        author,
        author_img_url
    };
    /**
     * Refers to id, so it must stay declared after id. Static fields initialize in text order, and
     * an earlier declaration would read null.
     */
    public static final Property<AlbumVO> __ID_PROPERTY = id;

    @Override
    public Class<AlbumVO> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<AlbumVO>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<AlbumVO> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<AlbumVO> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public CursorFactory<AlbumVO> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "AlbumVO";
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    public static final String __DB_NAME = "AlbumVO";
    public static final String __ENTITY_NAME = "AlbumVO";
    public static final Class<AlbumVO> __ENTITY_CLASS = AlbumVO.class;
    public static final CursorFactory<AlbumVO> __CURSOR_FACTORY = new AlbumVOCursor.Factory();

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    public static final int __ENTITY_ID = 1;

    /**
     * Read only inside getIdGetter, so its late place among the static fields makes no difference
     * once the class has been initialized.
     */
    static final AlbumVOIdGetter __ID_GETTER = new AlbumVOIdGetter();

    static final class AlbumVOIdGetter implements IdGetter<AlbumVO> {
        @Override
        public long getId(AlbumVO entity) {
            // Reads the stored id straight from the entity. A null entity throws
            // NullPointerException.
            return entity.getId();
        }
    }
}
