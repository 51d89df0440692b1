/*
 * Walks the program's screens one after another. avvia builds each activity from the intent the
 * previous one started, waits for it to start the next, and hands it to stampa. stampa prints the
 * title and, through the recursive testi, the visible texts, then saves a PNG. The walk ends at
 * the first screen that starts nothing within its wait, or after 20 screens. The leaderboard
 * server object is created before the first screen and stopped after the last.
 */
package com.talbeto.galacticemperor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.ServerClassifica;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the program in Robolectric (README: "Start the program"): launches the manifest's
 * launcher activity, follows each activity that is started, and prints each screen's title and
 * visible texts, with a PNG of the screen in target/schermate/; the leaderboard server stand-in
 * runs meanwhile. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AvvioApp {

    @Test
    public void avvia() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        File cartella = new File("target/schermate");
        cartella.mkdirs();
        ServerClassifica server = new ServerClassifica(context.getString(R.string.api_host), context.getString(R.string.api_leader_board));
        // intent is null when the package has no launcher activity, and becomes null again when a
        // screen starts nothing; either case ends the loop.
        for (int schermata = 1; intent != null && schermata <= 20; schermata++) {
            Class<? extends Activity> classe = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(classe, intent).setup().get();
            // Cleared so the wait below only picks up an activity started by this screen.
            intent = null;
            // lets background work and delayed starts (the splash) run, up to 10 s
            for (int i = 0; i < 100 && intent == null; i++) {
                // Each round advances the main looper by 100 ms of simulated time, so 100 rounds
                // cover 10 s, and sleeps 10 ms of real time for other threads.
                // getNextStartedActivity removes the intent it returns.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(10);
                intent = shadowOf(activity).getNextStartedActivity();
            }
            stampa(activity, new File(cartella, schermata + "_" + classe.getSimpleName() + ".png"));
        }
        server.ferma();
    }

    private static void stampa(Activity activity, File png) throws Exception {
        CharSequence titolo = activity.getTitle();
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null)
            titolo = ((AppCompatActivity) activity).getSupportActionBar().getTitle();
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + titolo);
        View radice = activity.getWindow().getDecorView();
        testi(radice);
        // Needs the decor view laid out, because Bitmap.createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(radice.getWidth(), radice.getHeight(), Bitmap.Config.ARGB_8888);
        radice.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (" + png + ")");
    }

    private static void testi(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("   " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                testi(((ViewGroup) view).getChildAt(i));
    }
}
