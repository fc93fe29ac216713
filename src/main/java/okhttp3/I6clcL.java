package okhttp3;

/**
 * Cloneable, cancellable call, run by execute or by o610L with a callback.
 */
public interface I6clcL extends Cloneable {
    I6Ic6Iu3007_2 L00Lcc1();

    void cancel();

    Ll1u3007L016_2 execute();

    boolean isCanceled();

    void o610L(cu3007LIo_2 callback);

    interface L00Lcc1_2 {
        I6clcL L〇L(I6Ic6Iu3007_2 request);
    }
}
