/*
 * A small working replacement for the apps.example web service, which can't be had here. It serves
 * the two JSON services that utils.Commonmethods calls and draws the photos that they name.
 * Run it by hand with `java stubs/web/webservice/AppsExampleServer.java [port]` (port 80 by
 * default, which needs root); stubs/hosts points apps.example at this machine.
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class AppsExampleServer {
    static final String BASE = "http://apps.example";
    /** Each style: its name and the two colours of its background. */
    static final Object[][] STYLES = {
            {"sunset", new Color(0xF39C12), new Color(0xC0392B)},
            {"ocean", new Color(0x1ABC9C), new Color(0x1F3A93)},
            {"forest", new Color(0x27AE60), new Color(0x145A32)},
    };
    static final String[][] APPS = {
            {"icons/love-frames.png", "https://apps.example/app/love-frames"},
            {"icons/name-art.png", "https://apps.example/app/name-art"},
            {"icons/birthday-cards.png", "https://apps.example/app/birthday-cards"},
            {"icons/photo-quotes.png", "https://apps.example/app/photo-quotes"},
            {"icons/text-styles.png", "https://apps.example/app/text-styles"},
    };
    static final Pattern IMAGE = Pattern.compile("/images/(full|thumb)/([^/]+)_([a-z]+)\\.jpg");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        start(port);
        System.out.println("apps.example replacement listening on 127.0.0.1:" + port);
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", AppsExampleServer::handle);
        server.start();
        return server;
    }

    /** Starts the replacement on port 80 unless something already listens there. */
    public static void startIfFree() throws IOException {
        try {
            start(80);
        } catch (BindException inUse) {
            // Already running, started by hand or by an earlier caller.
        }
    }

    static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/services/json/get_focusnfilter_image")) {
                sendJson(exchange, photosOf(form(exchange).get("name")));
            } else if (path.equals("/json_services/get_appmaker_list")) {
                sendJson(exchange, apps(form(exchange).get("no_apps")));
            } else {
                Matcher m = IMAGE.matcher(exchange.getRequestURI().getRawPath());
                Color[] colours = m.matches() ? styleColours(m.group(3)) : null;
                if (colours == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    boolean full = m.group(1).equals("full");
                    String name = URLDecoder.decode(m.group(2), StandardCharsets.UTF_8);
                    send(exchange, 200, "image/jpeg", draw(name, colours, full ? 800 : 200, full ? 600 : 150));
                }
            }
        } finally {
            exchange.close();
        }
    }

    static String photosOf(String name) {
        if (name == null || name.isBlank()) {
            return "{\"success\":0}";
        }
        String file = URLEncoder.encode(name.trim(), StandardCharsets.UTF_8).replace("+", "%20");
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < STYLES.length; i++) {
            String style = (String) STYLES[i][0];
            result.append(i == 0 ? "" : ",").append("{\"id\":\"").append(i + 1)
                    .append("\",\"full_image\":\"").append(BASE).append("/images/full/").append(file).append('_').append(style).append(".jpg")
                    .append("\",\"thumb_image\":\"").append(BASE).append("/images/thumb/").append(file).append('_').append(style).append(".jpg\"}");
        }
        return "{\"success\":1,\"result\":[" + result + "]}";
    }

    static String apps(String count) {
        int n;
        try {
            n = Integer.parseInt(count == null ? "" : count.trim());
        } catch (NumberFormatException e) {
            return "{\"success\":0}";
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < Math.min(Math.max(n, 0), APPS.length); i++) {
            result.append(i == 0 ? "" : ",").append("{\"app_image\":\"").append(BASE).append('/').append(APPS[i][0])
                    .append("\",\"app_url\":\"").append(APPS[i][1]).append("\"}");
        }
        return "{\"success\":1,\"result\":[" + result + "]}";
    }

    static Color[] styleColours(String style) {
        for (Object[] s : STYLES) {
            if (s[0].equals(style)) {
                return new Color[]{(Color) s[1], (Color) s[2]};
            }
        }
        return null;
    }

    /** A JPEG of the name written in white on the style's gradient. */
    static byte[] draw(String name, Color[] colours, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setPaint(new GradientPaint(0, 0, colours[0], width, height, colours[1]));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, height / 6));
        FontMetrics metrics = g.getFontMetrics();
        g.drawString(name, (width - metrics.stringWidth(name)) / 2, (height + metrics.getAscent() - metrics.getDescent()) / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
