/*
 * Wraps each JSAsyncTask hook in a try/catch so that an exception is printed and logged instead of
 * propagating, and subclasses implement the matching Safely methods. If doInBackgroundSafely
 * throws, the exception is saved in cause and the background step returns null.
 * onPostExecuteSafely then receives both values, so a failure can be told apart from a genuine
 * null result.
 */
package connective.core;

import util.L;

/**
 * 面向失败而设计
 */
public abstract class SafeTask<Params, Progress, Result> extends JSAsyncTask<Params, Progress, Result> {
    /**
     * Written only by doInBackground when it catches an exception, and read in onPostExecute; it
     * stays null after a successful run.
     */
    private Exception cause;

    @Override
    final protected void onPreExecute() {
        try {
            onPreExecuteSafely();
        } catch (Exception e) {
            e.printStackTrace();
            L.d(getClass(), e.getMessage());
        }
    }

    @Override
    final protected Result doInBackground(Params... params) {
        try {
            return doInBackgroundSafely(params);
        } catch (Exception e) {
            e.printStackTrace();
            L.d(getClass(), e.getMessage());
            cause = e;
        }
        return null;
    }

    @Override
    final protected void onProgressUpdate(Progress... values) {
        try {
            onProgressUpdateSafely(values);
        } catch (Exception e) {
            e.printStackTrace();
            L.d(getClass(), e.getMessage());
        }
    }

    @Override
    final protected void onPostExecute(Result result) {
        try {
            onPostExecuteSafely(result, cause);
        } catch (Exception e) {
            e.printStackTrace();
            L.d(getClass(), e.getMessage());
        }
    }

    /**
     * Declared final so subclasses cannot override cancellation; it just delegates to JSAsyncTask.
     */
    @Override
    final protected void onCancelled(Result result) {
        super.onCancelled(result);
    }

    protected abstract Result doInBackgroundSafely(Params... params) throws Exception;

    protected void onPreExecuteSafely() throws Exception { }

    protected void onProgressUpdateSafely(Progress... progress) throws Exception { }

    protected void onPostExecuteSafely(Result result, Exception e) throws Exception { }
}
