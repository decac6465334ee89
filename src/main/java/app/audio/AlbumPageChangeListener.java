package app.audio;

import androidx.viewpager.widget.ViewPager;

import evtera.mp3joiner.MyAlbumActivity;

/**
 * Page-change callbacks that all do nothing. The activity argument is not stored.
 */
public class AlbumPageChangeListener implements ViewPager.f {
   public AlbumPageChangeListener(MyAlbumActivity activity) {
   }

   public void a(int position, float positionOffset, int positionOffsetPixels) {
   }

   public void a(int position) {
   }

   public void b(int state) {
   }
}
