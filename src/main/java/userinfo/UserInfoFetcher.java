package userinfo;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Profile details the device already holds from an earlier Google sign-in (photo only); it signs
 * nobody in.
 */
public final class UserInfoFetcher {

    private final Uri photoUri;

    private UserInfoFetcher(Uri photoUri) {
        this.photoUri = photoUri;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    /**
     * Calls back with the last signed-in Google account's photo, or with null when there is none.
     */
    public static void fetch(Context context, Callback callback) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        callback.onResult(account == null ? null : new UserInfoFetcher(account.getPhotoUrl()));
    }

    public interface Callback {
        void onResult(UserInfoFetcher info);
    }
}
