/*
 * Turns layout resource ids into data-binding classes. A static table maps each of 13 R.layout ids
 * to a local number from 1 to 13. getDataBinder switches on that number, checks the root view's
 * tag, and builds the matching *BindingImpl. getLayoutId and convertBrIdToString go the other way,
 * from a tag string or BR id to a value. collectDependencies lists the mappers of the libraries
 * and the core module, so their layouts resolve through the same chain.
 */
package com.solneto.phonerecording;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * mean "not this module's layout".
   */
  private static final int LAYOUT_ACRACTIVITYABOUT = 1;

  private static final int LAYOUT_ACRACTIVITYDIAL = 2;

  private static final int LAYOUT_ACRACTIVITYMAIN = 3;

  private static final int LAYOUT_ACRACTIVITYSTART = 4;

  private static final int LAYOUT_ACRDLGEDITTITLE = 5;

  private static final int LAYOUT_ACRFRAGMENTCALLRECORD = 6;

  private static final int LAYOUT_ACRFRAGMENTCOMMONRECORD = 7;

  private static final int LAYOUT_ACRFRAGMENTME = 8;

  private static final int LAYOUT_FRAGMENTCONTACTBOOK = 9;

  private static final int LAYOUT_FRAGMENTDIALPLATE = 10;

  private static final int LAYOUT_RVCALLRECORD = 11;

  private static final int LAYOUT_RVCOMMONRECORD = 12;

  private static final int LAYOUT_RVCONTACTBOOK = 13;

  /**
   * Filled once when the class loads and only read after that.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.phonerecording.R.layout.acr_activity_about, LAYOUT_ACRACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.phonerecording.R.layout.acr_activity_dial, LAYOUT_ACRACTIVITYDIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.phonerecording.R.layout.acr_activity_main, LAYOUT_ACRACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.phonerecording.R.layout.acr_activity_start, LAYOUT_ACRACTIVITYSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.phonerecording.R.layout.acr_dlg_edit_title, LAYOUT_ACRDLGEDITTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.phonerecording.R.layout.acr_fragment_call_record, LAYOUT_ACRFRAGMENTCALLRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.phonerecording.R.layout.acr_fragment_common_record, LAYOUT_ACRFRAGMENTCOMMONRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.phonerecording.R.layout.acr_fragment_me, LAYOUT_ACRFRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.phonerecording.R.layout.fragment_contact_book, LAYOUT_FRAGMENTCONTACTBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.phonerecording.R.layout.fragment_dial_plate, LAYOUT_FRAGMENTDIALPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.phonerecording.R.layout.rv_call_record, LAYOUT_RVCALLRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.phonerecording.R.layout.rv_common_record, LAYOUT_RVCOMMONRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.solneto.phonerecording.R.layout.rv_contact_book, LAYOUT_RVCONTACTBOOK);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.acr_fragment_me maps to 8; the tag must then equal
    // "layout/acr_fragment_me_0" to get an AcrFragmentMeBindingImpl.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layout ids skip the switch and fall through to null, so other mappers can be tried.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with an untagged root view is an error, not a miss, so it throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACRACTIVITYABOUT: {
          // A tag that does not match throws IllegalArgumentException with the tag it received.
          if ("layout/acr_activity_about_0".equals(tag)) {
            return new com.solneto.phonerecording.databinding.AcrActivityAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for acr_activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACRACTIVITYDIAL: {
          if ("layout/acr_activity_dial_0".equals(tag)) {
            return new com.solneto.phonerecording.databinding.AcrActivityDialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for acr_activity_dial is invalid. Received: " + tag);
        }
        case  LAYOUT_ACRACTIVITYMAIN: {
          if ("layout/acr_activity_main_0".equals(tag)) {
            return new com.solneto.phonerecording.databinding.AcrActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for acr_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACRACTIVITYSTART: {
          if ("layout/acr_activity_start_0".equals(tag)) {
            return new com.solneto.phonerecording.databinding.AcrActivityStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for acr_activity_start is invalid. Received: " + tag);
        }
        case  LAYOUT_ACRDLGEDITTITLE: {
          if ("layout/acr_dlg_edit_title_0".equals(tag)) {
            return new com.solneto.phonerecording.databinding.AcrDlgEditTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for acr_dlg_edit_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ACRFRAGMENTCALLRECORD: {
          if ("layout/acr_fragment_call_record_0".equals(tag)) {
            return new com.solneto.phonerecording.databinding.AcrFragmentCallRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for acr_fragment_call_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACRFRAGMENTCOMMONRECORD: {
          if ("layout/acr_fragment_common_record_0".equals(tag)) {
            return new com.solneto.phonerecording.databinding.AcrFragmentCommonRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for acr_fragment_common_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACRFRAGMENTME: {
          if ("layout/acr_fragment_me_0".equals(tag)) {
            return new com.solneto.phonerecording.databinding.AcrFragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for acr_fragment_me is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTBOOK: {
          if ("layout/fragment_contact_book_0".equals(tag)) {
            return new com.solneto.phonerecording.databinding.FragmentContactBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact_book is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDIALPLATE: {
          if ("layout/fragment_dial_plate_0".equals(tag)) {
            return new com.solneto.phonerecording.databinding.FragmentDialPlateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dial_plate is invalid. Received: " + tag);
        }
        case  LAYOUT_RVCALLRECORD: {
          if ("layout/rv_call_record_0".equals(tag)) {
            return new com.solneto.phonerecording.databinding.RvCallRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_call_record is invalid. Received: " + tag);
        }
        case  LAYOUT_RVCOMMONRECORD: {
          if ("layout/rv_common_record_0".equals(tag)) {
            return new com.solneto.phonerecording.databinding.RvCommonRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_common_record is invalid. Received: " + tag);
        }
        case  LAYOUT_RVCONTACTBOOK: {
          if ("layout/rv_contact_book_0".equals(tag)) {
            return new com.solneto.phonerecording.databinding.RvContactBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_contact_book is invalid. Received: " + tag);
        }
      }
    }
    // Returned only for layouts not in the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout, the first view must still carry a tag; after that check, no binding is
    // built and the result is null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unknown tags give 0, the same "not found" value the layout table uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0 is registered, as "_all"; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base-adapters mapper and the core module's mapper are added so their layouts are found
    // too.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.solneto.xbqcore.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class that fills its table on first access to sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The reverse of the table above: tag string to R.layout id, used by getLayoutId.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(13);

    static {
      sKeys.put("layout/acr_activity_about_0", com.solneto.phonerecording.R.layout.acr_activity_about);
      sKeys.put("layout/acr_activity_dial_0", com.solneto.phonerecording.R.layout.acr_activity_dial);
      sKeys.put("layout/acr_activity_main_0", com.solneto.phonerecording.R.layout.acr_activity_main);
      sKeys.put("layout/acr_activity_start_0", com.solneto.phonerecording.R.layout.acr_activity_start);
      sKeys.put("layout/acr_dlg_edit_title_0", com.solneto.phonerecording.R.layout.acr_dlg_edit_title);
      sKeys.put("layout/acr_fragment_call_record_0", com.solneto.phonerecording.R.layout.acr_fragment_call_record);
      sKeys.put("layout/acr_fragment_common_record_0", com.solneto.phonerecording.R.layout.acr_fragment_common_record);
      sKeys.put("layout/acr_fragment_me_0", com.solneto.phonerecording.R.layout.acr_fragment_me);
      sKeys.put("layout/fragment_contact_book_0", com.solneto.phonerecording.R.layout.fragment_contact_book);
      sKeys.put("layout/fragment_dial_plate_0", com.solneto.phonerecording.R.layout.fragment_dial_plate);
      sKeys.put("layout/rv_call_record_0", com.solneto.phonerecording.R.layout.rv_call_record);
      sKeys.put("layout/rv_common_record_0", com.solneto.phonerecording.R.layout.rv_common_record);
      sKeys.put("layout/rv_contact_book_0", com.solneto.phonerecording.R.layout.rv_contact_book);
    }
  }
}
