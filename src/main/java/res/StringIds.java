package res;

import org.norvanex.app.R;

/**
 * Resource ids (string) used by the notifications.
 */
public class StringIds {

    public static final int channel_id = R.string.channel_id;
    public static final int notification_title = R.string.notification_title;

    private StringIds() {
    }
}
