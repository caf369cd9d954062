/*
 * Builds the ObjectBox model for three entities and passes it, together with their metadata
 * singletons, to a BoxStoreBuilder. builder calls getModel, which first records the last used
 * entity, index and relation ids. getModel then adds AlbumVO, AudioVO and StarFolderVO with their
 * properties and the audios relation, and serializes the result to bytes. The ids and uids written
 * here must agree with the generated metadata classes, for example the property ids in AlbumVO_
 * and AudioVO_ and their entity ids 1 and 2.
 */
package com.pribevel.bsq.vo;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {
    /**
     * Returns the builder without building it, so the caller can add further settings before
     * creating the store.
     */
    public static BoxStoreBuilder builder() {
        BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
        builder.entity(AlbumVO_.__INSTANCE);
        builder.entity(AudioVO_.__INSTANCE);
        builder.entity(StarFolderVO_.__INSTANCE);
        return builder;
    }

    private static byte[] getModel() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // lastEntityId 3 and lastEntityUid are the id and uid given to StarFolderVO below, the
        // highest entity here. lastRelationUid likewise equals the uid of the audios relation.
        int lastEntityId = 3;
        long lastEntityUid = 8822609474447058671L;
        int lastIndexId = 0;
        long lastIndexUid = 0;
        int lastRelationId = 1;
        long lastRelationUid = 5736261105340318043L;
        modelBuilder.lastEntityId(lastEntityId, lastEntityUid);

        modelBuilder.lastIndexId(lastIndexId, lastIndexUid);

        modelBuilder.lastRelationId(lastRelationId, lastRelationUid);

        buildEntityAlbumVO(modelBuilder);
        buildEntityAudioVO(modelBuilder);
        buildEntityStarFolderVO(modelBuilder);
        return modelBuilder.build();
    }


    private static void buildEntityAlbumVO(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AlbumVO");
        int lastPropertyId = 9;
        long lastPropertyUid = 7338165091009582636L;
        // lastPropertyUid equals the uid of author_img_url, property 9, which is the highest
        // property id of this entity.
        entityBuilder.id(1, 7342949534965630725L).lastPropertyId(lastPropertyId, lastPropertyUid);
        entityBuilder.flags(1);
        {
            entityBuilder.property("id", 6).id(1, 7355361776486026068L).flags(1);

            entityBuilder.property("album_id", 6).id(2, 6055428762609301142L).flags(4);

            entityBuilder.property("vip", 5).id(3, 4266089767314025783L).flags(4);

            entityBuilder.property("img_url", 9).id(4, 5115328824095251732L);

            entityBuilder.property("name", 9).id(5, 4004038357864064371L);

            entityBuilder.property("play_count", 5).id(6, 4213214294130125592L).flags(4);

            entityBuilder.property("star_count", 5).id(7, 3860758496388912653L).flags(4);

            entityBuilder.property("author", 9).id(8, 5621478667087401895L);

            entityBuilder.property("author_img_url", 9).id(9, 7338165091009582636L);

        }
        // Finishes this entity before the next entity is begun on the same ModelBuilder.
        entityBuilder.entityDone();
    }


    private static void buildEntityAudioVO(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("AudioVO");
        int lastPropertyId = 8;
        long lastPropertyUid = 243144552259188305L;
        // lastPropertyUid equals the uid of sortIndex, property 8, the last property declared
        // below.
        entityBuilder.id(2, 5013985866995214745L).lastPropertyId(lastPropertyId, lastPropertyUid);
        entityBuilder.flags(1);
        {
            entityBuilder.property("id", 6).id(1, 4417840839238468573L).flags(1);

            entityBuilder.property("audio_id", 6).id(2, 6279476238008818007L).flags(4);

            entityBuilder.property("url", 9).id(3, 7882710886786663404L);

            entityBuilder.property("name", 9).id(4, 5664453846280149501L);

            entityBuilder.property("decode_version", 5).id(5, 7799999946911859614L).flags(4);

            entityBuilder.property("album_id", 6).id(6, 8685941912363297120L).flags(4);

            entityBuilder.property("album_name", 9).id(7, 7361781919881146350L);

            entityBuilder.property("sortIndex", 5).id(8, 243144552259188305L).flags(4);

        }
        entityBuilder.entityDone();
    }


    private static void buildEntityStarFolderVO(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("StarFolderVO");
        int lastPropertyId = 4;
        long lastPropertyUid = 3815134058086443853L;
        // Entity id 3 and its uid match the lastEntityId and lastEntityUid set in getModel.
        entityBuilder.id(3, 8822609474447058671L).lastPropertyId(lastPropertyId, lastPropertyUid);
        entityBuilder.flags(1);
        {
            entityBuilder.property("id", 6).id(1, 459619878567346923L).flags(1);

            entityBuilder.property("name", 9).id(2, 8268497344835889609L);

            entityBuilder.property("sortIndex", 5).id(3, 6514891599044201703L).flags(4);

            entityBuilder.property("isSystemFolder", 1).id(4, 3815134058086443853L).flags(4);

            // standalone to-many relation to AudioVO
            entityBuilder.relation("audios", 1, 5736261105340318043L, 2, 5013985866995214745L);
        }
        entityBuilder.entityDone();
    }

}
