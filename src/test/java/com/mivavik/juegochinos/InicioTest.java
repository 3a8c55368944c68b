/*
 * Drives the home screen through the action bar's home item, the drawer rows, the bottom buttons
 * and Back. Each effect is checked through Robolectric's record of started activities and through
 * the MisPreferencias shared preferences. Every drawer toggle is followed by animarCajon, because
 * isDrawerOpen only reports the final state once the slide has run. The sound and rounds tests
 * also open both game activities from the intents the home screen started, and read their fields
 * to tie the settings to what the games receive.
 */
package com.mivavik.juegochinos;

import static com.mivavik.juegochinos.Pasos.abrir;
import static com.mivavik.juegochinos.Pasos.atras;
import static com.mivavik.juegochinos.Pasos.atrasPreguntaAntesDeSalir;
import static com.mivavik.juegochinos.Pasos.dialogo;
import static com.mivavik.juegochinos.Pasos.esperar;
import static com.mivavik.juegochinos.Pasos.pulsar;
import static com.mivavik.juegochinos.Pasos.responder;
import static com.mivavik.juegochinos.Pasos.texto;
import static com.mivavik.juegochinos.Pasos.textoDialogo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {
    /**
     * Rebuilt before each test, so no drawer state or queue of started intents carries over.
     */
    private PantallaInicio inicio;
    private DrawerLayout cajon;

    @Before
    public void abrirInicio() {
        inicio = Robolectric.buildActivity(PantallaInicio.class).setup().get();
        cajon = inicio.findViewById(R.id.drawer_layout);
    }

    /** A DrawerLayout slides only when computeScroll runs, once a frame. */
    private void animarCajon() {
        // Sixty 16 ms frames give about 960 ms of animation, after which the assertions expect the
        // drawer fully open or fully shut.
        for (int i = 0; i < 60; i++) {
            esperar(16);
            cajon.computeScroll();
        }
    }

    private void pulsarInicioDeLaBarra() {
        // Simulates the action bar's home button, which the first test shows toggles the drawer.
        shadowOf(inicio).clickMenuItem(android.R.id.home);
        animarCajon();
    }

    private void elegirFila(int fila) {
        pulsarInicioDeLaBarra();
        // The drawer must be open before the row click, so rows are reached only the way a user
        // reaches them.
        assertTrue(cajon.isDrawerOpen(Gravity.START));
        shadowOf((ListView) inicio.findViewById(R.id.left_drawer)).performItemClick(fila);
        animarCajon();
        // Every row must also close the drawer once the animation has run.
        assertFalse("el menú sigue abierto tras la fila " + fila, cajon.isDrawerOpen(Gravity.START));
    }

    @Test
    public void elBotonDeInicioAbreYCierraElMenu() {
        assertEquals("Menu", inicio.getSupportActionBar().getTitle());
        pulsarInicioDeLaBarra();
        assertTrue(cajon.isDrawerOpen(Gravity.START));
        pulsarInicioDeLaBarra();
        assertFalse(cajon.isDrawerOpen(Gravity.START));
    }

    @Test
    public void cadaFilaDelMenuHaceLoSuyo() {
        elegirFila(0);
        abrir(inicio, ClaseAyuda.class);

        elegirFila(1);
        // Row 1 starts settings for a result and passes the current rounds, which is 5 when
        // nothing has been saved yet.
        ShadowActivity.IntentForResult ajustes = shadowOf(inicio).getNextStartedActivityForResult();
        assertEquals(ClaseAjustes.class.getName(), ajustes.intent.getComponent().getClassName());
        assertEquals(5, ajustes.intent.getIntExtra("rondas", 0));

        elegirFila(2);
        // Row 2 shares through a chooser that wraps a plain-text ACTION_SEND whose text ends with
        // the store details link for this package.
        Intent selector = shadowOf(inicio).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        Intent compartir = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, compartir.getAction());
        assertEquals("text/plain", compartir.getType());
        assertTrue(compartir.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.mivavik.juegochinos"));

        elegirFila(3);
        // Dialog texts end with a newline, hence the added \n.
        assertEquals(texto(R.string.dialogo_valoracion) + "\n", textoDialogo());
        dialogo().dismiss();

        elegirFila(4);
        // Row 4 finishes the screen straight away, with no exit question like the one Back raises.
        assertTrue(inicio.isFinishing());
    }

    @Test
    public void laValoracionAbreLaTiendaOSoloSeCierra() {
        // The same button is pressed twice. NEGATIVE only dismisses the dialog. POSITIVE dismisses
        // it and starts ACTION_VIEW on play.google.com with the package as the id parameter.
        pulsar(inicio.findViewById(R.id.buttonValoracion));
        responder(DialogInterface.BUTTON_NEGATIVE);
        assertNull(dialogo());
        assertNull(shadowOf(inicio).getNextStartedActivity());

        pulsar(inicio.findViewById(R.id.buttonValoracion));
        responder(DialogInterface.BUTTON_POSITIVE);
        assertNull(dialogo());
        Intent tienda = shadowOf(inicio).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tienda.getAction());
        assertEquals("play.google.com", tienda.getData().getHost());
        assertEquals("com.mivavik.juegochinos", tienda.getData().getQueryParameter("id"));
    }

    /** The sound button that shows and the four after it sit in one row, in order, below button3. */
    private static void filaBajoTresJugadores(PantallaInicio pantalla) {
        // getLocationInWindow fills [x, y]; each button's top must sit at or below button3's y
        // plus its height.
        int[] tres = new int[2];
        View botonTres = pantalla.findViewById(R.id.button3);
        botonTres.getLocationInWindow(tres);
        // Holds the previous button's position, null for the first, so equal y and growing x are
        // compared only between neighbours.
        int[] anterior = null;
        for (int id : new int[] {R.id.buttonSinSonido, R.id.buttonPuntuaciones, R.id.buttonAjustes,
                R.id.buttonAyuda, R.id.buttonValoracion}) {
            int[] sitio = new int[2];
            pantalla.findViewById(id).getLocationInWindow(sitio);
            assertTrue("la fila tapa Tres jugadores", sitio[1] >= tres[1] + botonTres.getHeight());
            if (anterior != null) {
                assertEquals(anterior[1], sitio[1]);
                assertTrue(sitio[0] > anterior[0]);
            }
            anterior = sitio;
        }
    }

    @Test
    public void elSonidoSeApagaYSeEnciendeYLoLeenLosJuegos() {
        SharedPreferences preferencias = inicio.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        View sonido = inicio.findViewById(R.id.buttonSonido);
        View sinSonido = inicio.findViewById(R.id.buttonSinSonido);
        assertFalse(sinSonido.isShown());

        pulsar(sonido);
        assertFalse(sonido.isShown());
        // The default of true means this check fails unless false was actually written.
        assertFalse(preferencias.getBoolean("sonido", true));
        // A second home screen built from the same preferences must start muted, which shows the
        // flag is read at creation; its row layout is checked in that muted state.
        PantallaInicio otraVez = Robolectric.buildActivity(PantallaInicio.class).setup().get();
        assertTrue(otraVez.findViewById(R.id.buttonSinSonido).isShown());
        assertFalse(otraVez.findViewById(R.id.buttonSonido).isShown());
        filaBajoTresJugadores(otraVez);
        // button2 starts JuegoChinos and button3 starts TresJugadores, and each game's sonido
        // field must be false.
        pulsar(inicio.findViewById(R.id.button2));
        assertFalse(abrir(inicio, JuegoChinos.class).sonido);
        pulsar(inicio.findViewById(R.id.button3));
        assertFalse(abrir(inicio, TresJugadores.class).sonido);

        // sinSonido was looked up before muting and is shown now; the default of false requires an
        // actual write of true.
        pulsar(sinSonido);
        assertTrue(sonido.isShown());
        assertTrue(preferencias.getBoolean("sonido", false));
    }

    @Test
    public void lasRondasSeAjustanSinBajarDeTresYLasJueganLosJuegos() {
        // The settings activity is built from the exact intent that was recorded, so it receives
        // the rounds extra of 5.
        pulsar(inicio.findViewById(R.id.buttonAjustes));
        ShadowActivity.IntentForResult pedido = shadowOf(inicio).getNextStartedActivityForResult();
        ClaseAjustes ajustes = Robolectric.buildActivity(ClaseAjustes.class, pedido.intent).setup().get();
        TextView rondas = ajustes.findViewById(R.id.textView_rondas);
        assertEquals("5", rondas.getText().toString());
        // Three minus presses from 5 give 4, 3, 3: the count stops at three.
        for (int i = 0; i < 3; i++) {
            pulsar(ajustes.findViewById(R.id.btn_menos_seleccion));
        }
        assertEquals("3", rondas.getText().toString());
        // From 3, two plus presses reach 5, and one minus leaves 4, which OK confirms.
        pulsar(ajustes.findViewById(R.id.btn_mas_seeleccion));
        pulsar(ajustes.findViewById(R.id.btn_mas_seeleccion));
        assertEquals("5", rondas.getText().toString());
        pulsar(ajustes.findViewById(R.id.btn_menos_seleccion));
        pulsar(ajustes.findViewById(R.id.btn_ok));
        assertTrue(ajustes.isFinishing());

        // Robolectric does not deliver results by itself, so the settings' result code and intent
        // are handed back here before the stored value is checked.
        shadowOf(inicio).receiveResult(pedido.intent, shadowOf(ajustes).getResultCode(),
                shadowOf(ajustes).getResultIntent());
        // Rounds are stored as the string "4", not as an int.
        assertEquals("4", inicio.getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE)
                .getString("rondas", null));
        pulsar(inicio.findViewById(R.id.button2));
        assertEquals(4, abrir(inicio, JuegoChinos.class).rondas);
        pulsar(inicio.findViewById(R.id.button3));
        assertEquals(4, abrir(inicio, TresJugadores.class).rondas);
    }

    @Test
    public void laAyudaMuestraSuTextoYSuBanner() {
        pulsar(inicio.findViewById(R.id.buttonAyuda));
        ClaseAyuda ayuda = abrir(inicio, ClaseAyuda.class);
        assertTrue(ayuda.findViewById(R.id.adView).isShown());
        ArrayList<View> textos = new ArrayList<>();
        // findViewsWithText matches case-insensitively on a contained substring, so this finds the
        // view holding the help text.
        ayuda.getWindow().getDecorView().findViewsWithText(textos, texto(R.string.texto_ayuda), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(textos.get(0).isShown());
    }

    @Test
    public void atrasCierraElMenuYLuegoPreguntaAntesDeSalir() {
        // With the drawer open, the first Back only closes it and raises no dialog; the exit
        // question needs a second Back.
        pulsarInicioDeLaBarra();
        atras(inicio);
        animarCajon();
        assertFalse(cajon.isDrawerOpen(Gravity.START));
        assertNull(dialogo());

        atrasPreguntaAntesDeSalir(inicio, texto(R.string.dialogo_cerrar));
    }
}
