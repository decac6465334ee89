package app.audio;

import evtera.mp3joiner.splsh;

public class SplashTaskThree implements Runnable {
    public final splsh activity;

    public SplashTaskThree(splsh activity) {
        this.activity = activity;
    }

    public void run() {
        // Moves the splash screen on to home through splsh.startHome.
        splsh.startHome(this.activity);
    }
}
