/*
 * Receives an I6clcL call's outcome: either a Response or an IOException.
 */
package okhttp3;

import java.io.IOException;

public interface cu3007LIo_2 {
    void onFailure(I6clcL call, IOException e);

    void onResponse(I6clcL call, Response response);
}
