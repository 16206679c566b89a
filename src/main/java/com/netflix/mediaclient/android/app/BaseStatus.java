/*
 * Returns the stored statusCode and answers three boolean queries by delegating to it; subclasses
 * must set statusCode first, since those queries dereference it.
 */
package com.netflix.mediaclient.android.app;

import com.netflix.mediaclient.StatusCode;

public abstract class BaseStatus implements Status {

	protected StatusCode statusCode;

	@Override
	public final StatusCode valueOf() {
		return statusCode;
	}

	@Override
	public final boolean AuthFailureError() {
		return statusCode.valueOf();
	}

	@Override
	public final boolean JSONException() {
		return statusCode.AuthFailureError();
	}

	@Override
	public final boolean NetworkError() {
		return StatusCode.NetworkError(statusCode.NetworkError());
	}
}
