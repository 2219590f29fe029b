/*
 * Lazily created singleton that holds at most one MediaPlayer. Each call releases the previous
 * player and picks either the given url or a bundled raw sound. It prepares asynchronously and
 * starts in the prepared callback, applying any speed other than 1 there. The shorter overload
 * plays at normal speed and uses the right-answer sound for an empty url.
 */
package com.prilanor.dev.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;

/** One MediaPlayer for word audio; a new sound stops the one playing. */
public class SMediaPlayerManger {

    public interface PlayMusicCompleteListener {
        void playMusicComplete(int flag);
    }

    private static SMediaPlayerManger instance;
    private MediaPlayer player;

    public static synchronized SMediaPlayerManger getInstance() {
        if (instance == null) {
            instance = new SMediaPlayerManger();
        }
        return instance;
    }

    public void playMusic(int flag, String url, PlayMusicCompleteListener listener) {
        playMusic(flag, true, 1f, url, listener);
    }

    /**
     * Plays url at the given speed; an empty url plays the answer sound, the right-answer one when
     * correct is true. The listener gets flag when playback ends.
     */
    public void playMusic(final int flag, boolean correct, final float speed, String url, final PlayMusicCompleteListener listener) {
        release();
        Context context = ISpanishApplication.getContext();
        // An android.resource URI built from the package name and resource id addresses a raw file
        // inside this app.
        Uri uri = TextUtils.isEmpty(url)
                ? Uri.parse("android.resource://" + context.getPackageName() + "/" + (correct ? R.raw.word_success : R.raw.word_zerror))
                : Uri.parse(url);
        MediaPlayer mp = new MediaPlayer();
        // The player is stored before setDataSource, so one that fails to load is still released
        // by the next call.
        player = mp;
        try {
            mp.setDataSource(context, uri);
            mp.setOnPreparedListener(p -> {
                if (speed != 1f) {
                    p.setPlaybackParams(p.getPlaybackParams().setSpeed(speed));
                }
                p.start();
            });
            mp.setOnCompletionListener(p -> {
                if (listener != null) {
                    listener.playMusicComplete(flag);
                }
            });
            mp.prepareAsync();
        } catch (Exception e) {
            LogUtil.e("SMediaPlayerManger", "cannot play " + uri + ": " + e);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
