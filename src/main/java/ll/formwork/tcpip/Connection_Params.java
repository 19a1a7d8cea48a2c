/*
 * Sends HTTP requests and turns each response into a Jresp built from the status code and the body
 * decoded as UTF-8. get appends parameters to the URL, while both post forms write a multipart
 * body; every path opens the connection through open, which sets the timeouts, and finishes in
 * read. Any IOException along the way is swallowed and reported as a null result, so callers must
 * check for null before using the response.
 */
package ll.formwork.tcpip;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP 请求：GET 把参数拼在地址后，POST 以表单分段发送字段和文件
 */
public class Connection_Params {

	private static final String BOUNDARY = "----llformwork";

	/**
	 * GET 请求；网络失败时返回 null
	 */
	public static Jresp get(String url, Map<String, Object> params) {
		StringBuilder sb = new StringBuilder(url);
		try {
			if (params != null) {
				for (Map.Entry<String, Object> e : params.entrySet()) {
					// The separator depends on whether the builder already holds a question mark,
					// so for a base like ms/login.do? the first pair is joined with & and gives
					// ms/login.do?&k=v; a null value is sent as the text null.
					sb.append(sb.indexOf("?") < 0 ? "?" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8")).append("=")
							.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
				}
			}
			return read(open(sb.toString()));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * POST 请求；fileUrl 不为空时以 attachmentFile 为名上传该文件
	 */
	public static Jresp post(String fileUrl, String attachmentFile, String url, Map<String, String> paramstr) {
		// A null fileUrl sends no file part and leaves attachmentFile unused.
		return post(url, paramstr, fileUrl == null ? null : new File[] { new File(fileUrl) },
				attachmentFile);
	}

	/**
	 * POST 请求：字段和多个文件，文件都以 fileName 为名
	 */
	public static Jresp post(String url, Map<String, String> fields, File[] files, String fileName) {
		try {
			HttpURLConnection conn = open(url);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (fields != null) {
				for (Map.Entry<String, String> e : fields.entrySet()) {
					// Each field part is the boundary line, a Content-Disposition header naming
					// the key, an empty line, then the value and a CRLF.
					out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
							+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
				}
			}
			if (files != null) {
				for (File file : files) {
					out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileName
							+ "\"; filename=\"" + file.getName()
							+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
					// The file is streamed into the request body in 4096-byte chunks by copy,
					// followed by the CRLF that ends the part.
					InputStream in = new FileInputStream(file);
					copy(in, out);
					in.close();
					out.write("\r\n".getBytes("UTF-8"));
				}
			}
			// The closing boundary with its trailing dashes ends the multipart body and must come
			// after every field and file part.
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();
			return read(conn);
		} catch (IOException e) {
			return null;
		}
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Timeouts are in milliseconds: 15 seconds to connect and 30 seconds between reads.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		return conn;
	}

	private static Jresp read(HttpURLConnection conn) throws IOException {
		int code = conn.getResponseCode();
		// Statuses of 400 and above make getInputStream throw, so the error stream is read instead
		// to still hand the server's error body to the caller; it can be null, which leaves the
		// body empty.
		InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (in != null) {
			copy(in, body);
			in.close();
		}
		conn.disconnect();
		// The body is decoded as UTF-8 whatever charset the response declares.
		return new Jresp(code, body.toString("UTF-8"));
	}

	private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
	}
}
