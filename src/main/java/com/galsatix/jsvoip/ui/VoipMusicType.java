package com.galsatix.jsvoip.ui;

/**
 * Playback states; stop covers both pause and stop, and close is a separate value.
 */
public enum VoipMusicType {
    init,    //初始状态
    play,    //播放
    close,
    stop,    //暂停/停止播放
}
