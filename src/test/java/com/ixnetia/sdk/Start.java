/*
 * Not a check but a way to run the app: it boots MainActivity under Robolectric as if on a phone
 * and prints app logs to the console. It then prints which activity the launcher started and the
 * URL it passed. It makes no assertions.
 */
package com.ixnetia.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the app with Robolectric as the phone: see README. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        // Sends every android.util.Log call the app makes to standard output.
        ShadowLog.stream = System.out;
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the posted login result so the next activity has been started before it is read; if
        // none was, next is null and the test fails at the println.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        System.out.println("started " + next.getComponent().getClassName() + " url=" + next.getStringExtra("url"));
    }
}
