package org.nanohttpd.protocols.http;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;

public class NanoHTTPDRunnerTest {
    @Test
    public void runsHandlersOnTheExecutorAndCloseAllClosesTheOpenOnes() throws Exception {
        ExecutorService pool = Executors.newCachedThreadPool();
        NanoHTTPDRunner runner = new NanoHTTPDRunner(pool);
        try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
             Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort())) {
            runner.exec(new ClientHandler(runner, server.accept(), (in, out) -> {
                for (int b; (b = in.read()) != -1; ) out.write(Character.toUpperCase(b));
            }));
            client.getOutputStream().write('a');
            assertEquals('A', client.getInputStream().read());

            runner.closeAll();
            client.setSoTimeout(5000);
            assertEquals(-1, client.getInputStream().read());
        } finally {
            pool.shutdownNow();
        }
    }
}
