/*
 * Produces a Response from a chain that exposes the Request and its I6clcL call.
 */
package okhttp3;

public interface oou3007o1_2 {
    Response intercept(L00Lcc1_2 chain);

    interface L00Lcc1_2 {
        Request L00Lcc1();

        Response L〇L(Request request);

        I6clcL call();
    }
}
