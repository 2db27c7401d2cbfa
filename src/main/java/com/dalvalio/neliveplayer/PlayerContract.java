package com.dalvalio.neliveplayer;

/**
 * What a player screen shows for its VideoPlayerController.
 */
public interface PlayerContract {

    interface PlayerUi {

        void setFileName(String name);

        void showLoading(boolean show);

        void showAudioAnimate(boolean show);

        void onBufferingUpdate();

        void onSeekComplete();

        /**
         * @return true when the screen has handled the end of the video
         */
        boolean onCompletion();

        /**
         * @return true when the screen has handled the error
         */
        boolean onError(String info);
    }
}
