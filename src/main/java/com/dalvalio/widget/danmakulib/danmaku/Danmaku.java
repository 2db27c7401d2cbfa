package com.dalvalio.widget.danmakulib.danmaku;

/**
 * One line of text to run across the video: its text and its text size in pixels.
 */
public class Danmaku {

    public String text;
    public int size;
}
