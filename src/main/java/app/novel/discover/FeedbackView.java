package app.novel.discover;

import app.mvp.EmptyStateView;

import com.fennolio.novel.ui.genres_fennolio.bean.GenresTagBean;

import java.util.List;

/**
 * View callbacks for the feedback screen: a notice after a successful send, and the tag list to
 * display.
 */
public interface FeedbackView extends EmptyStateView {

    void onFeedbackSuccess();

    void showItems(List<GenresTagBean> items);

}
