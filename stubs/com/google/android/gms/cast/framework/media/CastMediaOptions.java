// Stand-in for the Cast framework's CastMediaOptions.
package com.google.android.gms.cast.framework.media;

public class CastMediaOptions {
    private final NotificationOptions notificationOptions;
    private final String expandedControllerActivityClassName;

    CastMediaOptions(NotificationOptions notificationOptions, String expandedControllerActivityClassName) {
        this.notificationOptions = notificationOptions;
        this.expandedControllerActivityClassName = expandedControllerActivityClassName;
    }

    public NotificationOptions getNotificationOptions() { return notificationOptions; }
    public String getExpandedControllerActivityClassName() { return expandedControllerActivityClassName; }

    public static class Builder {
        private NotificationOptions notificationOptions;
        private String expandedControllerActivityClassName;

        public Builder setNotificationOptions(NotificationOptions options) { notificationOptions = options; return this; }
        public Builder setExpandedControllerActivityClassName(String className) { expandedControllerActivityClassName = className; return this; }
        public CastMediaOptions build() { return new CastMediaOptions(notificationOptions, expandedControllerActivityClassName); }
    }
}
