/*
 * Receives a shell process once started, each line of its output, and its exit code.
 */
package app.audio;

public interface ShellCallback {
    void onProcessStarted(Process p);
    void onProcessExit(int c);
    void onOutputLine(String outputLine);
}
