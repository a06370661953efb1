package res;

import org.norvanex.app.R;

/**
 * Resource ids (drawable) used by the notifications.
 */
public class DrawableIds {

    public static final int large_icon = R.drawable.large_icon;

    private DrawableIds() {
    }
}
