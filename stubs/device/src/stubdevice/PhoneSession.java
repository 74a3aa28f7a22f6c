/*
 * Device stand-in: the start. Starts the replacement backend on a free port, points the app's
 * backend setting at it and runs the app under Robolectric from its launcher activity, printing
 * the screen after each step and reading commands (see Phone) from standard input, or from the
 * file named by -Dphone.commands. Started by stubs/device/start.sh.
 */
package stubdevice;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneSession {

    public static void main(String[] args) throws Exception {
        if (System.getProperty("app.server.url") == null) {
            BackendServer server = BackendServer.start(0);
            System.setProperty("app.server.url", server.baseUrl());
            System.out.println("backend: " + server.baseUrl());
        }
        System.exit(JUnitCore.runClasses(PhoneSession.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void use() throws Exception {
        Phone phone = new Phone().launch();
        System.out.print(phone.screen());
        Phone.settle(6000);
        System.out.print(phone.screen());
        String file = System.getProperty("phone.commands");
        BufferedReader in = new BufferedReader(file != null ? new FileReader(file) : new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            // a trailing space is kept: it may be typed text
            line = line.stripLeading();
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            if (line.trim().equals("quit")) break;
            try {
                System.out.print(phone.command(line));
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            System.out.flush();
        }
    }
}
