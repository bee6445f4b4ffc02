// Stand-in for the Backendless cloud, which can't be reached here: a small server on a loopback
// port that answers the real SDK's PersistenceService calls (find, create, save, update) over its
// AMF protocol, keeping the tables in memory from SeedObject.tsv, and serves the file host's
// files from files/.  Usage: java BackendlessServer PORT DIR (DIR holds SeedObject.tsv and files/).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import weborb.message.Body;
import weborb.message.Header;
import weborb.message.Message;
import weborb.reader.AnonymousObject;
import weborb.reader.ArrayType;
import weborb.reader.MessageDataReader;
import weborb.reader.NamedObject;
import weborb.types.IAdaptingType;
import weborb.util.io.Serializer;
import weborb.v3types.AckMessage;
import weborb.v3types.ErrMessage;

public class BackendlessServer {
	static final String FILES = "/YOUR_APP_ID/v1/files/web/Apps/Apps/Seeds/";
	static final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
	static File dir;

	public static void main(String[] args) throws Exception {
		weborb.config.ORBConfig.getORBConfig();
		dir = new File(args[1]);
		loadTable("SeedObject");

		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/", BackendlessServer::handle);
		server.start();
		System.out.println("Backendless stand-in on port " + args[0]);
	}

	/** A tab-separated file: a header of field names, then a row a line. */
	static void loadTable(String table) throws IOException {
		List<String> lines = Files.readAllLines(new File(dir, table + ".tsv").toPath());
		String[] names = lines.get(0).split("\t");
		for (String line : lines.subList(1, lines.size())) {
			String[] values = line.split("\t", -1);
			Map<String, Object> row = new HashMap<>();
			for (int i = 0; i < names.length; i++) {
				String v = values[i];
				row.put(names[i], v.matches("-?\\d+") ? (Object) Integer.valueOf(v)
						: v.equals("true") || v.equals("false") ? (Object) Boolean.valueOf(v) : v);
			}
			insert(table, row);
		}
	}

	static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] reply = null;
		String type = "application/x-amf";
		try {
			if (ex.getRequestMethod().equals("POST") && path.endsWith("/binary")) {
				reply = Serializer.toBytes(invoke(new MessageDataReader().readMessage(ex.getRequestBody())), 1);
			} else if (path.startsWith(FILES) && path.indexOf('/', FILES.length()) < 0) {
				File f = new File(new File(dir, "files"), path.substring(FILES.length()));
				if (f.isFile()) {
					reply = Files.readAllBytes(f.toPath());
					type = Files.probeContentType(f.toPath());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (reply == null) {
			ex.sendResponseHeaders(404, -1);
		} else {
			ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
			ex.sendResponseHeaders(200, reply.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(reply);
			}
		}
		ex.close();
	}

	@SuppressWarnings("unchecked")
	static Message invoke(Message request) throws Exception {
		Map<String, Object> call = (Map<String, Object>) plain(((Object[]) request.getRequestBodies()[0].getDataObject())[0]);
		List<Object> args = (List<Object>) call.get("body");
		Object reply;
		try {
			String table = (String) args.get(2);
			Map<String, Object> arg = (Map<String, Object>) args.get(3);
			String operation = (String) call.get("operation");
			Object result;
			if (operation.equals("find")) {
				result = find(table, arg);
			} else if (operation.equals("create") || operation.equals("save") || operation.equals("update")) {
				result = typed(table, save(table, arg));
			} else {
				// Only find, create, save and update get an answer here; any other call gets a
				// fault, while Backendless also offers calls such as remove and findById.
				throw new IllegalArgumentException("Unknown operation " + operation);
			}
			reply = new AckMessage((String) call.get("messageId"), null, result, null);
		} catch (RuntimeException e) {
			ErrMessage err = new ErrMessage();
			err.faultCode = "Server.Processing";
			err.faultString = String.valueOf(e.getMessage());
			err.faultDetail = e.toString();
			reply = err;
		}
		Message message = new Message(3.0f, new Header[0], new Body[] { new Body(null, "/1/onResult", -1, null) });
		message.setResponseBodyData(reply);
		return message;
	}

	/** The where clause has the form Field=value. */
	@SuppressWarnings("unchecked")
	static Map<String, Object> find(String table, Map<String, Object> query) {
		Map<String, Object> options = (Map<String, Object>) query.get("queryOptions");
		int pageSize = options == null ? 10 : ((Number) options.get("pageSize")).intValue();
		int offset = options == null ? 0 : ((Number) options.get("offset")).intValue();
		String where = (String) query.get("whereClause");
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> row : tables.getOrDefault(table, new ArrayList<>())) {
			if (where == null || where.isEmpty() || matches(row, where)) {
				found.add(row);
			}
		}
		List<Object> page = new ArrayList<>();
		for (Map<String, Object> row : found.subList(Math.min(offset, found.size()), Math.min(offset + pageSize, found.size()))) {
			page.add(typed(table, row));
		}
		Map<String, Object> collection = new HashMap<>();
		collection.put("___class", "com.backendless.services.persistence.BackendlessCollection");
		collection.put("data", page.toArray());
		collection.put("totalObjects", found.size());
		collection.put("offset", offset);
		return collection;
	}

	/**
	 * This stub reads a where clause only as one Field=value equality, with optional quotes around
	 * the value; Backendless takes SQL-92-style clauses with comparisons, AND, OR and LIKE, and
	 * needs quotes around string values.
	 */
	static boolean matches(Map<String, Object> row, String where) {
		String[] parts = where.split("=", 2);
		Object value = row.get(parts[0].trim());
		String wanted = parts[1].trim().replaceAll("^'(.*)'$", "$1");
		return value != null && (value instanceof Number ? String.valueOf(((Number) value).longValue()) : value.toString()).equals(wanted);
	}

	/** A row that comes with a known objectId is updated in place; any other is added. */
	static Map<String, Object> save(String table, Map<String, Object> entity) {
		entity.remove("___class");
		for (Map<String, Object> row : tables.getOrDefault(table, new ArrayList<>())) {
			if (entity.get("objectId") != null && entity.get("objectId").equals(row.get("objectId"))) {
				row.putAll(entity);
				return row;
			}
		}
		return insert(table, entity);
	}

	/**
	 * Rows here get only an objectId, while Backendless also keeps created, updated and ownerId
	 * columns for each row.
	 */
	static Map<String, Object> insert(String table, Map<String, Object> row) {
		row.put("objectId", UUID.randomUUID().toString().toUpperCase());
		tables.computeIfAbsent(table, t -> new ArrayList<>()).add(row);
		return row;
	}

	/** A fresh map for each row, written as an object of the table's class. */
	static Map<String, Object> typed(String table, Map<String, Object> row) {
		Map<String, Object> copy = new HashMap<>(row);
		copy.put("___class", table);
		return copy;
	}

	/** Turns what MessageDataReader read into maps, lists and plain values. */
	static Object plain(Object o) {
		if (o instanceof NamedObject) {
			return plain(((NamedObject) o).getTypedObject());
		}
		if (o instanceof AnonymousObject) {
			Map<String, Object> map = new LinkedHashMap<>();
			for (Object e : ((AnonymousObject) o).properties.entrySet()) {
				Map.Entry<?, ?> entry = (Map.Entry<?, ?>) e;
				map.put(entry.getKey().toString(), plain(entry.getValue()));
			}
			return map;
		}
		if (o instanceof ArrayType) {
			List<Object> list = new ArrayList<>();
			for (Object e : (Object[]) ((ArrayType) o).getArray()) {
				list.add(plain(e));
			}
			return list;
		}
		return o instanceof IAdaptingType ? ((IAdaptingType) o).defaultAdapt() : o;
	}
}
