package by.synoza.pks.client.ui;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start from a plain main: runs StartAppTest (ClientApplication and MainActivity under
 * Robolectric with the stand-in token) and exits 0/1.   mvn -q test-compile exec:exec@start-app
 */
public final class StartApp {
    public static void main(String[] args) {
        // Runs the test in this JVM. Traces go to stderr, and the exit code is 0 only when every
        // test passed.
        Result result = JUnitCore.runClasses(StartAppTest.class);
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.out.println(result.wasSuccessful() ? "app started" : "app failed to start");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
