/*
 * Streams an HTTP entity into a file in 1024-byte chunks, optionally writing after the bytes the
 * file already holds. After each chunk it reports the expected total and the bytes written so far
 * to the progress callback. The mStop flag, set through setStop, is checked before copying and on
 * every loop pass. Stopping before the expected total is reached raises an IOException.
 */
package connective.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.HttpEntity;

import util.FileUtils;

/**
 * Write the http response entity to a file.
 */
public class FileEntityHandler {
    private boolean mStop = false;

    public boolean isStop() {
        return mStop;
    }

    public void setStop(boolean mStop) {
        this.mStop = mStop;
    }

    public File handleEntity(HttpEntity entity, SimpleDownloader.DownloadProgress downloadProgress, File file,
                             boolean resume) throws IOException {
        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
        InputStream is = null;
        try {
        long downloadedSize = 0, sum = 0L;

        if (resume) {
            // When resuming, the write position becomes the current file length, so the bytes
            // already on disk are kept and new data follows them.
            downloadedSize = randomAccessFile.length();
        }

        long readedSize = 0L;

        is = entity.getContent();
        // The expected total counts the bytes already on disk, e.g. 400 on disk plus a content
        // length of 600 gives 1000.
        sum = entity.getContentLength() + downloadedSize;

        if (mStop) {
            FileUtils.closeIO(randomAccessFile);
            return file;
        }

        long skip = downloadedSize;

        randomAccessFile.seek(skip);

        byte[] buffer = new byte[1024];
        int length = 0;

        while ((length = is.read(buffer, 0, buffer.length)) != -1 && !mStop) {
            randomAccessFile.write(buffer, 0, length);
            readedSize += length;
            downloadProgress.onProgress(sum, downloadedSize + readedSize);
        }

        downloadProgress.onProgress(sum, downloadedSize + readedSize);

        // A stop that arrives after every expected byte has been written is treated as a normal
        // completion.
        if (mStop && downloadedSize + readedSize < sum) {
            FileUtils.closeIO(randomAccessFile);
            throw new IOException("user stop download thread");
        }

        FileUtils.closeIO(randomAccessFile);

        return file;
        } finally {
            FileUtils.closeIO(randomAccessFile);
            if (is != null) {
                is.close();
            }
        }
    }

}
