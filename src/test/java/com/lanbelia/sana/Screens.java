/*
 * Drives activities through Robolectric controllers. open builds and resumes an activity from an
 * explicit intent and remembers its controller. follow takes the next in-app intent the app
 * started and opens it the same way, and recreate uses the remembered controller to rebuild an
 * activity from its saved state. click and pullUp simulate input, and every helper settles with
 * await so that main-looper work has run before it returns.
 */
package com.lanbelia.sana;

import static com.lanbelia.sana.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Opening screens as Android would and following the screens they start.
 */
public final class Screens {

    /**
     * Weak keys let finished activities be collected; entries exist only for activities opened or
     * recreated here, which recreate relies on.
     */
    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component, because its class is loaded by name.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup runs the activity through create, start, post-create, resume and becoming visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        await(() -> true);
        return controller.get();
    }

    /** The screen made again from its saved state, as Android does on a rotation (its fragments and dialogs restored). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        // The old activity is removed as a key because after recreate the controller holds a new
        // instance, which is stored under that instance below.
        ActivityController<T> controller = (ActivityController<T>) CONTROLLERS.remove(activity);
        controller.recreate();
        CONTROLLERS.put(controller.get(), controller);
        await(() -> true);
        return controller.get();
    }

    /** The next screen of the app that it starts (other apps' intents, e.g. permission requests, are passed over), opened. */
    public static <T extends Activity> T follow(Class<T> expected) throws ClassNotFoundException {
        AtomicReference<Intent> next = new AtomicReference<>();
        // Each poll takes the next started intent off the queue. Intents without a component are
        // dropped and polling continues, and the first one with a component is kept once found.
        await(() -> next.updateAndGet(i -> i != null && i.getComponent() != null ? i
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && next.get().getComponent() != null);
        assertEquals(expected.getName(), next.get().getComponent().getClassName());
        return open(next.get());
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        await(() -> true);
    }

    /** Scrolls the list to its end and pulls its refresh layout up (load more). */
    public static void pullUp(RecyclerView list, View refresh) {
        // Requires an adapter; it scrolls so the last item is on screen before the drag.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> true);
        // A press at y 200 followed by a move to y 100 is an upward drag of 100 pixels over the
        // refresh layout.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        await(() -> true);
    }

    /** Draws the screen into target/<dir>/<name>.png. */
    public static File screenshot(Activity activity, String dir, String name) throws IOException {
        View root = activity.getWindow().getDecorView().getRootView();
        // createBitmap rejects a zero width or height, so a window that has not been laid out
        // still gets a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory.
        File file = new File("target/" + dir, name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
