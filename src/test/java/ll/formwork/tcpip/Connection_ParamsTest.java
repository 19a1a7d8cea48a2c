/*
 * Checks each way Connection_Params and LLAsyImageTask send a request by reading back what the
 * stub WuyeServer in AppTestCase's server field received, through server.lastRequest(path). get is
 * expected to append its map to the query. post is expected to send form fields plus the file
 * under the part name it is given. The image task is expected to send an HttpQry's fields and
 * every file under "attachmentFile". A connection that fails makes get return null.
 */
package ll.formwork.tcpip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;

import ll.formwork.interfaces.Qry;
import ll.formwork.jywy059.AppTestCase;
import ll.formwork.util.Static;
import stubs.server.WuyeServer;

public class Connection_ParamsTest extends AppTestCase {

	@Test
	public void getAppendsTheParamsMapToTheQuery() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("start", 1);
		params.put("size", 1);
		// The URL ends in "&orginCode=", so the map's pairs follow it. With start=1 and size=1 the
		// server sends one item, and its first item is expected to be 翠湖小区.
		Jresp jresp = Connection_Params.get(Static.getURL(Static.urlCommunitySelect + "&orginCode="), params);
		assertEquals(200, jresp.response);
		JSONObject body = new JSONObject(jresp.message);
		assertEquals(1, body.getJSONArray("items").length());
		assertEquals("翠湖小区", body.getJSONArray("items").getJSONObject(0).getString("orgName"));
	}

	@Test
	public void postSendsFieldsAndTheFileAsItsNamedPart() throws Exception {
		File picture = File.createTempFile("head", ".jpg");
		FileOutputStream out = new FileOutputStream(picture);
		out.write(new byte[] { 1, 2, 3, 4 });
		out.close();
		Map<String, String> fields = new HashMap<String, String>();
		fields.put("yhnc", "小王");
		// The URL already carries "a=1"; the asserts below expect that query pair and the form
		// field to reach the server together.
		Connection_Params.post(picture.getPath(), "head", Static.getURL("ms/get_startpage.do?a=1"), fields);
		WuyeServer.Request request = server.lastRequest("ms/get_startpage.do");
		assertEquals("小王", request.get("yhnc"));
		assertEquals("1", request.get("a"));
		// Four bytes were written, so the "head" part is expected to carry exactly four.
		assertEquals(4, request.files.get("head").get(0).length);
	}

	@Test
	public void theImageTaskSendsTheImageFormsFieldsAndEveryFile() throws Exception {
		// Both temp files are empty; only the number of attachments is checked.
		File[] files = { File.createTempFile("pic1", ".jpg"), File.createTempFile("pic2", ".jpg") };
		Map<String, String> fields = new HashMap<String, String>();
		fields.put("iDetails", "大家好");
		// A one-element array lets the anonymous Qry hand its result out, since a local it
		// captures must be final.
		final Object[] result = new Object[1];
		Qry qry = new Qry() {
			public void doQuery() {
			}

			public void showResult(int id, Object object) {
				result[0] = object;
			}

			public void isSucceed(boolean b) {
			}

			public void showSuggestMsg() {
			}
		};
		new LLAsyImageTask(Robolectric.buildActivity(Activity.class).setup().get(), qry, false, false)
				.execute(new HttpQry("POST", Static.get_startpage, "ms/get_startpage.do?", fields, files));
		// The task runs asynchronously; showResult filling result[0] marks that the request has
		// finished.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return result[0] != null;
			}
		});
		WuyeServer.Request request = server.lastRequest("ms/get_startpage.do");
		assertEquals("大家好", request.get("iDetails"));
		assertEquals(2, request.files.get("attachmentFile").size());
	}

	@Test
	public void aTransportFailureGivesNull() {
		assertNull(Connection_Params.get("http://127.0.0.1:1/wuye/ms/get_startpage.do?", null));
	}
}
