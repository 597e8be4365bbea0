/*
 * Shows the splash layout for about two seconds on a background thread, then opens MainActivity
 * and finishes. onDestroy interrupts that thread, so a splash destroyed during the wait never
 * starts the main screen.
 */
package com.velbelio.myprayerguide;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

public class SplashActivity extends AppCompatActivity {

    private Thread timerThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_activity);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }

        timerThread = new Thread() {

            @Override
            public void run() {
                // When sleep throws, it clears the interrupt flag, so the catch sets the flag
                // again. Without that, the finally check would read false and open the main screen
                // from a destroyed splash.
                try {
                    int logoTimer = 0;
                    // Twenty sleeps of 100 ms give the 2000 ms total.
                    while (logoTimer < 2000) {
                        sleep(100);
                        logoTimer = logoTimer + 100;
                    }

                } catch (InterruptedException e) {
                    // the splash was destroyed (Back, rotation): its wait is cancelled
                    interrupt();
                } finally {

                    // A cancelled wait opens nothing; the recreated splash opens the main screen.
                    // finish() keeps Back from returning to the splash.
                    if (!isInterrupted()) {
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                        finish();
                    }

                }
            }
        };

        timerThread.start();
    }

    @Override
    protected void onDestroy() {
        // This ends the wait early, and the thread then skips starting MainActivity.
        timerThread.interrupt();
        super.onDestroy();
    }
}
