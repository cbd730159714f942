/*
 * Holds the views of the game songs screen. Each view is passed to the constructor once and kept
 * in a final public field for the screen's code to read.
 */
package app.game.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/**
 * A view binding for the {@code fragment_game_songs} layout.
 */
public final class FragmentGameSongsBinding {
  public final CoordinatorLayout rootView;
  public final View anchorBottomBg;
  public final AppBarLayout appBarLayout;
  /**
   * ProfileValueObserver writes the user's coin value into this button's text.
   */
  public final MaterialButton btnCoins;
  public final MaterialButton btnPvp;
  public final MaterialButton btnQuickMatch;
  public final AppCompatImageView ivBack;
  public final AppCompatImageView ivBackground;
  public final AppCompatImageView ivRoundedThumbnail;
  public final TabLayout tabLayout;
  public final AppCompatTextView tvTitle;
  /**
   * The pager of song pages. SongTabConfigurator compares each tab's position with its current
   * item, and the refresh and songs observers redraw its pages through its adapter.
   */
  public final ViewPager2 vpgrSongTabs;

  /**
   * No argument is checked for null; each one is stored as given.
   */
  public FragmentGameSongsBinding(CoordinatorLayout rootView, View anchorBottomBg,
      AppBarLayout appBarLayout, MaterialButton btnCoins, MaterialButton btnPvp,
      MaterialButton btnQuickMatch, AppCompatImageView ivBack, AppCompatImageView ivBackground,
      AppCompatImageView ivRoundedThumbnail, TabLayout tabLayout, AppCompatTextView tvTitle,
      ViewPager2 vpgrSongTabs) {
    this.rootView = rootView;
    this.anchorBottomBg = anchorBottomBg;
    this.appBarLayout = appBarLayout;
    this.btnCoins = btnCoins;
    this.btnPvp = btnPvp;
    this.btnQuickMatch = btnQuickMatch;
    this.ivBack = ivBack;
    this.ivBackground = ivBackground;
    this.ivRoundedThumbnail = ivRoundedThumbnail;
    this.tabLayout = tabLayout;
    this.tvTitle = tvTitle;
    this.vpgrSongTabs = vpgrSongTabs;
  }
}
