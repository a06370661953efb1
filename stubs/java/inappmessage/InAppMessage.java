// Stand-in for Firebase In-App Messaging's InAppMessage: the message's custom data.
package inappmessage;

import java.util.Map;

public class InAppMessage {
    private final Map<String, String> data;

    public InAppMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
