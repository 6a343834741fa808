// Stand-in for the managed runtime's registration entry (a host program, not rebuilt here):
// it records each managed type that a wrapper class registers, so that runs can show the join.
package mono.android;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Runtime {
    /** Java class -> managed type name, in registration order. */
    public static final Map<Class<?>, String> registered = Collections.synchronizedMap(new LinkedHashMap<>());
    /** Java class -> the method table that it handed over. */
    public static final Map<Class<?>, String> methods = Collections.synchronizedMap(new LinkedHashMap<>());

    public static void register(String managedType, Class<?> javaClass, String methodTable) {
        registered.put(javaClass, managedType);
        methods.put(javaClass, methodTable);
    }
}
