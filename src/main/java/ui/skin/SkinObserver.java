/*
 * Callback for SkinObservable dispatches; data is null when notifyObservers triggers it.
 */
package ui.skin;

public interface SkinObserver {
    void updateSkin(SkinObservable observable, Object data);
}
