package org.norvanex.app;

/**
 * Abstract holder; only static members can be used, and nothing here registers a channel.
 */
public abstract class NotificationChannels {

    // Does nothing; callers create the channel themselves
    public static void createChannels() {
    }

}
