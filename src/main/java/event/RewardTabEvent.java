package event;

/**
 * Asks the home screen to select the Rewards tab.
 */
public class RewardTabEvent {
}
