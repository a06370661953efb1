/*
 * Drives PushMessagingService with hand-built RemoteMessages under Robolectric, then inspects the
 * notification it posts, the intent its tap opens and what it leaves in AppPreferences. The static
 * helpers build each message and its data map, and the private helpers read the notification
 * posted with id 0 through the shadow NotificationManager. One test serves a real PNG from a local
 * HTTP server to check the large picture and then checks that a new token is stored. The other
 * checks the app-name fallback title and which extras each push type carries.
 */
package org.norvanex.app.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.norvanex.app.AppActivity;
import org.norvanex.app.AppTestCase;
import org.norvanex.app.constants.AppPreferences;
import org.robolectric.Robolectric;

public class PushMessagingServiceTest extends AppTestCase {

    @Test
    public void pushPostsNotificationWithPictureAndGiftExtrasAndStoresItsData() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3x2 image, so the width and height asserted on the picture later prove it came from
        // this download.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port; the image URL reads the chosen port back from
        // the server address.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/gift.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            // Seeded to 7 so that reading 0 afterwards shows this gift push reset the count; in
            // the other test a push without a type leaves the same 7 alone.
            AppPreferences.getInstance().setGiftCoins(7);
            PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();
            String image = "http://127.0.0.1:" + server.getAddress().getPort() + "/gift.png";
            service.onMessageReceived(message(data("type", "gift", "coin", "50"), "Free coins", "Claim 50 coins", image));

            Notification posted = posted();
            assertEquals("Free coins", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals("Claim 50 coins", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
            Bitmap picture = posted.extras.getParcelable(Notification.EXTRA_PICTURE);
            assertEquals(3, picture.getWidth());
            assertEquals(2, picture.getHeight());
            Intent tap = tap();
            assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
            assertEquals("gift", tap.getStringExtra("type"));
            assertEquals("50", tap.getStringExtra("coin"));
            assertEquals(0, AppPreferences.getInstance().getGiftCoins());
            assertFalse(AppPreferences.getInstance().getNotificationData().isEmpty());
        } finally {
            // Stopped in finally so that a failed assertion does not leave the server bound to its
            // port.
            server.stop(0);
        }
        // A fresh service instance; the token it is given must come back from AppPreferences.
        Robolectric.buildService(PushMessagingService.class).create().get().onNewToken("token-2");
        assertEquals("token-2", AppPreferences.getInstance().getPushTokenId());
    }

    @Test
    public void untitledPushShowsTheAppNameAndEachTypeGetsItsOwnExtras() {
        AppPreferences.getInstance().setGiftCoins(7);
        // Seeded with non-empty data so that reading the empty string afterwards shows a push with
        // an empty data map overwrote it.
        AppPreferences.getInstance().setNotificationData("{\"type\":\"spin\"}");
        PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();

        service.onMessageReceived(message(data(), null, "Come back and play", null));
        // With no title in the notification part, the title falls back to the app name.
        assertEquals("Ludo", posted().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNull(posted().extras.get(Notification.EXTRA_PICTURE));
        assertNull(tap().getStringExtra("type"));
        assertEquals(7, AppPreferences.getInstance().getGiftCoins());
        assertEquals("", AppPreferences.getInstance().getNotificationData());

        service.onMessageReceived(message(data("type", "url", "url", "https://example.com/offer"), "Offer", "Open", null));
        assertEquals("url", tap().getStringExtra("type"));
        assertEquals("https://example.com/offer", tap().getStringExtra("url"));

        // A gift push that has daimond but no coin: the tap carries only daimond, and the url from
        // the previous push is absent, so each tap intent is built fresh.
        service.onMessageReceived(message(data("type", "gift", "daimond", "20"), "Gems", "Claim", null));
        assertEquals("20", tap().getStringExtra("daimond"));
        assertNull(tap().getStringExtra("coin"));
        assertNull(tap().getStringExtra("url"));

        // A data-only push with no notification part still posts a notification, again titled with
        // the app name.
        service.onMessageReceived(new RemoteMessage(data("type", "spin"), "sender", null));
        assertEquals("Ludo", posted().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("spin", tap().getStringExtra("type"));
    }

    /**
     * The sender is fixed because none of these tests read it.
     */
    static RemoteMessage message(Map<String, String> data, String title, String body, String image) {
        return new RemoteMessage(data, "sender", new RemoteMessage.Notification(title, body, image));
    }

    /**
     * Arguments alternate key then value, and LinkedHashMap keeps them in that order; no arguments
     * give an empty map, and an odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    static Map<String, String> data(String... pairs) {
        Map<String, String> data = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            data.put(pairs[i], pairs[i + 1]);
        }
        return data;
    }

    /**
     * Each push is posted under the same id 0 and replaces the one before, so this always returns
     * the latest notification.
     */
    private Notification posted() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
    }

    /**
     * The content intent is a PendingIntent; its shadow hands back the Intent it wraps, which is
     * what a tap would start.
     */
    private Intent tap() {
        return shadowOf(posted().contentIntent).getSavedIntent();
    }
}
