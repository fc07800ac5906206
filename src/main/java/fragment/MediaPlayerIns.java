/*
 * Creates one shared MediaPlayer on the first call and returns that same instance on every later
 * call.
 */
package fragment;

import android.media.MediaPlayer;

public class MediaPlayerIns {

    private static MediaPlayer mp = null;

    public static MediaPlayer getMusicPlayerIns() {

        if (mp == null) {
            mp = new MediaPlayer();
            return mp;
        } else {
            return mp;
        }
    }

}
