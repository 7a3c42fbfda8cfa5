/*
 * Defines the two event strings for a video being opened or closed.
 */
package com.galsatix.jsvoip.common;

public class VideoStatusInfo {
    public static final String VIDEO_OPEN = "VIDEO_OPEN";
    public static final String VIDEO_CLOSE = "VIDEO_CLOSE";
}
