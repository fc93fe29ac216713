/*
 * Binds the bookshelf's banner row. bindBanner gives the BannerViewPager zero or one banner,
 * BannerAdapter draws that banner's cover with Glide, and the constructor wires up page taps and
 * the close button. A page tap reads the bound banner's cmd and may stop at a login prompt.
 * Otherwise it records the click and hands the cmd to DeepLinkHandler. The close button sets an
 * app flag and then runs clearListener, which the owner sets through setClearListener.
 */
package holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennolio.novel.R;
import com.fennolio.novel.ui.shelf_fennolio.bean.LibraryData;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;
import com.zhpan.bannerview.indicator.DrawableIndicator;

import java.util.Collections;

import app.analytics.LibraryTracker;
import app.bridge.DeepLinkHandler;
import app.util.AppFlags;
import app.util.Navigator;

/**
 * Bookshelf banner row: shows the banner cover, opens its cmd on tap, and the close button hides
 * it for the rest of the app run.
 */
public class HeadViewHolder extends RecyclerView.ViewHolder {
    /**
     * Public so the owner can reach the pager. Its data list is what onBannerClick reads, so the
     * pager must be created through bindBanner first.
     */
    public final BannerViewPager<LibraryData.BannerBean> bannerView;
    public Runnable clearListener;

    public HeadViewHolder(@NonNull View itemView) {
        super(itemView);
        bannerView = itemView.findViewById(R.id.banner);
        DrawableIndicator indicator = itemView.findViewById(R.id.banner_indicator);
        // The first drawable is for unselected dots and the second for the current page.
        indicator.setIndicatorDrawable(R.drawable.novel_now_ic_bannner_indicator_normal, R.drawable.novel_now_ic_bannner_indicator_seleted);
        bannerView.setIndicatorView(indicator)
                .setAdapter(new BannerAdapter())
                .setOnPageClickListener((view, position) -> onBannerClick(view));
        itemView.findViewById(R.id.iv_banner_close).setOnClickListener(v -> onCloseClick());
    }

    public void setClearListener(Runnable clearListener) {
        this.clearListener = clearListener;
    }

    /**
     * A null banner creates the pager with an empty list, so no page shows and taps do nothing.
     * Otherwise the list holds exactly that one banner.
     */
    public void bindBanner(LibraryData.BannerBean banner) {
        bannerView.create(banner == null ? Collections.<LibraryData.BannerBean>emptyList() : Collections.singletonList(banner));
    }

    private void onBannerClick(View view) {
        if (bannerView.getData().isEmpty()) {
            return;
        }
        // Index 0 is the only page, since bindBanner never passes more than one item.
        String cmd = bannerView.getData().get(0).getCmd();
        // When this returns true the login screen has been shown instead, so the click is neither
        // tracked nor followed.
        if (Navigator.showLoginIfNeeded(view.getContext(), cmd)) {
            return;
        }
        LibraryTracker.trackEvent("library_click", "banner");
        DeepLinkHandler.handleLink(view.getContext(), cmd);
    }

    private void onCloseClick() {
        // The banner stays off until the app restarts (LibraryAdapter.bindData checks the flag).
        AppFlags.setFlagOne(true);
        if (clearListener != null) {
            clearListener.run();
        }
    }

    /** One banner page: the cover image. */
    public static class BannerAdapter extends BaseBannerAdapter<LibraryData.BannerBean> {
        @Override
        public int getLayoutId(int viewType) {
            return R.layout.novel_now_item_discover_banner_child;
        }

        @Override
        protected void bindData(BaseViewHolder<LibraryData.BannerBean> holder, LibraryData.BannerBean data, int position, int pageSize) {
            android.widget.ImageView cover = holder.findViewById(R.id.iv_cover);
            // The default banner drawable shows both while loading and when the cover fails to
            // load.
            Glide.with(cover).load(data.getCover())
                    .placeholder(R.drawable.novel_now_bg_banner_default)
                    .error(R.drawable.novel_now_bg_banner_default)
                    .into(cover);
        }
    }
}
