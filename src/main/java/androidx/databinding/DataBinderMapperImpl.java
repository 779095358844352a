/*
 * Turns an inflated layout's root view into its generated binding object, and a root tag back into
 * its layout id. getDataBinder first switches on the layout id and then checks the root's tag,
 * which names that layout with a _0 suffix, before it builds the binding. getLayoutId is the
 * reverse lookup from tag to layout id. convertBrIdToString reads the bindable property names kept
 * in sKeys.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.view.View;

import net.normeto.handylearnchinese.R;
import net.normeto.handylearnchinese.databinding.FragmentExpiryBindingImpl;
import net.normeto.handylearnchinese.databinding.FragmentUniCharDetailsBindingImpl;
import net.normeto.handylearnchinese.databinding.FragmentUniCharListBindingImpl;
import net.normeto.handylearnchinese.databinding.HeaderUniCharListBindingImpl;
import net.normeto.handylearnchinese.databinding.WidgetLayoutAdviewBindingImpl;

/**
 * Maps each data-binding layout to its binding class; DataBindingUtil loads this class by name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Bindable property ids mapped to their names. An id that was never put here makes
   * convertBrIdToString return null, as SparseArray.get does.
   */
  private static final SparseArray<String> sKeys = new SparseArray<>();
  static {
    sKeys.put(0, "_all");
    sKeys.put(1, "viewModel");
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    // A root without a tag can't be matched to any layout, so this throws before the layout id is
    // looked at, even for an id this mapper doesn't know.
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Three outcomes. A known layout with the matching tag builds its binding. A known layout with
    // another tag breaks out to the IllegalArgumentException below. An unknown layout id returns
    // null.
    switch (layoutId) {
      case R.layout.fragment_expiry:
        if ("layout/fragment_expiry_0".equals(tag)) {
          return new FragmentExpiryBindingImpl(component, view);
        }
        break;
      case R.layout.fragment_uni_char_details:
        if ("layout/fragment_uni_char_details_0".equals(tag)) {
          return new FragmentUniCharDetailsBindingImpl(component, view);
        }
        break;
      case R.layout.fragment_uni_char_list:
        if ("layout/fragment_uni_char_list_0".equals(tag)) {
          return new FragmentUniCharListBindingImpl(component, view);
        }
        break;
      case R.layout.header_uni_char_list:
        if ("layout/header_uni_char_list_0".equals(tag)) {
          return new HeaderUniCharListBindingImpl(component, view);
        }
        break;
      case R.layout.widget_layout_adview:
        if ("layout/widget_layout_adview_0".equals(tag)) {
          return new WidgetLayoutAdviewBindingImpl(component, view);
        }
        break;
      default:
        return null;
    }
    // Reached only through a break, that is, when the layout id was known but the tag named
    // another layout or variant.
    throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // none of the layouts has a merge root
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unknown tag give 0, which is never a valid resource id.
    if (tag == null) {
      return 0;
    }
    switch (tag) {
      case "layout/fragment_expiry_0":
        return R.layout.fragment_expiry;
      case "layout/fragment_uni_char_details_0":
        return R.layout.fragment_uni_char_details;
      case "layout/fragment_uni_char_list_0":
        return R.layout.fragment_uni_char_list;
      case "layout/header_uni_char_list_0":
        return R.layout.header_uni_char_list;
      case "layout/widget_layout_adview_0":
        return R.layout.widget_layout_adview;
      default:
        return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    return sKeys.get(localId);
  }
}
