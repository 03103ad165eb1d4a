/*
 * Loads the flag provider from a dynamite module and serves flag values from it. Until initialize
 * succeeds, getFlagValue returns each flag's default. The initialized check and the loading both
 * hold the instance lock, so concurrent initialize calls load the module once. A failure leaves
 * the loader uninitialized, so a later call tries again.
 */
package flags;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamite.DynamiteModule;

public final class FlagInitializer {
    private boolean initialized = false;
    private FlagProvider provider = null;

    public final Object getFlagValue(Flag flag) {
        synchronized (this) {
            if (!this.initialized) {
                return flag.getDefaultValue();
            }
        }
        return flag.readValue(this.provider);
    }

    public final void initialize(Context context) {
        synchronized (this) {
            if (!this.initialized) {
                try {
                    DynamiteModule dynamiteModule = DynamiteModule.load(context, DynamiteModule.f, "com.google.android.gms.flags");
                    IBinder iBinder = dynamiteModule.instantiate("com.google.android.gms.flags.impl.FlagProviderImpl");
                    this.provider = FlagProviderStub.asInterface(iBinder);
                    this.provider.init(ObjectWrapper.wrap(context));
                    // Set only after init returns, so getFlagValue never reads through a provider
                    // whose init threw.
                    this.initialized = true;
                } catch (RemoteException remoteException) {
                    return;
                } catch (DynamiteModule.LoadingException loadingException) {
                    // flags keep their default values
                }
            }
        }
    }
}
