/*
 * Runs each client handler on the given executor while tracking it in a synchronized list, so
 * closeAll can close every handler still registered. Handlers report back through closed, which
 * drops them from the list.
 */
package org.nanohttpd.protocols.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.nanohttpd.protocols.http.threading.IAsyncRunner;

public class NanoHTTPDRunner implements IAsyncRunner {

    private final List<ClientHandler> running = Collections.synchronizedList(new ArrayList<ClientHandler>());

    private ExecutorService executorService;

    public NanoHTTPDRunner(ExecutorService executorService) {
        this.executorService = executorService;
    }

    @Override
    public void closeAll() {
        // copy of the list for concurrency
        for (ClientHandler clientHandler : new ArrayList<>(this.running)) {
            clientHandler.close();
        }
    }

    @Override
    public void closed(ClientHandler clientHandler) {
        this.running.remove(clientHandler);
    }

    @Override
    public void exec(ClientHandler clientHandler) {
        // Adding before submitting means that a handler which finishes at once is already listed
        // when closed removes it.
        this.running.add(clientHandler);
        this.executorService.submit(clientHandler);
    }

}
