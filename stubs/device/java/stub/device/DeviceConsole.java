/*
 * The start: a stand-in for the phone's screen and keys. It starts the server stand-in on the port
 * that the manifest's configAppUrl names, launches the app's LAUNCHER activity under Robolectric,
 * then reads one command a line from standard input and prints the screen after each:
 *   show | tap <id|text> [#n] | type <id> <text> | swipe <id> | back | pull <id> | more <id> | pick <n> | launch | shot <file.png> | quit
 */
package stub.device;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import stub.server.StubServer;

public class DeviceConsole {

    public static void main(String[] args) {
        Result r = new JUnitCore().run(Session.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** The server stand-in on the port of the manifest's configAppUrl. */
    public static StubServer startServer() throws Exception {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_META_DATA);
        return StubServer.start(Uri.parse(info.metaData.getString("configAppUrl")).getPort());
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        @Test
        public void run() throws Exception {
            StubServer server = startServer();
            Phone phone = new Phone().launch();
            System.out.print(phone.show());
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                String[] w = line.split("\\s+", 3);
                try {
                    switch (w[0]) {
                        case "quit":
                            server.stop();
                            return;
                        case "show":
                            phone.settle();
                            break;
                        case "tap":
                            phone.tap(line.substring(4).trim());
                            break;
                        case "type":
                            phone.type(w[1], w.length > 2 ? w[2] : "");
                            break;
                        case "swipe":
                            phone.swipe(w[1]);
                            break;
                        case "back":
                            phone.back();
                            break;
                        case "pull":
                        case "more":
                            phone.refresh(w[1], w[0].equals("more"));
                            break;
                        case "pick":
                            phone.pick(Integer.parseInt(w[1]));
                            break;
                        case "launch":
                            phone.launch();
                            break;
                        case "shot":
                            phone.shot(new File(w[1]));
                            System.out.println("picture written: " + w[1]);
                            break;
                        default:
                            System.out.println("commands: show, tap <id|text> [#n], type <id> <text>, swipe <id>, back, pull <id>, more <id>, pick <n>, launch, shot <file.png>, quit");
                            continue;
                    }
                } catch (RuntimeException e) {
                    System.out.println("! " + e.getMessage());
                }
                System.out.print(phone.show());
            }
            server.stop();
        }
    }
}
