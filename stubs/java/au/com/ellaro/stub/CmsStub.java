/*
 * Stand-in for the event CMS web service (the real one can't be had here). It answers the app's
 * ajaxmanager calls on 127.0.0.1 from stubs/data/cms.json and from what is posted to it, which it
 * keeps in memory, and serves the image files its data names.
 */
package au.com.ellaro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CmsStub implements HttpHandler {

	private static final String SERVICE = "/ajaxmanager/ajaxmanager.aspx/";

	private final File dataFolder;
	private final JsonObject data;
	private final List<JsonElement> people = new ArrayList<JsonElement>();
	/** What PostActivity received, newest first. */
	private final List<JsonElement> posts = new ArrayList<JsonElement>();
	private final Set<String> devices = new HashSet<String>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private HttpServer server;

	public CmsStub(File dataFolder) throws IOException {
		this.dataFolder = dataFolder;
		data = new JsonParser().parse(new String(Files.readAllBytes(new File(dataFolder, "cms.json").toPath()), "UTF-8"))
				.getAsJsonObject();
		for (JsonElement person : data.getAsJsonArray("People")) {
			people.add(person);
		}
	}

	/** Starts the stub on 127.0.0.1 at the port (0 picks a free one) and returns it. */
	public static CmsStub start(int port) throws IOException {
		CmsStub stub = new CmsStub(new File("stubs/data"));
		stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		stub.server.createContext("/", stub);
		stub.server.start();
		return stub;
	}

	/** The address to give the app as cms.url. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		CmsStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("Stub CMS at " + stub.url());
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		// The app's root URL has a double slash, which URI.getPath() would read as an authority.
		String path = exchange.getRequestURI().toString();
		try {
			int service = path.indexOf(SERVICE);
			if (service >= 0) {
				JsonObject request = new JsonParser().parse(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"))
						.getAsJsonObject();
				JsonElement answer = answer(path.substring(service + SERVICE.length()), request);
				send(exchange, 200, "application/json", answer == null ? new byte[0] : answer.toString().getBytes("UTF-8"));
			} else {
				String name = path.replaceFirst("^/+", "");
				byte[] image = uploads.get(name);
				File file = new File(dataFolder, name);
				if (image == null && file.getCanonicalPath().startsWith(new File(dataFolder, "images").getCanonicalPath() + File.separator)
						&& file.isFile()) {
					image = Files.readAllBytes(file.toPath());
				}
				if (image == null) {
					send(exchange, 404, "text/plain", "Not found".getBytes("UTF-8"));
				} else {
					send(exchange, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", image);
				}
			}
		} catch (RuntimeException e) {
			send(exchange, 500, "text/plain", String.valueOf(e.getMessage()).getBytes("UTF-8"));
		}
	}

	private JsonElement answer(String call, JsonObject request) {
		JsonObject event = data.getAsJsonObject("Event");
		boolean isEvent = request.has("EventId") && request.get("EventId").getAsInt() == event.get("EventId").getAsInt();
		boolean isEdition = request.has("EventEditionId")
				&& request.get("EventEditionId").getAsInt() == event.get("EventEditionId").getAsInt();
		JsonObject answer = new JsonObject();
		if (call.equals("GetEventModel")) {
			if (!isEvent) {
				throw new IllegalArgumentException("Unknown event");
			}
			answer.add("EventEditionId", event.get("EventEditionId"));
			answer.add("FloorPlan", data.get("FloorPlan"));
		} else if (call.equals("GetEventEdition")) {
			if (!isEvent) {
				throw new IllegalArgumentException("Unknown event");
			}
			answer.add("EventEditionId", event.get("EventEditionId"));
			answer.add("Name", event.get("Name"));
		} else if (call.equals("GetSessionsForEventId")) {
			answer.add("Sessions", isEvent ? data.get("Sessions") : new JsonArray());
		} else if (call.equals("GetAllPeopleForEventEdition")) {
			answer.add("People", isEdition ? array(people) : new JsonArray());
		} else if (call.equals("GetExhibitors")) {
			answer.add("Exhibitors", isEdition ? data.get("Exhibitors") : new JsonArray());
		} else if (call.equals("GetPagedProductsForCompanyWithIdAndEventEdition")) {
			List<JsonElement> products = where(isEdition ? data.getAsJsonArray("Products") : new JsonArray(), "CompanyId",
					request.get("CompanyId"));
			answer.add("Products", page(products, request));
			answer.addProperty("TotalCount", products.size());
		} else if (call.equals("GetActivityItems")) {
			answer.add("Items", page(isEdition ? posts : new ArrayList<JsonElement>(), request));
		} else if (call.equals("GetActivityForSession")) {
			answer.add("Items", page(where(posts, "SessionId", request.get("SessionId")), request));
		} else if (call.equals("GetActivityForExhibitor")) {
			answer.add("Items", page(where(posts, "ExhibitorId", request.get("ExhibitorId")), request));
		} else if (call.equals("GetActivityForPerson")) {
			answer.add("Items", page(where(posts, "UserId", request.get("PersonId")), request));
		} else if (call.equals("NumberOfActivityPostsMadeByUser")) {
			answer.addProperty("Count", where(posts, "UserId", request.get("PersonId")).size());
		} else if (call.equals("PostActivity")) {
			request.add("ImageUrl", upload("posts", posts.size(), request.remove("Image")));
			posts.add(0, request);
			return null;
		} else if (call.equals("AddProfile")) {
			JsonObject profile = request.getAsJsonObject("Profile");
			JsonElement image = upload("profiles", uploads.size(), request.get("Image"));
			if (!image.isJsonNull()) {
				profile.add("ImageUrl", image);
			}
			people.removeAll(where(people, "Id", profile.get("Id")));
			if (!profile.has("Visible") || profile.get("Visible").getAsBoolean()) {
				people.add(profile);
			}
			return null;
		} else if (call.equals("AddPushNotificationDeviceByType")) {
			boolean added = isEvent && devices.add(request.get("DeviceType").getAsString() + "/"
					+ request.get("DeviceToken").getAsString());
			answer.addProperty("Success", added);
			answer.addProperty("Message", added ? "Registered" : isEvent ? "Already registered" : "Unknown event");
		} else if (call.equals("GetSentNotificationsForEventIdByType")) {
			JsonArray messages = new JsonArray();
			for (JsonElement sent : where(data.getAsJsonArray("Notifications"), "DeviceType", request.get("DeviceType"))) {
				if (isEvent) {
					messages.add(sent.getAsJsonObject().get("Message"));
				}
			}
			answer.add("Notifications", messages);
		} else {
			throw new IllegalArgumentException("Unknown call " + call);
		}
		return answer;
	}

	/** Keeps a base64 image that was posted and returns the path it is served at (JSON null for none). */
	private JsonElement upload(String folder, int number, JsonElement image) {
		if (image == null || image.isJsonNull()) {
			return JsonNull.INSTANCE;
		}
		String name = "images/" + folder + "/" + number + ".jpg";
		uploads.put(name, Base64.getDecoder().decode(image.getAsString()));
		return new JsonPrimitive(name);
	}

	private static List<JsonElement> where(Iterable<JsonElement> items, String field, JsonElement value) {
		List<JsonElement> matching = new ArrayList<JsonElement>();
		for (JsonElement item : items) {
			if (value != null && value.equals(item.getAsJsonObject().get(field))) {
				matching.add(item);
			}
		}
		return matching;
	}

	/** PageNumber counts from 1. */
	private static JsonArray page(List<JsonElement> items, JsonObject request) {
		int size = request.get("PageSize").getAsInt();
		int first = (request.get("PageNumber").getAsInt() - 1) * size;
		JsonArray page = new JsonArray();
		for (int i = Math.max(first, 0); i < Math.min(first + size, items.size()); i++) {
			page.add(items.get(i));
		}
		return page;
	}

	private static JsonArray array(List<JsonElement> items) {
		JsonArray array = new JsonArray();
		for (JsonElement item : items) {
			array.add(item);
		}
		return array;
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
