/*
 * Shared helpers for the Robolectric tests. webService wraps a Python process as a class rule,
 * start builds MainActivity with AsyncTask work run inline, and idle drains the paused main
 * looper, where fragment commits and posted work wait. screen, row and dialogMessage read what is
 * currently showing. reply swaps the static Constants.WebServiceUrl to a local HttpServer and puts
 * the old value back on close, so the calls must happen inside that window, and tests sharing that
 * static field must not overlap.
 */
package com.galdetix.moviltrack;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.galdetix.moviltrack.Project.Activities.MainActivity;
import com.galdetix.moviltrack.Project.Utility.Constants;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

/** Starts the app and the web service stand-in for the tests, and runs the main looper. */
public class TestSupport {

    /**
     * Runs stubs/webservice.py around a test class, on the port of Constants.WebServiceUrl; its
     * output goes to target/webservice.log.
     */
    public static ExternalResource webService() {
        return new ExternalResource() {
            private Process process;

            @Override
            protected void before() throws Throwable {
                // URL.getPort gives -1 when the URL names no port, so Constants.WebServiceUrl must
                // carry one explicitly.
                int port = new URL(Constants.WebServiceUrl).getPort();
                // Both paths are relative to the working directory, so tests must run from the
                // project root with a target folder present. stdout and stderr go together into
                // the log, which is replaced on each start.
                process = new ProcessBuilder("python3", "stubs/webservice.py", String.valueOf(port))
                        .redirectErrorStream(true).redirectOutput(new File("target/webservice.log")).start();
                // Polls by opening a TCP connection every 50 ms, for up to 200 tries or about 10
                // seconds; the first accepted connection is closed at once and before returns with
                // the process still running.
                for (int i = 0; i < 200; i++) {
                    try (Socket socket = new Socket("localhost", port)) {
                        return;
                    } catch (IOException e) {
                        Thread.sleep(50);
                    }
                }
                throw new IllegalStateException("the web service stand-in did not start");
            }

            @Override
            protected void after() {
                process.destroy();
            }
        };
    }

    /** The app from its launcher activity, with web service calls run as soon as they are made. */
    public static MainActivity start() {
        // AsyncTask work then runs on the calling thread when it is executed, so web service calls
        // finish during setup; results still reach the UI through main-looper messages, which the
        // idle below delivers.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        // Runs every message already due on the paused main looper without moving its clock;
        // delayed posts wait for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void show(MainActivity activity, Fragment screen, String tag) {
        // Uses content_frame, the same container that screen reads, and drains the looper because
        // commit is asynchronous.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, screen, tag).commit();
        idle();
    }

    public static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    public static String row(ListView list, int position) {
        // Builds a fresh row view from the adapter instead of reading an attached child, so rows
        // that are off screen work too; the row layout must have a TextView with the id
        // android.R.id.text1.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(android.R.id.text1)).getText().toString();
    }

    /** The message of the dialog shown last, or null when none shows. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives null both before any dialog has appeared and after the latest one is dismissed; an
        // older dialog that is still showing is not seen.
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Until closed, every web service call gets body as its reply. */
    public static Closeable reply(String body) throws IOException {
        String url = Constants.WebServiceUrl;
        // Port 0 lets the system choose a free port, so this server cannot clash with the port of
        // the Python service.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // The length header counts UTF-8 bytes, not characters: a body containing Camión is
            // one byte longer than its length in chars.
            byte[] bytes = body.getBytes(UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Only calls that read the static URL after this point reach this server.
        Constants.WebServiceUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        return () -> {
            // stop(0) shuts down without waiting for open exchanges; after that, the saved URL
            // comes back.
            server.stop(0);
            Constants.WebServiceUrl = url;
        };
    }
}
