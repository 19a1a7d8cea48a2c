// Stand-in for the afinal library's AjaxCallBack: what FinalHttp reports a request's
// result to, on the main thread. Subclasses override the methods they need.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	/** The request answered with a 2xx status; t is the response body. */
	public void onSuccess(T t) {
	}

	/**
	 * The request failed: errorNo is the HTTP status, or 0 when no response came;
	 * strMsg is the response body or the error's message.
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
