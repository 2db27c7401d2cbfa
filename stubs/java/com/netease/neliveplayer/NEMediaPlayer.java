/*
 * Stand-in for com.netease.neliveplayer.NEMediaPlayer (the NetEase live/VOD player, not served; a
 * jar with native code): a player that plays nothing and reports its state.
 */
package com.netease.neliveplayer;

public class NEMediaPlayer {
    private String dataSource;
    private boolean playing;
    private long position;

    public void setLogLevel(int level) {
    }

    public String getVersion() {
        return "stand-in";
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    /** Nothing is drawn, so the surface is not kept. */
    public void setDisplay(android.view.SurfaceHolder holder) {
    }

    /** Playing once started with a source, until paused or released. */
    public void start() {
        playing = dataSource != null;
    }

    /** Stays where it is seeked to: nothing plays. */
    public void seekTo(long msec) {
        position = msec;
    }

    public long getCurrentPosition() {
        return position;
    }

    /** No media is read, so its length is unknown: 0. */
    public long getDuration() {
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        playing = false;
        dataSource = null;
        position = 0;
    }
}
