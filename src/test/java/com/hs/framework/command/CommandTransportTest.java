/*
 * Checks that GET and POST commands run through CommandCenter reach an HTTP server carrying the
 * session id from preferences in the EMEIPUSID header. A JDK HttpServer on a free loopback port
 * echoes the method, the URI with query, the form body and that header as one line, so each
 * assertion compares the whole request as one string.
 */
package com.hs.framework.command;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CC-GET and CC-POST: CommandCenter -> MeipuModule (from the shipped registry) -> HttpUtil. */
@RunWith(RobolectricTestRunner.class)
public class CommandTransportTest {

	@Test
	public void getAndPostReachServerWithSid() throws Exception {
		// The header must carry this sid, stored as sid in the usersid preferences.
		RuntimeEnvironment.getApplication().getSharedPreferences("usersid", Context.MODE_MULTI_PROCESS)
				.edit().putString("sid", "sid-42").commit();
		// Answers with the method, path and query, form body and sid header it got.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// The \A delimiter reads the whole body as one token; for an empty body hasNext is
			// false.
			Scanner body = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
			byte[] out = (ex.getRequestMethod() + " " + ex.getRequestURI() + " "
					+ (body.hasNext() ? body.next() : "") + " "
					+ ex.getRequestHeaders().getFirst("EMEIPUSID")).getBytes("UTF-8");
			ex.sendResponseHeaders(200, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			RequestParams params = new RequestParams();
			params.put("size", "20");
			CommandResult get = CommandCenterTest.run(
					Command.create("/tmeipu/IMeipuModule/get", base + "/buc/list", params));
			assertEquals(ResultType.Success, get.getType());
			// The double space is the empty body of the GET.
			assertEquals("GET /buc/list?size=20  sid-42", get.getData());

			ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
			form.add(new BasicNameValuePair("mobile", "13800000000"));
			CommandResult post = CommandCenterTest.run(
					Command.create("/tmeipu/IMeipuModule/post", base + "/usr/login", form));
			assertEquals(ResultType.Success, post.getType());
			assertEquals("POST /usr/login mobile=13800000000 sid-42", post.getData());
		} finally {
			// Stops at once, even when an assertion failed.
			server.stop(0);
		}
	}
}
