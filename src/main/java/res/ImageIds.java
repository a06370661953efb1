/*
 * Exposes the notification image drawable ids from the app's R class as constants in this package,
 * and its private constructor keeps it from being instantiated.
 */
package res;

import org.norvanex.app.R;

/**
 * Resource ids (drawable) used by the notifications.
 */
public class ImageIds {

    public static final int notification_icon = R.drawable.notification_icon;
    public static final int notify_online = R.drawable.notify_online;
    public static final int notify_game = R.drawable.notify_game;
    public static final int notify_spin = R.drawable.notify_spin;
    public static final int notify_gift = R.drawable.notify_gift;

    private ImageIds() {
    }
}
