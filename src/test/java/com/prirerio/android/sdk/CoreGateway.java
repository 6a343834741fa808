package com.prirerio.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.prirerio.android.sdk.login.CLLoginHandler;
import com.prirerio.android.sdk.login.ICLLoginService;
import com.prirerio.gateway.PrirerioGatewayStandIn;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * Test support for the core SDK jobs: the gateway stand-in on loopback, the host URL pointed at it,
 * a callback recorder for any service interface, and the wait for the main looper.
 */
public class CoreGateway {
    public final PrirerioGatewayStandIn gateway;
    public final Context context = RuntimeEnvironment.getApplication();
    private final List<Object[]> calls = new ArrayList<>();

    public CoreGateway() throws Exception {
        this(new File(PrirerioGatewayStandIn.DEFAULT_SEED));
    }

    public CoreGateway(File seed) throws Exception {
        gateway = new PrirerioGatewayStandIn(seed).start();
        System.setProperty("prirerio.host.url", gateway.hostUrl());
    }

    private boolean stopped;

    /** Stops the server; the host URL keeps pointing at its (now closed) loopback port. */
    public void stopServer() {
        if (!stopped) {
            gateway.stop();
            stopped = true;
        }
    }

    public void stop() {
        stopServer();
        System.clearProperty("prirerio.host.url");
    }

    public ICLApplicationState state() {
        return CLApplicationState.getInstance(context);
    }

    /** A callback of the given interface that records each call (method name and argument). */
    @SuppressWarnings("unchecked")
    public <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : System.identityHashCode(proxy);
            }
            synchronized (calls) {
                calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
            }
            return null;
        });
    }

    public void record(String name, Object argument) {
        synchronized (calls) {
            calls.add(new Object[]{name, argument});
        }
    }

    /** Runs the main looper until the n-th recorded call has arrived; checks its name, returns its argument. */
    public Object await(int n, String expectedName) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (calls) {
                if (calls.size() >= n) {
                    assertEquals("call " + n + " of " + names(), expectedName, calls.get(n - 1)[0]);
                    return calls.get(n - 1)[1];
                }
            }
            Thread.sleep(10);
        }
        fail("no call " + expectedName + "; got " + names());
        return null;
    }

    public Object await(String expectedName) throws InterruptedException {
        return await(1, expectedName);
    }

    public List<String> names() {
        List<String> names = new ArrayList<>();
        synchronized (calls) {
            for (Object[] call : calls) {
                names.add((String) call[0]);
            }
        }
        return names;
    }

    /** Logs the user in through the login job and clears the recorded calls. */
    public void login(String user, String pin) throws InterruptedException {
        new CLLoginHandler(context, recorder(ICLLoginService.class)).doLogin(user, pin);
        await("onLoginSuccess");
        synchronized (calls) {
            calls.clear();
        }
    }
}
