/*
 * View side of the home popup, extending EmptyStateView with one callback that receives the popup
 * items and may throw URL and digest exceptions.
 */
package app.home;

import app.mvp.EmptyStateView;
import com.fennolio.novel.ui.core_fennolio.bean.PopBean;

import java.net.MalformedURLException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public interface PopView extends EmptyStateView {
    void setPopWindow(List<PopBean.ItemsBean> popBenset) throws MalformedURLException, NoSuchAlgorithmException;
}
