/*
 * Plays two-player rounds on a live JuegoChinos. It reads the activity's package-visible fields
 * (numeroaleatorio, which the tests treat as Android's coins, both bets, the win counters and the
 * buttons) to choose moves that win or lose for certain despite the randomness. Each step presses
 * a visible button and then advances the main looper one second, so the game's delayed steps run.
 * Match length comes from the rounds saved with guardarRondas before the activity is built. The
 * end of a match is checked through the PanelGanador intent started for a result and through the
 * single row of dosJugadores.
 */
package com.mivavik.juegochinos;

import static com.mivavik.juegochinos.Pasos.atrasPreguntaAntesDeSalir;
import static com.mivavik.juegochinos.Pasos.cerrarMensaje;
import static com.mivavik.juegochinos.Pasos.esperar;
import static com.mivavik.juegochinos.Pasos.filaGuardada;
import static com.mivavik.juegochinos.Pasos.guardarRondas;
import static com.mivavik.juegochinos.Pasos.pulsar;
import static com.mivavik.juegochinos.Pasos.texto;
import static com.mivavik.juegochinos.Pasos.textoDialogo;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class JuegoChinosTest {
    /**
     * Reads both placing columns; filaGuardada requires exactly one row.
     */
    private static final String GUARDADO = "select ganadas, segundo from dosJugadores";
    private JuegoChinos juego;

    private void empezar() {
        juego = Robolectric.buildActivity(JuegoChinos.class).setup().get();
        esperar(1000);
    }

    private String info() {
        return juego.textoInformacion.getText().toString();
    }

    private void elegirMonedas(int monedas) {
        // Every round must begin by asking for coins.
        assertEquals(texto(R.string.elige_monedas), info());
        for (int i = 0; i < monedas; i++) {
            pulsar(juego.botonJugadorMas);
        }
        pulsar(juego.botonImagenAceptar);
        esperar(1000);
    }

    /** Raises the bet from its current value and confirms it with the button on screen. */
    private void apostar(int subir) {
        for (int i = 0; i < subir; i++) {
            pulsar(juego.botonJugadorMas);
        }
        // The timer stop button confirms when the player opens the round, and the accept button
        // confirms otherwise.
        pulsar(juego.botonParadaTimer.isShown() ? juego.botonParadaTimer : juego.botonImagenAceptar);
        esperar(1000);
    }

    /**
     * Rounds that the player wins: three coins, and a bet on the total, which Android never takes.
     * The last round's result stays on screen.
     */
    private void ganarRondas(int rondas) {
        for (int i = 0; i < rondas; i++) {
            if (i > 0) {
                siguienteRonda();
            }
            elegirMonedas(3);
            // Raises the bet to exactly 3 + numeroaleatorio. For example, with Android at 2 and
            // the bet at 1, that is 4 presses, reaching 5.
            apostar(3 + juego.numeroaleatorio - juego.apuestaJugador);
            assertEquals(texto(R.string.ganas), info());
        }
    }

    private void siguienteRonda() {
        pulsar(juego.botonInformacion);
        esperar(1000);
    }

    private String ganadas(int cuantas) {
        // Win labels read as the ganadas string, a space and the count.
        return texto(R.string.ganadas) + " " + cuantas;
    }

    private ShadowActivity.IntentForResult panel(String ganador) {
        ShadowActivity.IntentForResult panel = shadowOf(juego).getNextStartedActivityForResult();
        assertEquals(PanelGanador.class.getName(), panel.intent.getComponent().getClassName());
        assertEquals(ganador, panel.intent.getStringExtra("ganador"));
        assertEquals("dosJugadores", panel.intent.getStringExtra("modo"));
        return panel;
    }

    @Test
    public void unaRondaQueAndroidAbreYElJugadorGana() {
        empezar();
        pulsar(juego.botonJugadorMas);
        pulsar(juego.botonJugadorMas);
        pulsar(juego.botonJugadorMas);
        pulsar(juego.imagenJugador);
        // Tapping the hand shows manoj3 for three coins, and half a second later the drawable
        // changes.
        assertEquals(R.drawable.manoj3, shadowOf(juego.imagenJugador.getDrawable()).getCreatedFromResId());
        esperar(500);
        assertNotEquals(R.drawable.manoj3, shadowOf(juego.imagenJugador.getDrawable()).getCreatedFromResId());
        pulsar(juego.botonImagenAceptar);
        esperar(1000);

        // Android opens this round, so its bet is on screen before the player's and the timer stop
        // button stays hidden.
        int suya = juego.apuestaAndroid;
        assertFalse(juego.botonParadaTimer.isShown());
        assertEquals(texto(R.string.apuesta) + " " + suya, juego.textoAndroid.getText().toString());
        shadowOf(juego).clickMenuItem(R.id.menu_ayuda);
        assertEquals(texto(R.string.tu_opnente) + " " + suya + " " + texto(R.string.debes_apostar) + "\n",
                textoDialogo());
        cerrarMensaje();

        // Matching Android's bet is refused with the nopuedes dialog, and the bet stays at suya,
        // which the apostar call below raises from.
        for (int i = 0; i < suya; i++) {
            pulsar(juego.botonJugadorMas);
        }
        pulsar(juego.botonImagenAceptar);
        assertEquals(texto(R.string.nopuedes), textoDialogo());
        cerrarMensaje();

        apostar(3 + juego.numeroaleatorio - suya);
        assertEquals(texto(R.string.ganas), info());
        assertEquals(ganadas(1), juego.textoGanadasJugador.getText().toString());
        assertEquals(ganadas(0), juego.textoGanadasAndroid.getText().toString());
        assertEquals(texto(R.string.siguiente_ronda), juego.botonInformacion.getText().toString());
        // After a result the coin buttons hide and botonInformacion becomes the next-round button.
        assertFalse(juego.botonJugadorMas.isShown());

        siguienteRonda();
        assertTrue(juego.botonJugadorMas.isShown());
        elegirMonedas(0);
        // Openers alternate: Android opened round one, so the player opens round two.
        assertTrue("el jugador abre la segunda ronda", juego.botonParadaTimer.isShown());
        assertFalse(juego.botonImagenAceptar.isShown());
    }

    @Test
    public void elTotalDecideSiLaRondaSePierdeOEsNula() {
        // A limit of 1000 rounds keeps the match going through up to 200 rounds.
        guardarRondas(1000);
        empezar();
        Set<String> vistos = new HashSet<>();
        for (int ronda = 0; ronda < 200 && vistos.size() < 2; ronda++) {
            elegirMonedas(0);
            apostar(6);
            int total = juego.numeroaleatorio;
            assertNotEquals(juego.apuestaJugador, juego.apuestaAndroid);
            // With no coins from the player the total is numeroaleatorio, so the round is lost
            // only when Android bet it and is void otherwise.
            boolean pierde = juego.apuestaAndroid == total;
            assertEquals(texto(pierde ? R.string.pierdes : R.string.ronda_nula), info());
            vistos.add(info());
            siguienteRonda();
        }
        assertEquals(0, juego.ganadasJugador);
        assertEquals(ganadas(juego.ganadasAndroid), juego.textoGanadasAndroid.getText().toString());
        // The loop stops once both outcomes have been seen; the 200-round cap only bounds it, and
        // stopping with one outcome fails here.
        assertEquals("se vieron " + vistos, 2, vistos.size());
    }

    @Test
    public void elPrimeroEnLlegarALasRondasGanaYSeGuardaEnUnaFila() {
        // With three rounds to win, two wins start nothing and the third starts the winner panel.
        guardarRondas(3);
        empezar();
        ganarRondas(2);
        assertNull(shadowOf(juego).getNextStartedActivity());
        siguienteRonda();
        ganarRondas(1);
        ShadowActivity.IntentForResult panel = panel("Jugador");
        // A player win adds one to ganadas and leaves segundo at 0.
        assertArrayEquals(new int[] {1, 0}, filaGuardada(GUARDADO));

        // A RESULT_OK from the panel turns the info button into the play-again button, and
        // pressing it resets the counters to zero.
        shadowOf(juego).receiveResult(panel.intent, Activity.RESULT_OK, null);
        assertEquals(texto(R.string.otra), juego.botonInformacion.getText().toString());
        siguienteRonda();
        assertEquals(ganadas(0), juego.textoGanadasJugador.getText().toString());
        ganarRondas(3);
        panel("Jugador");
        // The second win updates the same row to 2 instead of inserting another.
        assertArrayEquals(new int[] {2, 0}, filaGuardada(GUARDADO));
    }

    @Test
    public void siAndroidLlegaPrimeroGanaAndroid() {
        guardarRondas(3);
        empezar();
        // The player holds no coins and bets high, so only Android scores; 300 rounds bound the
        // loop.
        for (int ronda = 0; ronda < 300 && juego.ganadasAndroid < 3; ronda++) {
            elegirMonedas(0);
            apostar(6);
            siguienteRonda();
        }
        panel("Android");
        assertArrayEquals(new int[] {0, 1}, filaGuardada(GUARDADO));
    }

    @Test
    public void atrasPreguntaSiSeDejaLaPartida() {
        empezar();
        atrasPreguntaAntesDeSalir(juego, texto(R.string.salir_partida) + "\n");
    }
}
