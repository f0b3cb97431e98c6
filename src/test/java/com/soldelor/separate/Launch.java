/*
 * Drives the app interactively under Robolectric as a single test that reads commands from
 * standard input. screens is a stack of live activities: open launches an intent and pushes the
 * result. settle runs the looper, drops finished screens, follows any newly started activity, and
 * otherwise prints the top screen or the dialog showing over it. Each command finds its view by id
 * name through view, acts, and then calls settle, so output appears after every step.
 */
package com.soldelor.separate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import apistub.ApiServer;

import com.facebook.react.ReactRootView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start: Android under Robolectric creates MainApplication and opens the launcher,
 * Act_Splash, with the API stand-in serving. It prints each screen that shows, then takes commands
 * from standard input, a line each, until "quit" or the input ends:
 * tap ID, type ID TEXT, wait SECONDS (the app's clock moves on), back, restart (a new start of
 * the app).
 */
public class Launch extends AppTestBase {

    /**
     * The head is the current screen; push and peek both work at the head.
     */
    private final Deque<Activity> screens = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        ApiServer.start();
        open(new Intent(RuntimeEnvironment.getApplication(), Act_Splash.class));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        // A blank line leaves words[0] empty and finds no view, so the usage line prints.
        for (String line; (line = input.readLine()) != null && !line.trim().equals("quit"); ) {
            // The limit of 3 keeps spaces inside typed text: "type input_code 12 34" gives the
            // text "12 34".
            String[] words = line.trim().split(" ", 3);
            // Looked up for every command before its kind is known; a word that names no id, such
            // as the seconds of wait, gives null.
            View view = words.length > 1 ? view(words[1]) : null;
            if (words[0].equals("restart")) {
                open(new Intent(RuntimeEnvironment.getApplication(), Act_Splash.class));
                // open settles on its own, so the loop's settle is skipped.
                continue;
            } else if (words[0].equals("wait") && words.length > 1) {
                // Moves the looper's clock and runs the timers due in that span; a value that is
                // not a number throws and ends the run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(words[1])));
            } else if (words[0].equals("back")) {
                screens.peek().onBackPressed();
            } else if (view != null) {
                // The view is cast to TextView, so typing into a view that is not a TextView
                // throws.
                if (words[0].equals("type") && words.length > 2) {
                    ((TextView) view).setText(words[2]);
                } else if (words[0].equals("tap")) {
                    tap(view);
                }
            } else {
                System.out.println("? tap ID | type ID TEXT | wait SECONDS | back | restart | quit");
                continue;
            }
            settle();
        }
        ApiServer.stop();
    }

    private void open(Intent intent) throws Exception {
        // The class comes from the intent's component, so only intents that name their target
        // class can be opened.
        screens.push(launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent));
        settle();
    }

    /** Lets the app run, replies from the API included, then shows what is on screen. */
    private void settle() throws Exception {
        // Two seconds of idling with sleeps lets network replies from other threads reach the main
        // looper.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Read from the application's shadow so that starts from any activity are seen; get
        // consumes the intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Finished screens are removed before the new one is pushed, so a screen that finished as
        // it started the next one is gone.
        screens.removeIf(Activity::isFinishing);
        if (started != null) {
            // open settles again, which prints the new screen or follows a further start, such as
            // splash to intro.
            open(started);
            return;
        }
        Activity screen = screens.peek();
        System.out.println("== Screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            // Reset so that each toast prints only once.
            ShadowToast.reset();
        }
        if (screen != null) {
            // A title equal to the class name is treated as unset and not printed.
            if (!screen.getTitle().toString().equals(screen.getClass().getName())) {
                System.out.println("   title: " + screen.getTitle());
            }
            Dialog dialog = shownDialog();
            // When a dialog is showing, its content is listed instead of the screen's.
            describe((dialog != null ? dialog.getWindow() : screen.getWindow()).findViewById(android.R.id.content));
        }
    }

    /** Lists the views a user can see, by id, with their text. */
    private static void describe(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            System.out.println("   web page " + ((WebView) view).getUrl());
        } else if (view instanceof ReactRootView) {
            ReactRootView root = (ReactRootView) view;
            System.out.println("   JS component " + root.getJSModuleName() + " with " + root.getAppProperties());
        }
        // App resource ids carry 0x7f in their top byte; only those have entry names to print, so
        // framework and generated ids are skipped.
        if (view.getId() > 0 && (view.getId() >>> 24) == 0x7f) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println("   " + view.getResources().getResourceEntryName(view.getId()) + ": "
                    + view.getClass().getSimpleName() + text + (view.isEnabled() ? "" : " (disabled)"));
        } else if (view.getId() == android.R.id.message || view.getId() == android.R.id.button1) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // Children are visited even when the parent has an id, so nested text shows; an
            // invisible view ends the walk for its subtree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The view with the id name, in the dialog that shows or else on the screen. */
    private View view(String name) {
        // App ids are tried first, then framework ones such as message or button1; getIdentifier
        // gives 0 for an unknown name.
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.soldelor.separate");
        if (id == 0) {
            id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "android");
        }
        Dialog dialog = shownDialog();
        View view = dialog != null ? dialog.findViewById(id) : null;
        // A showing dialog is searched first and the top screen only when the dialog lacks the id;
        // with id 0 the screen is not searched.
        return view != null || id == 0 ? view : screens.peek().findViewById(id);
    }

    /** The dialog that shows over the screen, or null. */
    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is considered; an older one still showing under it is not found.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Taps the view, or the link in its text when it has one. */
    private static void tap(View view) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            // Only the first link is clicked; with no link the loop body never runs and a plain
            // click follows.
            for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
                link.onClick(view);
                return;
            }
        }
        view.performClick();
    }
}
