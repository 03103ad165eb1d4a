package firebase.auth.client;

import java.util.Map;

/**
 * What the module detection found: the remote load status, the local module version and the
 * versions of other modules.
 */
final class ModuleVersionInfo {
    final int loadStatus;
    final int localVersion;
    final Map moduleVersions;

    ModuleVersionInfo(int loadStatus, int localVersion, Map moduleVersions) {
        this.loadStatus = loadStatus;
        this.localVersion = localVersion;
        this.moduleVersions = moduleVersions;
    }
}
