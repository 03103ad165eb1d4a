/*
 * Checks several app helpers under Robolectric with native graphics. SharedPreferencesHolder
 * should hand back one cached preferences object backed by the default preferences file.
 * ScopeComparator should order scopes by their URI, and SignInResult should return what it was
 * given. TextAppearance should read size, style and fallback face from a text style and fake on a
 * paint only what the chosen face lacks. MaterialCheckBox should build its button tint from theme
 * colors and drop it when switched off.
 */
package textappearance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.ContextThemeWrapper;

import app.widget.MaterialCheckBox;

import com.bravero.android.R;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import color.ThemeColors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import prefs.SharedPreferencesHolder;
import signin.ScopeComparator;
import signin.SignInResult;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryPartsTest {

    @Test
    public void preferencesAreLoadedOnceAndCached() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences first = SharedPreferencesHolder.getPreferences(context);
        first.edit().putString("k", "v").commit();
        // A different Context (a theme wrapper around the same application) must yield the very
        // same instance, which is what shows the result is cached rather than fetched per caller.
        assertSame(first, SharedPreferencesHolder.getPreferences(new ContextThemeWrapper(context, 0)));
        // Reading the key back through the framework's own <package>_preferences file shows that
        // the cached object is that default file, not a separate store.
        assertEquals("v", context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).getString("k", ""));
    }

    @Test
    public void scopesSortByTheirStringAndResultsKeepTheirStatus() {
        List<Scope> scopes = new ArrayList<>(Arrays.asList(new Scope("profile"), new Scope("email"), new Scope("openid")));
        // Sorting profile, email, openid by URI string should give email, openid, profile, so the
        // first and last positions are enough to check the order.
        scopes.sort(ScopeComparator.INSTANCE);
        assertEquals("email", scopes.get(0).getScopeUri());
        assertEquals("profile", scopes.get(2).getScopeUri());
        GoogleSignInAccount account = new GoogleSignInAccount("1", "t", "a@example.com", "A", "A", "B");
        // Status code 0 is the success code, so isSuccess() must be true and the result must keep
        // this exact status object's meaning.
        SignInResult result = new SignInResult(account, new Status(0));
        assertSame(account, result.getAccount());
        assertTrue(result.getStatus().isSuccess());
    }

    @Test
    public void textAppearanceSetsThePaintAndFakesMissingStyles() {
        Context context = RuntimeEnvironment.getApplication();
        TextAppearance bold = new TextAppearance(context, android.R.style.TextAppearance_WindowTitle);
        assertEquals(Typeface.BOLD, bold.textStyle);
        // The text size is expected in pixels, 14sp scaled by scaledDensity, since WindowTitle is
        // expected to be 14sp and bold.
        float px = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(px, bold.textSize, 0.01f);

        TextPaint paint = new TextPaint();
        // A regular face (DEFAULT) under a bold appearance gets fake bold; skew stays 0 because
        // the style is not italic, and the paint also takes the appearance's size.
        bold.applyTypeface(paint, Typeface.DEFAULT);
        assertTrue(paint.isFakeBoldText());
        assertEquals(0f, paint.getTextSkewX(), 0f);
        assertEquals(px, paint.getTextSize(), 0.01f);
        // Once the face handed in is already bold, fake bold is expected to be turned off again on
        // the same paint.
        bold.applyTypeface(paint, Typeface.DEFAULT_BOLD);
        assertFalse(paint.isFakeBoldText());

        // no font resource: the request is answered at once with the fallback face
        final Typeface[] delivered = new Typeface[1];
        // With asynchronous loading, the callback is still expected to fire before updateDrawState
        // returns and to report itself as synchronous. The one-slot array lets the anonymous
        // callback hand the face back to the test.
        FontLoadConfig.setShouldLoadFontSynchronously(false);
        bold.updateDrawState(context, paint, new FontLoadCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
                assertTrue(fontResolvedSynchronously);
                delivered[0] = typeface;
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
            }
        });
        assertSame(bold.getTypeface(), delivered[0]);
        assertSame(bold.getTypeface(), paint.getTypeface());
        // updateDrawState is also expected to set the paint color to the appearance's default text
        // color.
        assertEquals(bold.textColor.getDefaultColor(), paint.getColor());

        // With synchronous loading on, two loadTypeface calls must return the identical object, so
        // the face is reused. The flag is static, so it is set back to false for the other tests.
        FontLoadConfig.setShouldLoadFontSynchronously(true);
        TextAppearance plain = new TextAppearance(context, android.R.style.TextAppearance_Medium);
        assertSame(plain.loadTypeface(context), plain.loadTypeface(context));
        FontLoadConfig.setShouldLoadFontSynchronously(false);
    }

    @Test
    public void theTypefaceAttributePicksTheFallbackFace() {
        Context context = RuntimeEnvironment.getApplication();
        // The typeface attribute is expected to pick a fallback family that is combined with
        // textStyle: sans-serif bold for WindowTitle, serif bold-italic, monospace normal and
        // default normal for the app's styles.
        assertEquals(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD),
                new TextAppearance(context, android.R.style.TextAppearance_WindowTitle).getTypeface());
        TextAppearance serif = new TextAppearance(context, R.style.BraveroText_Serif);
        assertEquals(Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC), serif.getTypeface());
        assertEquals(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL),
                new TextAppearance(context, R.style.BraveroText_Monospace).getTypeface());
        assertEquals(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL),
                new TextAppearance(context, R.style.BraveroText_Normal).getTypeface());

        // only the style the face lacks is faked: italic on a bold face
        TextPaint paint = new TextPaint();
        serif.applyTypeface(paint, Typeface.DEFAULT_BOLD);
        assertFalse(paint.isFakeBoldText());
        // Faked italic is expected as a text skew of exactly -0.25.
        assertEquals(-0.25f, paint.getTextSkewX(), 0f);
    }

    @Test
    public void materialCheckBoxTintsFromTheThemeOnlyWhenAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Wrapping in AppTheme makes accent, surface and on_surface resolvable, and the attribute
        // set turns useMaterialThemeColors on at construction.
        Context themed = new ContextThemeWrapper(activity, R.style.AppTheme);
        MaterialCheckBox box = new MaterialCheckBox(themed,
                Robolectric.buildAttributeSet().addAttribute(R.attr.useMaterialThemeColors, "true").build());
        activity.setContentView(box);
        ColorStateList tint = box.getButtonTintList();
        int accent = themed.getColor(R.color.accent);
        int surface = themed.getColor(R.color.surface);
        int onSurface = themed.getColor(R.color.on_surface);
        // Enabled and checked should give the accent. Enabled alone should give on_surface at 54%
        // over surface. A state without enabled should give on_surface at 38%.
        assertEquals(accent, tint.getColorForState(new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, 0));
        assertEquals(ThemeColors.layer(surface, onSurface, 0.54f),
                tint.getColorForState(new int[]{android.R.attr.state_enabled}, 0));
        assertEquals(ThemeColors.layer(surface, onSurface, 0.38f),
                tint.getColorForState(new int[]{android.R.attr.state_checked}, 0));
        // 54% of a dark grey over white is a mid grey
        assertEquals(Color.rgb(134, 134, 134), ThemeColors.layer(Color.WHITE, Color.rgb(0x21, 0x21, 0x21), 0.54f));

        // Switching the option off is expected to remove the tint entirely, not to leave the
        // theme-derived list in place.
        box.setUseMaterialThemeColors(false);
        assertNull(box.getButtonTintList());
    }
}
