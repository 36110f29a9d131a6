/*
 * Holds the tutorial overlay views of the song-picking screen and steps through the hints one at a
 * time. The constructor binds the views with ButterKnife, and the search-field events go straight
 * to the owning fragment. tutorialCounter selects the step that setupTutorial shows, and the next
 * button advances it only while tutorialShow is true. The last step hides the overlay and opens
 * the close dialog. setVisibilities hides every hint and turns showing off, and the getters and
 * setters expose the flag and the step to callers.
 */
package com.FenmeTix;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.activities.piano.fragments.picksong.PickSongFragment;
import com.FenmeTix.activities.piano.fragments.picksong.dialogs.CloseTutorialDialogFragment;
import com.FenmeTix.globals.Global;
import com.squareup.picasso.Picasso;

public class TutorialView {

    @BindView(R.id.pick_song_fragment_tutorial_nav_ll)           LinearLayout navTutorialLl;
    @BindView(R.id.pick_song_fragment_tutorial_close_ib)         ImageButton closeTutorialIb;
    @BindView(R.id.pick_song_fragment_tutorial_addfav_ib)        ImageButton addFavTutorialIb;
    @BindView(R.id.pick_song_fragment_tutorial_downloads_ib)     ImageButton downloadTutorialIb;
    @BindView(R.id.pick_song_fragment_tutorial_levels_ib)        ImageButton levelsTutorialIb;
    @BindView(R.id.pick_song_fragment_tutorial_favlist_ib)       ImageButton favListTutorialIb;
    @BindView(R.id.pick_song_fragment_tutorial_rec_ib)           ImageButton recListTutorialIb;
    @BindView(R.id.pick_song_fragment_tutorial_modes_ib)         ImageButton modesTutorialIb;
    @BindView(R.id.pick_song_fragment_tutorial_search_ib)        ImageButton searchTutorialIb;
    @BindView(R.id.pick_song_fragment_tutorial_next_ib)          ImageButton nextTutorialIb;
    @BindView(R.id.pick_song_fragment_tutorial_report_ib)        ImageButton reportTutorialIv;
    @BindView(R.id.pick_song_fragment_tutorial_achievements_ib)  ImageButton achievementTutorialIb;
    @BindView(R.id.pick_song_fragment_search_rl)                 RelativeLayout searchRl;
    @BindView(R.id.pick_song_fragment_search_et)                 public EditText searchEt;

    /**
     * Only the next button reads this flag, and it ignores clicks while the flag is false; within
     * this class only the setter sets it to true.
     */
    private boolean         tutorialShow = false;
    /**
     * Starts at step 1; any value outside 1 to 10 matches no case, so setupTutorial then does
     * nothing.
     */
    private int             tutorialCounter = 1;
    private PickSongFragment fragment;

    /**
     * v must contain every bound id, because binding throws if a required view is missing.
     */
    public TutorialView(PickSongFragment fragment, View v) {
        this.fragment = fragment;
        ButterKnife.bind(this,v);
    }

    /**
     * Returns the fragment's result so the editor-action listener reports whether the action was
     * consumed.
     */
    @OnEditorAction(R.id.pick_song_fragment_search_et)
    public boolean onEditor() {return fragment.onEditor();}

    @OnTextChanged(R.id.pick_song_fragment_search_et)
    public void onText() {fragment.onText();}

    @OnClick(R.id.pick_song_fragment_search_ib)
    public void onTextChanged() {fragment.onTextChanged();}

    /**
     * Incrementing before setupTutorial makes each click hide the current hint and show the next
     * one.
     */
    @OnClick(R.id.pick_song_fragment_tutorial_next_ib)
    public void onClickNextTutorial() {
        if (tutorialShow) {
            tutorialCounter++;
            setupTutorial();
        }
    }

    /**
     * The second argument is false here and true when step 10 ends the tutorial, so the dialog
     * gets a different flag for each of the two closes.
     */
    @OnClick(R.id.pick_song_fragment_tutorial_close_ib)
    public void onClickCloseTutorial() {
        CloseTutorialDialogFragment.newInstance(fragment, false).show(fragment.getActivity().getSupportFragmentManager(), Global.CLOSE_TUTORIAL_TAG);
    }

    /**
     * Each case hides the previous step's hint and shows its own, so steps assume they are reached
     * in order from 1. Cases 5 and 8 show nothing and skip ahead by bumping the counter and
     * recursing. For example, a click at step 4 raises the counter to 5, which hides the
     * favourites-list hint, moves to 6 and shows the add-favourite hint. Steps 6 and 9 only show,
     * because the step before each already hid its hint.
     */
    public void setupTutorial() {
        switch (tutorialCounter) {
            case 1:  navTutorialLl.      setVisibility(View.VISIBLE); levelsTutorialIb.    setVisibility(View.VISIBLE); break;
            case 2:  levelsTutorialIb.   setVisibility(View.GONE);    recListTutorialIb.   setVisibility(View.VISIBLE); break;
            case 3:  recListTutorialIb.  setVisibility(View.GONE);    downloadTutorialIb.  setVisibility(View.VISIBLE); break;
            case 4:  downloadTutorialIb. setVisibility(View.GONE);    favListTutorialIb.   setVisibility(View.VISIBLE); break;
            case 5:  favListTutorialIb.  setVisibility(View.GONE);    tutorialCounter++; setupTutorial();               break;
            case 6:  addFavTutorialIb.   setVisibility(View.VISIBLE);                                                    break;
            case 7:  addFavTutorialIb.   setVisibility(View.GONE);    modesTutorialIb.     setVisibility(View.VISIBLE); break;
            case 8:  modesTutorialIb.    setVisibility(View.GONE);    tutorialCounter++; setupTutorial();               break;
            case 9:  achievementTutorialIb.setVisibility(View.VISIBLE);                                                 break;
            case 10:
                achievementTutorialIb.setVisibility(View.GONE);
                navTutorialLl.setVisibility(View.GONE);
                // The fragment's context is cast to PianoActivity here, so the fragment must be
                // attached to that activity when the last step runs.
                CloseTutorialDialogFragment.newInstance(fragment, true).show(((PianoActivity) fragment.getContext()).getSupportFragmentManager(), Global.CLOSE_TUTORIAL_TAG);
                break;
        }
    }

    /**
     * Each button gets its drawable through Picasso, with the same drawable as the placeholder, so
     * the image shows even before the load completes.
     */
    public void setupImagesForTutorial() {
        Picasso.with(fragment.getContext()).load(R.drawable.zamknij).        placeholder(R.drawable.zamknij).into(closeTutorialIb);
        Picasso.with(fragment.getContext()).load(R.drawable.blad).           placeholder(R.drawable.blad).into(reportTutorialIv);
        Picasso.with(fragment.getContext()).load(R.drawable.dalej).          placeholder(R.drawable.dalej).into(nextTutorialIb);
        Picasso.with(fragment.getContext()).load(R.drawable.nagrania).       placeholder(R.drawable.nagrania).into(recListTutorialIb);
        Picasso.with(fragment.getContext()).load(R.drawable.pobrane).        placeholder(R.drawable.pobrane).into(downloadTutorialIb);
        Picasso.with(fragment.getContext()).load(R.drawable.poziom).         placeholder(R.drawable.poziom).into(levelsTutorialIb);
        Picasso.with(fragment.getContext()).load(R.drawable.szukaj).         placeholder(R.drawable.szukaj).into(searchTutorialIb);
        Picasso.with(fragment.getContext()).load(R.drawable.tutorial_achieve).placeholder(R.drawable.tutorial_achieve).into(achievementTutorialIb);
        Picasso.with(fragment.getContext()).load(R.drawable.tryb).           placeholder(R.drawable.tryb).into(modesTutorialIb);
        Picasso.with(fragment.getContext()).load(R.drawable.ulubione).       placeholder(R.drawable.ulubione).into(addFavTutorialIb);
        Picasso.with(fragment.getContext()).load(R.drawable.ulubionelista).  placeholder(R.drawable.ulubionelista).into(favListTutorialIb);
        Picasso.with(fragment.getContext()).load(R.drawable.dalej).          placeholder(R.drawable.dalej).into(nextTutorialIb);
    }

    public void destroyAd() {}

    public boolean getTutorialShow() {return tutorialShow;}
    public int getTutorialCounter() {return tutorialCounter;}
    public ImageButton getLevelsTutorialIb() {return levelsTutorialIb;}
    public void setTutorialShow(boolean tutorialShow) {this.tutorialShow = tutorialShow;}
    public void setTutorialCounter(int tutorialCounter) {this.tutorialCounter = tutorialCounter;}

    /**
     * Also hides the search and report hints, which setupTutorial never shows. The counter is left
     * as it is, and only step 1 makes the nav bar visible again.
     */
    public void setVisibilities() {
        navTutorialLl.setVisibility(View.GONE);
        levelsTutorialIb.setVisibility(View.GONE);
        addFavTutorialIb.setVisibility(View.GONE);
        downloadTutorialIb.setVisibility(View.GONE);
        favListTutorialIb.setVisibility(View.GONE);
        modesTutorialIb.setVisibility(View.GONE);
        recListTutorialIb.setVisibility(View.GONE);
        searchTutorialIb.setVisibility(View.GONE);
        reportTutorialIv.setVisibility(View.GONE);
        achievementTutorialIb.setVisibility(View.GONE);
        tutorialShow = false;
    }

    public void setupAd() {
            searchRl.setVisibility(View.GONE);
    }
}
