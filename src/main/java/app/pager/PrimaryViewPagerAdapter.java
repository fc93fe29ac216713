/*
 * Serves a fixed list of Fragments to a ViewPager and records the view of the current primary page
 * in primaryView. saveState returns null, so the adapter contributes no saved state.
 */
package app.pager;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PrimaryViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Each element must be a Fragment, because getItem casts it.
     */
    public List fragments;
    public View primaryView;

    public PrimaryViewPagerAdapter(FragmentManager fm, List fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Handles both a plain View and a Fragment page object; for a Fragment whose view is not
        // created yet, getView yields null.
        if (object instanceof View) {
            this.primaryView = (View) object;
        } else if (object instanceof Fragment) {
            this.primaryView = ((Fragment) object).getView();
        }
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
