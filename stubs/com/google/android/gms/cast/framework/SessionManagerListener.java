// Stand-in for the Cast framework's SessionManagerListener.
package com.google.android.gms.cast.framework;

public interface SessionManagerListener<T extends Session> {
    void onSessionEnded(T session, int error);

    void onSessionResumed(T session, boolean wasSuspended);

    void onSessionEnding(T session);

    void onSessionStartFailed(T session, int error);

    void onSessionSuspended(T session, int reason);

    void onSessionResumeFailed(T session, int error);

    void onSessionResuming(T session, String sessionId);

    void onSessionStarting(T session);

    void onSessionStarted(T session, String sessionId);
}
