/*
 * Holds one FlagRegistry and one FlagInitializer for the whole process, created when the class
 * loads. Flag constructors and FlagRegistry.initialize reach them through the static getters.
 */
package flags;

public final class FlagManager {
    private final FlagRegistry registry = new FlagRegistry();
    private final FlagInitializer loader = new FlagInitializer();
    private static FlagManager instance;

    private FlagManager() {
    }

    public static FlagRegistry getRegistry() {
        return FlagManager.getInstance().registry;
    }

    public static FlagInitializer getLoader() {
        return FlagManager.getInstance().loader;
    }

    private static FlagManager getInstance() {
        synchronized (FlagManager.class) {
            return instance;
        }
    }

    static {
        // Created at class load, so getRegistry and getLoader never see a null instance.
        FlagManager flagManager = new FlagManager();
        synchronized (FlagManager.class) {
            instance = flagManager;
        }
    }
}
