/*
 * Starts the result activity on its own with a total_monedas extra. The tests check three things:
 * the total picks the numbered mipmap on screen, the activity finishes by itself between 1.5 and
 * 2.1 seconds of main-looper time, and a tap on the number finishes it at once.
 */
package com.mivavik.juegochinos;

import static com.mivavik.juegochinos.Pasos.esperar;
import static com.mivavik.juegochinos.Pasos.pulsar;
import static com.mivavik.juegochinos.Pasos.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogoResultadoTest {

    /**
     * The total travels as an int extra, under the key that TresJugadoresTest reads from the
     * intent the game starts.
     */
    private DialogoResultado abrir(int total) {
        Intent intento = new Intent().putExtra("total_monedas", total);
        return Robolectric.buildActivity(DialogoResultado.class, intento).setup().get();
    }

    @Test
    public void muestraElTotalYSeCierraSoloEnDosSegundos() {
        DialogoResultado dialogo = abrir(7);
        ImageView numero = dialogo.findViewById(R.id.imageViewResultado);
        // getCreatedFromResId reports which resource built the drawable, so a total of 7 must show
        // n7.
        assertEquals(R.mipmap.n7, shadowOf(numero.getDrawable()).getCreatedFromResId());
        assertEquals(texto(R.string.monedas), ((TextView) dialogo.findViewById(R.id.textViewResultado)).getText().toString().trim());
        // The clock moves in two steps to bracket the self-close: still open at 1500 ms and
        // finishing by 2100 ms.
        esperar(1500);
        assertFalse(dialogo.isFinishing());
        esperar(600);
        assertTrue(dialogo.isFinishing());
    }

    @Test
    public void seCierraAlTocarlo() {
        DialogoResultado dialogo = abrir(0);
        assertEquals(R.mipmap.n0, shadowOf(((ImageView) dialogo.findViewById(R.id.imageViewResultado)).getDrawable()).getCreatedFromResId());
        pulsar(dialogo.findViewById(R.id.imageViewResultado));
        assertTrue(dialogo.isFinishing());
    }
}
