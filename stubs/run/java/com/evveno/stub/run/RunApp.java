// The start's runner (used by stubs/run-app): boots the app under Robolectric through AppHost up to
// where a user first can act (the launch ad once it shows, else home) and reads plain commands, one
// a line, from the file named by the system property vipiao.commands (standard input when it is "-" or unset):
//   show              print the screen's texts and write a PNG of it
//   tap ID [N]        tap the view with that id name on screen (the Nth such view, from 1, the topmost window first)
//   item ID N         tap item N of the list with that id name
//   type ID TEXT      type TEXT into the field with that id name
//   type - TEXT       type TEXT into the focused field of the topmost window that takes keys, as a phone's keyboard does
//   back              press back (the same as key back)
//   text TEXT [N]     tap the text TEXT on screen (or the clickable view around it); a last word that is a number is N
//   scroll ID N       bring item N of the list (or child N of the scrolling layout) with that id into view, or turn the wheel to item N
//   key NAME          press a key (back, menu, enter, ...): it goes to the topmost window that takes keys
//   ime ID            press the keyboard's action key (search, done, next, ...) in the field with that id
//   link URI          open a deep link as the system hands it to the app (VIEW, BROWSABLE, NEW_TASK)
//   push JSON         the push SDK delivers a message with that content (VpCloudPushMessageReceiver.onMessage)
//   notify JSON       a tapped push notification with that extra map (onNotificationOpened)
//   unity CODE [TEXT] the game engine's message to the app (getUnityMessage(CODE, TEXT) on the activity on top)
//   js METHOD [ARG|ARG...]  the page's script in the web view on top calls that method of its jsInterface bridge (args split on '|'); prints what it returned or threw
//   relaunch          the process ends (stored preferences stay) and the launcher starts the app again, up to the launch ad (else home)
//   pull ID           drag down on the view with that id (pull to refresh)
//   start CLASS       start the app's activity of that class name, as the system can (am start)
//   wait MS           let the app run for MS milliseconds
// After each command it prints the toasts shown since the last command, the top activity's name
// and the visible texts by view id (each dialog and popup over it after "-- dialog"/"-- popup"),
// and writes target/run-app/screen-N.png. When the app has closed its last screen or ended itself (System.exit), it says so and the run ends.
package com.evveno.stub.run;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.evveno.vipiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        String source = System.getProperty("vipiao.commands", "-");
        Reader reader = "-".equals(source) ? new InputStreamReader(System.in) : new FileReader(source);
        AppHost host = AppHost.launch(500);
        toFirstScreen(host);
        int shot = 0;
        // The app's System.exit (a second Back within 2.5 s on home) ends the JVM at once.
        Thread exit = new Thread(() -> System.out.println("(the app has ended itself with System.exit: the run ends)"));
        Runtime.getRuntime().addShutdownHook(exit);
        try (BufferedReader in = new BufferedReader(reader)) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] w = line.split("\\s+", 3);
                String rest = line.substring(w[0].length()).trim();
                System.out.println("> " + line);
                int toasts = ShadowToast.shownToastCount();
                try {
                    switch (w[0]) {
                        case "tap": host.tap(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 1); break;
                        case "item": host.tapItem(w[1], Integer.parseInt(w[2])); break;
                        case "type": host.type(w[1], w.length > 2 ? w[2] : ""); break;
                        case "back": host.back(); break;
                        case "text":
                            String[] text = rest.split("\\s+(?=\\d+$)");
                            host.tapText(text[0], text.length > 1 ? Integer.parseInt(text[1]) : 1);
                            break;
                        case "scroll": host.scroll(w[1], Integer.parseInt(w[2])); break;
                        case "key": host.key(KeyEvent.keyCodeFromString("KEYCODE_" + w[1].toUpperCase())); break;
                        case "ime": host.imeAction(w[1]); break;
                        case "link":
                            host.start(new Intent(Intent.ACTION_VIEW, Uri.parse(rest))
                                    .addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            host.run(1500);
                            break;
                        case "push": host.push(rest); break;
                        case "notify": host.openNotification(rest); break;
                        case "unity": host.unity(Integer.parseInt(w[1]), w.length > 2 ? w[2] : ""); break;
                        case "js":
                            try {
                                System.out.println("(js returned " + host.js(w[1], w.length > 2 ? w[2].split("\\|", -1) : new String[0]) + ")");
                            } catch (InvocationTargetException e) {
                                System.out.println("(js threw " + e.getCause() + ")");
                            }
                            break;
                        case "relaunch":
                            host.relaunch(500);
                            toFirstScreen(host);
                            break;
                        case "pull": host.pull(w[1]); break;
                        case "start":
                            host.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), w[1]));
                            host.run(1500);
                            break;
                        case "wait": host.run(Long.parseLong(w[1])); break;
                        case "show": break;
                        default: System.out.println("(unknown command " + w[0] + ")"); continue;
                    }
                } catch (RuntimeException e) {
                    System.out.println("(" + e + ")");
                    e.printStackTrace();
                }
                for (String toast : AppHost.toastsAfter(toasts)) {
                    System.out.println("(toast: " + toast + ")");
                }
                if (host.top() == null) {
                    System.out.println("(the app has closed its last screen: the run ends)");
                    return;
                }
                System.out.print(host.screen());
                File png = new File(System.getProperty("vipiao.screens", "target/run-app"), "screen-" + (++shot) + ".png");
                host.picture(png);
                System.out.println("(picture: " + png + ")");
            }
        } finally {
            Runtime.getRuntime().removeShutdownHook(exit);
        }
    }

    /**
     * Lets the app start until a user first can act: on the launch ad once it shows (SplashActivity
     * has set its click listener; its countdown then runs as the commands let time pass), else on
     * home, which then loads.
     */
    private static void toFirstScreen(AppHost host) {
        host.runUntil(h -> "HomeNavigationActivity".equals(h.name())
                || "SplashActivity".equals(h.name()) && h.top().findViewById(R.id.gif_splash_image).hasOnClickListeners(), 20000);
        if ("HomeNavigationActivity".equals(host.name())) {
            host.run(1500);
        }
    }
}
