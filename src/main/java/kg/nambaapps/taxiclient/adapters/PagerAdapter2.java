/*
 * Backs a ViewPager with a fixed list of pre-built fragments and their tab titles.
 * FragmentPagerAdapter asks for the fragment and the title at each position, and the count is the
 * size of the list.
 */
package kg.nambaapps.taxiclient.adapters;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class PagerAdapter2 extends FragmentPagerAdapter {

    ArrayList<PageItem> pages;

    public PagerAdapter2(FragmentManager fm, ArrayList<PageItem> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // The same stored fragment instance is returned for a position every time; none is created
        // here.
        return pages.get(position).fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    public static class PageItem {
        Fragment fragment;
        String title;

        public PageItem(Fragment fragment, String title) {
            this.fragment = fragment;
            this.title = title;
        }
    }
}
