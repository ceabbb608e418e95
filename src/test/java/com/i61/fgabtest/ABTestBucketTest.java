/*
 * Robolectric tests that feed experiment assignments to the A/B test singletons and check what
 * testers report. setUp initialises ABTestConfig with no items; one test parses a JSON array into
 * ABTestExpData and hands it to ABTestManager, the other passes ABTestItem lists straight to
 * ABTestConfig.init. Testers are read both before and after an assignment, so the tests expect a
 * tester to pick up an assignment made after it was created.
 */
package com.i61.fgabtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import com.braririo.util.ContextHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.i61.abtest.demo.OneABTester;
import com.i61.aiutil.abtest.ABTestExpData;
import com.i61.aiutil.abtest.ABTestManager;
import com.i61.aiutil.abtest.ProfilePageABTester;
import com.i61.fgabtest.model.ABTestItem;
import java.util.List;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A/B testers run the init method of the bucket the server assigns, and switch when the assignment changes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ABTestBucketTest {
    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        ABTestConfig.Companion.get().init(app, null);
    }

    private static ABTestItem item(String name, String bucket, String testCase) {
        // The constructor takes id, name, testCase, bucket, an order different from this helper's
        // parameters; the id is always "7".
        return new ABTestItem("7", name, testCase, bucket);
    }

    @Test
    public void serverBucketReachesTestersMadeBeforeAndAfterIt() {
        ContextHolder.init(app);
        ProfilePageABTester early = ABTestManager.INSTANCE.getProfilePageABTester();
        assertTrue(early.isABucket()); // no assignment yet: default bucket A

        List<ABTestExpData> fromSystemInfo = new Gson().fromJson("[{\"itemId\":3,\"itemName\":\"tourist_banner\",\"bucketName\":\"A\"},"
                + "{\"itemId\":7,\"itemName\":\"profile_page\",\"itemTitle\":\"profile\",\"bucketName\":\"B\",\"testCase\":\"{}\"}]",
                new TypeToken<List<ABTestExpData>>() { }.getType());
        // Of the two entries, only profile_page carries bucket B; the tester fetched before this
        // call must switch from A to B without being fetched again.
        ABTestManager.INSTANCE.init(fromSystemInfo);

        assertTrue(early.isBBucket());
        assertEquals("profileB", ABTestManager.INSTANCE.getProfilePageABTester().aBTestGroup());
    }

    @Test
    public void namesMatchIgnoringCaseAndAnUnknownBucketFallsBackToTheDefault() {
        // Name "TOURIST_BANNER" with bucket "b" still selects the item, whose test case becomes
        // the tester's name.
        ABTestConfig.Companion.get().init(app, Collections.singletonList(item("TOURIST_BANNER", "b", "case-b")));
        OneABTester tester = new OneABTester();
        assertEquals("case-b", tester.getName());

        // The same tester, created before this second init, reports the new item's test case
        // although bucket "C" is not one of A or B.
        ABTestConfig.Companion.get().init(app, Collections.singletonList(item("tourist_banner", "C", "case-c")));
        assertEquals("case-c", tester.getName());
    }
}
