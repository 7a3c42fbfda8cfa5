package connective;

import java.util.concurrent.ExecutorService;

/**
 * Runs a job off the calling thread.
 */
public class AsyncJob {

    public interface OnBackgroundJob {
        void doOnBackground();
    }

    /**
     * 在给定的线程池中执行任务
     */
    public static void doInBackground(final OnBackgroundJob onBackgroundJob, ExecutorService executor) {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                onBackgroundJob.doOnBackground();
            }
        });
    }
}
