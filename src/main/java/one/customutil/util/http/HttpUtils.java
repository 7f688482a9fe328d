/*
 * Sends form-encoded parameters, in the URL query for GET or in the body for POST, then reads the
 * whole reply into one string.
 */
package one.customutil.util.http;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

/**
 * Sends form-encoded requests and returns the reply body; a failure throws.
 */
public class HttpUtils {
	public static String doGetResponse(String url, List<NameValuePair> params) throws Exception {
		// Spaces encode as plus signs, so the value "a b" is sent as a+b.
		return read(new URL(url + "?" + URLEncodedUtils.format(params, "UTF-8")).openConnection());
	}

	public static String doPostResponse(String url, List<NameValuePair> params) throws Exception {
		URLConnection conn = new URL(url).openConnection();
		// This must be set before getOutputStream, or that call throws.
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(URLEncodedUtils.format(params, "UTF-8").getBytes("UTF-8"));
		}
		return read(conn);
	}

	private static String read(URLConnection conn) throws Exception {
		try (InputStream in = conn.getInputStream()) {
			// The \A delimiter makes the whole stream one token, so an empty body makes next
			// throw.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}
}
