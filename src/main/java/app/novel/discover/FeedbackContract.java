package app.novel.discover;

import app.mvp.Presenter;

/**
 * Presenter contract for the feedback screen: sending text and loading its list.
 */
public interface FeedbackContract extends Presenter {

    void submitFeedback(String content);

    void loadData();
}
