// Part of the API server stand-in (test side): one endpoint's work; its value becomes the envelope's "data".
package com.calvalia.shopkeeper.server;

public interface Handler {
    Object handle(Req req) throws Exception;
}
