/*
 * Turns Android layout resources of this module into their data binding objects. A layout id from
 * R.layout is mapped through layoutIdCodes to a local code from 1 to 21, and getDataBinder
 * switches on that code, checks the root view's tag against the expected "layout/<name>_0" string
 * and builds the matching binding class. getLayoutId runs the other way, from a tag string back to
 * a resource id, through LayoutNameMap. Both lookup tables, and BrIdNameMap used by
 * convertBrIdToString, are filled once in static initializers and only read afterwards.
 * collectDependencies adds the base adapters mapper as this mapper's one dependency.
 */
package com.fennolio.novel;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.BannerBinding;
import app.databinding.BannerPageBindingImpl;
import app.databinding.BookListBinding;
import app.databinding.CompletedTagsBinding;
import app.databinding.DeleteAccountBindingImpl;
import app.databinding.DiscoverMenuBinding;
import app.databinding.GotItBindingImpl;
import app.databinding.GotItDialogBinding;
import app.databinding.HorizontalTitleRecyclerBinding;
import app.databinding.LastReadRecommendBinding;
import app.databinding.LoadingImageBinding;
import app.databinding.LoginDialogBinding;
import app.databinding.NotFoundBookBindingImpl;
import app.databinding.PaymentDialogBinding;
import app.databinding.ReadProgressBinding;
import app.databinding.RecommendSectionBindingImpl;
import app.databinding.RecyclerBackgroundBinding;
import app.databinding.RefreshRecyclerBindingImpl;
import app.databinding.SyncHintBinding;
import app.databinding.TabPagerBinding;
import app.databinding.TitleRecyclerBinding;

/**
 * Mapper for this module's layouts; each supported layout appears once in layoutIdCodes, once in
 * the getDataBinder switch and once in LayoutNameMap, and the three must stay in step.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are R.layout ids and values are the local codes that select a case in getDataBinder; the
   * capacity of 21 equals the number of entries put below, and SparseIntArray.get returns 0 for
   * any id not stored here.
   */
  public static final SparseIntArray layoutIdCodes = new SparseIntArray(21);

  static {
    // The value given to each layout is the case number it takes in getDataBinder, so
    // novel_now_dialog_quick_pay is stored as 10 and case 10 builds PaymentDialogBinding; a new
    // layout needs a fresh code here, a case with that number and a tag entry in LayoutNameMap.
    layoutIdCodes.put(R.layout.novel_now_activity_delete_account, 1);
    layoutIdCodes.put(R.layout.novel_now_activity_not_found_book, 2);
    layoutIdCodes.put(R.layout.novel_now_activity_pass_card, 3);
    layoutIdCodes.put(R.layout.novel_now_activity_read_last, 4);
    layoutIdCodes.put(R.layout.novel_now_activity_reading_preference, 5);
    layoutIdCodes.put(R.layout.novel_now_dialog_force_login, 6);
    layoutIdCodes.put(R.layout.novel_now_dialog_order_verify_fail, 7);
    layoutIdCodes.put(R.layout.novel_now_dialog_pass_card_tips, 8);
    layoutIdCodes.put(R.layout.novel_now_dialog_pass_card_tips_night, 9);
    layoutIdCodes.put(R.layout.novel_now_dialog_quick_pay, 10);
    layoutIdCodes.put(R.layout.novel_now_dialog_read_reward_explain, 11);
    layoutIdCodes.put(R.layout.novel_now_fragment_pass_card_history, 12);
    layoutIdCodes.put(R.layout.novel_now_item_discover_banner, 13);
    layoutIdCodes.put(R.layout.novel_now_item_discover_classify_tag, 14);
    layoutIdCodes.put(R.layout.novel_now_item_discover_index, 15);
    layoutIdCodes.put(R.layout.novel_now_item_discover_section_hot, 16);
    layoutIdCodes.put(R.layout.novel_now_item_discover_section_special, 17);
    layoutIdCodes.put(R.layout.novel_now_item_view_library_head, 18);
    layoutIdCodes.put(R.layout.novel_now_layout_base_loading_view, 19);
    layoutIdCodes.put(R.layout.novel_now_layout_book_page_style_selector, 20);
    layoutIdCodes.put(R.layout.novel_now_view_main_tab, 21);
  }

  /**
   * Builds a new one-element list on each call, holding only the base adapters mapper.
   */
  @Override public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Only id 0 is stored in BrIdNameMap, so any other localId gets null from SparseArray.get.
   */
  @Override public String convertBrIdToString(int localId) {
    return BrIdNameMap.brIdNames.get(localId);
  }

  /**
   * Single-root lookup: resId must be a layout id from layoutIdCodes, and the view must carry the
   * tag that names that layout, or an exception is thrown.
   */
  @Override public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int resId) {
    // An id not in the table yields 0, which skips the whole block and leads to the null at the
    // end.
    int localizedLayoutId = layoutIdCodes.get(resId);
    if (localizedLayoutId > 0) {
      // The tag is read only once the layout is known to be one of this module's, so untagged
      // views of other layouts return null instead of throwing.
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case compares the literal with equals(tag), so a tag that is not a String, or a
      // String with another name or suffix, falls through to the IllegalArgumentException for that
      // layout.
      switch (localizedLayoutId) {
        case 1: {
          // For example, resId novel_now_activity_delete_account gives code 1, and with the tag
          // "layout/novel_now_activity_delete_account_0" a DeleteAccountBindingImpl is built; any
          // other tag throws with the layout name and the tag received.
          if ("layout/novel_now_activity_delete_account_0".equals(tag)) {
            return new DeleteAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for novel_now_activity_delete_account is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/novel_now_activity_not_found_book_0".equals(tag)) {
            return new NotFoundBookBindingImpl(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for novel_now_activity_not_found_book is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/novel_now_activity_pass_card_0".equals(tag)) {
            // The tag is checked against novel_now_activity_pass_card, and the binding built for
            // it is TabPagerBinding.
            return new TabPagerBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for novel_now_activity_pass_card is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/novel_now_activity_read_last_0".equals(tag)) {
            return new LastReadRecommendBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for novel_now_activity_read_last is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/novel_now_activity_reading_preference_0".equals(tag)) {
            return new CompletedTagsBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for novel_now_activity_reading_preference is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/novel_now_dialog_force_login_0".equals(tag)) {
            return new LoginDialogBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for novel_now_dialog_force_login is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/novel_now_dialog_order_verify_fail_0".equals(tag)) {
            return new SyncHintBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for novel_now_dialog_order_verify_fail is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/novel_now_dialog_pass_card_tips_0".equals(tag)) {
            return new GotItBindingImpl(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for novel_now_dialog_pass_card_tips is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/novel_now_dialog_pass_card_tips_night_0".equals(tag)) {
            return new GotItDialogBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for novel_now_dialog_pass_card_tips_night is invalid. Received: " + tag);
        }
        case 10: {
          if ("layout/novel_now_dialog_quick_pay_0".equals(tag)) {
            return new PaymentDialogBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for novel_now_dialog_quick_pay is invalid. Received: " + tag);
        }
        case 11: {
          if ("layout/novel_now_dialog_read_reward_explain_0".equals(tag)) {
            return new ReadProgressBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for novel_now_dialog_read_reward_explain is invalid. Received: " + tag);
        }
        case 12: {
          if ("layout/novel_now_fragment_pass_card_history_0".equals(tag)) {
            return new RefreshRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for novel_now_fragment_pass_card_history is invalid. Received: " + tag);
        }
        case 13: {
          if ("layout/novel_now_item_discover_banner_0".equals(tag)) {
            return new BannerPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for novel_now_item_discover_banner is invalid. Received: " + tag);
        }
        case 14: {
          if ("layout/novel_now_item_discover_classify_tag_0".equals(tag)) {
            return new HorizontalTitleRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for novel_now_item_discover_classify_tag is invalid. Received: " + tag);
        }
        case 15: {
          if ("layout/novel_now_item_discover_index_0".equals(tag)) {
            return new TitleRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for novel_now_item_discover_index is invalid. Received: " + tag);
        }
        case 16: {
          if ("layout/novel_now_item_discover_section_hot_0".equals(tag)) {
            return new RecommendSectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for novel_now_item_discover_section_hot is invalid. Received: " + tag);
        }
        case 17: {
          if ("layout/novel_now_item_discover_section_special_0".equals(tag)) {
            return new BookListBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for novel_now_item_discover_section_special is invalid. Received: " + tag);
        }
        case 18: {
          if ("layout/novel_now_item_view_library_head_0".equals(tag)) {
            return new BannerBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for novel_now_item_view_library_head is invalid. Received: " + tag);
        }
        case 19: {
          if ("layout/novel_now_layout_base_loading_view_0".equals(tag)) {
            return new LoadingImageBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for novel_now_layout_base_loading_view is invalid. Received: " + tag);
        }
        case 20: {
          if ("layout/novel_now_layout_book_page_style_selector_0".equals(tag)) {
            return new RecyclerBackgroundBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for novel_now_layout_book_page_style_selector is invalid. Received: " + tag);
        }
        case 21: {
          if ("layout/novel_now_view_main_tab_0".equals(tag)) {
            return new DiscoverMenuBinding(component, view);
          }
          throw new IllegalArgumentException(
              "The tag for novel_now_view_main_tab is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when resId has no code in layoutIdCodes, since every case either returns or
    // throws.
    return null;
  }

  /**
   * The inverse of the switch above: a tag string becomes a layout resource id, with 0 meaning not
   * known, the same value layoutIdCodes gives for a missing id.
   */
  @Override public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The lookup result is kept as an Integer and checked before unboxing, because a tag absent
    // from the map gives null; so "layout/novel_now_view_main_tab_0" returns
    // R.layout.novel_now_view_main_tab, while "layout/novel_now_view_main_tab_1" returns 0.
    Integer tmpVal = LayoutNameMap.layoutNameToId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Multi-root variant; it never builds a binding, but it still enforces the tag rule for known
   * layouts.
   */
  @Override public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Guarding null and empty arrays first keeps views[0] below from failing on index 0.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdCodes.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for ids found in layoutIdCodes; a missing
      // tag throws even though the method would return null anyway.
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout of this module binds multiple root views
    return null;
  }

  /**
   * Holder for the name table read by convertBrIdToString; Java initializes this nested class on
   * first access to brIdNames, so its table is built then.
   */
  public abstract static class BrIdNameMap {

    /**
     * Capacity 1 matches its single entry.
     */
    public static final SparseArray<String> brIdNames = new SparseArray<String>(1);

    static {
      brIdNames.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-id table read by getLayoutId; it is initialized when getLayoutId first
   * reads layoutNameToId.
   */
  public abstract static class LayoutNameMap {

    /**
     * Each key must be exactly the literal that the matching case of getDataBinder compares with,
     * including the "_0" suffix, and each value the resource id that layoutIdCodes maps to that
     * case's code.
     */
    public static final HashMap<String, Integer> layoutNameToId = new HashMap<String, Integer>(21);

    static {
      // For example, this key maps back to the resource id that layoutIdCodes turns into code 1,
      // so a tag read from a delete account view resolves to the same layout in both directions.
      layoutNameToId.put("layout/novel_now_activity_delete_account_0",
          R.layout.novel_now_activity_delete_account);
      layoutNameToId.put("layout/novel_now_activity_not_found_book_0",
          R.layout.novel_now_activity_not_found_book);
      layoutNameToId.put("layout/novel_now_activity_pass_card_0",
          R.layout.novel_now_activity_pass_card);
      layoutNameToId.put("layout/novel_now_activity_read_last_0",
          R.layout.novel_now_activity_read_last);
      layoutNameToId.put("layout/novel_now_activity_reading_preference_0",
          R.layout.novel_now_activity_reading_preference);
      layoutNameToId.put("layout/novel_now_dialog_force_login_0",
          R.layout.novel_now_dialog_force_login);
      layoutNameToId.put("layout/novel_now_dialog_order_verify_fail_0",
          R.layout.novel_now_dialog_order_verify_fail);
      layoutNameToId.put("layout/novel_now_dialog_pass_card_tips_0",
          R.layout.novel_now_dialog_pass_card_tips);
      layoutNameToId.put("layout/novel_now_dialog_pass_card_tips_night_0",
          R.layout.novel_now_dialog_pass_card_tips_night);
      layoutNameToId.put("layout/novel_now_dialog_quick_pay_0",
          R.layout.novel_now_dialog_quick_pay);
      layoutNameToId.put("layout/novel_now_dialog_read_reward_explain_0",
          R.layout.novel_now_dialog_read_reward_explain);
      layoutNameToId.put("layout/novel_now_fragment_pass_card_history_0",
          R.layout.novel_now_fragment_pass_card_history);
      layoutNameToId.put("layout/novel_now_item_discover_banner_0",
          R.layout.novel_now_item_discover_banner);
      layoutNameToId.put("layout/novel_now_item_discover_classify_tag_0",
          R.layout.novel_now_item_discover_classify_tag);
      layoutNameToId.put("layout/novel_now_item_discover_index_0",
          R.layout.novel_now_item_discover_index);
      layoutNameToId.put("layout/novel_now_item_discover_section_hot_0",
          R.layout.novel_now_item_discover_section_hot);
      layoutNameToId.put("layout/novel_now_item_discover_section_special_0",
          R.layout.novel_now_item_discover_section_special);
      layoutNameToId.put("layout/novel_now_item_view_library_head_0",
          R.layout.novel_now_item_view_library_head);
      layoutNameToId.put("layout/novel_now_layout_base_loading_view_0",
          R.layout.novel_now_layout_base_loading_view);
      layoutNameToId.put("layout/novel_now_layout_book_page_style_selector_0",
          R.layout.novel_now_layout_book_page_style_selector);
      // Last of the 21 entries, the number the map was sized for.
      layoutNameToId.put("layout/novel_now_view_main_tab_0", R.layout.novel_now_view_main_tab);
    }
  }
}
