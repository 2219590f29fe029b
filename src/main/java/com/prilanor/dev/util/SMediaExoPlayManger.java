/*
 * Lazily created singleton that holds at most one ExoPlayer. Each playMusic releases the previous
 * player and builds a new one on the application context. It then attaches a listener that reports
 * the end or an error, and starts playback once the media is prepared.
 */
package com.prilanor.dev.util;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.prilanor.dev.ISpanishApplication;

/** One ExoPlayer for word audio; a new sound stops the one playing. */
public class SMediaExoPlayManger {

    public interface PlayMusicCompleteListener {
        void playMusicComplete(int flag);
    }

    public interface PlayMusicErrorListener {
        void playMusicError(int errorCode);
    }

    private static SMediaExoPlayManger instance;
    private ExoPlayer player;

    public static synchronized SMediaExoPlayManger getInstance() {
        if (instance == null) {
            instance = new SMediaExoPlayManger();
        }
        return instance;
    }

    /** Plays url; complete gets flag when it ends, error gets the PlaybackException code. */
    public void playMusic(final int flag, String url, final PlayMusicCompleteListener complete, final PlayMusicErrorListener error) {
        // Releasing first means the old player's listener can no longer report after a new sound
        // has started.
        releaseMediaPlayer();
        ExoPlayer p = new ExoPlayer.Builder(ISpanishApplication.getContext()).build();
        player = p;
        p.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // The flag is passed back unchanged, so a caller playing several sounds can tell
                // which one ended.
                if (state == Player.STATE_ENDED && complete != null) {
                    complete.playMusicComplete(flag);
                }
            }

            @Override
            public void onPlayerError(PlaybackException e) {
                if (error != null) {
                    error.playMusicError(e.errorCode);
                }
            }
        });
        p.setMediaItem(MediaItem.fromUri(url));
        p.prepare();
        // Calling play before preparation finishes only sets playWhenReady, so sound starts as
        // soon as the media is ready.
        p.play();
    }

    public void releaseMediaPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
