/*
 * A parameterless SafeTask whose no-argument doInBackground has its runtime exceptions caught and
 * logged by SafeTask.
 */
package connective.core;

public abstract class SimpleSafeAsyncTask<T> extends SafeTask<Void, Void, T> {
    @Override
    protected T doInBackgroundSafely(Void... params) throws Exception {
        return doInBackground();
    }

    protected abstract T doInBackground();
}
