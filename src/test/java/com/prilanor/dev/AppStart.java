package com.prilanor.dev;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prilanor.dev.activitys.MainLodingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start command (README): runs the launcher against the local server, prints each
 * screen's visible text and saves a screenshot in target/screens. Optional steps in -Dsteps,
 * separated by ';': tap:TEXT, tapid:ID_NAME, type:ID_NAME=TEXT, back, wait:MS.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    private final Deque<Activity> stack = new ArrayDeque<>();
    private int shot;

    @Test
    public void run() throws Exception {
        stack.push(Robolectric.buildActivity(MainLodingActivity.class).setup().get());
        print();
        settle(3000);
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            System.out.println("== step " + step.trim());
            perform(step.trim());
            settle(1500);
        }
    }

    private void perform(String step) {
        View root = top();
        if (step.startsWith("tap:")) {
            View v = findText(root, step.substring(4), true);
            if (v == null) {
                v = findText(root, step.substring(4), false);
            }
            if (v == null) {
                System.out.println("   no view shows \"" + step.substring(4) + "\"");
            } else {
                clickUp(v);
            }
        } else if (step.startsWith("tapid:")) {
            View v = root.findViewById(id(step.substring(6)));
            if (v != null) {
                v.performClick();
            }
        } else if (step.startsWith("type:")) {
            String[] kv = step.substring(5).split("=", 2);
            View v = root.findViewById(id(kv[0]));
            if (v instanceof EditText) {
                ((EditText) v).setText(kv.length > 1 ? kv[1] : "");
            }
        } else if (step.equals("back")) {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) {
                d.dismiss();
            } else {
                stack.peek().onBackPressed();
            }
        } else if (step.startsWith("wait:")) {
            settle(Long.parseLong(step.substring(5)));
        }
    }

    private static void clickUp(View v) {
        while (v != null && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        if (v != null) {
            v.performClick();
        }
    }

    private int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Lets the app run for a while, following the activities it starts and the ones it finishes. */
    private void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            waitQuietly();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                try {
                    Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    stack.push(Robolectric.buildActivity(cls, next).setup().get());
                } catch (Exception | Error e) {
                    System.out.println("   could not open " + next.getComponent().getClassName() + ": " + e);
                }
            }
            while (stack.size() > 1 && stack.peek().isFinishing()) {
                stack.pop();
            }
        }
        print();
    }

    private static void waitQuietly() {
        try {
            waitFor(() -> true);
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private View top() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            return d.getWindow().getDecorView();
        }
        return stack.peek().getWindow().getDecorView();
    }

    private void print() {
        Activity a = stack.peek();
        System.out.println("== screen " + a.getClass().getSimpleName() + (a.isFinishing() ? " (finished)" : ""));
        System.out.print(indent(texts(a)));
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            System.out.println("== dialog " + d.getClass().getSimpleName());
            System.out.print(indent(texts(d.getWindow().getDecorView())));
        }
        save(top(), a.getClass().getSimpleName());
    }

    private static String indent(String s) {
        return s.isEmpty() ? "" : "   " + s.replace("\n", "\n   ").replaceAll(" {3}$", "");
    }

    private void save(View view, String name) {
        int w = Math.max(view.getWidth(), 1);
        int h = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("   screenshot " + file.getPath());
        } catch (IOException e) {
            System.out.println("   screenshot failed: " + e);
        }
    }

    private static View findText(View view, String text, boolean exact) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        String shown = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        if (shown != null && (exact ? shown.equals(text) : shown.contains(text))) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
