/*
 * Finds every generated view-binding class on the test classpath by walking directory roots. It
 * then inflates each class with an inflater themed with AppTheme. Classes with a one-argument
 * inflate use it; the others get a throwaway FrameLayout parent. Each failure is recorded with its
 * root cause instead of stopping the loop, so one run reports every broken layout. A minimum count
 * keeps an empty scan from passing.
 */
package com.i61.ailesson.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import com.i61.ailesson.start.AppFixture;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewbinding.ViewBinding;
import com.i61.ailesson.R;
import com.i61.ailesson.common.AppApplication;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Every view-binding class of the app inflates its layout: each view it binds is there, of the type it casts to. */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingInflateTest extends AppFixture {
    private static java.util.Set<String> bindingClasses() throws Exception {
        java.util.Set<String> names = new java.util.TreeSet<>();
        // getResources("com") returns each classpath root that holds a com directory. Only file
        // roots are walked, so classes inside jars are not scanned.
        for (URL root : Collections.list(ViewBindingInflateTest.class.getClassLoader().getResources("com"))) {
            if (!root.getProtocol().equals("file")) continue;
            // The parent of the com directory is the classpath root, so relativize yields names
            // starting with com/.
            Path base = Paths.get(root.toURI()).getParent();
            try (Stream<Path> files = Files.walk(base.resolve("com"))) {
                // For example, com/i61/ailesson/databinding/ActivityMainBinding.class loses its
                // 6-character ".class" suffix and becomes
                // com.i61.ailesson.databinding.ActivityMainBinding. Nested classes contain $ and
                // are skipped. The TreeSet sorts the names and drops a class found under two
                // roots.
                files.map(p -> base.relativize(p).toString().replace(File.separatorChar, '/'))
                        .filter(n -> n.contains("/databinding/") && n.endsWith("Binding.class") && !n.contains("$"))
                        .forEach(n -> names.add(n.substring(0, n.length() - 6).replace('/', '.')));
            }
        }
        return names;
    }

    /** A layout with a merge root (CropViewBinding) inflates only into a parent. */
    private static boolean hasOneArgInflate(Class<?> c) {
        // getMethods lists public methods only, which includes the static inflate methods of a
        // binding.
        return Stream.of(c.getMethods()).anyMatch(m -> m.getName().equals("inflate") && m.getParameterCount() == 1);
    }

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        assertTrue(ApplicationProvider.getApplicationContext() instanceof AppApplication);
        // Layout attributes that refer to theme values need a themed context, so the inflater is
        // built over AppTheme.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme));
        java.util.Set<String> names = bindingClasses();
        List<String> failures = new ArrayList<>();
        for (String name : names) {
            try {
                Class<?> c = Class.forName(name);
                Object binding = hasOneArgInflate(c) ? c.getMethod("inflate", LayoutInflater.class).invoke(null, inflater)
                        : c.getMethod("inflate", LayoutInflater.class, ViewGroup.class).invoke(null, inflater, new FrameLayout(inflater.getContext()));
                if (((ViewBinding) binding).getRoot() == null) failures.add(name + ": no root");
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Inflation errors are usually wrapped several times, so the loop walks to the
                // innermost cause. The c.getCause() != c check stops at a cause that points to
                // itself.
                Throwable c = e.getCause();
                while (c.getCause() != null && c.getCause() != c) c = c.getCause();
                failures.add(name + ": " + c);
            }
        }
        // If the classpath layout changed and the scan found nothing, the loop would pass without
        // checking anything; this count keeps that from happening.
        assertTrue("bindings found: " + names.size(), names.size() > 250);
        assertEquals(String.join("\n", failures), 0, failures.size());
    }
}
