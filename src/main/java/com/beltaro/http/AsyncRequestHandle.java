/*
 * Wraps a litesuits AbstractRequest so code holding a RequestHandle can cancel it; cancle forwards
 * straight to the request's cancel.
 */
package com.beltaro.http;

import com.litesuits.http.request.AbstractRequest;
import com.shizhefei.mvc.RequestHandle;

public class AsyncRequestHandle implements RequestHandle {
	private AbstractRequest request;

	public AsyncRequestHandle(AbstractRequest request) {
		this.request = request;
	}

	@Override
	public void cancle() {
		request.cancel();
	}

	public boolean isRunning() {
		return false;
	}

}
