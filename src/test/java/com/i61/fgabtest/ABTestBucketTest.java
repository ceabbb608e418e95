package com.i61.fgabtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import com.i61.abtest.demo.OneABTester;
import com.i61.fgabtest.model.ABTestItem;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 126: A/B testers run the init method of the bucket the server assigns, and switch when the assignment changes. */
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
        return new ABTestItem("7", name, testCase, bucket);
    }

    @Test
    public void serverBucketReachesTestersMadeBeforeAndAfterIt() {
        OneABTester early = new OneABTester();
        assertNull(early.getName()); // no assignment yet: default bucket A

        ABTestConfig.Companion.get().init(app, Arrays.asList(item("other", "A", "x"), item("tourist_banner", "B", "{\"banner\":2}")));

        assertEquals("{\"banner\":2}", early.getName());
        assertEquals("{\"banner\":2}", new OneABTester().getName());
    }

    @Test
    public void namesMatchIgnoringCaseAndAnUnknownBucketFallsBackToTheDefault() {
        ABTestConfig.Companion.get().init(app, Collections.singletonList(item("TOURIST_BANNER", "b", "case-b")));
        OneABTester tester = new OneABTester();
        assertEquals("case-b", tester.getName());

        ABTestConfig.Companion.get().init(app, Collections.singletonList(item("tourist_banner", "C", "case-c")));
        assertEquals("case-c", tester.getName());
    }
}
