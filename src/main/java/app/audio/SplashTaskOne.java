package app.audio;

import evtera.mp3joiner.splsh;

public class SplashTaskOne implements Runnable {
    public final splsh activity;

    public SplashTaskOne(splsh activity) {
        this.activity = activity;
    }

    public void run() {
        // Moves the splash screen on to home through splsh.startHome.
        splsh.startHome(this.activity);
    }
}
