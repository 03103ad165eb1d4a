/*
 * Typed flags that add themselves to the shared registry when constructed and read their values
 * through FlagManager's loader. The static factories build the four concrete kinds. getValue
 * returns the default until the loader is initialized; after that, each subclass's readValue asks
 * the provider by name, default and id. If the remote call throws RemoteException, readValue falls
 * back to the default.
 */
package flags;

import android.os.RemoteException;

public abstract class Flag {
    private final String flagName;
    private final int flagId;
    private final Object defaultValue;

    /**
     * intFlag and longFlag box their primitive default to Integer or Long to match the subclass
     * constructors.
     */
    public static IntFlag intFlag(int flagId, String flagName, int defaultValue) {
        return new IntFlag(flagId, flagName, defaultValue);
    }

    public static BooleanFlag booleanFlag(int flagId, String flagName, Boolean defaultValue) {
        return new BooleanFlag(flagId, flagName, defaultValue);
    }

    public static LongFlag longFlag(int flagId, String flagName, long defaultValue) {
        return new LongFlag(flagId, flagName, defaultValue);
    }

    public static StringFlag stringFlag(int flagId, String flagName, String defaultValue) {
        return new StringFlag(flagId, flagName, defaultValue);
    }

    protected abstract Object readValue(FlagProvider flagProvider);

    Flag(int flagId, String flagName, Object defaultValue) {
        this.flagId = flagId;
        this.flagName = flagName;
        this.defaultValue = defaultValue;
        // Registration happens in the constructor, so every flag ever built, even a temporary one,
        // stays in the registry's list.
        FlagManager.getRegistry().register((Flag) this);
    }

    public Object getValue() {
        return FlagManager.getLoader().getFlagValue(this);
    }

    public final int getFlagId() {
        return flagId;
    }

    public final Object getDefaultValue() {
        return defaultValue;
    }

    public final String getFlagName() {
        return flagName;
    }

    public static class BooleanFlag
            extends Flag {
        public BooleanFlag(int flagId, String flagName, Boolean defaultValue) {
            super(flagId, flagName, defaultValue);
        }

        @Override
        public final Object readValue(FlagProvider flagProvider) {
            Boolean value;
            try {
                // The default is unboxed for this call, so a BooleanFlag needs a non-null default;
                // a null default would throw NullPointerException, which this catch does not
                // handle.
                value = flagProvider.getBooleanFlagValue(this.getFlagName(), (Boolean) this.getDefaultValue(), this.getFlagId());
            } catch (RemoteException e) {
                value = (Boolean) this.getDefaultValue();
            }
            return value;
        }
    }

    public static class IntFlag
            extends Flag {
        public IntFlag(int flagId, String flagName, Integer defaultValue) {
            super(flagId, flagName, defaultValue);
        }

        @Override
        public final Object readValue(FlagProvider flagProvider) {
            // Same pattern as BooleanFlag: the cast default is unboxed for the call and returned
            // if the provider throws RemoteException.
            Object value;
            try {
                value = flagProvider.getIntFlagValue(this.getFlagName(), (Integer) this.getDefaultValue(), this.getFlagId());
            } catch (RemoteException e) {
                value = (Integer) this.getDefaultValue();
            }
            return (Integer) value;
        }
    }

    public static class LongFlag
            extends Flag {
        public LongFlag(int flagId, String flagName, Long defaultValue) {
            super(flagId, flagName, defaultValue);
        }

        @Override
        public final Object readValue(FlagProvider flagProvider) {
            Long value;
            try {
                value = flagProvider.getLongFlagValue(this.getFlagName(), (Long) this.getDefaultValue(), this.getFlagId());
            } catch (RemoteException e) {
                value = (Long) this.getDefaultValue();
            }
            return value;
        }
    }

    public static class StringFlag
            extends Flag {
        public StringFlag(int flagId, String flagName, String defaultValue) {
            super(flagId, flagName, defaultValue);
        }

        @Override
        public final Object readValue(FlagProvider flagProvider) {
            Object value;
            try {
                // A String needs no unboxing, so a null default is passed to the provider
                // unchanged.
                value = flagProvider.getStringFlagValue(this.getFlagName(), (String) this.getDefaultValue(), this.getFlagId());
            } catch (RemoteException e) {
                value = (String) this.getDefaultValue();
            }
            return (String) value;
        }
    }
}
