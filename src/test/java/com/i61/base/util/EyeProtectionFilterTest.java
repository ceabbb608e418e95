/*
 * Checks the blue-light filter switch of EyeProtectionManager. Turning it on stores the choice in
 * the MP_BASE_MAP storage, so a fresh init reads it back. A screen built on BaseActivity then
 * carries a blue_ray_filter_view in its decor view, with a fixed translucent colour. After the
 * switch is turned off and the "blue_filter_changed" string is posted on EventBus, the view is
 * gone from the open screen. False is then stored, and new screens come up without it. Screen is a
 * minimal BaseActivity, so only the base class adds the filter.
 */
package com.i61.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import androidx.test.core.app.ApplicationProvider;
import com.braririo.util.ContextHolder;
import com.braririo.util.LocalStorage;
import com.i61.base.base.BaseActivity;
import com.i61.base.mvp.IPresenter;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The blue-light filter, once switched on, is kept and laid over every screen, and switching it off removes it from open screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EyeProtectionFilterTest {

    /** A screen of the app: every screen extends BaseActivity. */
    public static class Screen extends BaseActivity<IPresenter> {
        /**
         * The content is an empty FrameLayout; the filter is searched for in the whole decor view,
         * so it is found outside the content.
         */
        @Override public View createContentView() { return new FrameLayout(this); }
        @Override public void initEvents() { }
        @Override public void initView() { }
        @Override public void initData() { }
    }

    @Before
    public void setUp() {
        Application app = ApplicationProvider.getApplicationContext();
        ContextHolder.init(app);
        // LocalStorage has to be ready before init and the switch setters, because the switch is
        // read from and written to it.
        LocalStorage.init(app);
    }

    private static View filterOf(Screen screen) {
        return screen.getWindow().getDecorView().findViewById(com.i61.base.uiframework.R.id.blue_ray_filter_view);
    }

    @Test
    public void filterFollowsTheSwitchOnNewAndOpenScreens() {
        EyeProtectionManager.INSTANCE.init("MP_BASE_MAP");
        EyeProtectionManager.INSTANCE.setBlueFilterViewOn(true);
        EyeProtectionManager.INSTANCE.init("MP_BASE_MAP"); // next start reads the stored switch
        assertTrue(EyeProtectionManager.INSTANCE.isBlueFilterViewOn());

        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        View filter = filterOf(screen);
        assertNotNull(filter);
        // In the ARGB colour 0x1AFFBE4E the alpha byte is 0x1A, 26 of 255, so the overlay is about
        // 10% opaque.
        assertEquals(0x1AFFBE4E, ((ColorDrawable) filter.getBackground()).getColor());

        EyeProtectionManager.INSTANCE.setBlueFilterViewOn(false);
        // Open screens react to this event, which the test posts itself after turning the switch
        // off.
        EventBus.getDefault().post("blue_filter_changed");
        assertNull(filterOf(screen));
        // The default passed is true, so reading false proves false was stored rather than the key
        // being absent.
        assertFalse(LocalStorage.getBooleanMP("MP_BASE_MAP", EyeProtectionManager.KEY_BLUE_RAY_FILTERED_ON, true));
        assertNull(filterOf(Robolectric.buildActivity(Screen.class).setup().get()));
    }
}
