/*
 * Request description handed to the LLAsy* tasks. It carries the HTTP method, an id used to route
 * the parsed result, a relative url, and one of three parameter sets depending on which
 * constructor is used. Fields a constructor does not set stay null.
 */
package ll.formwork.tcpip;

import java.io.File;
import java.util.Map;

public class HttpQry {
	public String method;
	public Map<String, String> paramstr;
	public Map<String, Object> params;
	public int id;
	public String url,fileUrl,attachmentFile;
	public File[] files;
	public Map<String, String> paramsImage;

	public HttpQry(String method, int id, String url, Map<String, Object> params) {
		this.method = method;
		this.id = id;
		this.url = url;
		this.params = params;

	}

	/**
	 * Multipart upload form: LLAsyImageTask takes the upload path whenever files is non-null,
	 * whatever method says.
	 */
	public HttpQry(String method, int id, String url,
			Map<String, String> paramsImage, File[] files) {
		this.method = method;
		this.id = id;
		this.url = url;
		this.paramsImage = paramsImage;
		this.files = files;

	}
	public HttpQry(String method, int id, String url,String fileUrl,String attachmentFile,Map<String, String> paramstr) {
		this.method = method;
		this.id = id;
		this.url = url;
		this.paramstr = paramstr;
		this.fileUrl=fileUrl;
		this.attachmentFile=attachmentFile;
	}

}
