package connective.download;

/**
 * Download helpers; FileEntityHandler reports its progress through DownloadProgress.
 */
public class SimpleDownloader {

    public interface DownloadProgress {
        /**
         * @param total   total size in bytes, including what was on disk before a resume
         * @param current bytes on disk so far
         */
        void onProgress(long total, long current);
    }
}
