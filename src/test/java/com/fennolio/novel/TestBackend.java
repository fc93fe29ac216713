package com.fennolio.novel;

import GarlaRo.ApiClient;
import backend.BackendServer;

/**
 * The backend stand-in the tests run against: one server for the whole run, since the app's
 * HTTP client keeps the base URL it was first built with.
 */
public final class TestBackend {
    private static BackendServer server;

    private TestBackend() {
    }

    public static synchronized BackendServer server() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        }
        return server;
    }
}
