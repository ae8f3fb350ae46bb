package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.room.MultiInstanceInvalidationService;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public class MultiInstanceInvalidationClient {
    public final Context appContext;
    public final String name;
    public int observerId;
    public final TableInvalidationTracker tracker;
    public InvalidationService service;
    public final Executor executor;
    /**
     * Invalidations from the service are handed to the executor, so the tracker is notified there
     * rather than on the calling binder thread.
     */
    public final InvalidationCallback observer = new InvalidationCallback.Stub() {
        @Override
        public void onInvalidation(String[] tables) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    tracker.notifyObserversByTableNames(tables);
                }
            });
        }
    };
    public final AtomicBoolean stopped = new AtomicBoolean(false);
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // service is set before the task is queued, so the task sees it.
            MultiInstanceInvalidationClient.this.service = InvalidationService.Stub.asInterface(service);
            executor.execute(onConnectedTask);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The removal task is queued before service is cleared.
            executor.execute(onDisconnectedTask);
            MultiInstanceInvalidationClient.this.service = null;
        }
    };
    public final TableInvalidationTracker.Observer tableObserver;
    public final Runnable onConnectedTask = new Runnable() {
        @Override
        public void run() {
            // A RemoteException leaves the table observer unregistered and is otherwise ignored.
            try {
                InvalidationService iMultiInstanceInvalidationService = MultiInstanceInvalidationClient.this.service;
                if (iMultiInstanceInvalidationService != null) {
                    // observerId holds 0 until this registration returns, and onInvalidated sends
                    // whatever value it holds at that moment.
                    observerId = iMultiInstanceInvalidationService.registerCallback(MultiInstanceInvalidationClient.this.observer, name);
                    tracker.addObserver(tableObserver);
                }
            } catch (RemoteException e) {
            }
        }
    };
    public final Runnable onDisconnectedTask = new Runnable() {
        @Override
        public void run() {
            tracker.removeObserver(tableObserver);
        }
    };

    public MultiInstanceInvalidationClient(
            Context context,
            String name,
            TableInvalidationTracker tracker,
            Executor executor
    ) {
        // Stop task (unregister and unbind); it is built here but never run
        new Runnable() {
            @Override
            public void run() {
                MultiInstanceInvalidationClient.this.tracker.removeObserver(tableObserver);
                try {
                    InvalidationService iMultiInstanceInvalidationService = service;
                    if (iMultiInstanceInvalidationService != null) {
                        iMultiInstanceInvalidationService.unregisterCallback(observer, observerId);
                    }
                } catch (RemoteException e) {
                }
                appContext.unbindService(serviceConnection);
            }
        };
        this.appContext = context.getApplicationContext();
        this.name = name;
        this.tracker = tracker;
        this.executor = executor;
        // The observer covers the table names present in tableIdLookup at construction; tables
        // added later are not watched.
        Set<String> tables = tracker.tableIdLookup.keySet();
        tableObserver = new TableInvalidationTracker.Observer(tables.toArray(new String[0])) {
            @Override
            public boolean isRemote() {
                return true;
            }

            @Override
            public void onInvalidated(Set<String> set) {
                // Once stopped is true, local changes are no longer broadcast.
                if (stopped.get()) {
                    return;
                }
                try {
                    InvalidationService iMultiInstanceInvalidationService = service;
                    if (iMultiInstanceInvalidationService != null) {
                        iMultiInstanceInvalidationService.broadcastInvalidation(observerId, set.toArray(new String[0]));
                    }
                } catch (RemoteException e) {
                }
            }
        };

        // Binding uses the application context, and BIND_AUTO_CREATE starts the service if it is
        // not running. The connection callbacks arrive after every field above is assigned.
        this.appContext.bindService(
                new Intent(this.appContext, MultiInstanceInvalidationService.class),
                this.serviceConnection,
                Context.BIND_AUTO_CREATE
        );
    }
}
