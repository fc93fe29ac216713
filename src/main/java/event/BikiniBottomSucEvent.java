package event;

/**
 * Posted when a third-party payment page ends: success is false for a cancelled payment.
 */
public class BikiniBottomSucEvent {
    public boolean success;
}
