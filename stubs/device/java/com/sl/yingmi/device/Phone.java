/*
 * Runs the app's activities under Robolectric: open() builds each activity through an
 * ActivityController and pushes it on the stack, and moveStack() opens what the app started, drops
 * what it finished and resumes the new top. When an entry closes, close() hands its result back to
 * the caller. settle() alternates idling the main looper with moveStack() and waits while Volley
 * requests are in flight. Every user action finds its view on the shown screen and then settles.
 * Intents that resolve to no activity of the app are kept, with their callers at the same index,
 * until pick() answers an image request.
 */
package com.sl.yingmi.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.android.volley.RequestQueue;
import com.sl.yingmi.server.StandInServer;
import com.sl.yingmi.volley.RequestManager;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The phone stand-in: Robolectric hosts the app as a phone would. It keeps the activity stack (starting what the app
 * starts, finishing what it finishes, handing results back), waits for the app's network requests and the main
 * looper, and reads the screen back as text. Requests the phone itself would answer (gallery, camera, dialer, market)
 * are kept as "outside" requests; {@link #pick} answers the latest image request. Permission requests are allowed.
 * A singleTask activity already on the stack comes to the front instead of opening again.
 */
public class Phone {

    static class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity caller;
        final int requestCode;
        boolean resumed = true;

        Entry(ActivityController<? extends Activity> controller, Activity caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    final Application app = RuntimeEnvironment.getApplication();
    final List<Entry> stack = new ArrayList<>();
    final List<Intent> outside = new ArrayList<>();
    final List<Entry> outsideCallers = new ArrayList<>();
    static long lastTap;
    int toastsSeen;
    String lastToast;

    public Phone() {
        StandInServer.start();
        // A phone's shared storage is mounted (the camera writes there).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
    }

    /** Starts the app as a tap on its launcher icon does (the Application is already created). */
    public Phone launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        open(intent, null, -1);
        settle();
        return this;
    }

    /** Starts any activity of the manifest, as {@code am start} would. */
    public Phone start(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
        settle();
        return this;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    /** The activities on the stack, bottom first. */
    public List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (Entry e : stack) {
            list.add(e.activity());
        }
        return list;
    }

    /** The top activity, or the activity of its current tab when it hosts tabs. */
    public Activity current() {
        Activity top = top();
        if (top instanceof ActivityGroup) {
            Activity child = ((ActivityGroup) top).getLocalActivityManager().getCurrentActivity();
            if (child != null) {
                return child;
            }
        }
        return top;
    }

    // ---- time and network ----

    /** Runs the main looper and the activity stack until no request is in flight and nothing is left to do. */
    public void settle() {
        // The 35 s deadline only limits the wait for in-flight requests; once it passes, pending
        // requests no longer hold settle back.
        long deadline = System.currentTimeMillis() + 35000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            looper.idle();
            if (moveStack()) {
                continue;
            }
            if (inFlight() > 0 && System.currentTimeMillis() < deadline) {
                sleep(5);
                continue;
            }
            if (!looper.isIdle()) {
                continue;
            }
            return;
        }
    }

    /** Lets time pass on the phone's clock (countdowns, delayed handlers), answering requests on the way. */
    public Phone waitSeconds(double seconds) {
        // The clock advances in 100 ms steps: 1.5 s gives 15 steps, while 0.04 s rounds to 0 and
        // only settles once.
        long steps = Math.round(seconds * 10);
        for (long i = 0; i < steps; i++) {
            settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        settle();
        return this;
    }

    /**
     * Uses the first RequestQueue-typed static field of RequestManager and the size of Volley's
     * private mCurrentRequests; a null queue counts as none in flight.
     */
    static int inFlight() {
        try {
            for (Field f : RequestManager.class.getDeclaredFields()) {
                if (RequestQueue.class.isAssignableFrom(f.getType())) {
                    f.setAccessible(true);
                    Object queue = f.get(null);
                    if (queue == null) {
                        return 0;
                    }
                    Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
                    current.setAccessible(true);
                    Collection<?> requests = (Collection<?>) current.get(queue);
                    synchronized (requests) {
                        return requests.size();
                    }
                }
            }
            return 0;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void sleep(long ms) {
        if (ms <= 0) {
            return;
        }
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- the activity stack ----

    /** Starts what the app asked to start and removes what it finished. Answers whether anything changed. */
    boolean moveStack() {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        // Robolectric logs each start in both lists; both are drained even with no activity open (else it opens twice)
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            started.add(0, next);
        }
        List<Intent> plain = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            plain.add(0, intent);
        }
        // Plain starts become entries with request code -1 only when no for-result start was
        // logged, so close() never delivers a result for them.
        if (started.isEmpty()) {
            for (Intent i : plain) {
                started.add(new ShadowActivity.IntentForResult(i, -1, null));
            }
        }
        boolean changed = false;
        for (ShadowActivity.IntentForResult s : started) {
            open(s.intent, top(), s.requestCode);
            changed = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (e.activity().isFinishing() || e.activity().isDestroyed()) {
                stack.remove(i);
                close(e);
                changed = true;
            }
        }
        if (!stack.isEmpty()) {
            Entry topEntry = stack.get(stack.size() - 1);
            if (!topEntry.resumed) {
                topEntry.controller.restart().resume();
                topEntry.resumed = true;
                changed = true;
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    void open(Intent intent, Activity caller, int requestCode) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) && caller != null) {
            allow(intent, caller, requestCode);
            return;
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null && app.getPackageName().equals(info.activityInfo.packageName)) {
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        if (component == null) {
            outside.add(intent);
            outsideCallers.add(new Entry(null, caller, requestCode));
            System.out.println("(outside the app: " + intent + ")");
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (singleTask(component)) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).activity().getClass() == cls && !stack.get(i).activity().isFinishing()) {
                    // the one instance comes to the front: what stood above it is finished, it gets the intent
                    for (Entry above : stack.subList(i + 1, stack.size())) {
                        above.activity().finish();
                    }
                    stack.get(i).controller.newIntent(intent);
                    return;
                }
            }
        }
        if (!stack.isEmpty()) {
            Entry below = stack.get(stack.size() - 1);
            if (below.resumed && !below.activity().isFinishing()) {
                below.controller.pause().stop();
                below.resumed = false;
            }
        }
        intent.setComponent(component);
        stack.add(new Entry(Robolectric.buildActivity(cls, intent).setup(), caller, requestCode));
    }

    boolean singleTask(ComponentName component) {
        try {
            return app.getPackageManager().getActivityInfo(component, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The user allows the permissions the app asks for; the answer reaches the app as the system delivers it. */
    void allow(Intent request, Activity caller, int requestCode) {
        // Unlike Android, no permission dialog is shown and every requested permission is granted;
        // the all-zero results array equals PERMISSION_GRANTED for each name.
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(app).grantPermissions(names);
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]);
        ReflectionHelpers.callInstanceMethod(Activity.class, caller, "dispatchActivityResult",
                ClassParameter.from(String.class, "@android:requestPermissions:"), ClassParameter.from(int.class, requestCode),
                ClassParameter.from(int.class, Activity.RESULT_OK), ClassParameter.from(Intent.class, answer),
                ClassParameter.from(String.class, "permission"));
    }

    void close(Entry e) {
        Activity a = e.activity();
        if (!a.isDestroyed()) {
            if (e.resumed) {
                e.controller.pause();
            }
            e.controller.stop().destroy();
        }
        if (e.requestCode >= 0 && e.caller != null && !e.caller.isDestroyed()) {
            ShadowActivity shadow = shadowOf(a);
            shadowOf(e.caller).callOnActivityResult(e.requestCode, shadow.getResultCode(), shadow.getResultIntent());
        }
    }

    // ---- what the user does ----

    Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            return null;
        }
        // A dialog left open by a destroyed activity has lost its window, as on a phone.
        android.content.Context c = d.getContext();
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity && ((Activity) c).isDestroyed() ? null : d;
    }

    PopupWindow popup() {
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        return p != null && p.isShowing() ? p : null;
    }

    /** The views the user sees on top: an open dialog, else an open popup, else the top activity. */
    View screenRoot() {
        Dialog d = dialog();
        if (d != null) {
            return d.getWindow().getDecorView();
        }
        PopupWindow p = popup();
        if (p != null) {
            return p.getContentView();
        }
        return top() == null ? null : top().getWindow().getDecorView();
    }

    /** Finds a shown view by its id name, else by its text (whole, then part). */
    public View find(String target) {
        View root = screenRoot();
        if (root == null) {
            throw new IllegalStateException("no screen");
        }
        int id = app.getResources().getIdentifier(target, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(target, "id", "android");
        }
        if (id != 0) {
            View v = findShown(root, id);
            if (v != null) {
                return v;
            }
        }
        View v = findText(root, target, true);
        if (v == null) {
            v = findText(root, target, false);
        }
        if (v == null) {
            throw new IllegalArgumentException("nothing shown named " + target);
        }
        return v;
    }

    static View findShown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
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

    static View findText(View v, String text, boolean whole) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && !(v instanceof EditText)) {
            String t = ((TextView) v).getText().toString().trim();
            if (whole ? t.equals(text) : t.contains(text)) {
                return v;
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text, whole);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger taps no faster than twice a second (the app drops a tap within 500 ms of real time of the last). */
    public Phone tap(String target) {
        // Waits until 510 ms after the previous tap; lastTap is static, so the spacing also holds
        // across Phone instances.
        sleep(lastTap + 510 - System.currentTimeMillis());
        lastTap = System.currentTimeMillis();
        click(find(target));
        settle();
        return this;
    }

    static void click(View v) {
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) at.getParent();
                int position = list.getPositionForView(at);
                if (!at.hasOnClickListeners() || at == v && !v.isClickable()) {
                    list.performItemClick(at, position, list.getItemIdAtPosition(position));
                    return;
                }
            }
            if (at.hasOnClickListeners() || at instanceof CompoundButton && at.isClickable()) {
                at.performClick();
                return;
            }
        }
        v.performClick();
    }

    /** A finger drag across the view: dy > 0 pulls down (refresh), dy < 0 pushes up (scroll, load more). */
    public Phone drag(String target, int dy) {
        // The target is a fraction of the view height: with a height of 400 and dy 100, the finger
        // moves from 0.5 to 0.75.
        return swipe(target, 0.5f, 0.5f, 0.5f, 0.5f + dy / (float) Math.max(1, find(target).getHeight()));
    }

    /** A finger path across the view through points given as x, y pairs in fractions (0..1) of its width and height. */
    public Phone swipe(String target, float... xy) {
        View v = find(target);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View root = v.getRootView();
        List<float[]> path = new ArrayList<>();
        path.add(new float[]{xy[0], xy[1]});
        // Each segment is split into 5 steps, so two points give 6 path points and the events
        // DOWN, 5 MOVE and UP at the last point, 20 ms apart.
        for (int p = 2; p + 1 < xy.length; p += 2) {
            for (int s = 1; s <= 5; s++) {
                path.add(new float[]{xy[p - 2] + (xy[p] - xy[p - 2]) * s / 5, xy[p - 1] + (xy[p + 1] - xy[p - 1]) * s / 5});
            }
        }
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= path.size(); i++) {
            float[] f = path.get(Math.min(i, path.size() - 1));
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == path.size() ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, at[0] + v.getWidth() * f[0], at[1] + v.getHeight() * f[1], 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
        settle();
        return this;
    }

    public Phone type(String target, String text) {
        EditText edit = (EditText) find(target);
        edit.requestFocus();
        edit.setText(text);
        settle();
        return this;
    }

    public Phone back() {
        Dialog d = dialog();
        PopupWindow p = popup();
        if (d != null) {
            d.onBackPressed();
        } else if (p != null) {
            p.dismiss();
        } else if (top() != null) {
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
        return this;
    }

    /** A click on a push notification whose custom payload is the given JSON. */
    public Phone push(String json) {
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, new UMessage(json));
        settle();
        return this;
    }

    /** The shown WebView is asked to open a link, as a tap on it in the page would. */
    public Phone link(String url) {
        WebView web = findWebView(screenRoot());
        if (web == null) {
            throw new IllegalStateException("no web page shown");
        }
        ShadowWebView shadow = shadowOf(web);
        if (shadow.getWebViewClient() == null || !shadow.getWebViewClient().shouldOverrideUrlLoading(web, url)) {
            // the page history, for back: the first page, then each link followed
            if (web.copyBackForwardList().getSize() == 0 && web.getUrl() != null) {
                shadow.pushEntryToHistory(web.getUrl());
            }
            web.loadUrl(url);
            shadow.pushEntryToHistory(url);
        }
        settle();
        return this;
    }

    static WebView findWebView(View v) {
        if (v instanceof WebView && v.isShown()) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView found = findWebView(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Answers the latest gallery, camera or crop request with the image file. */
    public Phone pick(File image) throws Exception {
        // Searches from the newest outside request; outside and outsideCallers stay index-aligned
        // because entries are added and removed in pairs.
        for (int i = outside.size() - 1; i >= 0; i--) {
            Intent request = outside.get(i);
            Entry caller = outsideCallers.get(i);
            String action = String.valueOf(request.getAction());
            if (!action.equals(Intent.ACTION_PICK) && !action.equals(Intent.ACTION_GET_CONTENT)
                    && !action.equals(MediaStore.ACTION_IMAGE_CAPTURE) && !action.contains("CROP")) {
                continue;
            }
            outside.remove(i);
            outsideCallers.remove(i);
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            Intent data = new Intent();
            if (output != null) {
                try (InputStream in = new FileInputStream(image);
                     OutputStream out = app.getContentResolver().openOutputStream(output)) {
                    copy(in, out);
                }
                data.setData(output);
            } else {
                File copy = new File(app.getCacheDir(), "picked_" + image.getName());
                try (InputStream in = new FileInputStream(image); OutputStream out = new FileOutputStream(copy)) {
                    copy(in, out);
                }
                data.setData(Uri.fromFile(copy));
            }
            if (caller.caller != null && caller.requestCode >= 0) {
                shadowOf(caller.caller).callOnActivityResult(caller.requestCode, Activity.RESULT_OK, data);
            }
            settle();
            return this;
        }
        throw new IllegalStateException("no gallery, camera or crop request is waiting");
    }

    static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    public File shot(File file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    // ---- reading the screen ----

    /** The latest toast since the last call, or null. */
    public String newToast() {
        // Only counts toasts: when several appeared since the last call, only the latest one's
        // text is returned.
        int count = shadowOf(app).getShownToasts().size();
        if (count > toastsSeen) {
            toastsSeen = count;
            lastToast = ShadowToast.getTextOfLatestToast();
            return lastToast;
        }
        return null;
    }

    /** The screen as text: the activities on top, an open dialog or popup, the latest toast and the shown views. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity top = top();
        sb.append("== ").append(top == null ? "(no activity)" : top.getClass().getSimpleName());
        if (current() != top) {
            sb.append("  [tab: ").append(current().getClass().getSimpleName()).append(']');
        }
        sb.append('\n');
        String toast = newToast();
        if (toast != null) {
            sb.append("toast: ").append(toast).append('\n');
        }
        Dialog d = dialog();
        PopupWindow p = popup();
        if (d != null) {
            sb.append("-- dialog --\n");
            dump(d.getWindow().getDecorView(), sb, "  ");
            sb.append("-- under it --\n");
        } else if (p != null) {
            sb.append("-- popup --\n");
            dump(p.getContentView(), sb, "  ");
            sb.append("-- under it --\n");
        }
        if (top != null) {
            dump(top.getWindow().getDecorView(), sb, "  ");
        }
        return sb.toString();
    }

    void dump(View v, StringBuilder sb, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = null;
        if (v.getId() > 0) {
            try {
                name = v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                name = null;
            }
        }
        boolean text = v instanceof TextView && (((TextView) v).length() > 0 || v instanceof EditText);
        boolean shown = name != null || text || v.hasOnClickListeners();
        if (shown) {
            sb.append(indent);
            if (name != null) {
                sb.append('#').append(name).append(' ');
            }
            sb.append(v.getClass().getSimpleName());
            if (v instanceof TextView) {
                sb.append(" \"").append(((TextView) v).getText().toString().replace("\n", "\\n")).append('"');
                if (v instanceof EditText && ((EditText) v).length() == 0 && ((EditText) v).getHint() != null) {
                    sb.append(" (hint: ").append(((EditText) v).getHint()).append(')');
                }
            }
            if (v instanceof CompoundButton) {
                sb.append(((CompoundButton) v).isChecked() ? " [on]" : " [off]");
            }
            if (v.isSelected()) {
                sb.append(" [selected]");
            }
            if (v instanceof WebView) {
                sb.append(" ").append(((WebView) v).getUrl());
            }
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), sb, shown ? indent + "  " : indent);
            }
        }
    }
}
