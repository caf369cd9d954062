/*
 * Resolves this module's data-binding layouts to their binding classes for the data-binding
 * runtime. A static table keyed by layout id holds each layout's expected root tag. getDataBinder
 * checks the view's tag against that table before building the binding, and getLayoutId searches
 * the same table in reverse. Layouts missing from the table fall to the mapper that
 * collectDependencies returns, which the runtime also consults.
 */
package com.pribevel.bsq;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribevel.bsq.databinding.ActivityAlbumDetailBindingImpl;
import com.pribevel.bsq.databinding.ActivityChangeBindingImpl;
import com.pribevel.bsq.databinding.ActivityChangeVoiceBindingImpl;
import com.pribevel.bsq.databinding.ActivityStarDetailBindingImpl;
import com.pribevel.bsq.databinding.DialogAdd2starfloderBindingImpl;
import com.pribevel.bsq.databinding.FragAulbumListBindingImpl;
import com.pribevel.bsq.databinding.FragStarManagerBindingImpl;
import com.pribevel.bsq.databinding.FragmentAboutBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's data-binding layouts (root tag "layout/<name>_0") to their bindings.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * One entry per layout. A layout added to this module needs an entry here and a branch in
     * getDataBinder.
     */
    private static final SparseArray<String> TAGS = new SparseArray<>();

    static {
        TAGS.put(R.layout.activity_album_detail, "layout/activity_album_detail_0");
        TAGS.put(R.layout.activity_change, "layout/activity_change_0");
        TAGS.put(R.layout.activity_change_voice, "layout/activity_change_voice_0");
        TAGS.put(R.layout.fragment_about, "layout/fragment_about_0");
        TAGS.put(R.layout.activity_star_detail, "layout/activity_star_detail_0");
        TAGS.put(R.layout.dialog_add2starfloder, "layout/dialog_add2starfloder_0");
        TAGS.put(R.layout.frag_aulbum_list, "layout/frag_aulbum_list_0");
        TAGS.put(R.layout.frag_star_manager, "layout/frag_star_manager_0");
    }

    /**
     * Null for a layout of another module; throws when the root carries no tag or another layout's.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String expected = TAGS.get(layoutId);
        if (expected == null) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // For example, layoutId activity_change with a root tagged
        // "layout/activity_change_voice_0" throws, because the view came from another layout.
        if (!expected.equals(tag)) {
            throw new IllegalArgumentException("The tag for " + expected + " is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.activity_album_detail) return new ActivityAlbumDetailBindingImpl(component, view);
        if (layoutId == R.layout.activity_change) return new ActivityChangeBindingImpl(component, view);
        if (layoutId == R.layout.activity_change_voice) return new ActivityChangeVoiceBindingImpl(component, view);
        if (layoutId == R.layout.fragment_about) return new FragmentAboutBindingImpl(component, view);
        if (layoutId == R.layout.activity_star_detail) return new ActivityStarDetailBindingImpl(component, view);
        if (layoutId == R.layout.dialog_add2starfloder) return new DialogAdd2starfloderBindingImpl(component, view);
        if (layoutId == R.layout.frag_aulbum_list) return new FragAulbumListBindingImpl(component, view);
        // Reached only for frag_star_manager: the table check admits just eight ids, and seven of
        // them return above.
        return new FragStarManagerBindingImpl(component, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The multi-root form resolves nothing here and always returns null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Linear scan over the table. A tag it does not hold, such as one from the dependency
        // module, gives 0.
        for (int i = 0; i < TAGS.size(); i++) {
            if (TAGS.valueAt(i).equals(tag)) return TAGS.keyAt(i);
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Names of the binding-variable ids; any other id gives null.
        switch (localId) {
            case BR._all: return "_all";
            case BR.mixParam: return "mixParam";
            case BR.bgm: return "bgm";
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        // The core module's mapper, so bindings of that module's layouts resolve through this
        // mapper's dependency list.
        result.add(new com.solneto.xbqcore.DataBinderMapperImpl());
        return result;
    }
}
