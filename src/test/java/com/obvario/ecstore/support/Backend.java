package com.obvario.ecstore.support;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/** Test support: the backend stand-in on a free port of this machine, with the app's hosts pointed at it. */
public final class Backend {

    private static BackendServer server;

    private Backend() {
    }

    /** Starts a fresh stand-in (seeded data) and points ecstore.host / ecstore.host2 at it. */
    public static BackendServer start() {
        return start(null);
    }

    /** The same with the given seed (JSON text); null takes seed.json as it is. */
    public static BackendServer start(String seed) {
        // A server left running by a test that never stopped it is closed first, so its port is
        // freed.
        stop();
        // ButterKnife ignores clicks until a runnable it posts has run; a test that ended before that (the looper is
        // reset between tests) would leave every later click ignored.
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener")
                    .getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, hence the null target. A renamed field fails every test at once
            // through the AssertionError.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Port 0 lets the system pick a free port, and baseUrl() then reports it.
        server = seed == null ? BackendServer.start(0) : BackendServer.start(0, seed);
        System.setProperty("ecstore.host", server.baseUrl());
        System.setProperty("ecstore.host2", server.baseUrl());
        return server;
    }

    public static void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Runs the main looper (and its clock) until the condition holds; replies arrive on Rx io threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + Duration.ofSeconds(15).toNanos();
        while (true) {
            // idleFor moves the looper clock forward, so delayed posts run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            // The 15 s limit is wall-clock time, not looper time.
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                // Real time lets the io threads deliver replies between polls.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Sets the interrupt flag again before failing, so the interrupt is not lost.
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
