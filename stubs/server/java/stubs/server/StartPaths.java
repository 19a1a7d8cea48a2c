package stubs.server;

import org.json.JSONException;
import org.json.JSONObject;

/** The server stand-in's paths for the start: the start page and the community picker. */
public class StartPaths implements WuyeServer.Paths {

	private final JSONObject seed = WuyeServer.seed("start.json");

	@Override
	public JSONObject answer(WuyeServer.Request request) throws JSONException {
		if (request.path.equals("ms/get_startpage.do")) {
			return WuyeServer.ok(seed.getJSONArray("startpage"));
		}
		if (request.path.equals("ms/communitylist.do")) {
			return WuyeServer.ok(WuyeServer.page(seed.getJSONArray("communities"), request.getInt("start", 0),
					request.getInt("size", 20)));
		}
		return null;
	}
}
