package net.pelrolix.avloading;

/**
 * Indicator class names of AVLoadingIndicatorView; name() is what AVLoaderCreator resolves.
 */
public enum AVLoaderStyle {
    BallClipRotatePulseIndicator
}
