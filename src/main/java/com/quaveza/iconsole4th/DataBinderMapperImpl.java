/*
 * Resolves Android data binding classes for two fragment layouts, each with a default variant and
 * two sw960dp variants (landscape and portrait). A resource layout id is first turned into a small
 * local constant through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then uses the inflated view's
 * root tag string to choose the binding class for that variant. getLayoutId maps a tag back to its
 * resource id, and convertBrIdToString turns a binding variable index into its name.
 * collectDependencies adds the base adapters mapper so that layouts this class does not know can
 * still be resolved there.
 */
package com.quaveza.iconsole4th;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quaveza.iconsole4th.databinding.FragmentGetStartedBindingImpl;
import com.quaveza.iconsole4th.databinding.FragmentGetStartedBindingSw960dpLandImpl;
import com.quaveza.iconsole4th.databinding.FragmentGetStartedBindingSw960dpPortImpl;
import com.quaveza.iconsole4th.databinding.FragmentMyTrainingBindingImpl;
import com.quaveza.iconsole4th.databinding.FragmentMyTrainingBindingSw960dpLandImpl;
import com.quaveza.iconsole4th.databinding.FragmentMyTrainingBindingSw960dpPortImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not handled here.
   */
  private static final int LAYOUT_FRAGMENTGETSTARTED = 1;

  private static final int LAYOUT_FRAGMENTMYTRAINING = 2;

  /**
   * Keyed by R.layout resource id; the capacity of 2 matches the two entries added in the static
   * block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_get_started, LAYOUT_FRAGMENTGETSTARTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_training, LAYOUT_FRAGMENTMYTRAINING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_my_training maps to 2. Any other layout id maps to 0, so the
    // method returns null and other mappers can try it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the resource folder and layout, which tells which configuration variant was
      // inflated.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTGETSTARTED: {
          if ("layout-sw960dp-port/fragment_get_started_0".equals(tag)) {
            return new FragmentGetStartedBindingSw960dpPortImpl(component, view);
          }
          if ("layout/fragment_get_started_0".equals(tag)) {
            return new FragmentGetStartedBindingImpl(component, view);
          }
          if ("layout-sw960dp-land/fragment_get_started_0".equals(tag)) {
            return new FragmentGetStartedBindingSw960dpLandImpl(component, view);
          }
          // A known layout with an unrecognised tag throws instead of returning null, so a
          // mismatched view is reported and not skipped.
          throw new IllegalArgumentException("The tag for fragment_get_started is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYTRAINING: {
          if ("layout-sw960dp-land/fragment_my_training_0".equals(tag)) {
            return new FragmentMyTrainingBindingSw960dpLandImpl(component, view);
          }
          if ("layout/fragment_my_training_0".equals(tag)) {
            return new FragmentMyTrainingBindingImpl(component, view);
          }
          if ("layout-sw960dp-port/fragment_my_training_0".equals(tag)) {
            return new FragmentMyTrainingBindingSw960dpPortImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_training is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty root array returns null before any lookup. Otherwise only the first view's
    // tag is read, and a missing tag still throws.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so a known layout id with a tagged first view still ends at
      // return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unknown tag return 0, meaning no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an index that is not in the table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper from the androidx data binding library is listed as the only
    // dependency.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Index 0 is the "_all" entry. Indices 1 and 2 are the two bindable variable names.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "subTextColorCode");
      sKeys.put(2, "textColorCode");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * All three variant tags of a layout map to the same resource id, giving six entries for two
     * layouts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout-sw960dp-port/fragment_get_started_0", R.layout.fragment_get_started);
      sKeys.put("layout/fragment_get_started_0", R.layout.fragment_get_started);
      sKeys.put("layout-sw960dp-land/fragment_get_started_0", R.layout.fragment_get_started);
      sKeys.put("layout-sw960dp-land/fragment_my_training_0", R.layout.fragment_my_training);
      sKeys.put("layout/fragment_my_training_0", R.layout.fragment_my_training);
      sKeys.put("layout-sw960dp-port/fragment_my_training_0", R.layout.fragment_my_training);
    }
  }
}
