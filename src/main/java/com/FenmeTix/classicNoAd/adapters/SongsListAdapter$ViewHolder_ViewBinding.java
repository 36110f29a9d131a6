/*
 * Connects a song row's views to its holder fields and routes its play and buy button clicks to
 * the holder's onClickPlay and onClickBuy. The constructor resolves each required child of the row
 * by resource id, failing if any is absent or of the wrong type. It also keeps the two button
 * views so unbind can detach their listeners. unbind must run at most once: it nulls every bound
 * field, removes both click listeners and drops the target.
 */
package com.FenmeTix.classicNoAd.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.views.LightTextView;

public class SongsListAdapter$ViewHolder_ViewBinding<T extends SongsListAdapter.ViewHolder>
  implements Unbinder
{
  protected T target;
  /**
   * The play and buy button views, kept only so unbind can remove the listeners set on them.
   */
  private View view2131493132;
  private View view2131493131;
  
  @UiThread
  public SongsListAdapter$ViewHolder_ViewBinding(final T target, View source)
  {
    this.target = target;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.entry_menu_fragment_songs_list_song_title_tv, "field 'titleTv'", LightTextView.class);
    target.titleblockedTv = Utils.findRequiredViewAsType(source, R.id.entry_menu_fragment_songs_list_song_title_blocked_tv, "field 'titleblockedTv'", LightTextView.class);
    target.authorTv = Utils.findRequiredViewAsType(source, R.id.entry_menu_fragment_songs_list_song_author_tv, "field 'authorTv'", LightTextView.class);
    // Looked up as a plain view first because the same view is both cast into playIb and given the
    // click listener below.
    View view = Utils.findRequiredView(source, R.id.entry_menu_fragment_songs_list_play_ib, "field 'playIb' and method 'onClickPlay'");
    target.playIb = Utils.castView(view, R.id.entry_menu_fragment_songs_list_play_ib, "field 'playIb'", ImageButton.class);
    this.view2131493131 = view;
    // The listener captures the final target, so clicks reach the holder until unbind removes the
    // listener.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClickPlay();
      }
    });
    target.blockedRl = Utils.findRequiredViewAsType(source, R.id.entry_menu_fragment_songs_list_unactive_rl, "field 'blockedRl'", RelativeLayout.class);
    target.availableRl = Utils.findRequiredViewAsType(source, R.id.entry_menu_fragment_songs_list_active_rl, "field 'availableRl'", RelativeLayout.class);
    target.blockedTv = Utils.findRequiredViewAsType(source, R.id.entry_menu_fragment_songs_list_song_locked_tv, "field 'blockedTv'", LightTextView.class);
    target.buylockIv = Utils.findRequiredViewAsType(source, R.id.entry_menu_fragment_songs_list_buylock_iv, "field 'buylockIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.entry_menu_fragment_songs_list_buy_ib, "field 'buyBtn' and method 'onClickBuy'");
    target.buyBtn = Utils.castView(view, R.id.entry_menu_fragment_songs_list_buy_ib, "field 'buyBtn'", ImageButton.class);
    this.view2131493132 = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.onClickBuy();
      }
    });
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // A null target means unbind has already run; calling it again throws instead of clearing
    // fields twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.titleTv = null;
    target.titleblockedTv = null;
    target.authorTv = null;
    target.playIb = null;
    target.blockedRl = null;
    target.availableRl = null;
    target.blockedTv = null;
    target.buylockIv = null;
    target.buyBtn = null;
    // Listeners are removed before the view references are dropped, since afterwards the views
    // could no longer be reached.
    this.view2131493131.setOnClickListener(null);
    this.view2131493131 = null;
    this.view2131493132.setOnClickListener(null);
    this.view2131493132 = null;
    this.target = null;
  }
}
