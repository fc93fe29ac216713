/*
 * Callbacks that the web screen presenter uses to report rating, image upload, notify setting and
 * billing results.
 */
package MeldaZo;

import app.mvp.EmptyStateView;

public interface WebUiView extends EmptyStateView {


    void reportGoogleRateSuccess();

    void refreshImage(String fullPath);

    void reportNotifySettingSuccess();

    void onGooglePaySuccess(String productId, String orderId);

    void onGooglePayCancel();
}
