/*
 * Connects the two bottom sheet layouts to their generated binding classes for the data binding
 * library. getDataBinder turns an R.layout id into a local constant, checks that the root view's
 * tag names the same layout, and builds the matching binding. getLayoutId does the reverse, from a
 * tag string to an R.layout id. The two inner holder classes fill their static maps the first time
 * they are accessed.
 */
package by.synoza.pks.client.ui;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import by.synoza.pks.client.ui.databinding.BottomSheetBindingImpl;
import by.synoza.pks.client.ui.databinding.BottomSheetLogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_BOTTOMSHEET = 1;

  private static final int LAYOUT_BOTTOMSHEETLOG = 2;

  /**
   * Maps R.layout ids to the local constants above; SparseIntArray.get returns 0 for an id missing
   * here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(by.synoza.pks.client.ui.R.layout.bottom_sheet, LAYOUT_BOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(by.synoza.pks.client.ui.R.layout.bottom_sheet_log, LAYOUT_BOTTOMSHEETLOG);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 because exactly one dependency mapper, the base adapters one, is added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localizedId) {
    // SparseArray.get returns null for an id other than 0.
    return InnerBrLookup.brNames.get(localizedId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout is not one of the two handled here, so the method falls through and
    // returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BOTTOMSHEET: {
          // The tag string must match the key used in InnerLayoutIdLookup, or the binding is
          // refused with an exception.
          if ("layout/bottom_sheet_0".equals(tag)) {
            return new BottomSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETLOG: {
          if ("layout/bottom_sheet_log_0".equals(tag)) {
            return new BottomSheetLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_log is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, the same "not found" value getDataBinder tests for.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Holder class, so brNames is filled only when convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> brNames = new SparseArray<String>(1);

    static {
      brNames.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(2);

    static {
      layoutIds.put("layout/bottom_sheet_0", by.synoza.pks.client.ui.R.layout.bottom_sheet);
      layoutIds.put("layout/bottom_sheet_log_0", by.synoza.pks.client.ui.R.layout.bottom_sheet_log);
    }
  }
}
