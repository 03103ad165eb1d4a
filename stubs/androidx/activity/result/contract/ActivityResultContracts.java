// Stand-in for AndroidX Activity's StartIntentSenderForResult contract.
package androidx.activity.result.contract;

import android.app.Activity;
import android.content.IntentSender;

import androidx.activity.result.IntentSenderRequest;

public final class ActivityResultContracts {
    private ActivityResultContracts() {
    }

    public static class StartIntentSenderForResult {
        public void launch(Activity activity, Object input, int requestCode) {
            try {
                // A failed send throws here; AndroidX instead delivers a cancelled result.
                activity.startIntentSenderForResult(((IntentSenderRequest) input).getIntentSender(), requestCode, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
