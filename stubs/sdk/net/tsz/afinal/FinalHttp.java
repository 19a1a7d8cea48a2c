// Stand-in for the afinal library's FinalHttp: GET and form POST requests made with
// java.net.HttpURLConnection on a background thread; the result goes to the
// AjaxCallBack on the main looper: onSuccess(body) for a 2xx status, otherwise
// onFailure(error, status or 0, body or error message).
package net.tsz.afinal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class FinalHttp {

	private static final int CONNECT_TIMEOUT_MILLIS = 15000;
	private static final int READ_TIMEOUT_MILLIS = 30000;

	public void get(String url, AjaxCallBack<? super String> callBack) {
		send(url, null, callBack);
	}

	public void post(String url, AjaxParams params, AjaxCallBack<? super String> callBack) {
		send(url, params == null ? "" : params.toString(), callBack);
	}

	/** Runs the request in the background; a null form means GET. */
	private void send(final String url, final String form, final AjaxCallBack<? super String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				int status = 0;
				String body = null;
				IOException error = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					try {
						connection.setConnectTimeout(CONNECT_TIMEOUT_MILLIS);
						connection.setReadTimeout(READ_TIMEOUT_MILLIS);
						if (form != null) {
							byte[] bytes = form.getBytes("UTF-8");
							connection.setRequestMethod("POST");
							connection.setDoOutput(true);
							connection.setRequestProperty("Content-Type",
									"application/x-www-form-urlencoded; charset=UTF-8");
							connection.setFixedLengthStreamingMode(bytes.length);
							OutputStream out = connection.getOutputStream();
							try {
								out.write(bytes);
							} finally {
								out.close();
							}
						}
						status = connection.getResponseCode();
						InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
						body = in == null ? "" : read(in, charsetOf(connection.getContentType()));
						if (status < 200 || status >= 300) {
							error = new IOException("HTTP " + status + " " + connection.getResponseMessage());
						}
					} finally {
						connection.disconnect();
					}
				} catch (IOException e) {
					error = e;
				} catch (RuntimeException e) { // e.g. a malformed URL scheme
					error = new IOException(e);
				}
				final int finalStatus = status;
				final String finalBody = body;
				final IOException finalError = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (finalError == null) {
							callBack.onSuccess(finalBody);
						} else {
							String message = finalBody != null && finalBody.length() > 0 ? finalBody
									: finalError.getMessage();
							callBack.onFailure(finalError, finalStatus, message);
						}
					}
				});
			}
		}, "FinalHttp").start();
	}

	private static Charset charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.regionMatches(true, 0, "charset=", 0, 8)) {
					try {
						return Charset.forName(part.substring(8).replace("\"", "").trim());
					} catch (RuntimeException e) {
						break; // unknown charset: fall back to UTF-8
					}
				}
			}
		}
		return Charset.forName("UTF-8");
	}

	private static String read(InputStream in, Charset charset) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return new String(out.toByteArray(), charset);
		} finally {
			in.close();
		}
	}
}
