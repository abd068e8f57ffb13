package com.lanbelia.sana;

import static com.lanbelia.sana.Screens.click;
import static com.lanbelia.sana.Screens.open;
import static com.lanbelia.sana.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.ui.MainActivity_;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * What a screen shows: texts, dialogs, toasts; waiting for those that follow an answer of the server.
 */
public final class Ui {

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Waits for the view to show the text (it may follow an answer of the server), then checks it. */
    public static void shows(String expected, View root, int id) {
        // The check runs in finally: if the text never comes, its failure, which names the
        // expected and the shown text, replaces whatever the wait throws.
        try {
            await(() -> expected.equals(text(root, id)));
        } finally {
            assertEquals(expected, text(root, id));
        }
    }

    public static void shows(String expected, Activity activity, int id) {
        shows(expected, activity.getWindow().getDecorView(), id);
    }

    /** The list's first item, once there is one. */
    public static View first(View list) {
        // The view must be a RecyclerView; any other view throws ClassCastException here.
        RecyclerView rv = (RecyclerView) list;
        await(() -> rv.getChildCount() > 0);
        // Child 0 is the first view laid out, which is item 0 only while the list is not scrolled.
        return rv.getChildAt(0);
    }

    public static void toast(String expected) {
        try {
            await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        }
    }

    /** The view of the screen's dialog of that class, or null. */
    public static View dialog(FragmentActivity activity, Class<? extends DialogFragment> type) {
        // Only a dialog whose view already exists counts; of several of that class, the first the
        // manager lists is returned.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    public static MainActivity_ main() throws Exception {
        return open(MainActivity_.intent(RuntimeEnvironment.getApplication()).get());
    }

    /** The main screen, switched to a tab (R.id.main_tab_*). */
    public static MainActivity_ tab(int tab) throws Exception {
        MainActivity_ main = main();
        click(main, tab);
        return main;
    }
}
