package com.dalvalio.neliveplayer;

import java.io.Serializable;

/**
 * What the host chose before going live, handed to the live room in its Intent: where to push,
 * the quality ("LD", "SD" or "HD"), audio and video on or off, filter and face beauty.
 */
public class PublishParam implements Serializable {
    public String pushUrl;
    public String definition;
    public boolean openVideo = true;
    public boolean openAudio = true;
    public boolean useFilter;
    public boolean faceBeauty;
}
