// Stand-in for AndroidX Core's NotificationCompat: e_2 the builder and c_2 the big-text style,
// with the obfuscated member names the app calls, building a framework Notification.
package s;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

public final class m_2 {
    private m_2() {
    }

    public static class e_2 {
        private final Notification.Builder builder;

        public e_2(Context context) {
            builder = new Notification.Builder(context);
        }

        public e_2(Context context, String channelId) {
            builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        }

        /** setSmallIcon. */
        public e_2 w(int icon) { builder.setSmallIcon(icon); return this; }
        /** setLargeIcon. */
        public e_2 p(Bitmap icon) { builder.setLargeIcon(icon == null ? null : Icon.createWithBitmap(icon)); return this; }
        /** setContentTitle. */
        public e_2 l(CharSequence title) { builder.setContentTitle(title); return this; }
        /** setContentText. */
        public e_2 k(CharSequence text) { builder.setContentText(text); return this; }
        /** setSound. */
        public e_2 x(Uri sound) { builder.setSound(sound); return this; }
        /** setVibrate. */
        public e_2 A(long[] pattern) { builder.setVibrate(pattern); return this; }
        /** setContentIntent. */
        public e_2 j(PendingIntent intent) { builder.setContentIntent(intent); return this; }
        /** setOngoing. */
        public e_2 t(boolean ongoing) { builder.setOngoing(ongoing); return this; }
        /** setPriority. */
        public e_2 u(int priority) { builder.setPriority(priority); return this; }
        /** setStyle. */
        public e_2 y(c_2 style) { builder.setStyle(style.style); return this; }
        /** setWhen. */
        public e_2 C(long when) { builder.setWhen(when); return this; }
        /** setAutoCancel. */
        public e_2 g(boolean autoCancel) { builder.setAutoCancel(autoCancel); return this; }
        /** build. */
        public Notification c() { return builder.build(); }
    }

    public static class c_2 {
        final Notification.BigTextStyle style = new Notification.BigTextStyle();

        /** bigText. */
        public c_2 h(CharSequence text) { style.bigText(text); return this; }
    }
}
