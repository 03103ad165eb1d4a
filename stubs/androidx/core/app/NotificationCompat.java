// Stand-in for AndroidX Core's NotificationCompat: its builder and big-text style, building a
// framework Notification.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

public final class NotificationCompat {
    public static final int PRIORITY_HIGH = 1;

    private NotificationCompat() {
    }

    public static class Builder {
        private final Notification.Builder builder;

        public Builder(Context context) {
            builder = new Notification.Builder(context);
        }

        public Builder(Context context, String channelId) {
            builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        }

        public Builder setSmallIcon(int icon) { builder.setSmallIcon(icon); return this; }
        /**
         * Goes through Icon, which needs API 23; AndroidX also handles older versions.
         */
        public Builder setLargeIcon(Bitmap icon) { builder.setLargeIcon(icon == null ? null : Icon.createWithBitmap(icon)); return this; }
        public Builder setContentTitle(CharSequence title) { builder.setContentTitle(title); return this; }
        public Builder setContentText(CharSequence text) { builder.setContentText(text); return this; }
        public Builder setSound(Uri sound) { builder.setSound(sound); return this; }
        public Builder setVibrate(long[] pattern) { builder.setVibrate(pattern); return this; }
        public Builder setContentIntent(PendingIntent intent) { builder.setContentIntent(intent); return this; }
        public Builder setOngoing(boolean ongoing) { builder.setOngoing(ongoing); return this; }
        public Builder setPriority(int priority) { builder.setPriority(priority); return this; }
        /**
         * A null style throws here, while AndroidX accepts it and clears the style.
         */
        public Builder setStyle(BigTextStyle style) { builder.setStyle(style.style); return this; }
        public Builder setWhen(long when) { builder.setWhen(when); return this; }
        public Builder setAutoCancel(boolean autoCancel) { builder.setAutoCancel(autoCancel); return this; }
        public Notification build() { return builder.build(); }
    }

    public static class BigTextStyle {
        final Notification.BigTextStyle style = new Notification.BigTextStyle();

        public BigTextStyle bigText(CharSequence text) { style.bigText(text); return this; }
    }
}
