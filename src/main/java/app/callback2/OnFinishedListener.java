/*
 * Callback interface with a single no-argument, no-result method, onFinished.
 */
package app.callback2;

public interface OnFinishedListener {
    void onFinished();
}
