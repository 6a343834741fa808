package com.prirerio.android.sdk.imagehandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric runner for tests that build the AWS S3 client. android-all carries a few legacy
 * org.apache.http classes and comes first on the class path, so the S3 client's httpclient 4.5
 * would meet them (NoSuchFieldError: INSTANCE). Here the sandbox does not acquire org.apache.http
 * and its parent loader takes those classes from the httpclient and httpcore jars.
 */
public class S3ClientTestRunner extends RobolectricTestRunner {
    public S3ClientTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The class as well: the sandbox cache tells configurations apart by classes, not packages.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http")
                .doNotAcquireClass("org.apache.http.conn.ssl.SSLConnectionSocketFactory")
                .build();
    }

    @Override
    protected AndroidSandbox getSandbox(FrameworkMethod method) {
        // The sandbox class loader takes the thread's context class loader as its parent.
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        thread.setContextClassLoader(new HttpClientFirst(previous));
        try {
            return super.getSandbox(method);
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    /** Loads org.apache.http from the jars of httpclient and httpcore, everything else from its parent. */
    private static class HttpClientFirst extends ClassLoader {
        private final URLClassLoader jars;

        HttpClientFirst(ClassLoader parent) {
            super(parent);
            jars = new URLClassLoader(new URL[]{jarOf(parent, "org/apache/http/impl/client/HttpClientBuilder.class"),
                    jarOf(parent, "org/apache/http/HttpHost.class")}, null);
        }

        private static URL jarOf(ClassLoader loader, String resource) {
            try {
                String url = loader.getResource(resource).toString();
                return new URL(url.substring("jar:".length(), url.indexOf("!/")));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (!name.startsWith("org.apache.http.")) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> c = findLoadedClass(name);
                if (c == null) {
                    try (InputStream in = jars.getResourceAsStream(name.replace('.', '/') + ".class")) {
                        if (in == null) {
                            return super.loadClass(name, resolve);
                        }
                        byte[] bytes = in.readAllBytes();
                        c = defineClass(name, bytes, 0, bytes.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
                return c;
            }
        }
    }
}
