// Stand-in for Firebase In-App Messaging's Action: the url a tapped button leads to.
package inappmessage;

public class Action {
    private final String actionUrl;

    public Action(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
