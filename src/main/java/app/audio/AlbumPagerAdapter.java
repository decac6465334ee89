/*
 * Supplies the album screen's tab pager with a single page, a new MyCreationFragment titled "My
 * Creations"; the activity argument is not kept.
 */
package app.audio;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import evtera.mp3joiner.MyAlbumActivity;

/**
 * The album's one page: the files made so far.
 */
public class AlbumPagerAdapter extends FragmentPagerAdapter {

    public AlbumPagerAdapter(MyAlbumActivity activity, FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // position is ignored, since getCount allows only one page.
        return new MyCreationFragment();
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "My Creations";
    }
}
