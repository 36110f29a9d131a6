/*
 * Asks the user to confirm deleting a song, reusing the buy dialog's layout with the price line
 * hidden. The question is built from two string resources around the song name. Yes passes the
 * file path and list type to the listener, which does the deleting. Every close goes through
 * dismiss, which clears the activity's active dialog, and pausing also closes it.
 */
package com.FenmeTix.activities.piano.fragments.picksong.dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.FenmeTix.R;
import com.FenmeTix.activities.piano.PianoActivity;
import com.FenmeTix.activities.piano.fragments.picksong.ListType;

public class DeleteSongDialogFragment extends DialogFragment {

    @BindView(R.id.buy_dialog_question_tv)
    TextView questionTv;
    @BindView(R.id.buy_dialog_price_tv)
    TextView priceTv;

    /**
     * Shown in the question only.
     */
    private String songName;
    /**
     * Handed to the listener on yes; not read otherwise.
     */
    private String filePath;
    private DeletedListener callback;
    /**
     * Passed back unchanged so the listener knows which list the song came from.
     */
    private ListType type;

    @OnClick(R.id.buy_dialog_yes_btn)
    public void onYesClick() {
        // No deletion happens here; the listener gets the path and type and the dialog closes.
        callback.onSongDeleted(filePath, type);
        this.dismiss();
    }

    @OnClick(R.id.buy_dialog_no_btn)
    public void onNoClick() {
        this.dismiss();
    }

    public static DeleteSongDialogFragment newInstance(String songName, String filePath, DeletedListener callback, ListType type) {
        DeleteSongDialogFragment frag = new DeleteSongDialogFragment();
        frag.songName = songName;
        frag.filePath = filePath;
        frag.callback = callback;
        frag.type = type;

        frag.setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        return frag;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shares the buy dialog's layout, which is why the bound ids carry the buy_dialog prefix.
        View v = inflater.inflate(R.layout.dialog_fragment_buy, container, false);
        ButterKnife.bind(this, v);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);

        fillTV();
        ((PianoActivity)getActivity()).setActiveDialog(this);

        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen closes the dialog.
        this.dismiss();
    }

    /**
     * Clears the active-dialog reference before closing.
     */
    @Override
    public void dismiss() {
        ((PianoActivity)getActivity()).setActiveDialog(null);
        super.dismiss();
    }

    private void fillTV() {
        // GONE also removes the space the price line would take.
        priceTv.setVisibility(View.GONE);
        // Example: songName "Intro" gives info1 + " Intro " + info2, one space on each side of the
        // name.
        questionTv.setText(getString(R.string.delete_song_info1) + " " + songName + " " + getString(R.string.delete_song_info2));
    }

    //////////// Listeners
    public interface DeletedListener {
        void onSongDeleted(String filePath, ListType type);
    }
}
