/*
 * Stand-in for the joke site, whose list pages (the three lists of com.allen.utils.Const) can't
 * be had here: a small HTTP server on 127.0.0.1 that renders the jokes of jokes.tsv beside it,
 * PAGE_SIZE to a page, in the markup that HtmlParser.parseJokes reads, and serves the pictures
 * and joke pages that those pages name. Any method is answered, POST included.
 *   /list/li/<list>/<page>   a list page; a page past the last answers 404
 *   /joke/<n>                the n-th joke's own page
 *   /img/<file>              a picture of this folder
 * jokes.tsv: list, title, text, up, down, from, picture (a file here; "logo" for the site's
 * logo, which marks a text-only joke; empty for none), tab-separated.
 */
package site;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class JokeSite {
	public static final int PAGE_SIZE = 4;

	private final File dir;
	private final List<String[]> jokes = new ArrayList<String[]>();
	private final HttpServer server;

	public JokeSite(File dir) throws IOException {
		this.dir = dir;
		for (String line : Files.readAllLines(new File(dir, "jokes.tsv").toPath(), StandardCharsets.UTF_8)) {
			if (!line.isEmpty())
				jokes.add(line.split("\t", -1));
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getPath().split("/");
		String type = "text/html; charset=utf-8";
		byte[] body = null;
		try {
			if (path.length == 5 && path[1].equals("list")) {
				body = page(path[3], Integer.parseInt(path[4]));
			} else if (path.length == 3 && path[1].equals("joke")) {
				body = joke(jokes.get(Integer.parseInt(path[2])));
			} else if (path.length == 3 && path[1].equals("img") && new File(dir, path[2]).isFile()) {
				body = Files.readAllBytes(new File(dir, path[2]).toPath());
				type = "image/" + path[2].substring(path[2].lastIndexOf('.') + 1);
			}
		} catch (RuntimeException e) {
			body = null;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
		}
		exchange.close();
	}

	private byte[] page(String list, int page) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < jokes.size(); i++) {
			if (jokes.get(i)[0].equals(list))
				ids.add(i);
		}
		int first = (page - 1) * PAGE_SIZE;
		if (page < 1 || first >= ids.size())
			return null;
		StringBuilder html = new StringBuilder("<html><body><ul id=\"list_area\">\n");
		for (int id : ids.subList(first, Math.min(first + PAGE_SIZE, ids.size()))) {
			String[] j = jokes.get(id);
			String picture = picture(j[6]);
			html.append("<li>");
			if (picture != null)
				html.append("<div class=\"min\"><img src=\"").append(picture).append("\" data-url=\"")
						.append(picture).append("\"></div>");
			html.append("<h2><a href=\"").append(url("/joke/" + id)).append("\">").append(j[1])
					.append("</a></h2><p>").append(j[2]).append("</p><span class=\"good\">").append(j[3])
					.append("</span><span class=\"bad\">").append(j[4]).append("</span><span class=\"name\">")
					.append(j[5]).append("</span></li>\n");
		}
		return html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
	}

	private String picture(String name) {
		if (name.isEmpty())
			return null;
		return name.equals("logo") ? "/views/static/img/logo.png" : url("/img/" + name);
	}

	private byte[] joke(String[] j) {
		String picture = picture(j[6]);
		return ("<html><body><h1>" + j[1] + "</h1><p>" + j[2] + "</p>"
				+ (picture == null || picture.startsWith("/") ? "" : "<img src=\"" + picture + "\">")
				+ "</body></html>").getBytes(StandardCharsets.UTF_8);
	}
}
