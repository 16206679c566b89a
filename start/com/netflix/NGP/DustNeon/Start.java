package com.netflix.NGP.DustNeon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.unity3d.player.GameScripts;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The program's start under Robolectric, as a device would do it: the launcher activity that the manifest names is
 * created and resumed on a device of the model given by -Dmodel (default "Pixel 7"), and a PNG of its screen is
 * saved to -Dpng (default target/start-screen.png). Then the game's scripts start the SDK (stubs/GameScripts) and
 * what the SDK did is printed. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        String model = System.getProperty("model", "Pixel 7");
        ShadowBuild.setModel(model);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Device model: " + model);
        System.out.println("Started: " + activity.getClass().getName() + " (resumed)");
        if (activity instanceof UnityPlayerActivity) {
            System.out.println("Renderer arguments: \"" + ((UnityPlayerActivity) activity).getUnityCommandLine() + "\"");
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/start-screen.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: " + png);
        // The game's scripts then start the SDK from their own thread; this (main) thread runs what they post to it.
        Thread game = GameScripts.start(activity);
        long deadline = System.currentTimeMillis() + 30000;
        while (game.isAlive() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            game.join(10);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        if (game.isAlive()) {
            System.out.println("Game: still waiting for the SDK after 30 s");
        }
    }
}
