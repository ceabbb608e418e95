// Stand-in for the LayaAir native runtime ("conch", eldetia.game.browser.ConchJNI): the JNI bridge into
// the JS engine. The engine is not here: scripts and the start URL are only logged.
package eldetia.game.browser;

import android.util.Log;

public class ConchJNI {
    private static final String TAG = "ConchJNI";

    public static void RunJS(String script) {
        Log.d(TAG, "RunJS " + script);
    }

    public static void configSetURL(String url) {
        Log.d(TAG, "configSetURL " + url);
    }
}
