// Stand-in for the LayaAir native runtime (eldetia.game.browser.ExportJavaFunction): passes calls between
// the game's JS and Java objects. The JS engine is not here, so the game's side is played from outside:
// CallBackToJS (Java -> JS) keeps "method value" in `callbacks`; callJava (JS -> Java) does what the
// runtime's PlatformClass.createClass(name).newObject() and call(method, args) do: one object per class,
// made on first use with its no-argument constructor, and the public method of that name and arity run on it.
package eldetia.game.browser;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ExportJavaFunction {
    public static int m_nState = 0;
    public static final List<String> callbacks = new CopyOnWriteArrayList<>();
    private static final Map<String, Object> objects = new ConcurrentHashMap<>();

    public static void CallBackToJS(Object api, String method, Object value) {
        Log.d("ExportJavaFunction", "CallBackToJS " + (api == null ? "null" : api.getClass().getName()) + "." + method + "(" + value + ")");
        callbacks.add(method + " " + value);
    }

    public static Object callJava(String className, String method, Object... args) throws Exception {
        Object target = objects.get(className);
        if (target == null) {
            target = Class.forName(className).getDeclaredConstructor().newInstance();
            objects.put(className, target);
        }
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(className + "." + method + "/" + args.length);
    }

    public static void reset() {
        objects.clear();
        callbacks.clear();
        ConchJNI.scripts.clear();
    }
}
