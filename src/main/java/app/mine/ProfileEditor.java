/*
 * Presenter contract for the profile screen: fetch the profile, save edited fields and an avatar
 * URL, and upload an avatar file.
 */
package app.mine;

import android.content.Context;

import app.mvp.Presenter;

import java.io.File;

public interface ProfileEditor extends Presenter {
    void getProfile();

    void saveProfile(Context ctx, String etNickname, String etSignature, int userGender, String userBirthday, String avatarUrl);

    void uploadAvatar(File cacheFile, int type);
}
