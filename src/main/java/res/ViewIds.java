package res;

import org.norvanex.app.R;

/**
 * Resource ids (id) used by the notifications.
 */
public class ViewIds {

    public static final int id_notify_img = R.id.id_notify_img;

    private ViewIds() {
    }
}
