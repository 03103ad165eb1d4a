// Stand-in for AndroidX AppCompat's AppCompatActivity, over the framework Activity: only the
// members this app calls (obfuscated names as the app calls them).
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

public class AppCompatActivity extends Activity {
    private final SparseArray<ActivityResultCallback> resultCallbacks = new SparseArray<>();
    private int nextRequestCode = 0xAC00;

    /** The action bar, as AppCompat hands it out. */
    public static class SupportActionBar {
        private final ActionBar actionBar;

        SupportActionBar(ActionBar actionBar) {
            this.actionBar = actionBar;
        }

        /** Shows or hides the home-as-up arrow. */
        public void t(boolean showHomeAsUp) {
            if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** getSupportActionBar(). */
    public SupportActionBar D() {
        return new SupportActionBar(getActionBar());
    }

    /** getSupportFragmentManager(). */
    public FragmentManager t() {
        return new FragmentManager(getFragmentManager());
    }

    public ActivityResultLauncher registerForActivityResult(final d.d_2 contract, ActivityResultCallback callback) {
        final int requestCode = nextRequestCode++;
        resultCallbacks.put(requestCode, callback);
        return new ActivityResultLauncher() {
            @Override
            public void launch(Object input) {
                contract.launch(AppCompatActivity.this, input, requestCode);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultCallback callback = resultCallbacks.get(requestCode);
        if (callback != null) {
            callback.onActivityResult(new ActivityResult(resultCode, data));
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
