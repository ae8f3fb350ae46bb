package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Walks a view tree through ViewProcessor, builds nested JSON state from it, and passes the result
 * to sender on a repeating main-thread timer.
 */
public final class ViewTracker implements ViewProcessor.ViewVisitor {

    public static ViewTracker instance = new ViewTracker();
    public static Handler mainHandler;
    public static Handler delayHandler;
    public static final Runnable flushTask;
    public static final Runnable checkTask;

    public List<Object> pendingItems = new ArrayList<>();

    public com.startapp.android.publish.adsCommon.n.a viewSession = new com.startapp.android.publish.adsCommon.n.a();

    public com.startapp.android.publish.adsCommon.k.a viewCollector = new com.startapp.android.publish.adsCommon.k.a();
    public StatePublisher sender = new StatePublisher(new PublishQueue());
    public double startTime;
    public int viewCount;

    static {
        mainHandler = new Handler(Looper.getMainLooper());
        delayHandler = null;

        flushTask = new Runnable() {
            @Override
            public final void run() {
                ViewTracker.flush(ViewTracker.getInstance());
            }
        };

        // Runs a flush and re-posts itself every 200 ms while a delay handler is set
        checkTask = new Runnable() {
            @Override
            public final void run() {
                if (ViewTracker.getDelayHandler() != null) {
                    ViewTracker.getDelayHandler().post(ViewTracker.getFlushTask());
                    ViewTracker.getDelayHandler().postDelayed(ViewTracker.getCheckTask(), 200L);
                }
            }
        };

    }

    public static ViewTracker getInstance() {
        return instance;
    }

    /**
     * The child-visit flag is true only when viewState equals ViewType.PARENT.
     */
    public final void recordView(View view, ViewProcessor viewer, JSONObject impression, int viewState) {
        viewer.visitChildren(view, impression, this, viewState == ViewType.PARENT);
    }

    /**
     * Only the first call starts the timer. Later calls do nothing until cancelScheduled clears
     * delayHandler. One flush runs right away, then checkTask repeats it every 200 ms.
     */
    public final void schedule() {
        if (delayHandler == null) {
            delayHandler = new Handler(Looper.getMainLooper());
            delayHandler.post(flushTask);
            delayHandler.postDelayed(checkTask, 200L);
        }
    }

    /**
     * Only checkTask is removed, so a flushTask that is already posted can still run once. Nulling
     * delayHandler makes checkTask stop re-posting itself.
     */
    public static void cancelScheduled() {
        if (delayHandler != null) {
            delayHandler.removeCallbacks(checkTask);
            delayHandler = null;
        }
    }

    public final void cancelAndReset() {
        cancelScheduled();
    }

    public final void clearPending() {
        cancelScheduled();
        this.pendingItems.clear();
        ViewTracker tracker = this;
        // Cleanup is posted to the main looper, so it runs on the main thread after the current
        // message, not inline.
        mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                ViewTracker.getSender(tracker).cleanup();
            }
        });
    }

    public static StatePublisher getSender(ViewTracker tracker) {
        return tracker.sender;
    }

    public static Handler getDelayHandler() {
        return ViewTracker.delayHandler;
    }

    public static Runnable getFlushTask() {
        return flushTask;
    }

    public static Runnable getCheckTask() {
        return checkTask;
    }

    /**
     * viewCount and startTime are reset before the walk, so each flush counts from zero.
     */
    public static void flush(ViewTracker tracker) {
        tracker.viewCount = 0;
        tracker.startTime = TimeUtils.now();
        com.startapp.android.publish.adsCommon.n.a session = tracker.viewSession;
        session.c();

        double now = TimeUtils.now();
        ViewProcessor viewer = tracker.viewCollector.b();

        // publishEmptyState goes out before the tree walk, and only when session.b() is non-empty.
        if (session.b().size() > 0) {
            JSONObject hidden = viewer.getViewState(null);
            tracker.sender.publishEmptyState(hidden, session.b(), now);
        }

        // With a null view and ViewType.PARENT, the walk starts from the top. When session.a() is
        // empty, sender.cleanup() runs instead of publishState.
        if (session.a().size() > 0) {
            JSONObject shown = viewer.getViewState(null);
            tracker.recordView(null, viewer, shown, ViewType.PARENT);
            JsonUtils.finishState(shown);
            tracker.sender.publishState(shown, session.a(), now);
        } else {
            tracker.sender.cleanup();
        }

        tracker.viewSession.d();

        double elapsed = TimeUtils.now() - tracker.startTime;

        if (!tracker.pendingItems.isEmpty()) {
            for (Object pendingItem : tracker.pendingItems) {
            }

        }
    }

    @Override
    public final void visitView(View view, ViewProcessor viewer, JSONObject parentState) {
        // Untrackable views and views reported as IGNORED are neither added to the JSON nor
        // counted.
        if (ViewUtils.isTrackable(view)) {
            int viewStatus = this.viewSession.c(view);
            if (viewStatus == ViewType.IGNORED) {
                return;
            }

            JSONObject item = viewer.getViewState(view);
            JsonUtils.addChild(parentState, item);

            boolean target = false;

            // A view that carries a session id is tagged and its children are not visited. Only
            // views without one recurse.
            String adSessionId = this.viewSession.a(view);
            if (adSessionId != null) {
                JsonUtils.putSessionId(item, adSessionId);
                this.viewSession.e();
                target = true;
            }

            if (!target) {
                ArrayList<String> mSessionInfos = this.viewSession.b(view);
                if (mSessionInfos != null) {
                    JsonUtils.putSessionIds(item, mSessionInfos);
                }
                this.recordView(view, viewer, item, viewStatus);
            }
            this.viewCount += 1;
        }
    }

}
