package com.beltaro.http;

import com.litesuits.http.request.AbstractRequest;
import com.shizhefei.a.k;

public class AsyncRequestHandle implements k {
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
