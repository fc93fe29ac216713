package app.discover2;

import app.mvp.Presenter;

/**
 * Presenter contract that switches the retry control on and off.
 */
public interface DiscoverHeaderView extends Presenter {
    void showRetry();
    void hideRetry();
}
