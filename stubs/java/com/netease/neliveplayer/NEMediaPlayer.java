/*
 * Stand-in for com.netease.neliveplayer.NEMediaPlayer (the NetEase live/VOD player, not served; a
 * jar with native code): a player that plays nothing and reports its state.
 */
package com.netease.neliveplayer;

public class NEMediaPlayer {
    private String dataSource;
    private boolean playing;

    public void setLogLevel(int level) {
    }

    public String getVersion() {
        return "stand-in";
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    /** Playing once started with a source, until paused or released. */
    public void start() {
        playing = dataSource != null;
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
    }
}
