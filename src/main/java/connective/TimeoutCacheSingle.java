/*
 * Gives the whole process one shared TimeoutCache, created lazily by double-checked locking on a
 * volatile instance field.
 */
package connective;

import com.welsara.util.TimeoutCache;

public class TimeoutCacheSingle {

	private static volatile TimeoutCacheSingle instance;
	private TimeoutCache mTimeoutCache;

	private TimeoutCacheSingle() {
		mTimeoutCache = new TimeoutCache();
	}

	public static TimeoutCacheSingle getInstance() {
		if (instance == null) {
			synchronized (TimeoutCacheSingle.class) {
				if (instance == null) {
					instance = new TimeoutCacheSingle();
				}
			}
		}

		return instance;
	}

	public TimeoutCache getTimeoutCache() {
		return mTimeoutCache;
	}
}
