// Part of the start's device (not the project's code): the JPush service of a phone, for the push: step.
package start;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * The start's device, stand-in for the JPush service of a phone: push:opened=<extras JSON> (the user
 * opens a notification) and push:arrived=<extras JSON> (one arrives) hand the program's receiver that
 * the manifest declares for JPush's action the broadcast the service sends: the JSON as
 * cn.jpush.android.EXTRA, with an alert, a notification id (1, 2, ... in this run), a message id and
 * the app's name as title.
 */
final class Push {
    private static int sent;

    private Push() {
    }

    /** Sends the push to the receivers of the program whose Application class is given. */
    static void send(String application, String arg) throws Exception {
        String[] kindJson = arg.split("=", 2);
        String action = "opened".equals(kindJson[0]) ? JPushInterface.ACTION_NOTIFICATION_OPENED
                : "arrived".equals(kindJson[0]) ? JPushInterface.ACTION_NOTIFICATION_RECEIVED : null;
        if (action == null || kindJson.length < 2) throw new IllegalArgumentException("push:opened=<extras JSON> or push:arrived=<extras JSON>, not push:" + arg);
        Application app = RuntimeEnvironment.getApplication();
        int id = ++sent;
        Intent push = new Intent(action).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, kindJson[1])
                .putExtra(JPushInterface.EXTRA_ALERT, "新消息 " + id)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, id)
                .putExtra(JPushInterface.EXTRA_MSG_ID, String.valueOf(id))
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
        // the program's own package (com.<program>.), as both programs' receivers are in one manifest
        String own = application.substring(0, application.indexOf('.', application.indexOf('.') + 1) + 1);
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(push, 0);
        boolean heard = false;
        for (ResolveInfo r : receivers) {
            String name = r.activityInfo.name;
            if (!name.startsWith(own)) continue;
            System.out.println("(push " + action.substring(action.lastIndexOf('.') + 1) + " #" + id + " \"新消息 " + id + "\" to " + name + ")");
            // as the system does for a receiver the manifest declares: a new one for each broadcast
            BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(name).getDeclaredConstructor().newInstance();
            receiver.onReceive(app, new Intent(push).setComponent(new ComponentName(app, name)));
            heard = true;
        }
        if (!heard) throw new IllegalStateException("no receiver of " + action + " in the manifest for " + own);
    }
}
