// Stand-in for the Android system's part in running the app: Robolectric is the app's host here.
// It boots the app through its manifest (VipiaoApplication, then the launcher LogoSplashActivity),
// starts each activity the app asks for, finishes the ones the app finishes, hands results back,
// lets the main looper run as time passes, and does what a person would do on the screen: tap a
// view by its id name, type text into one, press back, read the visible texts, take a picture.
package com.evveno.stub.run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.evveno.stub.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
        // A phone's shared storage is mounted (Robolectric starts with it removed).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        AppHost host = new AppHost();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        host.open(launcher, null, -1);
        host.run(startMillis);
        return host;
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
    };

    private static void newProcess() {
        for (String entry : SINGLETONS) {
            String[] parts = entry.split("#");
            String name = parts[0];
            try {
                java.lang.reflect.Field f = Class.forName(name).getDeclaredField(parts.length > 1 ? parts[1] : "instance");
                f.setAccessible(true);
                if (f.getType() == boolean.class) {
                    f.setBoolean(null, false);
                } else if (java.util.Collection.class.isAssignableFrom(f.getType())) {
                    ((java.util.Collection<?>) f.get(null)).clear();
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            settle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    /** Lets the app run until the named activity is on top, for at most maxMillis; true if it is. */
    public boolean runUntil(String activityName, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        while (!activityName.equals(name()) && System.currentTimeMillis() < end) {
            run(100);
        }
        return activityName.equals(name());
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
        }
        reportTopTask();
    }

    /** Tells the activity manager which activity is on top, as the system's task list would. */
    private void reportTopTask() {
        List<android.app.ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (top() != null) {
            android.app.ActivityManager.RunningTaskInfo info = new android.app.ActivityManager.RunningTaskInfo();
            info.topActivity = top().getComponentName();
            tasks.add(info);
        }
        shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(tasks);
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
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().getClass() == type) {
                    while (stack.size() > i + 1) {
                        stack.get(stack.size() - 1).controller.get().finish();
                        close(stack.size() - 1);
                    }
                    stack.get(i).controller.newIntent(intent);
                    return;
                }
            }
        }
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null && !below.controller.get().isFinishing()) {
            below.controller.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(new Entry(controller, parent, intent, requestCode));
        controller.setup();
        if (below != null && !below.controller.get().isFinishing()) {
            below.controller.stop();
        }
    }

    private Intent resolve(Intent intent) {
        android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null
                || !RuntimeEnvironment.getApplication().getPackageName().equals(info.activityInfo.packageName)) {
            System.out.println("(intent left to another app: " + intent + ")");
            return null;
        }
        return new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private void close(int index) {
        Entry e = stack.remove(index);
        Activity a = e.controller.get();
        boolean wasTop = index == stack.size();
        e.controller.pause().stop().destroy();
        if (e.parent != null && e.requestCode >= 0) {
            ShadowActivity child = shadowOf(a);
            shadowOf(e.parent).receiveResult(e.intent, child.getResultCode(), child.getResultIntent());
        }
        if (wasTop && !stack.isEmpty()) {
            Entry under = stack.get(stack.size() - 1);
            if (!under.controller.get().isFinishing()) {
                under.controller.restart().start().resume();
            }
        }
    }

    // ---------------------------------------------------------------- what a person does

    public View find(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        if (id == 0) {
            id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", "android");
        }
        if (id == 0) {
            throw new IllegalArgumentException("no id named " + idName);
        }
        for (View root : roots()) {
            View v = findShown(root, id);
            if (v != null) {
                return v;
            }
        }
        throw new IllegalArgumentException("no visible view " + idName + " on " + name());
    }

    private static View findShown(View v, int id) {
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findShown(g.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The windows a person sees, the topmost first: a showing dialog, then the top activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && popup.getContentView() != null
                && popup.getContentView().getContext() == top()) {
            roots.add(popup.getContentView());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    public boolean isDialogShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    public void tap(String idName) {
        View v = find(idName);
        if (!v.performClick()) {
            System.out.println("(" + idName + " has no click action)");
        }
        run(300);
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

    public void type(String idName, String text) {
        View v = find(idName);
        ((EditText) v).setText(text);
        run(50);
    }

    /** Taps the first visible text that equals the given one (or the nearest clickable view around it). */
    public void tapText(String text) {
        for (View root : roots()) {
            View v = findText(root, text);
            while (v != null && !v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            if (v != null) {
                v.performClick();
                run(300);
                return;
            }
        }
        throw new IllegalArgumentException("no visible text " + text + " on " + name());
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Presses the keyboard's action key (e.g. EditorInfo.IME_ACTION_SEARCH) in the field with that id, which has the focus. */
    public void imeAction(String idName, int action) {
        ((TextView) focus(idName)).onEditorAction(action);
        run(300);
    }

    /** Gives the view with that id the focus, as a tap on a field does (or the system, for the first field of a screen). */
    public View focus(String idName) {
        View v = find(idName);
        v.requestFocus();
        shadowOf(top()).setCurrentFocus(v);
        return v;
    }

    public void back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
        run(300);
    }

    public String name() {
        return top() == null ? "(no activity)" : top().getClass().getSimpleName();
    }

    /** The visible texts of the screen, one line a view: its id name (or -) and its text. */
    public String screen() {
        StringBuilder out = new StringBuilder("== ").append(name()).append('\n');
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (i == 0 && roots.size() > 1) {
                out.append("-- dialog\n");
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
