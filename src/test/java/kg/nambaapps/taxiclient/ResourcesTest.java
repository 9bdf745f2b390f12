/*
 * Finds every generated ViewBinding class in the databinding package directory on the test
 * classpath. It calls each class's static inflate(LayoutInflater, ViewGroup, boolean) by
 * reflection, using an inflater themed with AppTheme. Failures are collected rather than thrown,
 * so one run reports every layout that cannot inflate.
 */
package kg.nambaapps.taxiclient;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kg.nambaapps.taxiclient.views.myAddresses.MyAddressesActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ResourcesTest extends AppTest {
    private static final String PACKAGE = "kg.nambaapps.taxiclient.databinding";

    /** Every binding class of the app inflates its layout under the app's theme (Fresco is set up by the app). */
    @Test
    public void everyLayoutInflatesThroughItsBindingUnderTheAppTheme() throws Exception {
        signIn();
        // the saved-addresses screens' host: activity_my_addresses' NavHostFragment needs it
        AppCompatActivity host = Robolectric.buildActivity(MyAddressesActivity.class).setup().get();
        // MyAddressesActivity's context is wrapped in AppTheme so that the theme attributes the
        // layouts use can resolve.
        ContextThemeWrapper themed = new ContextThemeWrapper(host, R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(themed);
        // Turning the resource URL into a File works only when the classes sit in a directory, not
        // inside a jar.
        File dir = new File(getClass().getClassLoader().getResource(PACKAGE.replace('.', '/')).toURI());
        String[] names = dir.list((d, name) -> name.endsWith("Binding.class"));
        // Guards against a wrong or empty directory letting the loop pass without checking
        // anything.
        assertTrue(names.length > 100);
        List<String> failures = new ArrayList<>();
        for (String name : names) {
            Class<?> type = Class.forName(PACKAGE + "." + name.replace(".class", ""));
            try {
                // A fresh FrameLayout parent, with attachToParent false, gives each root its
                // layout params without adding it.
                ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                        .invoke(null, inflater, new FrameLayout(themed), false);
                if (binding.getRoot() == null) failures.add(name + ": no root");
            } catch (ReflectiveOperationException e) {
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failures.add(name + ": " + cause);
            }
        }
        // On failure, the message lists every failing binding, one per line.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }
}
