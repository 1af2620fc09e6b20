/*
 * Runs the app under Robolectric as a command console: main runs the run test through JUnitCore,
 * and run starts the game server and the app, prints ready, then executes one command per input
 * line and settles the loopers after each. Commands are back, stop, resume, wait with
 * milliseconds, tap with a text, shot with a file path, or otherwise a call in Phone.call's syntax
 * whose non-null result is printed.
 */
package org.cocos2dx.lib;

import android.os.SystemClock;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;

/**
 * The start command: starts the app under Robolectric with the game server's stand-in running,
 * then reads one line at a time from standard input (see README). The app's classes are
 * instrumented so that wait moves the time they measure.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "app")
public class Console {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Console.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        // The app's classes read the phone's clock, which starts at the real time.
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis() - SystemClock.uptimeMillis()));
        GameServer.start(18623);
        Phone.start();
        System.out.println("ready");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            line = line.trim();
            try {
                if (line.isEmpty() || line.startsWith("#")) {
                    // continue skips the settle at the end of the loop body, so blank lines and
                    // comment lines do nothing at all.
                    continue;
                } else if (line.equals("back")) {
                    Phone.back();
                } else if (line.equals("stop")) {
                    // stop pauses before stopping and resume restarts before resuming, keeping the
                    // lifecycle order the activity controller walks through.
                    Phone.controller.pause().stop();
                } else if (line.equals("resume")) {
                    Phone.controller.restart().resume();
                } else if (line.startsWith("wait ")) {
                    Phone.waitFor(Long.parseLong(line.substring(5).trim()));
                } else if (line.startsWith("tap ")) {
                    System.out.println(Phone.tap(line.substring(4).trim()) ? "tapped" : "no such view");
                } else if (line.startsWith("shot ")) {
                    Phone.shot(new File(line.substring(5).trim()));
                } else {
                    Object value = Phone.call(line);
                    if (value != null) {
                        System.out.println(value);
                    }
                }
                Phone.settle();
            } catch (Exception e) {
                // Phone.call runs the bridge through a FutureTask whose get wraps a thrown
                // exception, so the cause is printed when present; a bad number after wait also
                // lands here.
                System.out.println("error: " + (e.getCause() != null ? e.getCause() : e));
            }
        }
    }
}
