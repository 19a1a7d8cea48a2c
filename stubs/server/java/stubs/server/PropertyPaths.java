package stubs.server;

import org.json.JSONException;
import org.json.JSONObject;

/** The server stand-in's paths for property services. */
public class PropertyPaths implements WuyeServer.Paths {

	private final WuyeServer server;
	private final JSONObject seed = WuyeServer.seed("property.json");

	PropertyPaths(WuyeServer server) {
		this.server = server;
	}

	@Override
	public JSONObject answer(WuyeServer.Request request) throws JSONException {
		return null;
	}
}
