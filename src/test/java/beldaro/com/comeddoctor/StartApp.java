package beldaro.com.comeddoctor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: the hospital stand-in on 127.0.0.1, then the launcher activity
 * of the manifest, following the screens the app opens by itself. Prints each screen's texts and
 * writes a PNG of it under target/screens. Not one of the tests: the README's start command runs it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends JobTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("Hastane sunucusu: " + server.url());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        new File("target/screens").mkdirs();
        for (int n = 1; intent != null; n++) {
            Activity activity = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            intent = null;
            for (int i = 0; i < 30 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            show(activity, n);
        }
    }

    private void show(Activity activity, int n) throws Exception {
        String name = activity.getClass().getSimpleName();
        System.out.println("== " + name);
        for (TextView v : textViews(activity.getWindow().getDecorView())) {
            if (v.getText().length() > 0) {
                System.out.println("   " + v.getText());
            }
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + n + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   " + png);
    }
}
