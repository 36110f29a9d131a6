/*
 * Shows the song menu: it lists the MIDI files under the "Songs" assets folder, restores the last
 * scroll position, and opens the game screen for a tapped song. It also handles Facebook login,
 * whose result arrives through onActivityResult, is passed to callbackManager, and ends in the
 * registered callback. That callback stores the user's name in Session. The injected lists are
 * filled after ButterKnife binding and Dagger injection, both in onCreateView, then sorted and
 * handed to SongsListAdapter. MainActivity receives numeric screen codes to switch fragments.
 */
package com.FenmeTix.classicNoAd.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.FenmeTix.classicNoAd.MainActivity;
import com.FenmeTix.classicNoAd.R;
import com.FenmeTix.classicNoAd.adapters.SongsListAdapter;
import com.FenmeTix.classicNoAd.daggerdi.application.ApplicationModule;
import com.FenmeTix.classicNoAd.daggerdi.fragments.DaggerMenuFragmentComponent;
import com.FenmeTix.classicNoAd.daggerdi.fragments.MenuFragmentComponent;
import com.FenmeTix.classicNoAd.daggerdi.fragments.MenuFragmentModule;
import com.FenmeTix.classicNoAd.dialogs.OkDialogFragment;
import com.FenmeTix.classicNoAd.model.midi.MidiFilename;
import com.FenmeTix.classicNoAd.preferences.Session;
import com.FenmeTix.classicNoAd.preferences.level.LevelSession;
import com.FenmeTix.classicNoAd.preferences.rate.Rate;
import com.FenmeTix.activities.piano.fragments.picksong.AssetsFilesIndex;
import com.FenmeTix.rating.RateType;
import com.FenmeTix.rating.RateUsDialog;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuFragment extends Fragment implements SongsListAdapter.SongListener {
  /**
   * Raw asset paths such as "Songs/x.mid", filled by setupFilesList and then turned into songsList
   * entries.
   */
  @Inject
  ArrayList<String> filesList;
  @Inject
  ArrayList<MidiFilename> songsList;
  @Inject Context ctx;
  @BindView(R.id.fragment_menu_song_chooser_rv)
  RecyclerView songsRV;
  @BindView(R.id.fragment_menu_login_fb_btn)
  LoginButton loginButton;
  /**
   * Created in onCreateView; onActivityResult needs it to deliver login results to the callback.
   */
  CallbackManager callbackManager;
  SongsListAdapter adapter;
  Unbinder unbinder;

  MenuFragmentComponent component;

  /**
   * The visible image button forwards to the Facebook LoginButton, which runs the real login flow.
   */
  @OnClick(R.id.fragment_menu_login_ib)
  public void onFacebook() {
    loginButton.performClick();
  }

  @OnClick(R.id.game_fragment_achievements_ib)
  public void onSecondBtn() {
    ((MainActivity) getActivity()).switchToFragment(1000, null);
  }

  @OnClick(R.id.game_fragment_leaderboard_ib)
  public void onThirdBtn() {
    ((MainActivity) getActivity()).switchToFragment(1003, null);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_menu, container, false);
    unbinder = ButterKnife.bind(this, v);
    // Injection must follow binding and precede setupFilesList, because filesList and songsList
    // are null until inject runs.
    initializeInjections();
    songsRV.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    ((MainActivity) getActivity()).getBackBtn().setVisibility(View.VISIBLE);
    // An IOException from listing the assets skips the sort, and the adapter is built with
    // whatever entries were added up to that point.
    try {
      setupFilesList();
      prepareSongsList();
      Collections.sort(songsList);
    } catch (IOException e) {
      e.printStackTrace();
    }
    adapter = new SongsListAdapter(getContext(), songsList, this);
    songsRV.setAdapter(adapter);
    // Restores the position that onSongClicked saved, so returning from a song shows the same part
    // of the list.
    songsRV.getLayoutManager().scrollToPosition(Session.getInstance(ctx).getSongPosition());

    loginButton.setReadPermissions("public_profile");
    loginButton.setReadPermissions("email");
    // Sets this fragment as the starter of the login activity, so the result comes back to this
    // fragment's onActivityResult.
    loginButton.setFragment(this);
    callbackManager = CallbackManager.Factory.create();
    loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
      @Override
      public void onSuccess(LoginResult loginResult) {
        // Only the "name" field is requested. If it is missing, the JSONException is printed and
        // the stored username stays unchanged, as it does when the request fails and object is null.
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
          @Override
          public void onCompleted(JSONObject object, GraphResponse response) {
            if (object == null) return;
            try {
              String name = object.getString("name");
              Session.getInstance(ctx).setUsername(name);
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });

        Bundle parameters = new Bundle();
        parameters.putString("fields", "name");
        request.setParameters(parameters);
        request.executeAsync();

        // The dialog opens right away, without waiting for the asynchronous name request to
        // finish.
        OkDialogFragment.newInstance(ctx).show(getActivity().getSupportFragmentManager(), "2009");
      }

      @Override
      public void onCancel() {
        Toast.makeText(getContext(), getResources().getString(R.string.login_cancel), Toast.LENGTH_SHORT).show();
      }

      @Override
      public void onError(FacebookException exception) {
        Toast.makeText(getContext(), getResources().getString(R.string.login_error), Toast.LENGTH_SHORT).show();
      }
    });
    return v;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Rate decides from stored state whether the rating popup is due each time the menu view is
    // created.
    if (Rate.shouldShowDialog(getContext())) {
      RateUsDialog.newInstance(RateType.RATING_POP).show(((MainActivity) getActivity()).getSupportFragmentManager(), "2005");
    }
  }

  @Override
  public void onDestroyView() {
    // Clears the view fields set by ButterKnife.bind.
    super.onDestroyView();
    // The next onCreateView binds the new view again.
    unbinder.unbind();
  }

  private void prepareSongsList() {
    // Each path becomes one MidiFilename; the entries are appended, not replacing what songsList
    // already holds.
    for (String fullSongPath : filesList) {
      songsList.add(new MidiFilename(fullSongPath));
    }
  }

  private void initializeInjections() {
    component = DaggerMenuFragmentComponent.builder().menuFragmentModule(new MenuFragmentModule(this))
            .applicationModule(new ApplicationModule(getActivity().getApplication())).build();
    component.inject(this);
  }

  private void setupFilesList() throws IOException {
    // The asset listing is cached in AssetsFilesIndex under "Songs", so only the first call reads
    // the asset manager. Later calls copy the cached list.
    if (AssetsFilesIndex.containsList("Songs")) {
      filesList.addAll(AssetsFilesIndex.getList("Songs"));
    } else {
      String[] items = getContext().getAssets().list("Songs");
      for (String s : items) {
        // Each name gets the folder prefix; asset "a.mid" becomes "Songs/a.mid" on a device with
        // '/' as separator.
        filesList.add("Songs" + File.separator + s);
      }
      AssetsFilesIndex.putList("Songs", filesList);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Without this forwarding, the FacebookCallback registered in onCreateView is never called.
    callbackManager.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onSongClicked(String path) {
    // Stores the first fully visible row, which onCreateView scrolls back to next time.
    Session.getInstance(ctx).setSongPosition(((LinearLayoutManager) songsRV.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
    // Each song picked from the menu adds 20 XP before the game starts.
    LevelSession.getInstance(getContext()).increaseXP(20);
    Bundle bundle = new Bundle();
    // The game fragment receives the chosen asset path under the key "SongPath".
    bundle.putString("SongPath", path);
    ((MainActivity) getActivity()).switchToFragment(1004, bundle);
  }

  public SongsListAdapter getAdapter() {
    return adapter;
  }
}
