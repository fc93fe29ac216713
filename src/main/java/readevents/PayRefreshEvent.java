package readevents;

/**
 * Posted after a purchase so the reader redraws its pages (unlock prices, balances).
 */
public class PayRefreshEvent {
}
