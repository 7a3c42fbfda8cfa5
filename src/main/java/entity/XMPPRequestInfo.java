/*
 * Per-request settings: a time value in seconds, a repeat count that starts at 1, and a callback
 * held only weakly, so it does not keep its owner alive.
 */
package entity;

import com.welsara.jsif.comm.ServiceResponseData;

import common.CallbackBundle;

import java.lang.ref.WeakReference;

public class XMPPRequestInfo {
	private int second;
	private int repeatCount = 1;
	/**
	 * Holds the callback weakly. If nothing else keeps a strong reference, the garbage collector
	 * may reclaim it, and getCallback() then returns null.
	 */
	private WeakReference<CallbackBundle<ServiceResponseData>> callback;

	public int getSecond() {
		return second;
	}

	public void setSecond(int second) {
		this.second = second;
	}

	public CallbackBundle<ServiceResponseData> getCallback() {
		return callback.get();
	}

	public void setCallback(CallbackBundle<ServiceResponseData> callback) {
		// Wraps the callback on each call, which replaces any earlier reference.
		this.callback = new WeakReference<>(callback);
	}

	public int getRepeatCount() {
		return repeatCount;
	}

	public void setRepeatCount(int repeatCount) {
		this.repeatCount = repeatCount;
	}

}
