/*
 * Drives the app under Robolectric as a scripted user. A deque of Screen records mirrors the
 * activity back stack, with the visible screen at its head. run launches the first screen and
 * then, for each step, calls perform and then settle. settle advances the main looper in slices
 * and calls follow, which pushes screens the top one started and pops finished ones, moving each
 * through its lifecycle and handing back results. top picks the window (pop-up, dialog or screen)
 * that takes input, and print and save dump its text and a numbered screenshot.
 */
package com.prilanor.dev;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.dev.activitys.MainLodingActivity;
import com.prilanor.dev.material.ShadowPdfRenderer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

import stubserver.Accounts;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start command (README): runs the launcher against the local server, prints each
 * screen's visible text and saves a screenshot in target/screens. Optional steps in -Dsteps,
 * separated by ';': tap:TEXT, tapid:ID_NAME, long:TEXT, type:ID_NAME=TEXT, sms:ID_NAME=PHONE,
 * scroll:ID_NAME=POSITION, back (the back key, sent to the window that takes the taps), wait:MS, home,
 * resume, relaunch. Screens are paused, stopped, restarted and resumed, and get their results, as on a
 * phone; the app's clock runs with the steps.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class AppStart extends AppTestBase {

    /** An open screen, and the screen that started it with the request code it used (-1: no result). */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity starter;
        /**
         * Null only for the launcher screen. That screen always sits at the bottom, so follow
         * never reads it as a finished top.
         */
        final ShadowActivity.IntentForResult start;

        Screen(ActivityController<? extends Activity> controller, Activity starter, ShadowActivity.IntentForResult start) {
            this.controller = controller;
            this.starter = starter;
            this.start = start;
        }

        Activity activity() {
            return controller.get();
        }
    }

    // The head is the visible screen: push and peek work at the head, and iteration runs from the
    // top down.
    private final Deque<Screen> stack = new ArrayDeque<>();
    // True from home until resume or relaunch. home and resume are ignored when this already has
    // the value they would set.
    private boolean away;
    // Screenshot counter. It gives each PNG a rising two-digit prefix (01-, 02-, ...) so files
    // sort in the order they were taken, and relaunch does not reset it.
    private int shot;
    // The toast count already printed, so print reports only a toast shown since its last call.
    private int toasts;

    @Test
    public void run() throws Exception {
        // Every media source reports a 1000 ms duration with no preparation delay, so players can
        // prepare and play under the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Clears screenshots from earlier runs. listFiles gives null when the directory does not
        // exist, and the loop condition guards that.
        File[] old = new File("target/screens").listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        launch();
        // An unset property gives "", which splits into a single empty step that is skipped, so
        // only the launch runs.
        String steps = System.getProperty("steps", "");
        for (String raw : steps.split(";")) {
            String step = raw.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("== step " + step);
            perform(step);
            // wait:MS runs the clock for MS milliseconds; every other step gets 1500 ms. For
            // example, wait:4000 gives settle(4000), which is 80 slices. A non-numeric wait throws
            // NumberFormatException and ends the run.
            settle(step.startsWith("wait:") ? Long.parseLong(step.substring(5)) : 1500);
        }
    }

    private void launch() {
        // setup takes the launcher through create, start and resume before the clock runs. It has
        // no starter and no request.
        stack.push(new Screen(Robolectric.buildActivity(MainLodingActivity.class).setup(), null, null));
        print();
        // 3000 ms lets posted and timed work, such as a delayed move to another screen, run before
        // the first step.
        settle(3000);
    }

    private void perform(String step) {
        // The search starts from the pop-up, dialog or screen that would take the input, not
        // always the activity.
        View root = top();
        // The text after the first colon. With no colon, indexOf gives -1 and arg is the whole
        // step (back, home and so on).
        String arg = step.substring(step.indexOf(':') + 1);
        // Splits on the first '=' only, so typed text may contain '='. For example, type:edit=a=b
        // gives kv = [edit, a=b].
        String[] kv = arg.split("=", 2);
        // Resolved even for steps that never use it. An unknown name gives 0, which matches no
        // view with an assigned id, so an id step then reports no view.
        int id = id(kv[0]);
        boolean byText = step.startsWith("tap:") || step.startsWith("long:");
        boolean byId = step.matches("(tapid|type|sms|scroll):.*");
        // tap and long search by shown text, the id steps by resource id, and every other step
        // leaves v null.
        View v = byText ? findText(root, arg) : byId ? find(root, t -> t.getId() == id) : null;
        // Only text and id steps can miss a view; the other steps fall through to their own
        // branches below.
        if (v == null && (byText || byId)) {
            System.out.println("   no view " + (byText ? "shows \"" + arg : "with id \"" + kv[0]) + "\"");
        } else if (step.startsWith("tap:")) {
            tap(v);
        } else if (step.startsWith("tapid:")) {
            // When the id names a container that is not clickable, the first clickable view inside
            // it is tapped instead. If there is none, tap climbs up from the container itself.
            View child = v.isClickable() ? null : find(v, View::isClickable);
            tap(child != null ? child : v);
        } else if (step.startsWith("long:")) {
            // Climbs to the nearest long-clickable ancestor. If there is none, performLongClick is
            // still called on the topmost view reached.
            while (!v.isLongClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            v.performLongClick();
        } else if (step.startsWith("type:") || step.startsWith("sms:")) {
            // sms: types the last code the local server sent to that phone, which may be null. A
            // step with no =VALUE types an empty string.
            String text = kv.length < 2 ? "" : step.startsWith("sms:") ? Accounts.lastCode(server, kv[1]) : kv[1];
            // Only an EditText takes the text; any other view, or a null code, is reported
            // instead.
            if (v instanceof EditText && text != null) {
                ((EditText) v).setText(text);
            } else {
                System.out.println("   cannot type into " + kv[0] + (text == null ? ": no code was sent to " + kv[1] : ""));
            }
        } else if (step.startsWith("scroll:")) {
            // Takes the first list-like view at or under the found one, and nothing scrolls if
            // none matches. With no =POSITION, kv[1] throws ArrayIndexOutOfBoundsException; a
            // non-number throws NumberFormatException.
            View list = find(v, t -> t instanceof RecyclerView || t instanceof AbsListView || t instanceof ViewPager);
            int position = Integer.parseInt(kv[1]);
            if (list instanceof RecyclerView) {
                ((RecyclerView) list).scrollToPosition(position);
            } else if (list instanceof AbsListView) {
                ((AbsListView) list).setSelection(position);
            } else if (list instanceof ViewPager) {
                ((ViewPager) list).setCurrentItem(position);
            }
        } else if (step.equals("back")) {
            // The press goes to root, the window that took input before the key was sent.
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
            // a window that the press opened takes the focus, and the phone cancels the release for the old one
            root.dispatchKeyEvent(top() == root ? up : KeyEvent.changeFlags(up, KeyEvent.FLAG_CANCELED));
        } else if (step.equals("home") && !away) {
            // Only the top screen is paused and stopped; the screens below were already stopped
            // when they were covered.
            stack.peek().controller.pause().stop();
            away = true;
        } else if (step.equals("resume") && away) {
            away = false;
            // restart then resume is the order an activity goes through when the app comes back to
            // the front.
            stack.peek().controller.restart().resume();
        } else if (step.equals("relaunch")) {
            // Tears down every screen from the top down. Only a top screen that is still visible
            // is paused and stopped first, because the others are already stopped.
            for (Screen s : stack) {
                s.activity().finish();
                if (s == stack.peek() && !away) {
                    s.controller.pause().stop();
                }
                s.controller.destroy();
            }
            // Resets the stack and away so that launch starts again from a fresh launcher.
            stack.clear();
            away = false;
            launch();
        }
    }

    /** A finger's tap: the first clickable view from v up, or the row of a list or grid that holds it. */
    private static void tap(View v) {
        while (v != null) {
            if (v.isClickable()) {
                v.performClick();
                return;
            }
            // A row in an AdapterView is usually not clickable itself, so the item click goes
            // through the list with the row's position and item id.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            // The climb stops at the view root, whose parent is not a View; if nothing clickable
            // was found, nothing is tapped.
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
    }

    // Looks up an id resource by name in the app's own package.
    private int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Lets the app run for a while with its clock, following the screens it opens and the ones it finishes. */
    private void settle(long ms) {
        // Time runs in 50 ms slices, each followed by follow, so a screen opened mid-way is set up
        // before the clock moves on. For example, 1500 ms gives 30 slices.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            try {
                // Also sleeps in real time, so work on other threads, which the looper clock does
                // not move, gets time too.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it.
                Thread.currentThread().interrupt();
            }
        }
        // Runs whatever is due now after the last slice, before the screen is printed.
        shadowOf(Looper.getMainLooper()).idle();
        print();
    }

    private void follow() {
        ShadowActivity.IntentForResult next;
        // Drains every start recorded on the top screen, dropping intents that have no component.
        // Because open pushes the new screen, the next pass reads the new top, so a chain of
        // starts stacks up in order.
        while ((next = shadowOf(stack.peek().activity()).getNextStartedActivityForResult()) != null) {
            if (next.intent.getComponent() != null) {
                open(next);
            }
        }
        Screen top = stack.peek();
        // Iterates over a copy because screens are removed inside the loop. A finishing screen is
        // removed only while more than one remains, so the stack never empties.
        for (Screen s : stack.toArray(new Screen[0])) {
            if (stack.size() > 1 && s.activity().isFinishing()) {
                stack.remove(s);
                // The old top is not destroyed here. It is paused, hands back its result, and is
                // stopped and destroyed below in phone order.
                if (s != top) {
                    s.controller.destroy();
                }
            }
        }
        // Runs only when the visible screen changed: pause the old top, restart the one now
        // showing, hand back the result, resume it, then stop and destroy the old top.
        if (top != stack.peek()) {
            Screen back = stack.peek();
            top.controller.pause();
            back.controller.restart();
            // The result is delivered only when the finished screen was started for one
            // (requestCode >= 0) and the screen now showing is the one that started it.
            if (top.start.requestCode >= 0 && top.starter == back.activity()) {
                ShadowActivity finished = shadowOf(top.activity());
                shadowOf(back.activity()).receiveResult(top.start.intent, finished.getResultCode(), finished.getResultIntent());
            }
            back.controller.resume();
            top.controller.stop().destroy();
        }
    }

    /** Opens a started screen over the top one, which is paused and then stopped. */
    private void open(ShadowActivity.IntentForResult next) {
        Screen below = stack.peek();
        below.controller.pause();
        try {
            // Loads the class named by the intent. Any failure here or in setup, including an
            // Error, lands in the catch below.
            Class<? extends Activity> cls = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
            System.out.println("   opens " + cls.getSimpleName());
            // buildActivity gets the real intent, so its extras reach the new screen, and setup
            // runs the whole start-up.
            stack.push(new Screen(Robolectric.buildActivity(cls, next.intent).setup(), below.activity(), next));
            // The screen below is stopped only once the new screen is up, which is the phone's
            // order.
            below.controller.stop();
        } catch (Exception | Error e) {
            System.out.println("   could not open " + next.intent.getComponent().getClassName() + ": " + e);
            // On failure nothing was pushed, so the screen below is resumed and is the active one
            // again.
            below.controller.resume();
        }
    }

    // Unwraps ContextWrapper layers until an Activity appears. Returns null when the chain ends in
    // a non-Activity context such as the application.
    private static Activity owner(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The last shown dialog that still shows over the top screen. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Activity owner = owner(d.getContext());
            // A dialog whose context leads to no Activity counts as over the top screen; one owned
            // by a covered screen is skipped.
            if (d.isShowing() && d.getWindow() != null && (owner == null || owner == stack.peek().activity())) {
                return d;
            }
        }
        return null;
    }

    private PopupWindow popup() {
        // Only the latest pop-up is looked at. Unlike a dialog, it counts only when its content's
        // context leads to the top activity, and one with no owning Activity is not used.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() && p.getContentView() != null
                && owner(p.getContentView().getContext()) == stack.peek().activity() ? p : null;
    }

    /** The window that takes the taps: a showing pop-up, else the dialog, else the top screen. */
    private View top() {
        PopupWindow p = popup();
        Dialog d = dialog();
        if (p != null) {
            // getRootView gives the root of the pop-up's own window, not just the view set as its
            // content.
            return p.getContentView().getRootView();
        }
        return d != null ? d.getWindow().getDecorView() : stack.peek().activity().getWindow().getDecorView();
    }

    private void print() {
        Activity a = stack.peek().activity();
        // A finished screen is marked because it can stay on the stack when it is the only one
        // left.
        System.out.println("== screen " + a.getClass().getSimpleName() + (a.isFinishing() ? " (finished)" : ""));
        System.out.print(indent(texts(a)));
        Dialog d = dialog();
        if (d != null) {
            System.out.println("== dialog " + d.getClass().getSimpleName());
            System.out.print(indent(texts(d.getWindow().getDecorView())));
        }
        if (popup() != null) {
            System.out.println("== popup");
            System.out.print(indent(texts(top())));
        }
        // Compares with the count last seen, so each reported toast is printed once. If two toasts
        // show between prints, only the second is printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("== toast " + ShadowToast.getTextOfLatestToast());
        }
        // The screenshot is of the window that takes input, named after the top activity.
        save(top(), a.getClass().getSimpleName());
    }

    private static String indent(String s) {
        // Prefixes each line with three spaces and drops the three left dangling after a final
        // newline. For example, "A\nB\n" becomes "   A\n   B\n", and an empty string stays empty.
        return s.isEmpty() ? "" : "   " + s.replace("\n", "\n   ").replaceAll(" {3}$", "");
    }

    private void save(View view, String name) {
        // A view that was never laid out has zero size. Clamping to 1 keeps createBitmap from
        // throwing and gives a 1 by 1 image.
        int w = Math.max(view.getWidth(), 1);
        int h = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the third shot taken on MainLodingActivity is saved as
        // 03-MainLodingActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("   screenshot " + file.getPath());
        } catch (IOException e) {
            System.out.println("   screenshot failed: " + e);
        }
    }

    /** The view showing the text, else one whose text contains it. */
    private static View findText(View root, String text) {
        // The first pass needs the whole text to match. The second accepts a substring, so tap:Log
        // can hit a view showing Login when no view shows exactly Log.
        View v = find(root, t -> t instanceof TextView && text.contentEquals(((TextView) t).getText()));
        return v != null ? v : find(root, t -> t instanceof TextView && ((TextView) t).getText().toString().contains(text));
    }

    /** The first shown view that matches, on the screen if one is, else anywhere in the window. */
    private static View find(View root, Predicate<View> match) {
        // The first pass needs a visible rectangle on screen. If nothing there matches, the second
        // pass accepts views that are scrolled off or clipped.
        View v = find(root, match, true);
        return v != null ? v : find(root, match, false);
    }

    private static View find(View view, Predicate<View> match, boolean onScreen) {
        // A view that is not VISIBLE hides its whole subtree from both passes.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The search is depth-first, parent before children, children in index order, and the
        // first match wins.
        if (match.test(view) && (!onScreen || view.getGlobalVisibleRect(new Rect()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), match, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
