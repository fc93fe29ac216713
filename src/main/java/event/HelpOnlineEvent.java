package event;

/**
 * Posted with the number of unread customer-service replies.
 */
public class HelpOnlineEvent {
    public final int unreadCount;

    public HelpOnlineEvent(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
