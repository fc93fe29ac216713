/*
 * Single-method callback that receives one boolean value from its caller.
 */
package app.callback;

public interface FlagCallback {
    void onFlagChanged(boolean flag);
}
