package okhttp3;

/**
 * Gets a chain that exposes the request, proceeds through L〇L, and gives the call.
 */
public interface oou3007o1_2 {
    Ll1u3007L016_2 intercept(L00Lcc1_2 chain);

    interface L00Lcc1_2 {
        I6Ic6Iu3007_2 L00Lcc1();

        Ll1u3007L016_2 L〇L(I6Ic6Iu3007_2 request);

        I6clcL call();
    }
}
