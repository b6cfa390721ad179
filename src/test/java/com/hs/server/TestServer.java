package com.hs.server;

import java.io.IOException;

/**
 * Starts one backend stand-in per JVM on a free loopback port and points system property
 * bc.server at it; call url() before any app class that reads NetworkConstants loads.
 */
public final class TestServer {
	private static StandInServer server;

	private TestServer() {
	}

	public static synchronized String url() {
		if (server == null) {
			try {
				server = StandInServer.start(0, null);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("bc.server", "http://127.0.0.1:" + server.getPort());
		}
		return "http://127.0.0.1:" + server.getPort();
	}
}
