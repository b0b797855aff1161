/*
 * Builds a form-encoded string from the pairs, then either puts it in the body of a POST or
 * appends it to the URL. It reads the whole answer into memory and wraps it in a MyResponcebean.
 * The connection is disconnected in the finally block on success and on failure alike.
 */
package utils;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Makes a blocking HTTP call, so it must not run on the UI thread.
 */
public class ServiceHandler {
    /**
     * Only this value means POST; any other method number is sent as GET.
     */
    public final static int POST = 2;

    /**
     * POST sends the pairs form-encoded in the body; GET sends them in the query. Returns the body
     * as text, and throws on a failed connection or an error status.
     */
    public MyResponcebean makeServiceCall(String url, int method, List<NameValuePair> params) throws Exception {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (NameValuePair pair : params) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // A null value is sent as an empty one; a null name makes URLEncoder throw.
                String value = pair.getValue() == null ? "" : pair.getValue();
                // E.g. the pairs q="a b" and p="2" give q=a+b&p=2.
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        }
        // With no pairs, GET leaves the URL untouched.
        if (method != POST && form.length() > 0) {
            url = url + "?" + form;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (method == POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            // HttpURLConnection throws here on an error status, so the body of an error page is
            // never returned.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            MyResponcebean responcebean = new MyResponcebean();
            // The bytes are decoded as UTF-8 whatever charset the server declares.
            responcebean.setHtmlcontent(body.toString("UTF-8"));
            return responcebean;
        } finally {
            connection.disconnect();
        }
    }
}
