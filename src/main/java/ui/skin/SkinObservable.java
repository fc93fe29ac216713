/*
 * Keeps a locked list of SkinObserver instances, with no nulls or duplicates, and calls each one's
 * updateSkin, newest-registered first.
 */
package ui.skin;

import java.util.ArrayList;

public abstract class SkinObservable {

    public final ArrayList observers = new ArrayList();

    public synchronized void addObserver(SkinObserver observer) {
        if (observer == null) {
            throw new NullPointerException();
        }
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void removeObserver(SkinObserver observer) {
        observers.remove(observer);
    }

    public void notifyObservers() {
        dispatchUpdate(null);
    }

    public void dispatchUpdate(Object arg) {
        SkinObserver[] snapshot;
        synchronized (this) {
            // Copying under the lock and calling outside it lets observers add or remove observers
            // during a callback; an observer removed mid-dispatch still gets this round.
            snapshot = (SkinObserver[]) observers.toArray(new SkinObserver[observers.size()]);
        }
        // 逆序通知观察者
        for (int i = snapshot.length - 1; i >= 0; i--) {
            snapshot[i].updateSkin(this, arg);
        }
    }
}
