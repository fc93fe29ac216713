/*
 * Checks CallTracker.isFastCallFor: the first call for a tag returns false, an immediate second
 * call for that tag returns true, and a call for another tag is not counted against the first.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The double-click guard the screens' click handlers rest on.
 */
public class CallTrackerTest {

    @Test
    public void aSecondCallForTheSameTagWithinASecondIsRefused() {
        CallTracker tracker = new CallTracker();
        assertFalse(tracker.isFastCallFor("login"));
        assertTrue(tracker.isFastCallFor("login"));
    }

    @Test
    public void eachTagKeepsItsOwnWindow() {
        CallTracker tracker = new CallTracker();
        assertFalse(tracker.isFastCallFor("login"));
        assertFalse(tracker.isFastCallFor("register"));
    }
}
