package res;

import org.norvanex.app.R;

/**
 * Resource ids (layout) used by the notifications.
 */
public class LayoutIds {

    public static final int notification_big = R.layout.notification_big;
    public static final int notification_small = R.layout.notification_small;

    private LayoutIds() {
    }
}
