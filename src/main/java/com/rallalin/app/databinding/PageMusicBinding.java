/*
 * Binds page_music, the music page: a search input and button, a song RecyclerView, an empty-list
 * hint, and a now-playing strip with artist, title, play text and a seek bar. inflate builds the
 * tree unattached, adds it to the parent on request, then passes it to bind; bind looks up the
 * nine children one after another and stops at the first one absent, reporting its resource name
 * in a NullPointerException. Every field of a returned binding is therefore set, and getRoot
 * returns the LinearLayout root that inflate produced or bind was given.
 */
package com.rallalin.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallalin.app.R;

public final class PageMusicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyHint;

  @NonNull
  public final LinearLayout nowPlaying;

  @NonNull
  public final TextView npArtist;

  @NonNull
  public final TextView npPlay;

  @NonNull
  public final SeekBar npSeek;

  @NonNull
  public final TextView npTitle;

  @NonNull
  public final TextView searchBtn;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView songList;

  private PageMusicBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyHint,
      @NonNull LinearLayout nowPlaying, @NonNull TextView npArtist, @NonNull TextView npPlay,
      @NonNull SeekBar npSeek, @NonNull TextView npTitle, @NonNull TextView searchBtn,
      @NonNull EditText searchInput, @NonNull RecyclerView songList) {
    this.rootView = rootView;
    this.emptyHint = emptyHint;
    this.nowPlaying = nowPlaying;
    this.npArtist = npArtist;
    this.npPlay = npPlay;
    this.npSeek = npSeek;
    this.npTitle = npTitle;
    this.searchBtn = searchBtn;
    this.searchInput = searchInput;
    this.songList = songList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the returned root
    // carries no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageMusicBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Nine checks share the one id variable; each assignment happens before its lookup so that a
    // break leaves id pointing at the view that failed.
    missingId: {
      id = R.id.empty_hint;
      TextView emptyHint = ViewBindings.findChildViewById(rootView, id);
      if (emptyHint == null) {
        break missingId;
      }

      id = R.id.now_playing;
      // now_playing is bound as a LinearLayout, while its parts np_artist, np_play, np_seek and
      // np_title are found by searching from the page root, not from this strip.
      LinearLayout nowPlaying = ViewBindings.findChildViewById(rootView, id);
      if (nowPlaying == null) {
        break missingId;
      }

      id = R.id.np_artist;
      TextView npArtist = ViewBindings.findChildViewById(rootView, id);
      if (npArtist == null) {
        break missingId;
      }

      id = R.id.np_play;
      TextView npPlay = ViewBindings.findChildViewById(rootView, id);
      if (npPlay == null) {
        break missingId;
      }

      id = R.id.np_seek;
      SeekBar npSeek = ViewBindings.findChildViewById(rootView, id);
      if (npSeek == null) {
        break missingId;
      }

      id = R.id.np_title;
      TextView npTitle = ViewBindings.findChildViewById(rootView, id);
      if (npTitle == null) {
        break missingId;
      }

      id = R.id.search_btn;
      TextView searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_input;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.song_list;
      // For instance, a layout lacking only song_list passes the eight earlier checks and breaks
      // here, and the message names song_list.
      RecyclerView songList = ViewBindings.findChildViewById(rootView, id);
      if (songList == null) {
        break missingId;
      }

      return new PageMusicBinding((LinearLayout) rootView, emptyHint, nowPlaying, npArtist, npPlay,
          npSeek, npTitle, searchBtn, searchInput, songList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
