package flags;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder side of FlagProvider. asInterface hands back the provider that lives behind a binder in
 * this process.
 */
public abstract class FlagProviderStub extends Binder implements FlagProvider {
    public static final String DESCRIPTOR = "com.google.android.gms.flags.IFlagProvider";

    protected FlagProviderStub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * The FlagProvider behind iBinder, or null when there is none or it is not a flag provider.
     */
    public static FlagProvider asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface local = iBinder.queryLocalInterface(DESCRIPTOR);
        return local instanceof FlagProvider ? (FlagProvider) local : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
