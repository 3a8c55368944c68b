/*
 * Finds the launch intent through the package manager and builds whichever activity it names
 * through the full lifecycle. It then checks that the activity's drawer list holds five rows and
 * renders the window's decor view into an ARGB bitmap written as PNG. Native graphics mode lets
 * drawing on the Canvas produce real pixels.
 */
package com.mivavik.juegochinos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does: the activity that the manifest names MAIN/LAUNCHER. It
 * saves what the home screen shows as target/pantalla-inicio.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArranqueTest {

    @Test
    public void abreLaPantallaDeInicioConElMenuLateral() throws Exception {
        Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the manifest's launcher entry, not a fixed reference; asSubclass
        // throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> clase = Class.forName(lanzador.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the window is attached and
        // laid out before its size is read.
        Activity inicio = Robolectric.buildActivity(clase, lanzador).setup().get();

        ListView menu = inicio.findViewById(R.id.left_drawer);
        assertEquals(5, menu.getAdapter().getCount());

        View pantalla = inicio.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so this step needs the laid-out decor view
        // from setup.
        Bitmap imagen = Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888);
        pantalla.draw(new Canvas(imagen));
        File png = new File("target/pantalla-inicio.png");
        try (FileOutputStream salida = new FileOutputStream(png)) {
            // compress returns false when encoding fails; the quality of 100 has no effect on
            // lossless PNG.
            assertTrue(imagen.compress(Bitmap.CompressFormat.PNG, 100, salida));
        }
        System.out.println("Pantalla de inicio: " + png.getAbsolutePath());
    }
}
