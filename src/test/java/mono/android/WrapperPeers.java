package mono.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import org.robolectric.Robolectric;

/**
 * What every wrapper class in the area must do on the Java side: register its managed type when it
 * loads, and activate exactly one peer of that type per instance, naming the managed types of the
 * constructor's parameters and handing over the same arguments.
 */
public final class WrapperPeers {
    static final String[] AREA = {
        "md5db1c62d09dc7d45134871e395279908c", "md5961bc70d5606cea82f4dc570c0cb142f",
        "md554aa7d404d2ad0025c54de12c9c3d960", "md54dcb4288f8ad896e72a8a050c7cc19bf",
        "md5e4dfe311d06e91936003fb48b49bed05", "md5f5d132f1c185f75de7463acf80b89e10",
        "md5fb4808fe6648972bb4d1c0611ff51a6f", "md5fb46fb06bf8e94d90e4e1fecbd31b19d",
        "androidui", "supportui", "mono"};

    /** Managed names of the non-peer parameter types (a peer parameter names its registered type). */
    static final Map<String, String> MANAGED = new LinkedHashMap<>();
    static {
        MANAGED.put("android.content.Context", "Android.Content.Context, Mono.Android");
        MANAGED.put("android.util.AttributeSet", "Android.Util.IAttributeSet, Mono.Android");
        MANAGED.put("int", "System.Int32, mscorlib");
        MANAGED.put("float", "System.Single, mscorlib");
        MANAGED.put("java.lang.String", "System.String, mscorlib");
        MANAGED.put("java.lang.Runnable", "Java.Lang.IRunnable, Mono.Android");
        MANAGED.put("android.os.Handler$Callback", "Android.OS.Handler+ICallback, Mono.Android");
        MANAGED.put("android.os.Looper", "Android.OS.Looper, Mono.Android");
        MANAGED.put("com.google.android.gms.maps.GoogleMapOptions", "Android.Gms.Maps.GoogleMapOptions, Xamarin.GooglePlayServices.Maps");
        MANAGED.put("android.support.v7.widget.RecyclerView", "Android.Support.V7.Widget.RecyclerView, Xamarin.Android.Support.v7.RecyclerView");
        MANAGED.put("com.velsafen.sdk.SerialInterfaceListener", "Com.Velsafen.Sdk.ISerialInterfaceListener, GoVelsafenBinding");
    }

    /** Runs of the Runnables handed to constructors (a wrapper's run() goes to managed code instead). */
    public static final AtomicInteger runnableRuns = new AtomicInteger();

    private WrapperPeers() {}

    /** The area's classes that are in the build (source files minus pom.xml excludes). */
    public static List<Class<?>> areaClasses() throws IOException, ClassNotFoundException {
        Set<String> excluded = new HashSet<>();
        Matcher m = Pattern.compile("<exclude>(.*?)\\.java</exclude>").matcher(new String(Files.readAllBytes(Paths.get("pom.xml"))));
        while (m.find()) excluded.add(m.group(1));
        List<Class<?>> classes = new ArrayList<>();
        for (String pkg : AREA) {
            Path root = Paths.get("src/main/java");
            if (!Files.isDirectory(root.resolve(pkg))) continue;
            List<Path> files;
            try (Stream<Path> s = Files.walk(root.resolve(pkg))) {
                files = s.filter(p -> p.toString().endsWith(".java")).sorted().collect(Collectors.toList());
            }
            for (Path p : files) {
                String rel = root.relativize(p).toString().replace('\\', '/');
                rel = rel.substring(0, rel.length() - ".java".length());
                if (!excluded.contains(rel)) classes.add(Class.forName(rel.replace('/', '.'), true, WrapperPeers.class.getClassLoader()));
            }
        }
        return classes;
    }

    public static boolean isConcrete(Class<?> c) {
        return !Modifier.isAbstract(c.getModifiers()) && !c.isInterface();
    }

    /** The managed signature that Activate must name for these Java parameter types. */
    public static String signature(Class<?>[] types) {
        List<String> names = new ArrayList<>();
        for (Class<?> t : types) {
            String name = Runtime.registered.containsKey(t) ? Runtime.registered.get(t) : MANAGED.get(t.getName());
            assertNotNull("no managed name for " + t.getName(), name);
            names.add(name);
        }
        return String.join(":", names);
    }

    /** Builds one argument for each parameter type. */
    public static Object[] arguments(Class<?>[] types, Context context) throws Exception {
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) args[i] = argument(types[i], context);
        return args;
    }

    static Object argument(Class<?> t, Context context) throws Exception {
        switch (t.getName()) {
            case "android.content.Context": return context;
            case "android.util.AttributeSet": return Robolectric.buildAttributeSet().build();
            case "int": return 3;
            case "float": return 0.5f;
            case "java.lang.String": return "COM1";
            case "java.lang.Runnable": return (Runnable) runnableRuns::incrementAndGet;
            case "android.os.Handler$Callback": return (Handler.Callback) msg -> false;
            case "android.os.Looper": return Looper.getMainLooper();
            case "com.velsafen.sdk.SerialInterfaceListener": return new md5fb46fb06bf8e94d90e4e1fecbd31b19d.ST100AdapterListener();
            default: break;
        }
        Class<?> concrete = t;
        if (!isConcrete(t)) {
            concrete = areaClasses().stream().filter(c -> t.isAssignableFrom(c) && isConcrete(c)).findFirst().orElseThrow();
        }
        for (Class<?>[] params : new Class<?>[][] {{Context.class}, {}}) {
            try {
                Constructor<?> ctor = concrete.getConstructor(params);
                return ctor.newInstance(arguments(params, context));
            } catch (NoSuchMethodException e) {
                // try the next form
            }
        }
        throw new AssertionError("cannot build " + t);
    }

    /** The peer registered its type and activated exactly once with that type, signature and arguments. */
    public static void assertActivated(Object peer, Class<?>[] types, Object[] args) {
        String type = Runtime.registered.get(peer.getClass());
        assertNotNull(peer.getClass() + " did not register", type);
        List<TypeManager.Activation> mine;
        synchronized (TypeManager.activations) {
            mine = TypeManager.activations.stream().filter(a -> a.peer == peer).collect(Collectors.toList());
        }
        assertEquals(peer.getClass() + " activations", 1, mine.size());
        TypeManager.Activation a = mine.get(0);
        assertEquals(type, a.managedType);
        assertEquals(peer.getClass().getName(), signature(types), a.signature);
        assertEquals(args.length, a.arguments.length);
        for (int i = 0; i < args.length; i++) {
            if (types[i].isPrimitive()) assertEquals(args[i], a.arguments[i]);
            else assertSame(args[i], a.arguments[i]);
        }
    }

    /** Builds the class through each of its public constructors and checks each activation; returns the peers. */
    public static List<Object> buildEach(Class<?> c, Context context) throws Exception {
        List<Object> peers = new ArrayList<>();
        for (Constructor<?> ctor : c.getConstructors()) {
            Class<?>[] types = ctor.getParameterTypes();
            Object[] args = arguments(types, context);
            Object peer = ctor.newInstance(args);
            assertActivated(peer, types, args);
            peers.add(peer);
        }
        return peers;
    }
}
