// Stand-in for Firebase In-App Messaging's click listener interface.
package inappmessaging;

import inappmessage.Action;
import inappmessage.InAppMessage;

public interface InAppMessageClickListener {
    void messageClicked(InAppMessage inAppMessage, Action action);
}
