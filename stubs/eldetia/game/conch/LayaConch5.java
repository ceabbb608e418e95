// Stand-in for the LayaAir native runtime (eldetia.game.conch.LayaConch5): a plain host. It holds the
// game URL and an empty AbsoluteLayout where the engine's canvas would be; no game is run (the native
// JS/WebGL engine is not here), so startup reports init done (PlatformInitOK) and nothing is drawn.
package eldetia.game.conch;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import eldetia.game.browser.ConchJNI;
import eldetia.game.browser.ExportJavaFunction;

@SuppressWarnings("deprecation")
public class LayaConch5 implements View.OnKeyListener {
    private static final String TAG = "LayaConch5";
    protected Context mCtx;
    protected AbsoluteLayout m_pAbsLayout;
    protected View m_pCavans;
    private String gameUrl = "";

    public LayaConch5(Context context) {
        mCtx = context;
    }

    public void setGameUrl(String url) {
        gameUrl = url;
    }

    public void onCreate() {
        m_pAbsLayout = new AbsoluteLayout(mCtx);
        m_pAbsLayout.setOnKeyListener(this);
        ConchJNI.configSetURL(gameUrl);
        PlatformInitOK(0);
    }

    public View getAbsLayout() {
        return m_pAbsLayout;
    }

    public void PlatformInitOK(int status) {
        ExportJavaFunction.m_nState = 1;
        Log.i(TAG, "PlatformInitOK " + status + " " + gameUrl);
    }

    public void alertJS(String strUrl, String strLog, int nlinenumber) {
        Log.w(TAG, "JS error " + strUrl + ":" + nlinenumber + " " + strLog);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        if (m_pAbsLayout != null) {
            m_pAbsLayout.removeAllViews();
        }
        m_pCavans = null;
        ExportJavaFunction.m_nState = 0;
    }
}
