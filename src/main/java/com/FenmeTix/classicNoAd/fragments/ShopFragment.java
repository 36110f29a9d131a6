/*
 * Lets the player convert notes into diamonds at 100 notes per diamond, with the amount picked on
 * a seek bar. The "change" field is the selected amount; fillTV sets it and shows the note cost
 * and diamond gain with icons, and onOK checks the balance against it and performs the exchange.
 * An in-app purchase grid is built but kept hidden while a conversion text is shown instead.
 * Drawables are loaded in init before any text that uses them is built.
 */
package com.FenmeTix.classicNoAd.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.classicNoAd.MainActivity;
import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.adapters.ShopAdapter;
import com.FenmeTix.classicNoAd.dialogs.WarningDialogFragment;
import com.FenmeTix.classicNoAd.model.shop.IABShopItem;
import com.FenmeTix.classicNoAd.preferences.cash.Diamond;
import com.FenmeTix.classicNoAd.preferences.cash.NoteCash;
import com.FenmeTix.classicNoAd.views.LightTextView;

import java.util.ArrayList;

public class ShopFragment extends Fragment {

  @BindView(R.id.shop_fragment_rv)
  RecyclerView rv;
  @BindView(R.id.shop_fragment_not_available_tv)
  LightTextView notAvailableTv;
  @BindView(R.id.fragment_shop_gems_value_tv)
  LightTextView gemsValueTv;
  @BindView(R.id.fragment_shop_notes_value_tv)
  LightTextView notesValueTv;
  @BindView(R.id.shop_fragment_position_seekbar)
  SeekBar seekBar;

  /**
   * Number of diamonds to buy; the cost is change * 100 notes.
   */
  int change = 1;

  Drawable note;
  Drawable gem;

  @OnClick(R.id.fragment_shop_back_ib)
  public void onBack() {
    getActivity().onBackPressed();
  }
  @OnClick(R.id.fragment_shop_ok_ib)
  public void onOK() {
    // For change 3 the cost is 300. With 300 or more notes, 300 are removed and 3 diamonds added;
    // otherwise a warning dialog opens and nothing changes.
    if(change*100 <= NoteCash.getInstance(getContext()).getNoteCash()){
      NoteCash.getInstance(getContext()).addNoteCash(100*change*(-1));
      Diamond.getInstance(getContext()).addDiamond(change);
    } else {
      WarningDialogFragment.newInstance(getContext()).show(getActivity().getSupportFragmentManager(), "2010");
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_shop, container, false);
    ButterKnife.bind(this, view);
    // init must run before fillText and fillTV, because it loads the note and gem drawables that
    // they size and draw.
    init();
    // The purchase grid stays hidden and the conversion text is shown in its place.
    rv.setVisibility(View.GONE);
    notAvailableTv.setVisibility(View.VISIBLE);
    fillText();
    fillTV(1);
    ((MainActivity) getActivity()).getBackBtn().setVisibility(View.VISIBLE);

    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label and "change" follow the bar; at progress 0 change is 0, so OK subtracts 0
        // notes and adds 0 diamonds.
        fillTV(progress);
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {

      }
    });
    return view;
  }

  private void init() {
    note = getContext().getResources().getDrawable(R.drawable.toolbarnote);
    gem = getContext().getResources().getDrawable(R.drawable.toolbardiamond);
    // With under 200 notes the bar is hidden, so the amount is fixed at one diamond for 100 notes.
    if (NoteCash.getInstance(getContext()).getNoteCash() < 200) {
      seekBar.setVisibility(View.GONE); fillTV(1);
    }
    // Max is whole hundreds of notes; 450 notes gives a max of 4.
    seekBar.setMax(NoteCash.getInstance(getContext()).getNoteCash() / 100);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Five empty placeholder items in a two-column grid; the grid itself is hidden by
    // onCreateView.
    ArrayList<IABShopItem> data = new ArrayList<>();
    data.add(0, new IABShopItem());
    data.add(1, new IABShopItem());
    data.add(2, new IABShopItem());
    data.add(3, new IABShopItem());
    data.add(4, new IABShopItem());
    ShopAdapter sa = new ShopAdapter(getContext(), data, null);
    GridLayoutManager glm = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
    rv.setLayoutManager(glm);
    rv.setAdapter(sa);
  }

  private void fillText() {
    // Each icon is sized to a square of one text line, so it sits level with the letters.
    note.setBounds(0,0,notAvailableTv.getLineHeight(),notAvailableTv.getLineHeight());
    gem.setBounds(0,0,notAvailableTv.getLineHeight(),notAvailableTv.getLineHeight());
    SpannableStringBuilder text = new SpannableStringBuilder();
    text.append(getContext().getString(R.string.shop_convert1));
    text.append("   ");
    // The span covers the middle of the three appended spaces, so the icon keeps a space on each
    // side. For example, "ab" plus three spaces has length 5, and the span is [3,4).
    ImageSpan is = new ImageSpan(note,ImageSpan.ALIGN_BASELINE);
    // The span covers the middle of the three spaces, leaving a space on each side of the icon.
    text.setSpan(is,text.length()-2,text.length()-1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    text.append(getContext().getString(R.string.shop_convert2));
    text.append("   ");
    ImageSpan is2 = new ImageSpan(gem,ImageSpan.ALIGN_BASELINE);
    text.setSpan(is2,text.length()-2,text.length()-1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    text.append(getContext().getString(R.string.shop_convert3));
    notAvailableTv.setText(text);
  }

  private void fillTV(int i) {
    // Storing the amount here keeps onOK in step with what the labels show.
    change = i;
    note.setBounds(0,0,notesValueTv.getLineHeight(),notesValueTv.getLineHeight());
    SpannableStringBuilder text = new SpannableStringBuilder();
    // For i 3 the notes label reads "300" followed by a note icon, and the gems label reads "3"
    // followed by a gem icon.
    text.append(String.valueOf(i*100));
    text.append("   ");
    ImageSpan is = new ImageSpan(note,ImageSpan.ALIGN_BASELINE);
    text.setSpan(is,text.length()-2,text.length()-1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    notesValueTv.setText(text);
    gem.setBounds(0,0,notesValueTv.getLineHeight(),notesValueTv.getLineHeight());
    SpannableStringBuilder text2 = new SpannableStringBuilder();
    text2.append(String.valueOf(i));
    text2.append("   ");
    ImageSpan is2 = new ImageSpan(gem,ImageSpan.ALIGN_BASELINE);
    text2.setSpan(is2,text2.length()-2,text2.length()-1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    gemsValueTv.setText(text2);
  }
}
