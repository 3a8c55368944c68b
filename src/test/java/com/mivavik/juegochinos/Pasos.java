package com.mivavik.juegochinos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What a user does in the tests: waits, presses what is shown, presses Back, reads dialogs. */
final class Pasos {
    private Pasos() {
    }

    static void esperar(long milisegundos) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milisegundos));
    }

    static void pulsar(View boton) {
        assertTrue("no se ve", boton.isShown());
        assertTrue("no está activo", boton.isEnabled());
        boton.performClick();
    }

    static void atras(Activity pantalla) {
        pantalla.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pantalla.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Back asks with the message; Volver keeps the screen, Cerrar finishes it. */
    static void atrasPreguntaAntesDeSalir(Activity pantalla, String mensaje) {
        atras(pantalla);
        assertEquals(mensaje, textoDialogo());
        responder(DialogInterface.BUTTON_NEGATIVE);
        assertNull(dialogo());
        assertFalse(pantalla.isFinishing());
        atras(pantalla);
        responder(DialogInterface.BUTTON_POSITIVE);
        assertTrue(pantalla.isFinishing());
    }

    /** The dialog on screen, null when none is shown. */
    static Dialog dialogo() {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        return dialogo != null && dialogo.isShowing() ? dialogo : null;
    }

    /** Presses a button of the dialog on screen, DialogInterface.BUTTON_POSITIVE or _NEGATIVE. */
    static void responder(int boton) {
        assertNotNull("no hay diálogo", dialogo());
        pulsar(((AlertDialog) dialogo()).getButton(boton));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the message of a dialog that a game speaks, which closes it. */
    static void cerrarMensaje() {
        pulsar(dialogo().findViewById(R.id.textViewDialogo));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String textoDialogo() {
        assertNotNull("no hay diálogo", dialogo());
        return ((TextView) dialogo().findViewById(R.id.textViewDialogo)).getText().toString();
    }

    static String texto(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Opens the activity that the screen started last, as Android would. */
    static <T extends Activity> T abrir(Activity desde, Class<T> clase) {
        Intent intento = shadowOf(desde).getNextStartedActivity();
        assertNotNull("no se abrió " + clase.getSimpleName(), intento);
        assertEquals(clase.getName(), intento.getComponent().getClassName());
        return Robolectric.buildActivity(clase, intento).setup().get();
    }

    static void guardarRondas(int rondas) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE)
                .edit().putString("rondas", "" + rondas).commit();
    }

    /** The one row of scores that the query reads from the app's database, a value per column. */
    static int[] filaGuardada(String consulta) {
        SQLiteDatabase db = new BaseDatos(RuntimeEnvironment.getApplication(), "Chinos", null, 1).getReadableDatabase();
        Cursor c = db.rawQuery(consulta, null);
        assertEquals("una sola fila", 1, c.getCount());
        c.moveToFirst();
        int[] valores = new int[c.getColumnCount()];
        for (int i = 0; i < valores.length; i++) {
            valores[i] = c.getInt(i);
        }
        c.close();
        db.close();
        return valores;
    }
}
