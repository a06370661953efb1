/*
 * Checks that a click passed to the ClickManager singleton reaches the listener that launching
 * AppActivity registers, which logs the action under the tag "inappMsg".
 */
package org.norvanex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import inappmessage.Action;
import inappmessage.InAppMessage;
import inappmessaging.ClickManager;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class InAppMessageClickTest extends AppTestCase {

    @Test
    public void clickOnAnInAppMessageReachesTheListenerTheLaunchRegistered() throws Exception {
        List<?> listeners = field(ClickManager.getInstance(), "listeners");
        // The singleton's listener list is emptied before launch so only this launch's listener
        // can log, which is why exactly one log entry is expected.
        listeners.clear();
        launch();

        Action action = new Action("https://example.com/sale");
        ClickManager.getInstance().messageClicked(new InAppMessage(Map.of("campaign", "sale")), action);

        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("inappMsg");
        assertEquals(1, logged.size());
        assertTrue(logged.get(0).msg.contains("action = [" + action + "]"));
    }
}
