/*
 * Plays three-way rounds on TresJugadores, the player against two opponents, reading its
 * package-visible coin, bet and point fields to steer each bet. Every step presses a visible
 * button and advances the main looper two seconds. A round can start more than one activity, so
 * every started intent is drained into abiertas and looked up by class; that way a
 * DialogoResultado and a PanelGanador from the same round can both be checked. Matches end at the
 * rounds saved in preferences, and the placing is checked against the single tresJugadores row and
 * the three-player score screen.
 */
package com.mivavik.juegochinos;

import static com.mivavik.juegochinos.Pasos.abrir;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TresJugadoresTest {
    /**
     * Columns line up with puesto's result: 0 for ganadas, 1 for segundo, 2 for tercero.
     */
    private static final String GUARDADO = "select ganadas, segundo, tercero from tresJugadores";
    private TresJugadores juego;
    /**
     * Intents drained from the game but not yet claimed by abierta stay here across calls.
     */
    private final List<Intent> abiertas = new ArrayList<>();

    private void empezar() {
        juego = Robolectric.buildActivity(TresJugadores.class).setup().get();
        esperar(2000);
    }

    /** botonTurno confirms when an opponent bets first, botonMiTurno when the player does. */
    private Button confirmar() {
        return juego.botonMiTurno.isShown() ? juego.botonMiTurno : juego.botonTurno;
    }

    private boolean seVe(TextView etiqueta, int apuesta) {
        // True only when the label reads exactly the apuesta string, a space and that number.
        return etiqueta.getText().toString().equals(texto(R.string.apuesta) + " " + apuesta);
    }

    private void ponerApuesta(int apuesta) {
        // Moves the bet one press at a time in whichever direction reaches the target.
        while (juego.apuestaJugador < apuesta) {
            pulsar(juego.botonMas);
        }
        while (juego.apuestaJugador > apuesta) {
            pulsar(juego.botonMenos);
        }
    }

    private int total() {
        return juego.monedasJugador + juego.monedasOponente1 + juego.monedasOponente2;
    }

    private void elegirMonedas(int monedas) {
        assertEquals(texto(R.string.elige_monedas), juego.textoJugadorInfo.getText().toString());
        for (int i = 0; i < monedas; i++) {
            pulsar(juego.botonMas);
        }
        pulsar(confirmar());
        esperar(2000);
    }

    /**
     * Bets the preferred amount, or the next lower one that no opponent has shown, and checks the
     * reveal: every bet shown and distinct, and the result dialog opened with the total.
     */
    private int apostar(int preferida) {
        int apuesta = preferida;
        // Skips values an opponent shows. For example, preferring 5 with 5 and 4 on show gives 3.
        while (seVe(juego.textoOponente1, apuesta) || seVe(juego.textoOponente2, apuesta)) {
            apuesta--;
        }
        ponerApuesta(apuesta);
        Button confirmar = confirmar();
        pulsar(confirmar);
        // Once pressed the button turns grey, so a second press cannot confirm again.
        assertFalse("el botón en gris confirma otra vez", confirmar.isEnabled());
        esperar(2000);

        assertEquals(texto(R.string.siguiente_ronda), juego.textoJugadorInfo.getText().toString());
        assertTrue(seVe(juego.textoOponente1, juego.apuestaOponente1));
        assertTrue(seVe(juego.textoOponente2, juego.apuestaOponente2));
        assertNotEquals(apuesta, juego.apuestaOponente1);
        assertNotEquals(apuesta, juego.apuestaOponente2);
        assertNotEquals(juego.apuestaOponente1, juego.apuestaOponente2);
        // The result dialog must receive the sum of all three players' coins.
        assertEquals(total(), abierta(DialogoResultado.class).getIntExtra("total_monedas", -1));
        return apuesta;
    }

    /** The screen of that class that the round opened, null if none. */
    private Intent abierta(Class<?> clase) {
        // Moves every intent started since the last call into abiertas, in order.
        for (Intent intento; (intento = shadowOf(juego).getNextStartedActivity()) != null; ) {
            abiertas.add(intento);
        }
        for (Intent intento : abiertas) {
            if (intento.getComponent().getClassName().equals(clase.getName())) {
                // The return right after remove ends the loop, so the list is not walked after it
                // changes.
                abiertas.remove(intento);
                return intento;
            }
        }
        return null;
    }

    private void siguienteRonda() {
        pulsar(juego.botonFase);
        esperar(2000);
    }

    private String ganadas(TextView etiqueta) {
        // Removes the ganadas text to leave only the count.
        return etiqueta.getText().toString().replace(texto(R.string.ganadas), "").trim();
    }

    @Test
    public void losTurnosRotanYAciertaQuienApuestaElTotal() {
        // A limit of 1000 rounds means no match ends during the three turns.
        guardarRondas(1000);
        empezar();
        int[] puntos = new int[3];
        // Three turns rotate the opener: opponent 1, then opponent 2, then the player.
        for (int turno = 0; turno < 3; turno++) {
            elegirMonedas(3);
            assertEquals("botonTurno confirma la apuesta solo en el turno 0", turno == 0, juego.botonTurno.isShown());
            assertEquals("el oponente 2 apuesta antes que el jugador", turno < 2,
                    seVe(juego.textoOponente2, juego.apuestaOponente2));
            assertEquals("el oponente 1 abre el turno 0", turno == 0, seVe(juego.textoOponente1, juego.apuestaOponente1));
            if (turno < 2) {
                // Copying opponent 2's bet is refused with the misma_cantidad dialog, which is
                // closed before the real bet.
                ponerApuesta(juego.apuestaOponente2);
                pulsar(confirmar());
                assertEquals(texto(R.string.misma_cantidad), textoDialogo());
                cerrarMensaje();
            }
            int total = total();
            // The player aims at the total, but apostar lowers the bet if an opponent already
            // shows it.
            int[] apuestas = {apostar(total), juego.apuestaOponente1, juego.apuestaOponente2};
            TextView[] etiquetas = {juego.textoGanadasJugador, juego.textoGanadasOponente1, juego.textoGanadasOponente2};
            for (int j = 0; j < 3; j++) {
                if (apuestas[j] == total) {
                    puntos[j]++;
                }
                assertEquals("jugador " + j, "" + puntos[j], ganadas(etiquetas[j]));
            }
            // Bets are pairwise different, so at most one can hit; requiring the sum to equal
            // turno + 1 means exactly one hits each round.
            assertEquals("alguien acierta el total", 1, puntos[0] + puntos[1] + puntos[2] - turno);
            siguienteRonda();
        }
        assertTrue("el turno vuelve al oponente 1", juego.botonTurno.isShown());
    }

    /** Plays rounds until the match ends, betting the total or else the given bet; returns the panel. */
    private Intent jugarPartida(int apuesta) {
        for (int ronda = 0; ronda < 300; ronda++) {
            elegirMonedas(3);
            // A negative argument means betting the total; otherwise the fixed bet, lowered past
            // the opponents' bets.
            apostar(apuesta < 0 ? total() : apuesta);
            Intent panel = abierta(PanelGanador.class);
            if (panel != null) {
                assertEquals("tresJugadores", panel.getStringExtra("modo"));
                // With the 3 rounds the calling test saves, Jugador wins only at 3 points, and any
                // opponent win reads Android.
                assertEquals(juego.puntosJugador >= 3 ? "Jugador" : "Android", panel.getStringExtra("ganador"));
                return panel;
            }
            siguienteRonda();
        }
        throw new AssertionError("la partida no termina");
    }

    /** The placing that the match just played adds: ganadas, segundo or tercero. */
    private int puesto() {
        if (juego.puntosJugador >= 3) {
            return 0;
        }
        // otro is the points of the opponent who did not reach 3. A tie makes the player second;
        // for example, player 1 against 2 gives tercero.
        int otro = juego.puntosOponente1 >= 3 ? juego.puntosOponente2 : juego.puntosOponente1;
        return juego.puntosJugador >= otro ? 1 : 2;
    }

    @Test
    public void alLlegarALasRondasSeGuardaElPuestoYSeVeEnLasPuntuaciones() {
        guardarRondas(3);
        empezar();
        Intent panel = jugarPartida(-1);
        int[] esperado = new int[3];
        // After one match, exactly one placing column should hold 1.
        esperado[puesto()]++;
        assertArrayEquals(esperado, filaGuardada(GUARDADO));
        // The panel is built from the intent the game started, so it opens Puntuaciones, whose
        // gold label is padded with a space on each side.
        PanelGanador ganador = Robolectric.buildActivity(PanelGanador.class, panel).setup().get();
        TextView oro = abrir(ganador, Puntuaciones.class).findViewById(R.id.textvieworo);
        assertEquals(" " + texto(R.string.copas_ganadas) + " " + esperado[0] + " ", oro.getText().toString());

        // Acknowledging the panel turns the info text into the play-again prompt. The next press
        // zeroes all three win labels, and opponent 1 opens the new match.
        shadowOf(juego).receiveResult(panel, Activity.RESULT_OK, null);
        assertEquals(texto(R.string.otra_partida), juego.textoJugadorInfo.getText().toString());
        siguienteRonda();
        assertEquals("0", ganadas(juego.textoGanadasJugador));
        assertEquals("0", ganadas(juego.textoGanadasOponente1));
        assertEquals("0", ganadas(juego.textoGanadasOponente2));
        assertTrue("la partida nueva la abre el oponente 1", juego.botonTurno.isShown());

        // A fixed bet of 9 plays a second match whose placing adds to the same single row.
        jugarPartida(9);
        esperado[puesto()]++;
        assertArrayEquals(esperado, filaGuardada(GUARDADO));
    }

    @Test
    public void atrasPreguntaSiSeDejaLaPartida() {
        empezar();
        atrasPreguntaAntesDeSalir(juego, texto(R.string.salir_partida) + "\n");
    }
}
