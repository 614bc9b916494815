/*
 * Console for Phone: starts the app, reads one command per line from standard input, runs it and
 * prints the screen, while an error is printed without ending the loop.
 */
package com.sl.yingmi.device;

import android.content.Intent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The phone stand-in's console (not a test: its name matches no Surefire pattern). Starts the server stand-in and the
 * app as a launcher tap does, then reads commands on standard input, one a line, and prints the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class PhoneSession {

    static final String HELP = "commands: screen | tap <id|text> | type <id> <text> | drag <id|text> <dy> | back | wait <seconds>\n"
            + "  | swipe <id|text> <x,y> <x,y> ... (a finger path; x, y in fractions 0..1 of the view)\n"
            + "  | start <Activity> [scheme://link] [KEY=value | KEY:int=5 | KEY:bool=true ...] | push <json> | link <url>\n"
            + "  | pick <image file> | shot <file.png> | help";

    @Test
    public void session() throws Exception {
        Phone phone = new Phone().launch();
        System.out.println(HELP);
        System.out.print(phone.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            String[] w = line.split("\\s+", 2);
            String arg = w.length > 1 ? w[1] : "";
            try {
                switch (w[0]) {
                    case "screen":
                        phone.settle();
                        break;
                    case "tap":
                        phone.tap(arg);
                        break;
                    case "type": {
                        String[] t = arg.split("\\s+", 2);
                        phone.type(t[0], t.length > 1 ? t[1] : "");
                        break;
                    }
                    case "drag": {
                        String[] t = arg.split("\\s+");
                        phone.drag(t[0], Integer.parseInt(t[1]));
                        break;
                    }
                    case "swipe": {
                        String[] t = arg.split("\\s+");
                        float[] xy = new float[(t.length - 1) * 2];
                        for (int i = 1; i < t.length; i++) {
                            String[] p = t[i].split(",");
                            xy[2 * i - 2] = Float.parseFloat(p[0]);
                            xy[2 * i - 1] = Float.parseFloat(p[1]);
                        }
                        phone.swipe(t[0], xy);
                        break;
                    }
                    case "back":
                        phone.back();
                        break;
                    case "wait":
                        phone.waitSeconds(Double.parseDouble(arg));
                        break;
                    case "start":
                        phone.start(intent(arg));
                        break;
                    case "push":
                        phone.push(arg);
                        break;
                    case "link":
                        phone.link(arg);
                        break;
                    case "pick":
                        phone.pick(new File(arg));
                        break;
                    case "shot":
                        System.out.println("saved " + phone.shot(new File(arg)).getAbsolutePath());
                        break;
                    case "help":
                        System.out.println(HELP);
                        continue;
                    default:
                        System.out.println("unknown command: " + w[0] + "\n" + HELP);
                        continue;
                }
            } catch (Throwable t) {
                System.out.println("error: " + t);
            }
            System.out.print(phone.screen());
            System.out.flush();
        }
    }

    /** {@code Name scheme://link KEY=value KEY:int=5 KEY:bool=true}; the name is a manifest activity, short or full. */
    static Intent intent(String arg) throws ClassNotFoundException {
        // For "Main KEY:int=5", the extra KEY is the int 5. If several activities match, the last
        // one in the manifest wins.
        String[] w = arg.split("\\s+");
        String name = w[0];
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = new Intent();
        for (android.content.pm.ActivityInfo info : activities()) {
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                intent.setClassName(pkg, info.name);
            }
        }
        if (intent.getComponent() == null) {
            throw new ClassNotFoundException(name);
        }
        for (int i = 1; i < w.length; i++) {
            if (w[i].contains("://")) {
                intent.setAction(Intent.ACTION_VIEW).setData(android.net.Uri.parse(w[i]));
                continue;
            }
            String[] kv = w[i].split("=", 2);
            String value = kv.length > 1 ? kv[1] : "";
            if (kv[0].endsWith(":int")) {
                intent.putExtra(kv[0].substring(0, kv[0].length() - 4), Integer.parseInt(value));
            } else if (kv[0].endsWith(":bool")) {
                intent.putExtra(kv[0].substring(0, kv[0].length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(kv[0], value);
            }
        }
        return intent;
    }

    static android.content.pm.ActivityInfo[] activities() {
        try {
            android.content.Context app = RuntimeEnvironment.getApplication();
            return app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_ACTIVITIES).activities;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
