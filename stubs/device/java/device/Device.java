/*
 * Stand-in for the phone, on Robolectric. It does the host's part and no more: launches the
 * manifest's launcher activity, launches each activity that the app starts (passing results back
 * to the one that asked), finishes and goes back, grants the manifest's permissions, runs the main
 * looper while background work settles, and answers the typed commands:
 *   screen | tap <id or text> | type <id> <text> | enter <id> | draw <id> | scroll <id> | back
 *   | wait <ms> | js <method> [args...] | pick <image file> | quit
 * Its display shows a frame only as the device's clock passes (the choreographer is paused): a
 * command's settling lets the clock run for frames up to a bound, so that a screen that keeps
 * animating doesn't hold the device. After each step it prints the javascript: calls that the
 * open page got.
 * An id or text shown more than once is named "name#2" for its second place, and so on.
 * Outside apps that the code starts (browser, WeChat, dialler, customer service) are reported,
 * not run. Tests drive the app through the same methods.
 */
package device;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import static org.robolectric.Shadows.shadowOf;

public class Device {

    /** The activity stack, bottom first. */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The intents that went to outside apps, in order. */
    public final List<Intent> outside = new ArrayList<>();
    /** Requests that an outside app would answer (gallery, camera), waiting for `pick`. */
    private final List<Object[]> pending = new ArrayList<>();
    private final PrintStream out;
    private final Application app = RuntimeEnvironment.getApplication();
    private CharSequence lastToast;
    private int toastsSeen;
    /** How far a settling lets the device's clock run for frames. */
    private static final long SETTLE_CLOCK_MS = 1000;
    /** The clock's time up to which frames are shown without a wait. */
    private long frameBound;
    /** Each page's last javascript: call that was printed. */
    private final Map<WebView, String> pageCalls = new WeakHashMap<>();

    public Device(PrintStream out) {
        this.out = out;
        grantPermissions();
        ShadowChoreographer.setPaused(true);
    }

    private void grantPermissions() {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Launches the manifest's launcher activity. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
            intent.setComponent(new android.content.ComponentName(info.packageName, info.name));
        }
        start(intent, null, -1);
        frameBound = SystemClock.uptimeMillis() + SETTLE_CLOCK_MS;
        step();
        return current();
    }

    /** Starts an activity as the host would for an intent that the app builds. */
    public Activity open(Intent intent) {
        start(intent, null, -1);
        settle();
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // a dialog goes with its activity's window: one that a finished activity left open is gone
        Context owner = dialog == null ? null : dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
        return dialog != null && dialog.isShowing() && (!(owner instanceof Activity) || owner == current()) ? dialog : null;
    }

    private View root() {
        Dialog dialog = dialog();
        if (dialog != null) return dialog.getWindow().getDecorView();
        return current() == null ? null : current().getWindow().getDecorView();
    }

    // ---- the host's part

    @SuppressWarnings("unchecked")
    private void start(Intent intent, Activity from, int requestCode) {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            outside.add(intent);
            String action = intent.getAction();
            boolean image = intent.getType() != null && intent.getType().startsWith("image/");
            if (image || MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
                pending.add(new Object[]{from, intent, requestCode});
                out.println("[device] outside app: picture request (answer with: pick <image file>)");
            } else {
                out.println("[device] outside app: " + action + (intent.getData() != null ? " " + intent.getData() : "")
                        + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
            }
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // a singleTask or clear-top start brings the existing one back with the new intent
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().getClass() == cls && (singleTask(cls) || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
                while (stack.size() > i + 1) destroy(stack.remove(stack.size() - 1));
                ActivityController<? extends Activity> top = stack.get(i);
                top.newIntent(intent);
                if (top.get().isFinishing()) return;
                top.restart().resume().visible();
                return;
            }
        }
        if (!stack.isEmpty()) {
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            if (!below.get().isFinishing()) below.pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.add(controller);
        controller.setup();
        if (requestCode >= 0 && from != null) requesters.add(new Object[]{controller.get(), from, intent, requestCode});
    }

    /** activity started for a result -> {activity, requester, intent, requestCode} */
    private final List<Object[]> requesters = new ArrayList<>();

    private boolean singleTask(Class<?> cls) {
        try {
            ActivityInfo info = app.getPackageManager().getActivityInfo(new android.content.ComponentName(app, cls), 0);
            return info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void destroy(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        try {
            controller.pause().stop().destroy();
        } catch (RuntimeException e) {
            out.println("[device] " + activity.getClass().getSimpleName() + " failed to close: " + e);
        }
        // the windows (dialogs) that the activity leaves open go with it
        for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) context = ((ContextWrapper) context).getBaseContext();
            if (context == activity && dialog.isShowing()) dialog.dismiss();
        }
        for (Object[] r : new ArrayList<>(requesters)) {
            if (r[0] == activity) {
                requesters.remove(r);
                ShadowActivity shadow = shadowOf(activity);
                shadowOf((Activity) r[1]).receiveResult((Intent) r[2], shadow.getResultCode(), shadow.getResultIntent());
            }
        }
    }

    /**
     * Runs the main looper, with real time for background work, until nothing new happens; frames
     * move the device's clock a bounded stretch.
     */
    public void settle() {
        frameBound = SystemClock.uptimeMillis() + SETTLE_CLOCK_MS;
        long quietSince = System.currentTimeMillis();
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            boolean busy = step();
            if (busy) quietSince = System.currentTimeMillis();
            if (System.currentTimeMillis() - quietSince > 300) break;
            sleep(20);
        }
    }

    /** One round: the looper's due tasks, then started and finished activities. */
    private boolean step() {
        boolean busy = !shadowOf(Looper.getMainLooper()).isIdle(), arrived = busy;
        shadowOf(Looper.getMainLooper()).idle();
        // activities started for a result, then the plain ones; the list is the whole app's, and
        // the request comes from the activity in front
        List<Object[]> forResult = new ArrayList<>();
        ShadowActivity.IntentForResult started;
        while (current() != null && (started = shadowOf(current()).getNextStartedActivityForResult()) != null) {
            forResult.add(new Object[]{current(), started.intent, started.requestCode});
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            busy = arrived = true;
            Object[] match = null;
            for (Object[] r : forResult) {
                if (r[1] == next || ((Intent) r[1]).filterEquals(next)) match = r;
            }
            if (match != null) forResult.remove(match);
            start(next, match == null ? current() : (Activity) match[0], match == null ? -1 : (Integer) match[2]);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing() || stack.get(i).get().isDestroyed()) {
                busy = true;
                boolean top = i == stack.size() - 1;
                ActivityController<? extends Activity> gone = stack.remove(i);
                destroy(gone);
                if (top && !stack.isEmpty() && !current().isFinishing()) {
                    stack.get(stack.size() - 1).restart().resume().visible();
                }
            }
        }
        // work that reached the looper from outside (a backend answer) or an activity started
        // gets its frames: the bound counts from it (a wait's frames come with its clock alone)
        if (arrived && frameBound != 0) frameBound = SystemClock.uptimeMillis() + SETTLE_CLOCK_MS;
        // the frames that are due, each a frame's time on the clock, up to the bound
        while (ShadowChoreographer.getNextVsyncTimeNanos() != 0 && SystemClock.uptimeMillis() < frameBound) {
            busy = true;
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
        // each toast shown, also one with the same text as the last
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            lastToast = ShadowToast.getTextOfLatestToast();
            out.println("[device] toast: " + lastToast);
        }
        // each call that the open page got (a repeated text is a new call, a new string)
        WebView web = page();
        String url = web == null ? null : shadowOf(web).getLastLoadedUrl();
        if (url != null && url.startsWith("javascript:") && pageCalls.get(web) != url) {
            pageCalls.put(web, url);
            out.println("[device] page got: " + url);
        }
        return busy;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- the commands

    /** The current screen: its visible views with id, type and text, and the last toast. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Dialog dialog = dialog();
        sb.append(current() == null ? "(no activity)" : current().getClass().getSimpleName())
                .append(dialog != null ? " + dialog " + dialog.getClass().getSimpleName() : "").append('\n');
        if (root() != null) list(root(), 1, sb);
        if (lastToast != null) sb.append("last toast: ").append(lastToast).append('\n');
        return sb.toString();
    }

    private void list(View view, int depth, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) return;
        String id = idName(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        if (view instanceof EditText && text.isEmpty() && ((EditText) view).getHint() != null) {
            text = "(hint) " + ((EditText) view).getHint();
        }
        boolean show = id != null || (text != null && !text.isEmpty());
        if (show) {
            for (int i = 0; i < depth; i++) sb.append("  ");
            sb.append(id == null ? "-" : id).append(" ").append(view.getClass().getSimpleName());
            if (text != null && !text.isEmpty()) sb.append(" \"").append(text.replace('\n', ' ')).append('"');
            if (view instanceof Checkable && ((Checkable) view).isChecked()) sb.append(" [checked]");
            if (!view.isEnabled()) sb.append(" [disabled]");
            sb.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) list(group.getChildAt(i), show ? depth + 1 : depth, sb);
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || view.getId() < 0x01000000) return null;
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Finds a shown view by its id name, else by its text; "name#2" is the second of several. */
    public View find(String idOrText) {
        View root = root();
        if (root == null) throw new IllegalStateException("no screen");
        View found = find(root, idOrText, true);
        if (found == null) found = find(root, idOrText, false);
        if (found == null && idOrText.matches(".+#\\d+")) {
            String key = idOrText.substring(0, idOrText.lastIndexOf('#'));
            int n = Integer.parseInt(idOrText.substring(idOrText.lastIndexOf('#') + 1));
            List<View> all = new ArrayList<>();
            all(root, key, true, all);
            if (all.isEmpty()) all(root, key, false, all);
            if (n >= 1 && n <= all.size()) found = all.get(n - 1);
        }
        if (found == null) throw new IllegalArgumentException("no view '" + idOrText + "' on " + screenName());
        return found;
    }

    private void all(View view, String key, boolean byId, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (byId ? key.equals(idName(view)) : view instanceof TextView && ((TextView) view).getText().toString().equals(key)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), key, byId, found);
        }
    }

    private View find(View view, String key, boolean byId) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (byId ? key.equals(idName(view)) : view instanceof TextView && ((TextView) view).getText().toString().equals(key)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key, byId);
                if (found != null) return found;
            }
        }
        return null;
    }

    private String screenName() {
        return current() == null ? "(no activity)" : current().getClass().getSimpleName();
    }

    /**
     * Taps a view: the nearest clickable one from it up, or the row of a list (its item click); a
     * pager is swiped to its next page.
     */
    public void tap(String idOrText) {
        View view = find(idOrText);
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } else {
            View target = view;
            while (!target.isClickable() && target.getParent() instanceof View && !(target.getParent() instanceof AdapterView)) {
                target = (View) target.getParent();
            }
            if (!target.isEnabled()) throw new IllegalStateException("'" + idOrText + "' is disabled");
            if (!target.isClickable() && target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
            } else {
                (target.isClickable() ? target : view).performClick();
            }
        }
        settle();
    }

    public void type(String id, String text) {
        TextView field = field(id);
        field.requestFocus();
        field.setText(text);
        settle();
    }

    /** The field that takes text: the view, or the edit text inside a compound field (a layout holding one). */
    private TextView field(String id) {
        View view = find(id);
        if (view instanceof ViewGroup) view = field((ViewGroup) view, view);
        if (!(view instanceof TextView)) throw new IllegalArgumentException("'" + id + "' takes no text");
        return (TextView) view;
    }

    private static View field(ViewGroup group, View none) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View found = child instanceof EditText ? child : child instanceof ViewGroup ? field((ViewGroup) child, null) : null;
            if (found != null) return found;
        }
        return none;
    }

    /** Presses the keyboard's action key in a field: the field's own IME action (search, done...). */
    public void enter(String id) {
        TextView field = field(id);
        field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        settle();
    }

    /** Draws a stroke across the view, as a finger signs on a pad. */
    public void draw(String id) {
        View view = find(id);
        float w = Math.max(view.getWidth(), 200), h = Math.max(view.getHeight(), 60);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w / 10, h / 3, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, w / 2, h * 2 / 3, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, w * 9 / 10, h / 2, 0));
        settle();
    }

    /** Scrolls a list to its last row, where a paged list asks for more. */
    public void scroll(String id) {
        RecyclerView list = (RecyclerView) find(id);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    public void back() {
        Dialog dialog = dialog();
        if (dialog != null) dialog.onBackPressed();
        else if (current() != null) current().onBackPressed();
        settle();
    }

    /** Lets time pass: the main looper's clock and real time for background work; frames come with the clock. */
    public void waitMs(long ms) {
        frameBound = 0;
        for (long done = 0; done < ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(50);
            step();
        }
        settle();
    }

    /** Answers the pending gallery or camera request with the file. */
    public void pick(String path) {
        if (pending.isEmpty()) throw new IllegalStateException("no picture request is pending");
        Object[] request = pending.remove(0);
        File file = new File(path).getAbsoluteFile();
        if (!file.exists()) throw new IllegalArgumentException("no file " + file);
        Intent data = new Intent().setData(Uri.fromFile(file));
        shadowOf((Activity) request[0]).receiveResult((Intent) request[1], Activity.RESULT_OK, data);
        settle();
    }

    /** Calls what a page would call on the bridge ("android") of the open web page. */
    public Object js(String method, String... args) {
        WebView web = page();
        Object bridge = web == null ? null : shadowOf(web).getJavascriptInterface("android");
        if (bridge == null) throw new IllegalStateException("no web page with a bridge is open");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length && m.isAnnotationPresent(JavascriptInterface.class)) {
                Object result;
                try {
                    result = m.invoke(bridge, (Object[]) args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(method + " failed: " + (e.getCause() != null ? e.getCause() : e), e);
                }
                settle();
                return result;
            }
        }
        throw new IllegalArgumentException("the bridge has no " + method + " with " + args.length + " arguments");
    }

    /** The open web page, if the current screen shows one. */
    private WebView page() {
        return current() == null ? null : find(current().getWindow().getDecorView(), WebView.class);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs one typed command; returns false on quit. */
    public boolean command(String line) {
        String[] words = line.trim().split("\\s+", 3);
        switch (words[0]) {
            case "":
                return true;
            case "quit":
                return false;
            case "screen":
                out.print(screen());
                return true;
            case "tap":
                tap(line.trim().substring(4).trim());
                break;
            case "type":
                type(words[1], words.length > 2 ? words[2] : "");
                break;
            case "enter":
                enter(words[1]);
                break;
            case "draw":
                draw(words[1]);
                break;
            case "scroll":
                scroll(words[1]);
                break;
            case "back":
                back();
                break;
            case "wait":
                waitMs(Long.parseLong(words[1]));
                break;
            case "pick":
                pick(line.trim().substring(5).trim());
                break;
            case "js":
                // arguments are words, or one JSON text when they start with { or [
                String[] rest = line.trim().split("\\s+", 3);
                String tail = rest.length > 2 ? rest[2].trim() : "";
                String[] args = tail.isEmpty() ? new String[0]
                        : tail.startsWith("{") || tail.startsWith("[") ? new String[]{tail} : tail.split("\\s+");
                Object result = js(rest[1], args);
                if (result != null) out.println("[device] js " + rest[1] + " -> " + result);
                break;
            default:
                out.println("commands: screen | tap <id or text> | type <id> <text> | enter <id> | draw <id> | scroll <id> | back | wait <ms> | js <method> [args...] | pick <image file> | quit");
                return true;
        }
        out.println("[device] now: " + screenName() + (dialog() != null ? " + dialog" : ""));
        return true;
    }
}
