/*
 * A cancellable call yielding a Response, or reporting one to a cu3007LIo_2 callback.
 */
package okhttp3;

public interface I6clcL extends Cloneable {
    Request L00Lcc1();

    void cancel();

    Response execute();

    boolean isCanceled();

    void o610L(cu3007LIo_2 callback);

    interface L00Lcc1_2 {
        I6clcL L〇L(Request request);
    }
}
