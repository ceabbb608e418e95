// Stand-in for the LayaAir native runtime (eldetia.game.browser.ExportJavaFunction): answers from Java
// objects back to the game's JS. The JS engine is not here: callbacks are only logged.
package eldetia.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static int m_nState = 0;

    public static void CallBackToJS(Object obj, String method, Object value) {
        Log.d("ExportJavaFunction", "CallBackToJS " + (obj == null ? "null" : obj.getClass().getName()) + "." + method + "(" + value + ")");
    }
}
