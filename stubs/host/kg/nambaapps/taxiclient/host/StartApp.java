// The start command's host (not a test): plays the phone's part. It starts the server replacements,
// then launches the app in Robolectric from the launcher that the manifest declares, follows the
// activities the app itself starts, prints the screen reached and saves a picture of it under target/.
// Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
package kg.nambaapps.taxiclient.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import kg.nambaapps.taxiclient.stubs.ApiServer;
import kg.nambaapps.taxiclient.stubs.ChatServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartApp {
    private static ApiServer api;
    private static ChatServer chat;

    /** Before the app is created, so that its ApiClient and ChatSingleton take the replacements' URLs. */
    @BeforeClass
    public static void startServers() {
        System.setProperty("java.vm.name", "Dalvik"); // as on a phone: Retrofit calls back on the main thread
        api = ApiServer.start();
        chat = ChatServer.start();
    }

    @Test
    public void start() throws Exception {
        try {
            android.content.Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // follow the screens the app opens, as the phone would, until it settles
            for (int step = 0; step < 20; step++) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(100);
                Intent next = shadowOf(screen.getApplication()).getNextStartedActivity();
                if (next == null) continue;
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                step = 0;
            }
            System.out.println("Screen reached: " + screen.getClass().getName());
            View root = screen.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            File file = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture saved: " + file.getAbsolutePath());
        } finally {
            chat.stop();
            api.stop();
        }
    }
}
