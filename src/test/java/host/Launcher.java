/*
 * Picks a class from the launch system property, resolves it against the app's package, and runs
 * it under Robolectric on a 360 by 640 dp xhdpi screen. An activity is built through its full
 * setup lifecycle, a service is created and sent one start command, and a widget provider gets a
 * widget placed inside a frame. After each start, the main looper runs two seconds ahead so posted
 * work finishes. For activities and widgets, the resulting view tree is drawn to a PNG and listed
 * in a text file, while a service only prints the next activity it started.
 */
package host;

import android.app.Activity;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;

/**
 * The host's part of starting the app: Robolectric plays the device. Run with
 * {@code mvn -B test -Dtest=Launcher -Dlaunch=<what>} where what is an activity, a service (optionally
 * {@code Service:ACTION}) or a widget provider, by simple name or full class name (default MainActivity).
 * Writes target/launch.png and target/launch-views.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {
    /**
     * Tried in order by find. The empty last entry lets a class sitting directly in the app
     * package resolve, and an earlier package wins when two packages hold the same simple name.
     */
    private static final String[] PACKAGES = {"ui.activities.", "services.", "widget.providers.", ""};

    @Test
    public void launch() throws Exception {
        String what = System.getProperty("launch", "MainActivity");
        String action = null;
        // Text after the first colon becomes the intent action, so ScheduleService:X gives class
        // ScheduleService with action X; without a colon the action stays null.
        if (what.contains(":")) {
            action = what.substring(what.indexOf(':') + 1);
            what = what.substring(0, what.indexOf(':'));
        }
        Class<?> cls = find(what);
        Context context = RuntimeEnvironment.getApplication();
        View view;
        if (Activity.class.isAssignableFrom(cls)) {
            Intent intent = new Intent(context, cls).setAction(action);
            // setup() runs create, start, postCreate, resume and visible, so the decor view is
            // attached and laid out.
            Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
            idle();
            view = activity.getWindow().getDecorView();
        } else if (Service.class.isAssignableFrom(cls)) {
            Service service = Robolectric.buildService(cls.asSubclass(Service.class),
                    new Intent(context, cls).setAction(action)).create().startCommand(0, 1).get();
            idle();
            // peek leaves the intent queued. A service has no view, so nothing is written.
            Intent next = Shadows.shadowOf(service.getApplication()).peekNextStartedActivity();
            System.out.println("Service started; next activity: " + next);
            view = null;
        } else {
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            ShadowAppWidgetManager shadow = Shadows.shadowOf(manager);
            // Any class that is neither an activity nor a service lands here; asSubclass throws
            // ClassCastException if it is not a widget provider either.
            int id = shadow.createWidget(cls.asSubclass(AppWidgetProvider.class), initialLayout(context, cls));
            idle();
            View widget = shadow.getViewFor(id);
            // The frame gives the widget full width and its own content height, so write measures
            // it to its natural height instead of 1280.
            FrameLayout frame = new FrameLayout(context);
            frame.addView(widget, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view = frame;
        }
        if (view != null) {
            write(view);
        }
    }

    private static Class<?> find(String name) throws ClassNotFoundException {
        // A name containing a dot is taken as a full class name. Otherwise the first package
        // prefix whose class loads wins, and the final exception carries the name as given.
        if (name.contains(".")) return Class.forName(name);
        for (String pkg : PACKAGES) {
            try {
                return Class.forName("com.briritor.wakemeapp." + pkg + name);
            } catch (ClassNotFoundException ignored) {
                // next package
            }
        }
        throw new ClassNotFoundException(name);
    }

    /** The initialLayout of the provider's appwidget-provider XML, as the launcher would read it. */
    private static int initialLayout(Context context, Class<?> provider) throws Exception {
        // Follows the receiver's meta-data to the appwidget-provider XML, moves the parser to its
        // first start tag, which is the root element, and returns android:initialLayout as a
        // resource id, or 0 if it is absent.
        ActivityInfo info = context.getPackageManager().getReceiverInfo(
                new ComponentName(context, provider), PackageManager.GET_META_DATA);
        XmlResourceParser xml = context.getResources().getXml(
                info.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER));
        while (xml.next() != XmlResourceParser.START_TAG) {
            // skip to the root element
        }
        return xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
    }

    private static void idle() {
        // idleFor moves the paused main looper's clock two seconds forward, running queued
        // messages and delayed ones falling due in that time.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void write(View view) throws Exception {
        // A view that already has a size keeps it. A view never laid out, such as the framed
        // widget, gets width 720 and a height of at most 1280, which is 360 by 640 dp at xhdpi's
        // scale of 2. It is then laid out to its measured height, kept at least 1 so createBitmap
        // gets a positive size.
        int width = view.getWidth() > 0 ? view.getWidth() : 720;
        int height = view.getHeight() > 0 ? view.getHeight() : 1280;
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            height = Math.max(1, view.getMeasuredHeight());
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target");
        // The mkdirs result is unchecked; if the folder cannot be made, opening the file throws.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "launch.png"))) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(new File(dir, "launch-views.txt"), "UTF-8")) {
            dump(view, "", out);
        }
        System.out.println("Wrote target/launch.png and target/launch-views.txt");
    }

    /**
     * Writes one line per view, depth-first with two more spaces per level. Each line holds the
     * class's simple name, then # and the id name for positive ids, the quoted text for TextView
     * and its subclasses, and (hidden) for INVISIBLE or GONE views.
     */
    private static void dump(View view, String indent, PrintWriter out) {
        String id = view.getId() > 0 ? safeName(view) : "";
        String text = view instanceof android.widget.TextView
                ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    private static String safeName(View view) {
        try {
            // An id with no resource entry makes this throw Resources.NotFoundException, a
            // RuntimeException, so the raw number is printed instead.
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toString(view.getId());
        }
    }
}
