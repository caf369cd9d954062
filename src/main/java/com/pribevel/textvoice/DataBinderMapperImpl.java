/*
 * Turns a layout resource id plus an inflated root view into the matching data-binding object for
 * this app's 34 layouts, and answers the reverse and name lookups the data-binding runtime asks of
 * a mapper. getDataBinder first converts the R.layout id into a dense local code from 1 to 34
 * through INTERNAL_LAYOUT_ID_LOOKUP, then checks the root view's tag string against the one
 * expected for that layout before constructing the binding. getLayoutId goes from such a tag
 * string back to the R.layout id through InnerLayoutIdLookup, and convertBrIdToString maps
 * binding-variable ids to their names through InnerBrLookup. All tables are static maps filled in
 * static initializers, so they are complete before any method reads them. collectDependencies
 * hands the runtime two further mappers for layouts and variables that these tables do not cover.
 */
package com.pribevel.textvoice;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribevel.textvoice.databinding.ActivityAboutTvBindingImpl;
import com.pribevel.textvoice.databinding.ActivityAddBackgroundMusicBindingImpl;
import com.pribevel.textvoice.databinding.ActivityChooseSpeakerBindingImpl;
import com.pribevel.textvoice.databinding.ActivityLocalMusicBindingImpl;
import com.pribevel.textvoice.databinding.ActivityMusicStoreBindingImpl;
import com.pribevel.textvoice.databinding.ActivitySelectBackgroundMusicBindingImpl;
import com.pribevel.textvoice.databinding.DlgImportLocalMusicBindingImpl;
import com.pribevel.textvoice.databinding.DlgSpeechRateBindingImpl;
import com.pribevel.textvoice.databinding.DlgUnlockMusicBindingImpl;
import com.pribevel.textvoice.databinding.DlgVoiceMoreOperationBindingImpl;
import com.pribevel.textvoice.databinding.DlgVoiceParamBindingImpl;
import com.pribevel.textvoice.databinding.FragmentOnlineMusicListBindingImpl;
import com.pribevel.textvoice.databinding.KeyboardTopToolBindingImpl;
import com.pribevel.textvoice.databinding.RvImportedMusicBindingImpl;
import com.pribevel.textvoice.databinding.RvLocalMusicBindingImpl;
import com.pribevel.textvoice.databinding.RvMusicGroupBindingImpl;
import com.pribevel.textvoice.databinding.RvMusicItemBindingImpl;
import com.pribevel.textvoice.databinding.RvMyMusicBindingImpl;
import com.pribevel.textvoice.databinding.RvMyVoiceBindingImpl;
import com.pribevel.textvoice.databinding.RvOnlineMusicItemBindingImpl;
import com.pribevel.textvoice.databinding.RvSpeekerBindingImpl;
import com.pribevel.textvoice.databinding.RvSpeekerSimpleBindingImpl;
import com.pribevel.textvoice.databinding.RvVoiceExampleBindingImpl;
import com.pribevel.textvoice.databinding.RvVoiceMineBindingImpl;
import com.pribevel.textvoice.databinding.TextvoiceActivityEditContentBindingImpl;
import com.pribevel.textvoice.databinding.TextvoiceActivityMainBindingImpl;
import com.pribevel.textvoice.databinding.TextvoiceActivityPlayVoiceBindingImpl;
import com.pribevel.textvoice.databinding.TextvoiceActivityStartBindingImpl;
import com.pribevel.textvoice.databinding.TextvoiceFragmentExampleListBindingImpl;
import com.pribevel.textvoice.databinding.TextvoiceFragmentHomeBindingImpl;
import com.pribevel.textvoice.databinding.TextvoiceFragmentMainBindingImpl;
import com.pribevel.textvoice.databinding.TextvoiceFragmentMeBindingImpl;
import com.pribevel.textvoice.databinding.TextvoiceFragmentMyListBindingImpl;
import com.pribevel.textvoice.databinding.VListEmptyViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each layout appears in four places that must agree: a LAYOUT_ constant, a put in the static
 * block below, a case in the single-view getDataBinder, and a tag entry in InnerLayoutIdLookup;
 * adding or renaming a layout means touching all four.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 on purpose: SparseIntArray.get returns 0 for a missing key, so 0 is
   * reserved to mean "layout not handled by this mapper" and the > 0 tests in both getDataBinder
   * methods depend on no constant ever being 0.
   */
  private static final int LAYOUT_ACTIVITYABOUTTV = 1;

  private static final int LAYOUT_ACTIVITYADDBACKGROUNDMUSIC = 2;

  private static final int LAYOUT_ACTIVITYCHOOSESPEAKER = 3;

  private static final int LAYOUT_ACTIVITYLOCALMUSIC = 4;

  private static final int LAYOUT_ACTIVITYMUSICSTORE = 5;

  private static final int LAYOUT_ACTIVITYSELECTBACKGROUNDMUSIC = 6;

  private static final int LAYOUT_DLGIMPORTLOCALMUSIC = 7;

  private static final int LAYOUT_DLGSPEECHRATE = 8;

  private static final int LAYOUT_DLGUNLOCKMUSIC = 9;

  private static final int LAYOUT_DLGVOICEMOREOPERATION = 10;

  private static final int LAYOUT_DLGVOICEPARAM = 11;

  private static final int LAYOUT_FRAGMENTONLINEMUSICLIST = 12;

  private static final int LAYOUT_KEYBOARDTOPTOOL = 13;

  private static final int LAYOUT_RVIMPORTEDMUSIC = 14;

  private static final int LAYOUT_RVLOCALMUSIC = 15;

  private static final int LAYOUT_RVMUSICGROUP = 16;

  private static final int LAYOUT_RVMUSICITEM = 17;

  private static final int LAYOUT_RVMYMUSIC = 18;

  private static final int LAYOUT_RVMYVOICE = 19;

  private static final int LAYOUT_RVONLINEMUSICITEM = 20;

  private static final int LAYOUT_RVSPEEKER = 21;

  private static final int LAYOUT_RVSPEEKERSIMPLE = 22;

  private static final int LAYOUT_RVVOICEEXAMPLE = 23;

  private static final int LAYOUT_RVVOICEMINE = 24;

  private static final int LAYOUT_TEXTVOICEACTIVITYEDITCONTENT = 25;

  private static final int LAYOUT_TEXTVOICEACTIVITYMAIN = 26;

  private static final int LAYOUT_TEXTVOICEACTIVITYPLAYVOICE = 27;

  private static final int LAYOUT_TEXTVOICEACTIVITYSTART = 28;

  private static final int LAYOUT_TEXTVOICEFRAGMENTEXAMPLELIST = 29;

  private static final int LAYOUT_TEXTVOICEFRAGMENTHOME = 30;

  private static final int LAYOUT_TEXTVOICEFRAGMENTMAIN = 31;

  private static final int LAYOUT_TEXTVOICEFRAGMENTME = 32;

  private static final int LAYOUT_TEXTVOICEFRAGMENTMYLIST = 33;

  private static final int LAYOUT_VLISTEMPTYVIEW = 34;

  /**
   * Keys are R.layout resource ids, which are large arbitrary ints, and values are the compact
   * codes 1 to 34 so the switch statements can use small constant labels; the initial capacity
   * equals the 34 entries put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(34);

  static {
    // The JVM runs this block once when the class is initialized, before any method can read the
    // table; a layout missing here yields 0 from the lookup and getDataBinder returns null for it
    // even if a case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_tv, LAYOUT_ACTIVITYABOUTTV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_background_music, LAYOUT_ACTIVITYADDBACKGROUNDMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_speaker, LAYOUT_ACTIVITYCHOOSESPEAKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_local_music, LAYOUT_ACTIVITYLOCALMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_music_store, LAYOUT_ACTIVITYMUSICSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_background_music, LAYOUT_ACTIVITYSELECTBACKGROUNDMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_import_local_music, LAYOUT_DLGIMPORTLOCALMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_speech_rate, LAYOUT_DLGSPEECHRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_unlock_music, LAYOUT_DLGUNLOCKMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_voice_more_operation, LAYOUT_DLGVOICEMOREOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dlg_voice_param, LAYOUT_DLGVOICEPARAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_online_music_list, LAYOUT_FRAGMENTONLINEMUSICLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.keyboard_top_tool, LAYOUT_KEYBOARDTOPTOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_imported_music, LAYOUT_RVIMPORTEDMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_local_music, LAYOUT_RVLOCALMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_music_group, LAYOUT_RVMUSICGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_music_item, LAYOUT_RVMUSICITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_my_music, LAYOUT_RVMYMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_my_voice, LAYOUT_RVMYVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_online_music_item, LAYOUT_RVONLINEMUSICITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_speeker, LAYOUT_RVSPEEKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_speeker_simple, LAYOUT_RVSPEEKERSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_voice_example, LAYOUT_RVVOICEEXAMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rv_voice_mine, LAYOUT_RVVOICEMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.textvoice_activity_edit_content, LAYOUT_TEXTVOICEACTIVITYEDITCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.textvoice_activity_main, LAYOUT_TEXTVOICEACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.textvoice_activity_play_voice, LAYOUT_TEXTVOICEACTIVITYPLAYVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.textvoice_activity_start, LAYOUT_TEXTVOICEACTIVITYSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.textvoice_fragment_example_list, LAYOUT_TEXTVOICEFRAGMENTEXAMPLELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.textvoice_fragment_home, LAYOUT_TEXTVOICEFRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.textvoice_fragment_main, LAYOUT_TEXTVOICEFRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.textvoice_fragment_me, LAYOUT_TEXTVOICEFRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.textvoice_fragment_my_list, LAYOUT_TEXTVOICEFRAGMENTMYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.v_list_empty_view, LAYOUT_VLISTEMPTYVIEW);
  }

  /**
   * Builds the binding for a layout whose root is one view. For example, R.layout.dlg_speech_rate
   * looks up to 8, the switch reaches LAYOUT_DLGSPEECHRATE, the tag "layout/dlg_speech_rate_0"
   * matches, and a DlgSpeechRateBindingImpl is returned; an id absent from the table skips
   * everything and yields null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module is not a key here, so this yields 0 rather than throwing,
    // which sends control straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here, so views from other modules are
      // never required to carry a tag by this method.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout inflated without its tag cannot be matched to a binding class, so this
        // fails loudly instead of returning null and letting the caller treat the layout as
        // unknown.
        throw new RuntimeException("view must have a tag");
      }
      // Each of the 34 codes has exactly one case, and every case either returns a new binding or
      // throws, so no known code falls through to the null at the end.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUTTV: {
          // The literal is the receiver of equals, so a tag that is not a String, or a different
          // string, simply compares false and reaches the throw below instead of raising a
          // ClassCastException.
          if ("layout/activity_about_tv_0".equals(tag)) {
            return new ActivityAboutTvBindingImpl(component, view);
          }
          // Reached when the id says activity_about_tv but the tag names something else, for
          // example a view tagged "layout/rv_my_music_0" passed with R.layout.activity_about_tv;
          // the message includes the received tag to show which layout was actually inflated.
          throw new IllegalArgumentException("The tag for activity_about_tv is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDBACKGROUNDMUSIC: {
          if ("layout/activity_add_background_music_0".equals(tag)) {
            return new ActivityAddBackgroundMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_background_music is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSESPEAKER: {
          if ("layout/activity_choose_speaker_0".equals(tag)) {
            return new ActivityChooseSpeakerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_speaker is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCALMUSIC: {
          if ("layout/activity_local_music_0".equals(tag)) {
            return new ActivityLocalMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_local_music is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMUSICSTORE: {
          if ("layout/activity_music_store_0".equals(tag)) {
            return new ActivityMusicStoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_music_store is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTBACKGROUNDMUSIC: {
          if ("layout/activity_select_background_music_0".equals(tag)) {
            return new ActivitySelectBackgroundMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_background_music is invalid. Received: " + tag);
        }
        case  LAYOUT_DLGIMPORTLOCALMUSIC: {
          if ("layout/dlg_import_local_music_0".equals(tag)) {
            return new DlgImportLocalMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dlg_import_local_music is invalid. Received: " + tag);
        }
        case  LAYOUT_DLGSPEECHRATE: {
          if ("layout/dlg_speech_rate_0".equals(tag)) {
            return new DlgSpeechRateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dlg_speech_rate is invalid. Received: " + tag);
        }
        case  LAYOUT_DLGUNLOCKMUSIC: {
          if ("layout/dlg_unlock_music_0".equals(tag)) {
            return new DlgUnlockMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dlg_unlock_music is invalid. Received: " + tag);
        }
        case  LAYOUT_DLGVOICEMOREOPERATION: {
          if ("layout/dlg_voice_more_operation_0".equals(tag)) {
            return new DlgVoiceMoreOperationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dlg_voice_more_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_DLGVOICEPARAM: {
          if ("layout/dlg_voice_param_0".equals(tag)) {
            return new DlgVoiceParamBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dlg_voice_param is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONLINEMUSICLIST: {
          if ("layout/fragment_online_music_list_0".equals(tag)) {
            return new FragmentOnlineMusicListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_online_music_list is invalid. Received: " + tag);
        }
        case  LAYOUT_KEYBOARDTOPTOOL: {
          if ("layout/keyboard_top_tool_0".equals(tag)) {
            return new KeyboardTopToolBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for keyboard_top_tool is invalid. Received: " + tag);
        }
        case  LAYOUT_RVIMPORTEDMUSIC: {
          if ("layout/rv_imported_music_0".equals(tag)) {
            return new RvImportedMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_imported_music is invalid. Received: " + tag);
        }
        case  LAYOUT_RVLOCALMUSIC: {
          if ("layout/rv_local_music_0".equals(tag)) {
            return new RvLocalMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_local_music is invalid. Received: " + tag);
        }
        case  LAYOUT_RVMUSICGROUP: {
          if ("layout/rv_music_group_0".equals(tag)) {
            return new RvMusicGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_music_group is invalid. Received: " + tag);
        }
        case  LAYOUT_RVMUSICITEM: {
          if ("layout/rv_music_item_0".equals(tag)) {
            return new RvMusicItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_music_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RVMYMUSIC: {
          if ("layout/rv_my_music_0".equals(tag)) {
            return new RvMyMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_my_music is invalid. Received: " + tag);
        }
        case  LAYOUT_RVMYVOICE: {
          if ("layout/rv_my_voice_0".equals(tag)) {
            return new RvMyVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_my_voice is invalid. Received: " + tag);
        }
        case  LAYOUT_RVONLINEMUSICITEM: {
          if ("layout/rv_online_music_item_0".equals(tag)) {
            return new RvOnlineMusicItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_online_music_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RVSPEEKER: {
          if ("layout/rv_speeker_0".equals(tag)) {
            return new RvSpeekerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_speeker is invalid. Received: " + tag);
        }
        case  LAYOUT_RVSPEEKERSIMPLE: {
          if ("layout/rv_speeker_simple_0".equals(tag)) {
            return new RvSpeekerSimpleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_speeker_simple is invalid. Received: " + tag);
        }
        case  LAYOUT_RVVOICEEXAMPLE: {
          if ("layout/rv_voice_example_0".equals(tag)) {
            return new RvVoiceExampleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_voice_example is invalid. Received: " + tag);
        }
        case  LAYOUT_RVVOICEMINE: {
          if ("layout/rv_voice_mine_0".equals(tag)) {
            return new RvVoiceMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_voice_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTVOICEACTIVITYEDITCONTENT: {
          if ("layout/textvoice_activity_edit_content_0".equals(tag)) {
            return new TextvoiceActivityEditContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for textvoice_activity_edit_content is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTVOICEACTIVITYMAIN: {
          if ("layout/textvoice_activity_main_0".equals(tag)) {
            return new TextvoiceActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for textvoice_activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTVOICEACTIVITYPLAYVOICE: {
          if ("layout/textvoice_activity_play_voice_0".equals(tag)) {
            return new TextvoiceActivityPlayVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for textvoice_activity_play_voice is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTVOICEACTIVITYSTART: {
          if ("layout/textvoice_activity_start_0".equals(tag)) {
            return new TextvoiceActivityStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for textvoice_activity_start is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTVOICEFRAGMENTEXAMPLELIST: {
          if ("layout/textvoice_fragment_example_list_0".equals(tag)) {
            return new TextvoiceFragmentExampleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for textvoice_fragment_example_list is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTVOICEFRAGMENTHOME: {
          if ("layout/textvoice_fragment_home_0".equals(tag)) {
            return new TextvoiceFragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for textvoice_fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTVOICEFRAGMENTMAIN: {
          if ("layout/textvoice_fragment_main_0".equals(tag)) {
            return new TextvoiceFragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for textvoice_fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTVOICEFRAGMENTME: {
          if ("layout/textvoice_fragment_me_0".equals(tag)) {
            return new TextvoiceFragmentMeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for textvoice_fragment_me is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTVOICEFRAGMENTMYLIST: {
          if ("layout/textvoice_fragment_my_list_0".equals(tag)) {
            return new TextvoiceFragmentMyListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for textvoice_fragment_my_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VLISTEMPTYVIEW: {
          if ("layout/v_list_empty_view_0".equals(tag)) {
            return new VListEmptyViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for v_list_empty_view is invalid. Received: " + tag);
        }
      }
    }
    // Only ids missing from INTERNAL_LAYOUT_ID_LOOKUP arrive here, and null tells the caller that
    // this mapper does not handle the layout.
    return null;
  }

  /**
   * Variant for a layout whose root yields several views; the tag of the first view decides the
   * layout, and the other elements are not read here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so index 0 below is only read when at
    // least one element exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view method: 0 means the id is not one of this module's
    // layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout the first view must carry a tag, otherwise the RuntimeException below
      // is thrown even though no binding would be built.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so every known layout with a tagged first view falls through to
      // the null below; none of the 34 layouts has a multi-view binding here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: a tag string such as "layout/rv_speeker_0" gives
   * R.layout.rv_speeker, while null or an unknown string gives 0, the same "not found" value the
   * lookups above use.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get yields null for an unknown key, and that null must be tested before unboxing, or
    // the return would throw a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the name of a binding-variable id: 0 gives "_all", 1 gives "mixParam" and 2 gives "bgm";
   * any other id gives null, since SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists two more mappers whose layouts and variable ids are resolved by them rather than by this
   * class; new instances are created on each call, and the list holds exactly those two in this
   * order.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // Mapper from the data-binding library's base adapters module, added first.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper from a separate module's package; its layouts do not appear in
    // INTERNAL_LAYOUT_ID_LOOKUP, so the lookups in this class cannot resolve them.
    result.add(new com.solneto.xbqcore.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the variable-name table in its own nested class, so the JVM fills sKeys only when
   * convertBrIdToString first touches it, and fills it once.
   */
  private static class InnerBrLookup {
    /**
     * Keys are binding-variable ids and values their names; the ids used are 0, 1 and 2.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Id 0 is registered under "_all", the first entry of the table.
      sKeys.put(0, "_all");
      sKeys.put(1, "mixParam");
      sKeys.put(2, "bgm");
    }
  }

  /**
   * Holds the tag-to-layout table in its own nested class, so the JVM builds the map only when
   * getLayoutId first reads it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings the switch cases compare against, and values are the R.layout
     * ids that INTERNAL_LAYOUT_ID_LOOKUP uses as its keys, so the two tables describe the same 34
     * layouts from opposite directions.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(34);

    static {
      // Every key follows the pattern "layout/<layout name>_0", and each must match the literal in
      // the corresponding switch case exactly, or getLayoutId and getDataBinder would disagree
      // about the same tag.
      sKeys.put("layout/activity_about_tv_0", com.pribevel.textvoice.R.layout.activity_about_tv);
      sKeys.put("layout/activity_add_background_music_0", com.pribevel.textvoice.R.layout.activity_add_background_music);
      sKeys.put("layout/activity_choose_speaker_0", com.pribevel.textvoice.R.layout.activity_choose_speaker);
      sKeys.put("layout/activity_local_music_0", com.pribevel.textvoice.R.layout.activity_local_music);
      sKeys.put("layout/activity_music_store_0", com.pribevel.textvoice.R.layout.activity_music_store);
      sKeys.put("layout/activity_select_background_music_0", com.pribevel.textvoice.R.layout.activity_select_background_music);
      sKeys.put("layout/dlg_import_local_music_0", com.pribevel.textvoice.R.layout.dlg_import_local_music);
      sKeys.put("layout/dlg_speech_rate_0", com.pribevel.textvoice.R.layout.dlg_speech_rate);
      sKeys.put("layout/dlg_unlock_music_0", com.pribevel.textvoice.R.layout.dlg_unlock_music);
      sKeys.put("layout/dlg_voice_more_operation_0", com.pribevel.textvoice.R.layout.dlg_voice_more_operation);
      sKeys.put("layout/dlg_voice_param_0", com.pribevel.textvoice.R.layout.dlg_voice_param);
      sKeys.put("layout/fragment_online_music_list_0", com.pribevel.textvoice.R.layout.fragment_online_music_list);
      sKeys.put("layout/keyboard_top_tool_0", com.pribevel.textvoice.R.layout.keyboard_top_tool);
      sKeys.put("layout/rv_imported_music_0", com.pribevel.textvoice.R.layout.rv_imported_music);
      sKeys.put("layout/rv_local_music_0", com.pribevel.textvoice.R.layout.rv_local_music);
      sKeys.put("layout/rv_music_group_0", com.pribevel.textvoice.R.layout.rv_music_group);
      sKeys.put("layout/rv_music_item_0", com.pribevel.textvoice.R.layout.rv_music_item);
      sKeys.put("layout/rv_my_music_0", com.pribevel.textvoice.R.layout.rv_my_music);
      sKeys.put("layout/rv_my_voice_0", com.pribevel.textvoice.R.layout.rv_my_voice);
      sKeys.put("layout/rv_online_music_item_0", com.pribevel.textvoice.R.layout.rv_online_music_item);
      sKeys.put("layout/rv_speeker_0", com.pribevel.textvoice.R.layout.rv_speeker);
      sKeys.put("layout/rv_speeker_simple_0", com.pribevel.textvoice.R.layout.rv_speeker_simple);
      sKeys.put("layout/rv_voice_example_0", com.pribevel.textvoice.R.layout.rv_voice_example);
      sKeys.put("layout/rv_voice_mine_0", com.pribevel.textvoice.R.layout.rv_voice_mine);
      sKeys.put("layout/textvoice_activity_edit_content_0", com.pribevel.textvoice.R.layout.textvoice_activity_edit_content);
      sKeys.put("layout/textvoice_activity_main_0", com.pribevel.textvoice.R.layout.textvoice_activity_main);
      sKeys.put("layout/textvoice_activity_play_voice_0", com.pribevel.textvoice.R.layout.textvoice_activity_play_voice);
      sKeys.put("layout/textvoice_activity_start_0", com.pribevel.textvoice.R.layout.textvoice_activity_start);
      sKeys.put("layout/textvoice_fragment_example_list_0", com.pribevel.textvoice.R.layout.textvoice_fragment_example_list);
      sKeys.put("layout/textvoice_fragment_home_0", com.pribevel.textvoice.R.layout.textvoice_fragment_home);
      sKeys.put("layout/textvoice_fragment_main_0", com.pribevel.textvoice.R.layout.textvoice_fragment_main);
      sKeys.put("layout/textvoice_fragment_me_0", com.pribevel.textvoice.R.layout.textvoice_fragment_me);
      sKeys.put("layout/textvoice_fragment_my_list_0", com.pribevel.textvoice.R.layout.textvoice_fragment_my_list);
      sKeys.put("layout/v_list_empty_view_0", com.pribevel.textvoice.R.layout.v_list_empty_view);
    }
  }
}
