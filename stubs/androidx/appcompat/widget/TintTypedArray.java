// Stand-in for AndroidX AppCompat's TintTypedArray over a framework TypedArray: r hasValue, n
// getResourceId, c getColorStateList.
package androidx.appcompat.widget;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;

public class TintTypedArray {
    private final TypedArray array;

    public TintTypedArray(TypedArray array) {
        this.array = array;
    }

    public boolean r(int index) {
        return array.hasValue(index);
    }

    public int n(int index, int defValue) {
        return array.getResourceId(index, defValue);
    }

    public ColorStateList c(int index) {
        return array.getColorStateList(index);
    }
}
