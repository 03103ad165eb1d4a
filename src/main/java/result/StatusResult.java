package result;

import com.google.android.gms.common.api.Status;

/**
 * The result of an API call, with its status.
 */
public interface StatusResult {
    Status getStatus();
}
