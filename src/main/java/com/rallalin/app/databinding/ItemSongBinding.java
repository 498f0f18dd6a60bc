/*
 * Binds the item_song layout, a row with artist, title and play text views under a LinearLayout
 * root. Either inflate overload builds the layout unattached and then calls bind, which looks up
 * the three children and returns a binding only when all are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.rallalin.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rallalin.app.R;

public final class ItemSongBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView songArtist;

  @NonNull
  public final TextView songPlay;

  @NonNull
  public final TextView songTitle;

  private ItemSongBinding(@NonNull LinearLayout rootView, @NonNull TextView songArtist,
      @NonNull TextView songPlay, @NonNull TextView songTitle) {
    this.rootView = rootView;
    this.songArtist = songArtist;
    this.songPlay = songPlay;
    this.songTitle = songTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSongBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSongBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached even when attachToParent is true and then added
    // explicitly, so the view tree is complete before bind searches it.
    View root = inflater.inflate(R.layout.item_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSongBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Lookups run artist, play, title; when several are missing, this order decides which id the
      // exception names.
      id = R.id.song_artist;
      TextView songArtist = ViewBindings.findChildViewById(rootView, id);
      if (songArtist == null) {
        break missingId;
      }

      id = R.id.song_play;
      TextView songPlay = ViewBindings.findChildViewById(rootView, id);
      if (songPlay == null) {
        break missingId;
      }

      id = R.id.song_title;
      TextView songTitle = ViewBindings.findChildViewById(rootView, id);
      if (songTitle == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; otherwise the cast throws ClassCastException, but only
      // after all three children have been found.
      return new ItemSongBinding((LinearLayout) rootView, songArtist, songPlay, songTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
