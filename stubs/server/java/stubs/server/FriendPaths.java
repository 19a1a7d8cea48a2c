package stubs.server;

import org.json.JSONException;
import org.json.JSONObject;

/** The server stand-in's paths for neighbours, friends and chat. */
public class FriendPaths implements WuyeServer.Paths {

	private final WuyeServer server;
	private final JSONObject seed = WuyeServer.seed("friends.json");

	FriendPaths(WuyeServer server) {
		this.server = server;
	}

	@Override
	public JSONObject answer(WuyeServer.Request request) throws JSONException {
		return null;
	}
}
