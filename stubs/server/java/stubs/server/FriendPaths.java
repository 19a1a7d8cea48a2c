package stubs.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The server stand-in's paths for neighbours, friends and chat: the residents of each community, the
 * friend requests between them with their answers, and who is whose friend (an accepted request makes
 * both friends).
 */
public class FriendPaths implements WuyeServer.Paths {

	private final WuyeServer server;
	private final JSONObject seed = WuyeServer.seed("friends.json");
	/** Friend requests: aid, from, to, content, status ("0" waiting, "1" accepted, "2" refused). */
	private final List<JSONObject> requests = new ArrayList<JSONObject>();
	/** Friendships, each as "a|b" with a before b. */
	private final Set<String> friends = new HashSet<String>();
	private int lastAid = 0;

	FriendPaths(WuyeServer server) throws JSONException {
		this.server = server;
		JSONArray pairs = seed.getJSONArray("friends");
		for (int i = 0; i < pairs.length(); i++) {
			friends.add(pair(pairs.getJSONArray(i).getString(0), pairs.getJSONArray(i).getString(1)));
		}
	}

	@Override
	public JSONObject answer(WuyeServer.Request request) throws JSONException {
		if (request.path.equals("ms/queryUserNeighborList.do")) {
			return neighbours(request);
		}
		if (request.path.equals("ms/nbh_applyForNeighbourhood.do")) {
			return apply(request.get("yhlsh"), request.get("neighborid"), request.get("content"));
		}
		if (request.path.equals("ms/nbh_neighbourhoodList.do")) {
			return requestsTo(request.get("yhlsh"));
		}
		if (request.path.equals("ms/nbh_auditForNeighbourhood.do")) {
			return audit(request.get("aid"), request.get("status"));
		}
		if (request.path.equals("ms/queryUserFriendList.do")) {
			return friendsOf(request.get("yhlsh"));
		}
		if (request.path.equals("ms/queryUserInfo.do")) {
			return userInfo(request.get("yhlsh"));
		}
		return null;
	}

	/** The other residents of the community, those whose name or address holds the text, a page of them. */
	private JSONObject neighbours(WuyeServer.Request request) throws JSONException {
		String me = request.get("yhlsh");
		String text = request.get("text");
		JSONArray residents = residents();
		JSONArray list = new JSONArray();
		for (int i = 0; i < residents.length(); i++) {
			JSONObject resident = residents.getJSONObject(i);
			if (!resident.getString("orginCode").equals(request.get("orginCode")) || resident.getString("id").equals(me)
					|| !(resident.getString("nickname").contains(text) || resident.getString("addr").contains(text))) {
				continue;
			}
			JSONObject neighbour = person(resident.getString("id"));
			neighbour.put("isFriend", friends.contains(pair(me, resident.getString("id"))) ? "1"
					: waiting(me, resident.getString("id")) != null || waiting(resident.getString("id"), me) != null ? "2" : "0");
			list.put(neighbour);
		}
		return WuyeServer.ok(WuyeServer.page(list, request.getInt("start", 0), request.getInt("pageSize", 20)));
	}

	private JSONObject apply(String me, String neighbour, String content) throws JSONException {
		if (me.equals(neighbour)) {
			return WuyeServer.error("不能添加自己");
		}
		if (friends.contains(pair(me, neighbour))) {
			return WuyeServer.error("此用户已是你的好友");
		}
		if (waiting(me, neighbour) != null) {
			return WuyeServer.error("申请已发出,等待对方同意");
		}
		JSONObject request = new JSONObject();
		request.put("aid", String.valueOf(++lastAid));
		request.put("from", me);
		request.put("to", neighbour);
		request.put("content", content);
		request.put("status", "0");
		requests.add(request);
		return WuyeServer.ok(new JSONArray());
	}

	/** The requests the user has received, the newest first. */
	private JSONObject requestsTo(String me) throws JSONException {
		JSONArray list = new JSONArray();
		for (int i = requests.size() - 1; i >= 0; i--) {
			JSONObject request = requests.get(i);
			if (request.getString("to").equals(me)) {
				JSONObject item = person(request.getString("from"));
				item.put("aid", request.getString("aid"));
				item.put("content", request.getString("content"));
				item.put("status", request.getString("status"));
				list.put(item);
			}
		}
		return WuyeServer.ok(list);
	}

	private JSONObject audit(String aid, String status) throws JSONException {
		for (JSONObject request : requests) {
			if (request.getString("aid").equals(aid)) {
				if (!request.getString("status").equals("0")) {
					return WuyeServer.error("该申请已处理");
				}
				request.put("status", status);
				if (status.equals("1")) {
					friends.add(pair(request.getString("from"), request.getString("to")));
				}
				return WuyeServer.ok(new JSONArray());
			}
		}
		return WuyeServer.error("该申请不存在");
	}

	private JSONObject friendsOf(String me) throws JSONException {
		JSONArray list = new JSONArray();
		for (String friendship : friends) {
			String[] both = friendship.split("\\|");
			if (both[0].equals(me) || both[1].equals(me)) {
				list.put(person(both[0].equals(me) ? both[1] : both[0]));
			}
		}
		return WuyeServer.ok(list);
	}

	/** The name, avatar and address of each of the users, given as "a,b,c". */
	private JSONObject userInfo(String users) throws JSONException {
		JSONArray list = new JSONArray();
		for (String id : users.split(",")) {
			if (id.length() > 0) {
				JSONObject person = person(id);
				JSONObject info = new JSONObject();
				info.put("yhlsh", id);
				info.put("nikeName", person.getString("nickname"));
				info.put("faceUrl", person.getString("pic"));
				info.put("addr", person.getString("addr"));
				list.put(info);
			}
		}
		return WuyeServer.ok(list);
	}

	/** A user's id, nickname, pic and addr; a user the seed doesn't hold goes by the id. */
	private JSONObject person(String id) throws JSONException {
		JSONObject person = new JSONObject();
		person.put("id", id);
		person.put("nickname", id);
		person.put("pic", "");
		person.put("addr", "");
		JSONArray residents = residents();
		for (int i = 0; i < residents.length(); i++) {
			if (residents.getJSONObject(i).getString("id").equals(id)) {
				for (String key : new String[] { "nickname", "pic", "addr" }) {
					person.put(key, residents.getJSONObject(i).getString(key));
				}
			}
		}
		return person;
	}

	/** The seed's residents and the residents who have accounts. */
	private JSONArray residents() throws JSONException {
		JSONArray residents = new JSONArray(seed.getJSONArray("residents").toString());
		for (JSONObject account : server.account.all()) {
			JSONObject resident = new JSONObject();
			resident.put("id", account.getString("yhlsh"));
			resident.put("nickname", account.optString("yhnc"));
			resident.put("pic", account.optString("head"));
			resident.put("addr", account.optString("address"));
			resident.put("orginCode", account.optString("org"));
			residents.put(resident);
		}
		return residents;
	}

	/** The waiting request from one user to another, or null. */
	private JSONObject waiting(String from, String to) throws JSONException {
		for (JSONObject request : requests) {
			if (request.getString("from").equals(from) && request.getString("to").equals(to)
					&& request.getString("status").equals("0")) {
				return request;
			}
		}
		return null;
	}

	private static String pair(String a, String b) {
		return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
	}
}
