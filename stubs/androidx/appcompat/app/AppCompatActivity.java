// Stand-in for AndroidX AppCompat's AppCompatActivity, over the framework Activity: only the
// members this app calls.
package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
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

        public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
            if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Never null: with no action bar the wrapper ignores calls, whereas AppCompat returns null.
     */
    public SupportActionBar getSupportActionBar() {
        return new SupportActionBar(getActionBar());
    }

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    /**
     * Accepted at any time, unlike AndroidX, which throws once the activity has started.
     */
    public ActivityResultLauncher registerForActivityResult(final ActivityResultContracts.StartIntentSenderForResult contract, ActivityResultCallback callback) {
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
