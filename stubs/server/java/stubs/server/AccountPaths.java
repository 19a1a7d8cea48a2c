package stubs.server;

import org.json.JSONException;
import org.json.JSONObject;

/** The server stand-in's paths for the resident's account. */
public class AccountPaths implements WuyeServer.Paths {

	private final WuyeServer server;
	private final JSONObject seed = WuyeServer.seed("account.json");

	AccountPaths(WuyeServer server) {
		this.server = server;
	}

	@Override
	public JSONObject answer(WuyeServer.Request request) throws JSONException {
		return null;
	}
}
