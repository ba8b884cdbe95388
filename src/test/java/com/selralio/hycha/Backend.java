package com.selralio.hycha;

import java.util.concurrent.atomic.AtomicInteger;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import stub.device.DeviceConsole;
import stub.device.Phone;
import stub.server.StubServer;

/** The server stand-in for the tests (one per run, on the manifest's port), and the user's common first steps. */
public final class Backend {
    private static StubServer server;
    /**
     * The counter is seeded from the clock so a rerun gets new numbers. For example, millis ending
     * 12345 start at 1234500, and the first number is 1234501.
     */
    private static final AtomicInteger numbers = new AtomicInteger((int) (System.currentTimeMillis() % 100000) * 100);

    private Backend() {
    }

    /**
     * This is synchronized so tests running side by side still start only one server.
     */
    public static synchronized StubServer server() {
        if (server == null) {
            try {
                server = DeviceConsole.startServer();
            } catch (Exception e) {
                // The failure is rethrown unchecked so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** A phone number that no test of this run has used. */
    public static String newNumber() {
        // The counter is padded to 8 digits, so 1234501 gives "13901234501", an 11-digit number.
        return String.format("139%08d", numbers.incrementAndGet());
    }

    /** Launches the app for the first time and finishes the guide: the login screen shows. */
    public static Phone toLogin() {
        // This makes sure the server is up before the app's first request.
        server();
        // Three swipes reach the guide's last page, where 立即体验 shows. Changing the page count
        // breaks every test that starts here.
        return new Phone().launch().swipe("navigation_vp").swipe("navigation_vp").swipe("navigation_vp").tap("立即体验");
    }

    /** Logs in on the login screen with an SMS code read from the server stand-in; a new number registers. */
    public static Phone logIn(Phone phone, String number) {
        phone.type("etTelephone", number).tap("tv_code");
        // Code type "2" is the login code. Register uses "1" and reset uses "4".
        phone.type("ed_code", server().lastSmsCode(number, "2"));
        // A tap toggles the agreement, so it is tapped only when not yet ticked.
        if (!phone.find("iv_agreement").isSelected()) {
            phone.tap("iv_agreement");
        }
        return phone.tap("tvLogin");
    }

    /** The steps, while every request to this path fails (HTTP 500). */
    public static void failing(String path, Runnable steps) {
        server().failPath(path, true);
        try {
            steps.run();
        } finally {
            server().failPath(path, false);
        }
    }

    /** Whether this refresh layout still shows its refresh or load-more spinner. */
    public static boolean spinning(Phone phone, String id) {
        SmartRefreshLayout layout = (SmartRefreshLayout) phone.find(id);
        return layout.isRefreshing() || layout.isLoading();
    }
}
