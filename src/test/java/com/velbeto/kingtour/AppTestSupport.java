package com.velbeto.kingtour;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.velbeto.kingtour.Model.ApiDatabase;
import com.velbeto.kingtour.stub.StandInServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

/** Starts the stand-in server for each test class and waits for the app's network answers. */
public abstract class AppTestSupport {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start(Integer.getInteger("kingtour.port", 8765),
                System.getProperty("kingtour.apikey", "kingtour-stand-in-key"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Stops the stand-in and answers on its port with this handler; stop it with {@link #restoreServer}. */
    public static HttpServer serveInstead(HttpHandler handler) throws IOException {
        server.stop();
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("kingtour.port", 8765)), 0);
        bare.createContext("/", handler);
        bare.start();
        return bare;
    }

    public static void restoreServer(HttpServer bare) {
        bare.stop(0);
        startServer();
    }

    /** Idles the main looper until cond holds: Volley answers arrive through it. */
    public static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Stores the login of a seeded user as LoginPage does after a successful sign-in. */
    public static int signIn(String username, String password) {
        int userId = server.userId(username);
        prefs().edit().putInt("user_id", userId).putString("password", password).apply();
        return userId;
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    /** The balance that the app stored in its wallet table. */
    public static int storedBalance() {
        try (Cursor c = ApiDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper()
                .getReadableDatabase().query("SELECT balance FROM walletdb")) {
            return c.moveToFirst() ? c.getInt(0) : -1;
        }
    }
}
