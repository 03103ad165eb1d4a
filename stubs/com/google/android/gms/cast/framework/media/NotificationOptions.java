// Stand-in for the Cast framework's NotificationOptions.
package com.google.android.gms.cast.framework.media;

public class NotificationOptions {
    private final String targetActivityClassName;

    NotificationOptions(String targetActivityClassName) {
        this.targetActivityClassName = targetActivityClassName;
    }

    public String getTargetActivityClassName() { return targetActivityClassName; }

    public static class Builder {
        private String targetActivityClassName;

        public Builder setTargetActivityClassName(String className) { targetActivityClassName = className; return this; }
        public NotificationOptions build() { return new NotificationOptions(targetActivityClassName); }
    }
}
