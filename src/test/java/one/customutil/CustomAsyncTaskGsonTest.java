/*
 * Checks that a task sends parameters in the query for GET and in the body for POST, using a local
 * server that echoes both back as JSON, and that a missing path yields null.
 */
package one.customutil;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.TimeUnit;

import org.apache.http.message.BasicNameValuePair;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CustomAsyncTaskGsonTest {
	private HttpServer server;
	/**
	 * Starts as a non-null marker so that a callback that never ran is not mistaken for a null
	 * result.
	 */
	private Object received = "not called";

	@Before
	public void start() throws Exception {
		// Port 0 picks a free port, which call reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", ex -> {
			// The raw query keeps its encoding, so a space arrives as a plus.
			byte[] reply = ("{\"query\":\"" + ex.getRequestURI().getRawQuery() + "\",\"body\":\""
					+ new String(ex.getRequestBody().readAllBytes()) + "\"}").getBytes();
			ex.sendResponseHeaders(200, reply.length);
			ex.getResponseBody().write(reply);
			ex.close();
		});
		server.start();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private Object call(String path, int type) throws Exception {
		CustomAsyncTaskGson task = new CustomAsyncTaskGson(Arrays.asList(new BasicNameValuePair("name", "a b"),
				new BasicNameValuePair("n", "1")), Map.class, type, result -> received = result);
		task.run("http://127.0.0.1:" + server.getAddress().getPort() + path);
		// Waits up to ten seconds for the task; idling the main looper then runs posted work so
		// the callback can set received.
		task.get(10, TimeUnit.SECONDS);
		ShadowLooper.idleMainLooper();
		return received;
	}

	@Test
	public void getSendsParamsInQuery() throws Exception {
		Map<?, ?> reply = (Map<?, ?>) call("/echo", CustomAsyncTaskGson.HTTP_TYPE_GETRESPONSE);
		assertEquals("name=a+b&n=1", reply.get("query"));
	}

	@Test
	public void postSendsParamsInBody() throws Exception {
		Map<?, ?> reply = (Map<?, ?>) call("/echo", CustomAsyncTaskGson.HTTP_TYPE_POSTRESPONSE);
		assertEquals("name=a+b&n=1", reply.get("body"));
	}

	@Test
	public void missingPageGivesNull() throws Exception {
		// No context matches /missing, so the server answers 404.
		assertNull(call("/missing", CustomAsyncTaskGson.HTTP_TYPE_GETRESPONSE));
	}
}
