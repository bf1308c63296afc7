// Stand-in for the Android system's part in running the app: Robolectric is the app's host here.
// It boots the app through its manifest (VipiaoApplication, then the launcher LogoSplashActivity),
// starts each activity the app asks for as its launch mode and the intent's flags say, finishes the
// ones the app finishes, hands results back, runs the services it starts, delivers broadcasts,
// lets the main looper run as time passes, and does what a person would do on the screen: tap a
// view by its id name, type text into one, press a key (back goes to the topmost window that takes
// keys), read the visible texts of the activity and its dialogs and popups, take a picture.
package com.evveno.stub.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.evveno.stub.backend.BackendServer;
import com.evveno.widget.wheel.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

public class AppHost {

    /** One started activity, with the one that started it for a result (or null). */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity parent;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Activity parent, Intent intent, int requestCode) {
            this.controller = controller;
            this.parent = parent;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<>();

    /** Starts the backend stand-in and the app from its launcher, and lets it run for startMillis. */
    public static AppHost launch(long startMillis) {
        BackendServer.start();
        newProcess();
        AppHost host = new AppHost();
        host.boot(startMillis);
        return host;
    }

    private void boot(long startMillis) {
        // A phone's shared storage is mounted (Robolectric starts with it removed).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        open(launcher, null, -1);
        run(startMillis);
    }

    /**
     * The process ends and the launcher starts the app again: the activities, the application
     * object's state and the statics go (a new process), stored preferences, databases and files stay.
     */
    public void relaunch(long startMillis) {
        clearFrom(0);
        Application app = RuntimeEnvironment.getApplication();
        try {
            Object fresh = app.getClass().getDeclaredConstructor().newInstance();
            for (Field f : app.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(app, f.get(fresh));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        newProcess();
        app.onCreate();
        boot(startMillis);
    }

    /** The push SDK delivers a message with that content (JSON) to the app's receiver. */
    public void push(String content) {
        broadcast(new Intent(MessageReceiver.ACTION_MESSAGE_RECEIVED).putExtra(MessageReceiver.EXTRA_CONTENT, content));
    }

    /** The push SDK reports a tapped notification with that extra map (JSON) to the app's receiver. */
    public void openNotification(String map) {
        broadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).putExtra(MessageReceiver.EXTRA_MAP, map));
    }

    /**
     * A page's script calls the method of that name and argument count of the "jsInterface" bridge
     * of the web view on top (Robolectric's runs no script), on the main looper, and the app runs;
     * returns what it returned. A page not yet reported loaded (its URL not yet followed by the
     * javascript: URLs its load sends) is first reported started and finished through the web
     * view's client, as a browser engine does. Arguments are strings (a boolean parameter's parsed).
     */
    public Object js(String method, String... args) throws ReflectiveOperationException {
        WebView web = webView();
        ShadowWebView page = shadowOf(web);
        String url = web.getUrl();
        if (url != null && !url.startsWith("javascript:")) {
            page.getWebViewClient().onPageStarted(web, url, null);
            page.getWebViewClient().onPageFinished(web, url);
            run(300);
        }
        Object bridge = page.getJavascriptInterface("jsInterface");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length
                    && m.isAnnotationPresent(JavascriptInterface.class)) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < values.length; i++) {
                    values[i] = m.getParameterTypes()[i] == boolean.class ? Boolean.valueOf(args[i]) : args[i];
                }
                Object result = m.invoke(bridge, values);
                run(1500);
                return result;
            }
        }
        throw new IllegalArgumentException("no bridge method " + method + " with " + args.length + " arguments");
    }

    /** The shown web view on top that has the page's bridge ("jsInterface"). */
    public WebView webView() {
        return (WebView) find(v -> v instanceof WebView && shadowOf((WebView) v).getJavascriptInterface("jsInterface") != null,
                "web view with a jsInterface bridge");
    }

    /** The game engine's message to the app: on its own thread, it calls getUnityMessage(code, text) on the activity on top. */
    public void unity(int code, String text) {
        Activity game = top();
        Method entry;
        try {
            entry = game.getClass().getMethod("getUnityMessage", int.class, String.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(name() + " takes no engine message");
        }
        Thread engine = new Thread(() -> {
            try {
                entry.invoke(game, code, text);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e.getCause());
            }
        }, "UnityMain");
        engine.start();
        try {
            engine.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        run(300);
    }

    /** Sends a broadcast to the app, as the system or an SDK's service does: its registered receivers get it. */
    private void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        run(300);
    }

    /** The texts of the toasts shown after the first {@code count} (a custom toast's texts joined). */
    public static List<String> toastsAfter(int count) {
        List<String> texts = new ArrayList<>();
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (Toast toast : shown.subList(Math.min(count, shown.size()), shown.size())) {
            String text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
            texts.add(text != null || toast.getView() == null ? text : viewText(toast.getView()).trim());
        }
        return texts;
    }

    private static String viewText(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        String text = v instanceof TextView ? ((TextView) v).getText() + " " : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            text += viewText(((ViewGroup) v).getChildAt(i));
        }
        return text;
    }

    /**
     * The app's static state that a new process starts without (Robolectric keeps statics between
     * runs): lazy singletons (field "instance", or the name after '#'), and registries to empty.
     */
    private static final String[] SINGLETONS = {
        "com.evveno.vipiao.utils.ApiClient#apiClient", "com.evveno.vipiao.receiver.VpCloudPushMessageReceiver#listeners",
        "com.evveno.vipiao.utils.StateFlags#enabled",
        "com.android.net.BitmapCache", "com.android.textutil.StorageManager", "com.android.textutil.TokenStore",
        "com.evveno.vipiao.im.sample.ImChatHelper", "com.evveno.vipiao.helper.DrawAnimationsContainer",
        "com.evveno.vipiao.db.CommentMsgDao", "com.evveno.vipiao.db.PushMsgDao", "com.evveno.vipiao.db.MessageDbManager",
        "com.evveno.vipiao.utils.ComSelectDialog", "com.evveno.vipiao.utils.image.ImageGallery",
        "com.evveno.vipiao.utils.ComDialogUtils", "com.evveno.vipiao.utils.NetRequestManager",
        "com.evveno.vipiao.utils.CrashHandler", "com.evveno.vipiao.utils.AppPreferences",
        "com.evveno.vipiao.utils.PopUtils", "com.evveno.vipiao.utils.TextViewLinkUtils",
        "com.evveno.vipiao.utils.ToastUtils#toast",
    };

    private static void newProcess() {
        for (String entry : SINGLETONS) {
            String[] parts = entry.split("#");
            String name = parts[0];
            try {
                Field f = Class.forName(name).getDeclaredField(parts.length > 1 ? parts[1] : "instance");
                f.setAccessible(true);
                if (f.getType() == boolean.class) {
                    f.setBoolean(null, false);
                } else if (Collection.class.isAssignableFrom(f.getType())) {
                    ((Collection<?>) f.get(null)).clear();
                } else {
                    f.set(null, null);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
    }

    /** Starts the given activity as the system would on the given intent (deep links, notifications). */
    public Activity start(Intent intent) {
        open(intent, null, -1);
        run(200);
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Lets the main looper and the app's background work run for the given time. */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            idleFor(25);
            settle();
            frame();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        idleFor(0);
        settle();
    }

    /**
     * Runs the main looper's tasks due in the next millis of its clock (or by now), one at a time,
     * a thousand at most. A task that posts itself again at once (a scroller's step) finds the clock
     * a millisecond on after every ten tasks, as time passes on a device, where the looper's own
     * idle would hold the clock and never end.
     */
    private static void idleFor(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + millis;
        for (int n = 1; n <= 1000; n++) {
            long next = looper.getNextScheduledTaskTime().toMillis();
            long now = SystemClock.uptimeMillis();
            if (next == 0 || next > Math.max(end, now)) {
                break;
            }
            if (next > now || n % 10 == 0) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(1, next - now)));
            }
            looper.runOneTask();
        }
        long now = SystemClock.uptimeMillis();
        if (now < end) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(end - now));
        }
    }

    /**
     * Runs the main looper's tasks due by now, the clock moving as idleFor moves it, until none is
     * left: a scroller's steps that post themselves at once (a pull to refresh closing) end in their time.
     */
    private static void finishSteps() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long next; (next = looper.getNextScheduledTaskTime().toMillis()) != 0 && next <= SystemClock.uptimeMillis(); ) {
            idleFor(0);
        }
    }

    /** Lets the views of each window take their scroll step, as drawing a frame does (a pager's settling, a scroller's fling). */
    private void frame() {
        for (View root : roots()) {
            computeScroll(root);
        }
    }

    private static void computeScroll(View v) {
        if (v.getVisibility() == View.VISIBLE) {
            v.computeScroll();
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                computeScroll(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Lets the app run until the named activity is on top, for at most maxMillis; true if it is. */
    public boolean runUntil(String activityName, long maxMillis) {
        return runUntil(host -> activityName.equals(host.name()), maxMillis);
    }

    /** Lets the app run until the screen is as asked, for at most maxMillis; true if it is. */
    public boolean runUntil(Predicate<AppHost> shown, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        while (!shown.test(this) && System.currentTimeMillis() < end) {
            run(100);
        }
        return shown.test(this);
    }

    /** Starts what the app asked to start and closes what it finished, until nothing changes. */
    private void settle() {
        boolean changed = true;
        while (changed) {
            changed = false;
            Activity top = top();
            // Robolectric hands out the latest start first: take them all and open them in the order asked.
            List<ShadowActivity.IntentForResult> pending = new ArrayList<>();
            for (ShadowActivity.IntentForResult s; top != null && (s = shadowOf(top).getNextStartedActivityForResult()) != null; ) {
                pending.add(0, s);
            }
            for (ShadowActivity.IntentForResult started : pending) {
                open(started.intent, started.requestCode >= 0 ? top : null, started.requestCode);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry e = stack.get(i);
                if (e.controller.get().isFinishing()) {
                    close(i);
                    changed = true;
                }
            }
            for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                startService(service);
                changed = true;
            }
        }
        reportTopTask();
    }

    private int startId;

    /** Runs a service the app started: it is created and handed the intent in onStartCommand. */
    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, ++startId);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no service " + intent.getComponent(), e);
        }
    }

    /** Tells the activity manager which activity is on top, as the system's task list would. */
    private void reportTopTask() {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (top() != null) {
            ActivityManager.RunningTaskInfo info = new ActivityManager.RunningTaskInfo();
            info.topActivity = top().getComponentName();
            tasks.add(info);
        }
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, Activity parent, int requestCode) {
        if (intent.getComponent() == null) {
            intent = resolve(intent);
            if (intent == null) {
                return;
            }
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + intent.getComponent(), e);
        }
        // The app runs in one task. As Android does there: NEW_TASK with CLEAR_TASK empties it;
        // CLEAR_TOP (implied by singleTask) finishes what is above an instance and hands it the
        // intent in onNewIntent when it is singleTop or singleTask (mode or flag), else recreates
        // it; singleTop hands the intent to an instance that is on top.
        int flags = intent.getFlags();
        int mode = launchMode(intent);
        boolean singleTask = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean reuse = singleTask || mode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        int at = -1;
        for (int i = stack.size() - 1; i >= 0 && at < 0; i--) {
            at = stack.get(i).controller.get().getClass() == type ? i : -1;
        }
        boolean onTop = at >= 0 && at == stack.size() - 1;
        if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            clearFrom(0);
        } else if (at >= 0 && (singleTask || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
            clearFrom(reuse ? at + 1 : at);
        }
        if (reuse && at >= 0 && at == stack.size() - 1) {
            // A stopped activity restarts before its new intent, a resumed one pauses; both resume after it.
            ActivityController<? extends Activity> found = stack.get(at).controller;
            if (onTop) {
                found.pause();
            } else {
                found.restart().start();
            }
            found.newIntent(intent).resume();
            return;
        }
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.controller.get().isFinishing()) {
            below.controller.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(new Entry(controller, parent, intent, requestCode));
        setUp(controller);
        if (below != null && !below.controller.get().isFinishing()) {
            below.controller.stop();
        }
    }

    /**
     * Creates, starts, resumes and shows the activity's window as Robolectric's setup() does, then
     * lets what is due run with finishSteps: setup's own idle holds the clock, where a scroller's
     * steps (a refresh that a result ends meanwhile) would post themselves for ever.
     */
    private static void setUp(ActivityController<? extends Activity> controller) {
        Activity activity = controller.create().start().postCreate(null).resume().get();
        activity.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        ReflectionHelpers.setField(Activity.class, activity, "mDecor", activity.getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "makeVisible");
        controller.topActivityResumed(true);
        finishSteps();
    }

    private Intent resolve(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null
                || !RuntimeEnvironment.getApplication().getPackageName().equals(info.activityInfo.packageName)) {
            System.out.println("(intent left to another app: " + intent + ")");
            return null;
        }
        return new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private void close(int index) {
        boolean wasTop = end(index);
        if (wasTop && !stack.isEmpty()) {
            Entry under = stack.get(stack.size() - 1);
            if (!under.controller.get().isFinishing()) {
                under.controller.restart().start().resume();
            }
        }
    }

    /** Ends the activity at that index (one below the top is stopped already) and hands its result back; true if it was on top. */
    private boolean end(int index) {
        boolean wasTop = index == stack.size() - 1;
        Entry e = stack.remove(index);
        Activity a = e.controller.get();
        if (wasTop) {
            e.controller.pause().stop();
        }
        e.controller.destroy();
        if (e.parent != null && e.requestCode >= 0) {
            ShadowActivity child = shadowOf(a);
            shadowOf(e.parent).receiveResult(e.intent, child.getResultCode(), child.getResultIntent());
        }
        return wasTop;
    }

    /** Finishes the activities from that index up, as a cleared task does, and resumes none of those under them. */
    private void clearFrom(int index) {
        while (stack.size() > index) {
            stack.get(stack.size() - 1).controller.get().finish();
            end(stack.size() - 1);
        }
    }

    private static int launchMode(Intent intent) {
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            return ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    // ---------------------------------------------------------------- what a person does

    public View find(String idName) {
        int id = idOf(idName);
        return find(v -> v.getId() == id, "view " + idName);
    }

    /** The first shown view that matches, the topmost window first. */
    private View find(Predicate<View> match, String what) {
        for (View root : roots()) {
            View v = findShown(root, match);
            if (v != null) {
                return v;
            }
        }
        throw new IllegalArgumentException("no visible " + what + " on " + name());
    }

    private static int idOf(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0) {
            id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "android");
        }
        if (id == 0) {
            throw new IllegalArgumentException("no id named " + idName);
        }
        return id;
    }

    private static View findShown(View v, Predicate<View> match) {
        if (v.isShown() && match.test(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findShown(g.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The Nth shown view (from 1) that matches, the topmost window first, as a finger finds it: the
     * ones on screen (one that a scrolling parent holds out of sight is scrolled into view) come
     * before those on an off-screen page or clipped away by a parent, which the run is told of.
     */
    private View nth(Predicate<View> match, int n, String what) {
        List<View> found = new ArrayList<>();
        List<View> offScreen = new ArrayList<>();
        for (View root : roots()) {
            collect(root, match, n, found, offScreen);
        }
        int onScreen = found.size();
        found.addAll(offScreen);
        if (found.size() < n) {
            throw new IllegalArgumentException("no visible " + what + (n > 1 ? " #" + n : "") + " on " + name());
        }
        if (n > onScreen) {
            System.out.println("(" + what + " is not on screen)");
        }
        return found.get(n - 1);
    }

    private static void collect(View v, Predicate<View> match, int n, List<View> onScreen, List<View> offScreen) {
        if (!v.isShown() || onScreen.size() >= n) {
            return;
        }
        if (match.test(v)) {
            boolean seen = v.getGlobalVisibleRect(new Rect())
                    || v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true) && v.getGlobalVisibleRect(new Rect());
            (seen ? onScreen : offScreen).add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), match, n, onScreen, offScreen);
        }
    }

    /**
     * The windows a person sees, the topmost first: every showing dialog and popup of the top
     * activity, newest first, then the activity's own window.
     */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Activity top = top();
        if (top == null) {
            return roots;
        }
        View decor = top.getWindow().getDecorView();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (window != decor && window.isShown() && activityOf(window.getContext()) == top) {
                roots.add(0, window);
            }
        }
        roots.add(decor);
        return roots;
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static boolean isDialog(View window) {
        return window.getLayoutParams() instanceof WindowManager.LayoutParams
                && ((WindowManager.LayoutParams) window.getLayoutParams()).type < WindowManager.LayoutParams.FIRST_SUB_WINDOW;
    }

    /** True while a dialog shows over the top activity. */
    public boolean isDialogShowing() {
        return isShowing(true);
    }

    /** True while a popup (a window that is no dialog) shows over the top activity. */
    public boolean isPopupShowing() {
        return isShowing(false);
    }

    private boolean isShowing(boolean dialog) {
        List<View> roots = roots();
        for (int i = 0; i < roots.size() - 1; i++) {
            if (isDialog(roots.get(i)) == dialog) {
                return true;
            }
        }
        return false;
    }

    public void tap(String idName) {
        tap(idName, 1);
    }

    /** Taps the Nth view (from 1) with that id name on screen. */
    public void tap(String idName, int n) {
        click(nth(idName, n), idName);
    }

    /** The Nth view (from 1) with that id name, the ones on screen first. */
    private View nth(String idName, int n) {
        int id = idOf(idName);
        return nth(v -> v.getId() == id, n, "view " + idName);
    }

    /** Clicks the view as a finger does: a disabled view, or one that a window over its own covers, takes no tap. */
    private void click(View v, String name) {
        String cover = coveredBy(v);
        if (cover != null) {
            System.out.println("(" + name + " is covered by a " + cover + ": the tap does nothing)");
        } else if (!v.isEnabled()) {
            System.out.println("(" + name + " is disabled: the tap does nothing)");
        } else if (!v.performClick()) {
            System.out.println("(" + name + " has no click action)");
        }
        run(300);
    }

    /**
     * The window over the view's own that takes a finger's touch at the view's centre: a dialog
     * (it takes every touch) or a popup whose bounds hold that point; null where none does.
     */
    private String coveredBy(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        Rect own = onScreen(v.getRootView());
        int x = own.left + at[0] + v.getWidth() / 2;
        int y = own.top + at[1] + v.getHeight() / 2;
        for (View window : roots()) {
            if (window == v.getRootView()) {
                return null;
            }
            if (isDialog(window)) {
                return "dialog";
            }
            if (onScreen(window).contains(x, y)) {
                return "popup";
            }
        }
        return null;
    }

    /** Where the window sits on the screen (the activity's window), as its gravity and offsets place it. */
    private Rect onScreen(View window) {
        View screen = top().getWindow().getDecorView();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        Rect bounds = new Rect();
        Gravity.apply(Gravity.getAbsoluteGravity(params.gravity, window.getLayoutDirection()), window.getWidth(), window.getHeight(),
                new Rect(0, 0, screen.getWidth(), screen.getHeight()), params.x, params.y, bounds);
        return bounds;
    }

    /** Taps the item at a position of a list (ListView, GridView or RecyclerView). */
    public void tapItem(String idName, int position) {
        View v = find(idName);
        if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            View child = list.getChildAt(position - list.getFirstVisiblePosition());
            list.performItemClick(child, position, list.getItemIdAtPosition(position));
        } else if (v instanceof ViewGroup) {
            ((ViewGroup) v).getChildAt(position).performClick();
        }
        run(300);
    }

    /** Drags down on the view with that id from its top by half the screen's height and lets go, as a pull to refresh. */
    public void pull(String idName) {
        View v = find(idName);
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        int distance = v.getRootView().getHeight() / 2;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 1, 0));
        for (int y = 1; y <= distance; y += 10) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + distance, MotionEvent.ACTION_UP, x, distance, 0));
        run(300);
    }

    /** Types text into the field with that id name; "-": the focused field of the topmost window that takes keys, as a phone's keyboard does. */
    public void type(String idName, String text) {
        View v = "-".equals(idName) ? focusedField() : find(idName);
        ((EditText) v).setText(text);
        run(50);
    }

    /** The field with the focus in the topmost window that takes keys; where none has it, the window gives it to its first field, as when it opens. */
    private View focusedField() {
        View window = keyWindow();
        if (window.findFocus() == null) {
            window.requestFocus();
        }
        if (!(window.findFocus() instanceof EditText)) {
            throw new IllegalArgumentException("no field has the focus on " + name());
        }
        return window.findFocus();
    }

    /** Taps the first text on screen that equals the given one (or the nearest clickable view around it or beneath it, or its list item). */
    public void tapText(String text) {
        tapText(text, 1);
    }

    /** The same for the Nth such text (from 1), the topmost window first. */
    public void tapText(String text, int n) {
        View word = nth(t -> t instanceof TextView && text.equals(String.valueOf(((TextView) t).getText())), n, "text " + text);
        View v = word;
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        View under = v.isClickable() || v.getParent() instanceof AdapterView ? null : beneath(word);
        v = under != null ? under : v;
        if (!v.isClickable() && v.getParent() instanceof AdapterView && coveredBy(v) == null) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
            run(300);
            return;
        }
        click(v, text);
    }

    /**
     * The clickable view of the same window drawn last beneath the given one whose bounds hold its
     * centre, where a finger's touch on a view that takes none falls through; null where none does.
     */
    private static View beneath(View top) {
        List<View> under = new ArrayList<>();
        drawnBefore(top.getRootView(), top, under);
        Rect word = new Rect();
        Rect bounds = new Rect();
        top.getGlobalVisibleRect(word);
        for (int i = under.size() - 1; i >= 0; i--) {
            View v = under.get(i);
            if (v.isClickable() && v.getGlobalVisibleRect(bounds) && bounds.contains(word.centerX(), word.centerY())) {
                return v;
            }
        }
        return null;
    }

    /** Adds the shown views drawn before top, in drawing order; true once top is reached. */
    private static boolean drawnBefore(View v, View top, List<View> out) {
        if (v == top) {
            return true;
        }
        if (v.isShown()) {
            out.add(v);
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                if (drawnBefore(((ViewGroup) v).getChildAt(i), top, out)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Presses the keyboard's action key (e.g. EditorInfo.IME_ACTION_SEARCH) in the field with that id, which has the focus. */
    public void imeAction(String idName, int action) {
        ((TextView) focus(idName)).onEditorAction(action);
        run(300);
    }

    /**
     * Presses the keyboard's action key in the field with that id: the action its imeOptions
     * name, else Next where a field follows and Done where none does, as the keyboard shows it.
     */
    public void imeAction(String idName) {
        TextView field = (TextView) find(idName);
        int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        if (action == EditorInfo.IME_ACTION_UNSPECIFIED) {
            action = field.focusSearch(View.FOCUS_FORWARD) != null ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE;
        }
        imeAction(idName, action);
    }

    /** Brings item N of the list (or child N of a scrolling layout) with that id, the one on screen first, into view, or turns the wheel to item N. */
    public void scroll(String idName, int position) {
        View v = nth(idName, 1);
        if (v instanceof WheelView) {
            ((WheelView) v).setCurrentItem(position);
        } else if (v instanceof AbsListView) {
            ((AbsListView) v).setSelection(position);
        } else if (v instanceof RecyclerView) {
            ((RecyclerView) v).scrollToPosition(position);
        } else {
            View child = ((ViewGroup) v).getChildAt(position);
            child.requestRectangleOnScreen(new Rect(0, 0, child.getWidth(), child.getHeight()), true);
        }
        run(300);
    }

    /** Gives the view with that id the focus, as a tap on a field does (or the system, for the first field of a screen). */
    public View focus(String idName) {
        View v = find(idName);
        v.requestFocus();
        shadowOf(top()).setCurrentFocus(v);
        return v;
    }

    /** Presses back: the key goes to the focused window (a focusable popup, a dialog or the activity). */
    public void back() {
        key(KeyEvent.KEYCODE_BACK);
    }

    /** Presses and releases a key, delivered as the system does to the topmost window that takes keys. */
    public void key(int keyCode) {
        View window = keyWindow();
        if (window != null) {
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
        run(300);
    }

    /** The topmost window that takes keys: a focusable popup, a dialog, or the activity's own. */
    private View keyWindow() {
        for (View window : roots()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if (params == null || (params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                return window;
            }
        }
        return null;
    }

    public String name() {
        return top() == null ? "(no activity)" : top().getClass().getSimpleName();
    }

    /** The visible texts of the screen, one line a view: its id name (or -) and its text. */
    public String screen() {
        StringBuilder out = new StringBuilder("== ").append(name()).append('\n');
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (i < roots.size() - 1) {
                out.append(isDialog(roots.get(i)) ? "-- dialog\n" : "-- popup\n");
            }
            texts(roots.get(i), out);
        }
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence text = t.getText();
            if ((text == null || text.length() == 0) && t instanceof EditText && t.getHint() != null) {
                text = "[" + t.getHint() + "]";
            }
            if (text != null && text.length() > 0) {
                String id = "-";
                if (v.getId() != View.NO_ID) {
                    try {
                        id = v.getResources().getResourceEntryName(v.getId());
                    } catch (RuntimeException ignored) {
                        // an id made in code
                    }
                }
                out.append(id).append(": ").append(text.toString().replace('\n', ' ')).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
    }

    /** Writes a PNG of the top activity's window (and a showing dialog over it). */
    public void picture(File file) throws IOException {
        List<View> roots = roots();
        View base = roots.get(roots.size() - 1);
        int w = Math.max(1, base.getWidth());
        int h = Math.max(1, base.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            canvas.save();
            canvas.translate((w - root.getWidth()) / 2f, (h - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
