/*
 * Reacts to a click on an in-app message by writing the message and the tapped action to the error
 * log under the tag inappMsg.
 */
package org.norvanex.app.fcm;

import android.util.Log;

import inappmessaging.InAppMessageClickListener;

import inappmessage.Action;
import inappmessage.InAppMessage;

public class MyClickListener implements InAppMessageClickListener {
    @Override
    public void messageClicked(InAppMessage inAppMessage, Action action) {
        action.getActionUrl();
        Log.e("inappMsg", "messageClicked() called with: inAppMessage = [" + inAppMessage + "], action = [" + action + "]");
        inAppMessage.getData();
    }
}
