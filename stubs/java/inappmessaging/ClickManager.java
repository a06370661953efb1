// Stand-in for Firebase In-App Messaging's click dispatch: keeps listeners and hands them clicks.
package inappmessaging;

import inappmessage.Action;
import inappmessage.InAppMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ClickManager {
    private static final ClickManager INSTANCE = new ClickManager();

    private final List<InAppMessageClickListener> listeners = new CopyOnWriteArrayList<>();

    private ClickManager() {
    }

    public static ClickManager getInstance() {
        return INSTANCE;
    }

    public void addListener(InAppMessageClickListener listener) {
        listeners.add(listener);
    }

    /** What the SDK does when the user taps a message: tell every listener. */
    public void messageClicked(InAppMessage inAppMessage, Action action) {
        for (InAppMessageClickListener listener : listeners) {
            listener.messageClicked(inAppMessage, action);
        }
    }
}
