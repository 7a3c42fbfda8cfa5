/*
 * Drops the unused Void arguments and forwards to a no-argument doInBackground.
 */
package connective.core;

public abstract class SimpleAsyncTask<T> extends JSAsyncTask<Void, Void, T> {

    @Override
    protected T doInBackground(Void... params) {
        return doInBackground();
    }

    protected abstract T doInBackground();
}
