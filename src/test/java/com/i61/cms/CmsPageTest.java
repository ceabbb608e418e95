/*
 * Starts CmsManager with a CmsInterface that records each route as "requireLogin url". It fetches
 * CMS pages through AppFixture's call helper and converts them into ModuleInterface objects with
 * getModules. For the home page the test drives module 38's adapter by hand and taps an entry to
 * see its link routed. It then checks that refreshing a module does not duplicate contents. It
 * also checks that a saved tab page reads back through getCmsTab. A last case shows that
 * getModules removes a second template-9 module from the response itself.
 */
package com.i61.cms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.i61.ailesson.start.AppFixture;
import android.graphics.Color;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.i61.ailesson.cms.adapters.DelegateAdapterExpandCourseMultiPagesCms;
import com.i61.cms.adapter.CmsBaseAdapter;
import com.i61.cms.data.CmsModule;
import com.i61.cms.data.CmsContent;
import com.i61.cms.data.CmsResponse;
import com.i61.cms.data.CmsTabParam;
import com.i61.cms.listener.CmsInterface;
import com.i61.cms.listener.ModuleInterface;
import com.i61.cms.module.BannerModule;
import com.i61.cms.module.ImageModule;

import com.i61.cms.util.CmsUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A CMS page from the gateway becomes template modules, a tapped module hands its link to the router, and the tab page is cached for the bottom tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CmsPageTest extends AppFixture {
    private final List<String> routes = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = plainApp();
        CmsManager.Companion.initCms(new CmsInterface() {
            @Override public void handleRoute(boolean requireLogin, String url) { routes.add(requireLogin + " " + url); }
            @Override public void trackEvent(String name, Map<String, String> data) {}
        }, null);
    }

    /** The page as HomeModel asks the gateway for it (tourist). */
    private static CmsResponse page(String pageCode) throws Exception {
        // The gateway answer's data member is parsed as a CmsResponse with Gson.
        JsonObject answer = call(null, "/pjx-mobile/o/user/homepage/getAppHomePage", "{\"pageCode\":\"" + pageCode + "\"}");
        return new Gson().fromJson(answer.get("data"), CmsResponse.class);
    }

    @Test
    public void homePageBecomesModulesAndATappedImageOpensItsLink() throws Exception {
        CmsResponse home = page("home");
        List<ModuleInterface> modules = CmsManager.Companion.getModules(app, home, null);
        // Four modules come from the home page: an image module, a banner module, module 38 and
        // one more.
        assertEquals(4, modules.size());
        assertTrue(modules.get(0) instanceof ImageModule);
        assertTrue(modules.get(1) instanceof BannerModule);
        assertEquals(38L, modules.get(2).getModuleId());

        @SuppressWarnings("unchecked")
        DelegateAdapter.Adapter<RecyclerView.ViewHolder> entries =
                (DelegateAdapter.Adapter<RecyclerView.ViewHolder>) modules.get(2).getModuleAdapters().get(0);
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new VirtualLayoutManager(app));
        // The adapter is driven directly: a holder is created for item 0's view type and bound,
        // with no layout pass on the list.
        RecyclerView.ViewHolder holder = entries.onCreateViewHolder(list, entries.getItemViewType(0));
        entries.onBindViewHolder(holder, 0);
        LinearLayout row = holder.itemView.findViewById(R.id.cms_image_module);
        // The bound cms_image_module row holds two entries; the second is tapped.
        assertEquals(2, row.getChildCount());
        row.getChildAt(1).performClick();
        // false means the entry needs no login; base comes from AppFixture, and the link keeps its
        // openWKSchemeURLProtocol parameter.
        assertEquals(List.of("false " + base + "/h5/questions?openWKSchemeURLProtocol=2"), routes);

        CmsContent loginBanner = home.getModules().get(1).getContents().get(1);
        // The second banner content is marked as needing a login, read through
        // CmsUtil.getImageField.
        assertTrue(CmsUtil.Companion.getImageField(loginBanner).getRequireLogin());
    }

    @Test
    public void refreshingAModuleKeepsEachContentOnce() throws Exception {
        CmsResponse home = page("home");
        ModuleInterface entries = CmsManager.Companion.getModules(app, home, null).get(2);
        CmsBaseAdapter adapter = (CmsBaseAdapter) entries.getModuleAdapters().get(0);
        int count = adapter.getCmsContents().size();
        // The module is refreshed with its own data, found in the page by module id.
        entries.refreshContent(home.getModules().stream().filter(m -> m.getModuleId() == entries.getModuleId()).findFirst().get());
        assertEquals(count, adapter.getCmsContents().size());
        // The last content's location_order still equals the content count after the refresh.
        assertEquals(count, adapter.getCmsContents().get(count - 1).getLocation_order().intValue());

        // A hand-built module 19 with a displayNum field of 8 and two contents whose custom fields
        // are empty.
        CmsModule pages = new Gson().fromJson("{\"moduleId\":19,\"moduleTemplateId\":19,\"marginBottom\":10,\"customFields\":[{\"fieldName\":\"displayNum\",\"value\":[\"8\"]}],"
                + "\"contents\":[{\"customFields\":[]},{\"customFields\":[]}]}", CmsModule.class);
        CmsBaseAdapter multiPage = new DelegateAdapterExpandCourseMultiPagesCms(app, new LinearLayoutHelper(), 19L, null);
        multiPage.refreshCmsContents(pages);
        multiPage.refreshCmsContents(pages);
        // Refreshing twice with the same module still leaves two contents, not four.
        assertEquals(2, multiPage.getCmsContents().size());
    }

    @Test
    public void tabPageIsCachedForTheBottomTabs() throws Exception {
        // The tab page is saved and then read back through getCmsTab, not taken from the response
        // directly.
        CmsManager.Companion.saveTabInfo(page("tab"));
        CmsTabParam tabs = CmsManager.Companion.getCmsTab();
        assertEquals(4, tabs.getCmsTabConfigs().size());
        assertEquals("lesson", tabs.getCmsTabConfigs().get(1).tab);
        assertEquals("上课", tabs.getCmsTabConfigs().get(1).title);
        // The lit-up text colour is compared as an int against Color.parseColor("#FF8A00").
        assertEquals(Color.parseColor("#FF8A00"), tabs.getTextColorLightUp().intValue());
        assertEquals("tab", tabs.getCmsTabConfigs().get(0).getTrackingPageSource());
    }

    @Test
    public void onlyTheFirstFloatingWindowOfAPageIsKept() {
        // Two modules use template 9 and one uses template 999.
        CmsResponse page = new Gson().fromJson("{\"name\":\"首页\",\"modules\":["
                + "{\"moduleId\":1,\"moduleTemplateId\":9,\"contents\":[]},{\"moduleId\":2,\"moduleTemplateId\":9,\"contents\":[]},"
                + "{\"moduleId\":3,\"moduleTemplateId\":999,\"contents\":[]}]}", CmsResponse.class);
        // The return value is ignored; getModules edits the response's own module list, which is
        // what the checks read.
        CmsManager.Companion.getModules(app, page, null);
        assertEquals(2, page.getModules().size());
        assertEquals(1L, page.getModules().get(0).getModuleId().longValue());
        // The second template-9 module is removed, and the module with template 999 stays in the
        // list.
        assertEquals(3L, page.getModules().get(1).getModuleId().longValue());
    }
}
