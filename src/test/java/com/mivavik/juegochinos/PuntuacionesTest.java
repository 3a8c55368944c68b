/*
 * Covers both score screens. With an empty database every count reads zero, and each screen's
 * arrow button finishes it and starts the other. Rows inserted straight into the Chinos database
 * show as cup counts, with a matches-played total equal to their sum.
 */
package com.mivavik.juegochinos;

import static com.mivavik.juegochinos.Pasos.abrir;
import static com.mivavik.juegochinos.Pasos.pulsar;
import static com.mivavik.juegochinos.Pasos.texto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PuntuacionesTest {

    private String etiqueta(Activity pantalla, int id) {
        // Labels are trimmed because the gold label is padded with spaces, as TresJugadoresTest's
        // exact check of its text shows.
        return ((TextView) pantalla.findViewById(id)).getText().toString().trim();
    }

    private void comprobar(Activity pantalla, int oro, int plata, int bronce, int partidas) {
        String copas = texto(R.string.copas_ganadas);
        // The gold label may hold a double space inside, which is collapsed before comparing.
        assertEquals(copas + " " + oro, etiqueta(pantalla, R.id.textvieworo).replace("  ", " "));
        assertEquals(copas + " " + plata, etiqueta(pantalla, R.id.textviewplata));
        assertEquals(copas + " " + bronce, etiqueta(pantalla, R.id.textviewCobre));
        assertEquals(texto(R.string.partidas_jugadas) + " " + partidas, etiqueta(pantalla, R.id.textViewTotales));
    }

    @Test
    public void sinPartidasMuestranCerosYSusBotonesLasAlternan() {
        PantallaInicio inicio = Robolectric.buildActivity(PantallaInicio.class).setup().get();
        pulsar(inicio.findViewById(R.id.buttonPuntuaciones));
        Puntuaciones2 dos = abrir(inicio, Puntuaciones2.class);
        comprobar(dos, 0, 0, 0, 0);

        pulsar(dos.findViewById(R.id.buttonAvance));
        assertTrue(dos.isFinishing());
        Puntuaciones tres = abrir(dos, Puntuaciones.class);
        comprobar(tres, 0, 0, 0, 0);

        pulsar(tres.findViewById(R.id.buttonRetroceso));
        assertTrue(tres.isFinishing());
        abrir(tres, Puntuaciones2.class);
    }

    @Test
    public void muestranLoGuardadoYLasPartidasJugadas() {
        // Writes through the app's own BaseDatos helper into the same Chinos database that the
        // score screens read.
        SQLiteDatabase db = new BaseDatos(RuntimeEnvironment.getApplication(), "Chinos", null, 1).getWritableDatabase();
        ContentValues dos = new ContentValues();
        dos.put("ganadas", 4);
        dos.put("segundo", 3);
        db.insert("dosJugadores", null, dos);
        ContentValues tres = new ContentValues();
        tres.put("ganadas", 5);
        tres.put("segundo", 2);
        tres.put("tercero", 1);
        db.insert("tresJugadores", null, tres);
        db.close();

        Activity dosJugadores = Robolectric.buildActivity(Puntuaciones2.class).setup().get();
        // The two-player screen shows gold from ganadas and silver from segundo.
        assertEquals(texto(R.string.copas_ganadas) + " 4", etiqueta(dosJugadores, R.id.textvieworo));
        assertEquals(texto(R.string.copas_ganadas) + " 3", etiqueta(dosJugadores, R.id.textviewplata));
        // Matches played is the sum of the placings: 4 + 3 = 7 here, and 5 + 2 + 1 = 8 for three
        // players.
        assertEquals(texto(R.string.partidas_jugadas) + " 7", etiqueta(dosJugadores, R.id.textViewTotales));
        comprobar(Robolectric.buildActivity(Puntuaciones.class).setup().get(), 5, 2, 1, 8);
    }
}
