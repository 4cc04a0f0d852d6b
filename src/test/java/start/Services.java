// Part of the start's device (not the project's code): a phone's running of the services an app starts.
package start;

import android.app.Service;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start's device: runs each service the app starts (startService, startForegroundService), as a
 * phone does: created on its first start, then given each start command; one that stops itself
 * (stopSelf) or that the app stops (stopService) is destroyed, and a later start creates it anew.
 */
final class Services {
    private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    private static int startId;

    private Services() {
    }

    /** Runs the services started since the last look and destroys those stopped. */
    static void run() throws Exception {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (started.getComponent() == null) {
                System.out.println("(service started outside the app: " + started + ")");
                continue;
            }
            String name = started.getComponent().getClassName();
            stop(name, running.get(name) != null && shadowOf(running.get(name).get()).isStoppedBySelf());
            ServiceController<? extends Service> service = running.get(name);
            if (service == null) {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), started).create();
                running.put(name, service);
                System.out.println("(service " + name + " runs)");
            }
            service.withIntent(started).startCommand(0, ++startId);
        }
        Intent stopped;
        while ((stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService()) != null)
            if (stopped.getComponent() != null) stop(stopped.getComponent().getClassName(), true);
        for (String name : running.keySet().toArray(new String[0])) stop(name, shadowOf(running.get(name).get()).isStoppedBySelf());
    }

    private static void stop(String name, boolean stopped) {
        if (!stopped || !running.containsKey(name)) return;
        running.remove(name).destroy();
        System.out.println("(service " + name + " stopped)");
    }
}
