// Stand-in for the JS bridge (com.github.lzyzsd.jsbridge), written for this app.
package com.github.lzyzsd.jsbridge;

/** Native handler for a page's call; answers through function. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
