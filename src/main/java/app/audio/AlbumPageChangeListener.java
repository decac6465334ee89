/*
 * Page-change listener for a ViewPager whose callbacks all do nothing. The constructor ignores its
 * activity argument, so registering this listener has no visible effect.
 */
package app.audio;

import androidx.viewpager.widget.ViewPager;

import evtera.mp3joiner.MyAlbumActivity;

public class AlbumPageChangeListener implements ViewPager.OnPageChangeListener {
   public AlbumPageChangeListener(MyAlbumActivity activity) {
   }

   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   public void onPageSelected(int position) {
   }

   public void onPageScrollStateChanged(int state) {
   }
}
