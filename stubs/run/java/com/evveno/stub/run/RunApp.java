// The start's runner (used by stubs/run-app): boots the app under Robolectric through AppHost and
// reads plain commands, one a line, from the file named by the system property vipiao.commands
// (standard input when it is "-" or unset):
//   show              print the screen's texts and write a PNG of it
//   tap ID            tap the view with that id name
//   item ID N         tap item N of the list with that id name
//   type ID TEXT      type TEXT into the field with that id name
//   back              press back
//   wait MS           let the app run for MS milliseconds
// After each command it prints the top activity's name and the visible texts by view id, and
// writes target/run-app/screen-N.png.
package com.evveno.stub.run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        String source = System.getProperty("vipiao.commands", "-");
        Reader reader = "-".equals(source) ? new InputStreamReader(System.in) : new FileReader(source);
        AppHost host = AppHost.launch(500);
        host.runUntil("HomeNavigationActivity", 20000);
        host.run(1500);
        int shot = 0;
        try (BufferedReader in = new BufferedReader(reader)) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] w = line.split("\\s+", 3);
                System.out.println("> " + line);
                try {
                    switch (w[0]) {
                        case "tap": host.tap(w[1]); break;
                        case "item": host.tapItem(w[1], Integer.parseInt(w[2])); break;
                        case "type": host.type(w[1], w.length > 2 ? w[2] : ""); break;
                        case "back": host.back(); break;
                        case "wait": host.run(Long.parseLong(w[1])); break;
                        case "show": break;
                        default: System.out.println("(unknown command " + w[0] + ")"); continue;
                    }
                } catch (RuntimeException e) {
                    System.out.println("(" + e + ")");
                    e.printStackTrace();
                }
                System.out.print(host.screen());
                File png = new File(System.getProperty("vipiao.screens", "target/run-app"), "screen-" + (++shot) + ".png");
                host.picture(png);
                System.out.println("(picture: " + png + ")");
            }
        }
    }
}
