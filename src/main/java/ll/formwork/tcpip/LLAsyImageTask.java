/*
 * AsyncTask that uploads an HttpQry on a background thread and hands the outcome back to a Qry on
 * the UI thread. It checks the network first and then posts either multipart files or form fields.
 * The response is parsed by request id into a Commonality for showResult. Activity and Qry are
 * held through SoftReferences.
 */
package ll.formwork.tcpip;

import android.app.Activity;
import android.os.AsyncTask;

import java.lang.ref.SoftReference;

import ll.formwork.interfaces.Qry;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.parse.JsonParse;
import ll.formwork.util.NetWorkConnected;
import ll.formwork.util.Static;

public class LLAsyImageTask extends AsyncTask<HttpQry, Integer, Jresp> {
	private boolean isShowSuggestMsg = false;
	private JsonParse jsonParse;
	private boolean isShowErrAlert = false;
	public SoftReference<Activity> actref;
	public SoftReference<Qry> qryref;
	public HttpQry httpQry;

	public LLAsyImageTask(Activity act, Qry qry, boolean isShowSuggestMsg,boolean isShowErrAlert) {
		this.actref = new SoftReference<Activity>(act);
		this.qryref = new SoftReference<Qry>(qry);
		this.isShowSuggestMsg = isShowSuggestMsg;
		this.isShowErrAlert = isShowErrAlert;
	}

	protected Jresp doInBackground(HttpQry... params) {
		if (isShowSuggestMsg) {
			qryref.get().showSuggestMsg();
		}
		Jresp jresp = null;
		httpQry = params[0];
		// With no connection, a Jresp carrying Static.NETWORK_ERR is returned without any request;
		// onPostExecute then treats it like any non-200 response.
		if (!NetWorkConnected.isNetworkConnected(actref.get())) {
			return new Jresp(Static.NETWORK_ERR, "当前网络连接不正常，请检查网络!");
		}
		// Files take priority: they go as multipart under the field name "attachmentFile" together
		// with paramsImage.
		if (httpQry.files != null) {
			jresp = Connection_Params.post(Static.getURL(httpQry.url), httpQry.paramsImage, httpQry.files, "attachmentFile");
		} else if (httpQry.method.equals("POST")) {
			jresp = Connection_Params.post(httpQry.fileUrl,
					httpQry.attachmentFile, Static.getURL(httpQry.url), httpQry.paramstr);
		}
		// Stays null for a non-POST method without files; onPostExecute handles null as a failure
		// with code 500.
		return jresp;
	}

	@Override
	protected void onPostExecute(Jresp result) {
		super.onPostExecute(result);
		Qry qry = qryref.get();
		jsonParse = JsonParse.getInstance();
		if (isShowSuggestMsg) {
			qryref.get().showSuggestMsg();
		}
		// A null result while the Activity is alive reports failure and may alert. Nothing is done
		// once the Activity is finishing.
		if (result == null && !actref.get().isFinishing()) {
			qryref.get().isSucceed(false);
			Jresp jresp = new Jresp(500, "请您检查网络是否正常链接!");
			jresp.successisOK(actref.get(),isShowErrAlert);
		} else if (!actref.get().isFinishing()
				&& (result.successisOK(actref.get(),isShowErrAlert))) {
			qryref.get().isSucceed(true);
			// httpQry.id tells JsonParse which model to build from result.data.
			Commonality commonality = (Commonality) jsonParse.toJsonParse(result, httpQry.id);
			qry.showResult(httpQry.id, commonality);
		}
	}
}
