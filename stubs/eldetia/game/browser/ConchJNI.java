// Stand-in for the LayaAir native runtime ("conch", eldetia.game.browser.ConchJNI): the JNI bridge into
// the JS engine. The engine is not here: scripts the app runs in the game and the start URL are logged and
// kept in order in `scripts`, where the game's side (a test) reads what it was sent.
package eldetia.game.browser;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConchJNI {
    private static final String TAG = "ConchJNI";
    public static final List<String> scripts = new CopyOnWriteArrayList<>();

    public static void RunJS(String script) {
        Log.d(TAG, "RunJS " + script);
        scripts.add(script);
    }

    public static void configSetURL(String url) {
        Log.d(TAG, "configSetURL " + url);
    }
}
