/*
 * Binder interface to the remote flag service. init passes the wrapped context, and each getter
 * looks up a flag by name and id, passing along the caller's default; any call may throw
 * RemoteException.
 */
package flags;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface FlagProvider extends IInterface {
    public boolean getBooleanFlagValue(String name, boolean defaultValue, int flagId) throws RemoteException;

    public int getIntFlagValue(String name, int defaultValue, int flagId) throws RemoteException;

    public long getLongFlagValue(String name, long defaultValue, int flagId) throws RemoteException;

    public String getStringFlagValue(String name, String defaultValue, int flagId) throws RemoteException;

    public void init(IObjectWrapper context) throws RemoteException;
}
