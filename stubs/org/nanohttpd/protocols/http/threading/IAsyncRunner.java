// Stand-in for NanoHTTPD 3.x's org.nanohttpd.protocols.http.threading.IAsyncRunner (no released
// nanohttpd has this package): runs client handlers and closes them.
package org.nanohttpd.protocols.http.threading;

import org.nanohttpd.protocols.http.ClientHandler;

public interface IAsyncRunner {
    void closeAll();

    void closed(ClientHandler clientHandler);

    void exec(ClientHandler code);
}
