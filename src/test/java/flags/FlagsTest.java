/*
 * Checks that Flag values keep their defaults until FlagRegistry finds a flag provider module,
 * then come from the provider, and fall back to the default again for any single flag whose lookup
 * throws. The test provider derives each answer from its inputs, so every assertion shows which
 * side produced the value.
 */
package flags;

import static org.junit.Assert.assertEquals;

import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamite.DynamiteModule;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlagsTest {

    /** A provider that knows every flag and fails for the one named "broken". */
    private static final class Provider extends FlagProviderStub {
        /**
         * Keeps the context unwrapped in init, so the test can compare it with the application.
         */
        Object initializedWith;

        private void check(String name) throws RemoteException {
            // Only the flag named "broken" throws, so one flag takes the failure path while the
            // others succeed.
            if (name.equals("broken")) throw new RemoteException("provider died");
        }

        @Override
        public boolean getBooleanFlagValue(String name, boolean defaultValue, int flagId) throws RemoteException {
            check(name);
            // Negates the default, so "enabled" (default false) reads true once the provider
            // answers.
            return !defaultValue;
        }

        @Override
        public int getIntFlagValue(String name, int defaultValue, int flagId) throws RemoteException {
            check(name);
            // For "count", with default 5 and id 2, this gives 7.
            return defaultValue + flagId;
        }

        @Override
        public long getLongFlagValue(String name, long defaultValue, int flagId) throws RemoteException {
            check(name);
            // For "size", with default 7, this gives 70.
            return defaultValue * 10;
        }

        @Override
        public String getStringFlagValue(String name, String defaultValue, int flagId) throws RemoteException {
            check(name);
            return "remote-" + name;
        }

        @Override
        public void init(IObjectWrapper context) {
            initializedWith = ObjectWrapper.unwrap(context);
        }
    }

    @Test
    public void flagsGiveTheirDefaultUntilAProviderIsLoadedAndWhenItFails() {
        Flag.BooleanFlag enabled = Flag.booleanFlag(1, "enabled", false);
        Flag.IntFlag count = Flag.intFlag(2, "count", 5);
        Flag.LongFlag size = Flag.longFlag(3, "size", 7L);
        Flag.StringFlag label = Flag.stringFlag(4, "label", "local");
        Flag.StringFlag broken = Flag.stringFlag(5, "broken", "fallback");

        // No provider module is installed yet, so both checked flags keep their defaults.
        FlagRegistry.initialize(RuntimeEnvironment.getApplication());
        assertEquals(false, enabled.getValue());
        assertEquals("local", label.getValue());

        Provider provider = new Provider();
        // The provider binder is registered in module "com.google.android.gms.flags" under the
        // FlagProviderImpl class name.
        DynamiteModule.install("com.google.android.gms.flags", 1, Map.<String, IBinder>of("com.google.android.gms.flags.impl.FlagProviderImpl", provider));
        // Initializing again after the install picks up the provider and hands it the application
        // context.
        FlagRegistry.initialize(RuntimeEnvironment.getApplication());
        assertEquals(RuntimeEnvironment.getApplication(), provider.initializedWith);
        assertEquals(true, enabled.getValue());
        assertEquals(7, count.getValue());
        assertEquals(70L, size.getValue());
        assertEquals("remote-label", label.getValue());
        // The provider throws for "broken", so its default "fallback" is returned instead.
        assertEquals("fallback", broken.getValue());
        // Reinstalls the module with no binders, which removes this provider for anything that
        // runs afterwards.
        DynamiteModule.install("com.google.android.gms.flags", 1, null);
    }
}
