package textappearance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.TintTypedArray;

import androidx.appcompat.content.res.AppCompatResources;

/** Reads out attributes from a TextAppearance or from a View style. */
public abstract class AttributeResolver {

  /**
   * A resource id is loaded through AppCompatResources first. The array's own parsing is used when
   * there is no id or the loader returns null.
   */
  @Nullable
  public static ColorStateList resolveColorStateList(Context context, @NonNull TypedArray array,
                                                     int index) {
    ColorStateList colorStateList;
    if (array.hasValue(index)) {
      int resolved = array.getResourceId(index, 0);
      if (resolved != 0) {
        colorStateList = AppCompatResources.getColorStateList(context, resolved);
        if (colorStateList != null) {
          return colorStateList;
        }
      }
    }

    return array.getColorStateList(index);
  }

  @SuppressLint("RestrictedApi")
  @Nullable
  public static ColorStateList resolveTintColorStateList(Context context, TintTypedArray array,
                                                         int index) {
    ColorStateList colorStateList;
    // Same order as resolveColorStateList, for a TintTypedArray.
    if (array.hasValue(index)) {
      int resolved = array.getResourceId(index, 0);
      if (resolved != 0) {
        colorStateList = AppCompatResources.getColorStateList(context, resolved);
        if (colorStateList != null) {
          return colorStateList;
        }
      }
    }

    return array.getColorStateList(index);
  }

  public static int resolveDimensionPixelSize(Context context, @NonNull TypedArray array,
                                              int index, int defaultValue) {
    TypedValue out = new TypedValue();
    // A theme attribute reference is looked up in the context theme instead of this array.
    // defaultValue is kept if the theme has no value for it.
    if (array.getValue(index, out) && out.type == TypedValue.TYPE_ATTRIBUTE) {
      TypedArray temp = context.getTheme().obtainStyledAttributes(new int[]{out.data});
      defaultValue = temp.getDimensionPixelSize(0, defaultValue);
      temp.recycle();
      return defaultValue;
    }

    return array.getDimensionPixelSize(index, defaultValue);
  }

  @Nullable
  public static Drawable resolveDrawable(Context context, @NonNull TypedArray array, int index) {
    Drawable drawable;
    // Same order as for colors: resource id through AppCompatResources first, then the array's own
    // drawable.
    if (array.hasValue(index)) {
      int resolved = array.getResourceId(index, 0);
      if (resolved != 0) {
        drawable = AppCompatResources.getDrawable(context, resolved);
        if (drawable != null) {
          return drawable;
        }
      }
    }

    return array.getDrawable(index);
  }

  /** Returns the first index if the array has a value there, otherwise the second one. */
  static int resolveAttributeIndex(@NonNull TypedArray array, int idx1, int idx2) {
    // Lets an app attribute override its framework counterpart whenever both could be set.
    return array.hasValue(idx1) ? idx1 : idx2;
  }

  /** Creates a TextAppearance from the style resource at the given index, or returns null. */
  public static TextAppearance createTextAppearance(Context context, TypedArray array, int id) {
    TextAppearance result = null;
    if (array.hasValue(id)) {
      int res = array.getResourceId(id, 0);
      if (res != 0) {
        // Only load if a valid value is found
        result = new TextAppearance(context, res);
      }
    }

    return result;
  }
}
