package stubs.server;

import org.json.JSONException;
import org.json.JSONObject;

/** The server stand-in's paths for the main screen and home. */
public class HomePaths implements WuyeServer.Paths {

	private final WuyeServer server;
	private final JSONObject seed = WuyeServer.seed("home.json");

	HomePaths(WuyeServer server) {
		this.server = server;
	}

	@Override
	public JSONObject answer(WuyeServer.Request request) throws JSONException {
		return null;
	}
}
