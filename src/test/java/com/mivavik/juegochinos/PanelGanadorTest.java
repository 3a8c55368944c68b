/*
 * Builds PanelGanador from a winner and a mode extra and checks each case in order. The message
 * follows the winner, and Back is ignored while the animation runs. Once the activity becomes
 * visible it finishes and starts the scores screen for the mode, whether an ad had loaded or not.
 */
package com.mivavik.juegochinos;

import static com.mivavik.juegochinos.Pasos.abrir;
import static com.mivavik.juegochinos.Pasos.atras;
import static com.mivavik.juegochinos.Pasos.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PanelGanadorTest {

    /**
     * Until its animation ends the panel stays; then the ad closes and the mode's scores open, at
     * once when no ad has loaded by then.
     */
    private void comprobar(String ganador, String modo, int mensaje, Class<? extends Activity> puntuaciones,
            boolean anuncioCargado) {
        Intent intento = new Intent().putExtra("ganador", ganador).putExtra("modo", modo);
        ActivityController<PanelGanador> controlador = Robolectric.buildActivity(PanelGanador.class, intento);
        // Stopping at resume keeps the activity from becoming visible until controlador.visible()
        // below.
        PanelGanador panel = controlador.create().start().resume().get();
        assertEquals(texto(mensaje), ((TextView) panel.findViewById(R.id.textView_ganador)).getText().toString());
        atras(panel);
        assertFalse("se cerró antes de acabar la animación", panel.isFinishing());
        if (!anuncioCargado) {
            // A fresh InterstitialAd that never loaded replaces the field, covering the path where
            // no ad can show before the scores open.
            panel.mInterstitialAd = new InterstitialAd(panel);
        }

        // Right after visible(), with no extra looper time, the scores must be started and the
        // panel finishing.
        controlador.visible();
        abrir(panel, puntuaciones);
        assertTrue(panel.isFinishing());
    }

    @Test
    public void muestraElResultadoYLuegoLasPuntuacionesDelModo() {
        // Two players lead to Puntuaciones2 and three players to Puntuaciones.
        comprobar("Jugador", "dosJugadores", R.string.has_ganado, Puntuaciones2.class, true);
        comprobar("Android", "tresJugadores", R.string.has_perdido, Puntuaciones.class, true);
        comprobar("Jugador", "dosJugadores", R.string.has_ganado, Puntuaciones2.class, false);
    }
}
