/*
 * Supplies a ViewPager with a single page built in code: a white, centred vertical layout holding
 * a title and a start text. Tapping the start text calls onFinish on the listener. Nothing in this
 * adapter calls onPrevious or onNext.
 */
package guide;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.fennolio.novel.R;

/**
 * The first-run guide: one page that introduces the app, whose button finishes the guide.
 */
public class GuideAdapter extends PagerAdapter {

    public interface GuideListener {
        void onPrevious(View view, int position);

        void onNext(View view, int position);

        void onFinish();
    }

    private GuideListener listener;

    public void setListener(GuideListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Fixed at one page, so instantiateItem only ever receives position 0.
        return 1;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(container.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundResource(R.color.novel_now_white);
        TextView title = new TextView(container.getContext());
        title.setText(R.string.novel_now_guide_title);
        page.addView(title);
        TextView start = new TextView(container.getContext());
        start.setId(R.id.tv_guide_start);
        start.setText(R.string.novel_now_guide_start);
        start.setOnClickListener(v -> {
            // The listener is read at tap time, so setListener still takes effect after the page
            // exists; with null the tap does nothing.
            if (listener != null) {
                listener.onFinish();
            }
        });
        page.addView(start);
        // A PagerAdapter must add the page to the container itself, and destroyItem removes it
        // again.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
