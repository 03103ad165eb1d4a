/*
 * Reads a TextAppearance style once into final fields and applies them to a TextPaint: size,
 * color, shadow and a lazily built typeface. The typeface comes from the font resource fontId,
 * loaded synchronously or through a callback depending on FontLoadConfig. The fallback is built
 * from the family name or the typeface enum. The mutable typeface and fontLoaded fields are shared
 * by all these paths. On the asynchronous path, the fallback is applied first and the paint is
 * updated again when the font arrives.
 */
package textappearance;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.provider.FontsContract;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.content.res.ResourcesCompat;

import material.Styleables;

/**
 * Helper class to parse out attributes from a TextAppearance style.
 */
public class TextAppearance {
  /**
   * Set once a font load has ended, whether or not it succeeded; after that, loadTypeface and
   * requestFont reuse the cached typeface instead of loading again.
   */
  private boolean fontLoaded = false;

  public final float textSize;

  public final ColorStateList textColor;

  @Nullable public final ColorStateList textColorHint;

  @Nullable public final ColorStateList textColorLink;

  public final int textStyle;

  public final int fontFamily;

  private final int fontId;

  @Nullable public final String fontFamilyName;

  public final boolean textAllCaps;

  @Nullable public final ColorStateList shadowColor;

  public final float shadowDx, shadowDy, shadowRadius;

  private Typeface typeface;

  public TextAppearance(Context context, int id) {
    TypedArray array = context.obtainStyledAttributes(id, Styleables.TextAppearance);
    // Stays 0 when the style has no textSize, and applyTypeface sets that 0 on the paint as it is.
    textSize = array.getDimension(Styleables.TextAppearance_android_textSize, 0);

    textColor = AttributeResolver.resolveColorStateList(context, array,
        Styleables.TextAppearance_android_textColor);
    textColorHint =
        AttributeResolver.resolveColorStateList(context, array,
            Styleables.TextAppearance_android_textColorHint);
    textColorLink =
        AttributeResolver.resolveColorStateList(context, array,
            Styleables.TextAppearance_android_textColorLink);

    textStyle = array.getInt(Styleables.TextAppearance_android_textStyle, 0);
    // Defaults to 1, which ensureTypeface maps to sans serif.
    fontFamily = array.getInt(Styleables.TextAppearance_android_typeface, 1);
    // The app-level fontFamily attribute wins over the android one when both are present.
    int ff = AttributeResolver.resolveAttributeIndex(array, Styleables.TextAppearance_fontFamily,
        Styleables.TextAppearance_android_fontFamily);
    // Stays 0 when no font resource is given; requestFont treats 0 as nothing to load.
    fontId = array.getResourceId(ff, 0);
    fontFamilyName = array.getString(ff);
    textAllCaps = array.getBoolean(Styleables.TextAppearance_textAllCaps, false);
    shadowColor =
        AttributeResolver.resolveColorStateList(context, array,
            Styleables.TextAppearance_android_shadowColor);
    shadowDx = array.getFloat(Styleables.TextAppearance_android_shadowDx, 0);
    shadowDy = array.getFloat(Styleables.TextAppearance_android_shadowDy, 0);
    shadowRadius = array.getFloat(Styleables.TextAppearance_android_shadowRadius, 0);

    // Recycled after the last read, so the array must not be touched afterwards.
    array.recycle();
  }

  /** Creates the typeface from the font family name or the typeface attribute. */
  private void ensureTypeface() {
    // The family name is tried first; the enum-based fallback runs only if typeface is still null.
    if (typeface == null) {
      if (fontFamilyName != null) {
        typeface = Typeface.create(fontFamilyName, textStyle);
      }
    }

    if (typeface == null) {
      switch (fontFamily) {
        case 1:
          typeface = Typeface.SANS_SERIF;
          break;

        case 2:
          typeface = Typeface.SERIF;
          break;

        case 3:
          typeface = Typeface.MONOSPACE;
          break;

        default:
          typeface = Typeface.DEFAULT;
      }

      // Derives the textStyle variant; for example, SERIF with textStyle 1 gives a bold serif.
      typeface = Typeface.create(typeface, textStyle);
    }
  }

  public Typeface getTypeface() {
    ensureTypeface();
    return typeface;
  }

  public Typeface loadTypeface(Context context) {
    // Returns the cached result once any load has completed, including a failed one.
    if (this.fontLoaded) {
      return typeface;
    }

    if (!context.isRestricted()) {
      try {
        // A missing font resource throws NotFoundException, which is ignored. That case and a null
        // result both fall through to ensureTypeface, which supplies the fallback.
        typeface = ResourcesCompat.getFont(context, fontId);
        if (typeface != null) {
          typeface = Typeface.create(typeface, textStyle);
        }
      } catch (UnsupportedOperationException
          | Resources.NotFoundException ignored) {
      } catch (Exception e) {
      }
    }

    ensureTypeface();
    fontLoaded = true;

    return typeface;
  }

  public void updateDrawStateAsync(
          Context context, TextPaint drawState, FontLoadCallback callback) {
    // First update the draw state as if the font isn't loaded.
    applyTypeface(drawState, getTypeface());

    requestFont(
        context,
        new FontLoadCallback() {
          @Override
          public void onFontRetrieved(@NonNull Typeface font, boolean fontResolvedSynchronously) {
            // The loaded font replaces the fallback on the same paint before the caller's callback
            // runs.
            applyTypeface(drawState, font);

            callback.onFontRetrieved(font, fontResolvedSynchronously);
          }

          @Override
          public void onFontRetrievalFailed(int reason) {
            callback.onFontRetrievalFailed(reason);
          }
        });
  }

  public void requestFont(Context context, final FontLoadCallback callback) {
    // The synchronous path loads the font now; otherwise only the fallback is prepared, so the
    // callback always has a typeface.
    if (FontLoadConfig.shouldLoadFontSynchronously()) {
      loadTypeface(context);
    } else {
      ensureTypeface();
    }

    // With no font resource there is nothing to wait for, so the fallback counts as loaded.
    if (fontId == 0) {
      fontLoaded = true;
    }

    if (fontLoaded) {
      // Reports at once with whatever typeface is set, either the fallback or the loaded font.
      callback.onFontRetrieved(typeface, /* fontResolvedSynchronously= */ true);
      return;
    }

    // Load the font resource asynchronously.
    try {
      // Both callback methods set fontLoaded, so a later request reports at once instead of
      // loading again.
      ResourcesCompat.getFont(
          context,
          fontId,
          new ResourcesCompat.FontCallback() {
            @Override
            public void onFontRetrievalFailed(int reason) {
              fontLoaded = true;
              callback.onFontRetrievalFailed(reason);
            }

            @Override
            public void onFontRetrieved(@NonNull Typeface font) {
              typeface = Typeface.create(font, textStyle);
              fontLoaded = true;
              callback.onFontRetrieved(typeface, /* fontResolvedSynchronously= */ false);
            }
          },
          null);
    } catch (Resources.NotFoundException e) {
      // Exceptions from starting the request reach the caller through the callback as a
      // font-not-found or load-error reason and are never rethrown.
      fontLoaded = true;
      callback.onFontRetrievalFailed(FontsContract.FontRequestCallback.FAIL_REASON_FONT_NOT_FOUND);
    } catch (Exception e) {
      fontLoaded = true;
      callback.onFontRetrievalFailed(FontsContract.FontRequestCallback.FAIL_REASON_FONT_LOAD_ERROR);
    }
  }

  public void updateDrawState(
          Context context, TextPaint drawState, FontLoadCallback callback) {
    applyTextAppearance(context, drawState, callback);

    // Picks the color for the paint's drawableState, or black when no textColor is set.
    drawState.setColor(
        textColor != null
            ? textColor.getColorForState(drawState.drawableState, textColor.getDefaultColor())
            : Color.BLACK);

    // A null shadowColor gives a transparent shadow, so the shadow layer draws nothing visible.
    drawState.setShadowLayer(
        shadowRadius,
        shadowDx,
        shadowDy,
        shadowColor != null
            ? shadowColor.getColorForState(drawState.drawableState, shadowColor.getDefaultColor())
            : Color.TRANSPARENT);
  }

  public void applyTextAppearance(
          Context context, TextPaint textPaint, FontLoadCallback callback) {
    if (FontLoadConfig.shouldLoadFontSynchronously()) {
      applyTypeface(textPaint, loadTypeface(context));
    } else {
      updateDrawStateAsync(context, textPaint, callback);
    }
  }

  public void applyTypeface(TextPaint textPaint, Typeface tf) {
    textPaint.setTypeface(tf);

    // Fake the styles the typeface itself does not provide.
    int fake = textStyle & ~tf.getStyle();
    // Only the style bits that tf lacks are faked; for example, textStyle 3 (bold italic) on a
    // bold typeface gives fake = 2, so only italic is faked, with a -0.25 skew.
    textPaint.setFakeBoldText((fake & Typeface.BOLD) != 0);
    textPaint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0);

    textPaint.setTextSize(this.textSize);
  }
}
