/*
 * Runs a hidden-coin guessing game between the user and the device: each side secretly picks
 * coins, each bets on the combined total, and a side whose bet equals that total wins the round.
 * The first side to reach rondas round wins takes the match; the result is added to the
 * dosJugadores table and PanelGanador opens. contadorJugadas is the step of the current round (0
 * coins, 1 bet, 2 or more scored), advanced by the accept button through Inicio. Handler ticks 100
 * to 200 ms apart stage the tile drawings and lock the buttons meanwhile (metodoTimerMonedas,
 * metodoTimerApuesta, metodoTimerGanador, metodo_timer). turnoJugador and contadorTurno decide
 * whether the device bets before or after the player.
 */
package com.mivavik.juegochinos;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Holds all game state in fields shared by the click listeners and the Handler callbacks; both run
 * on the main thread, so the fields are read and written without locking.
 */
public class JuegoChinos extends Activity {
    TextView textoGanadasAndroid;
    TextView textoGanadasJugador;
    TextView textoJugador;
    TextView textoAndroid;
    TextView textoInformacion;

    TextView textoNombreJugador;
    TextView textoNombreAndroid;

    RelativeLayout RelativeLayoutPanel;

    ImageView imagenAndroid;
    ImageView imagenJugador;


    Button botonJugadorMas;
    Button botonJugadorMenos;
    Button botonImagenAceptar;
    Button botonParadaTimer;
    Button botonInformacion;
    /**
     * Set by metodoTimerApuesta to "Android" when the device bets first and to "Jugador" when the
     * player does.
     */
    String turnoString = "jugador";

    /**
     * Cumulative match wins read from and written to dosJugadores: Posicion1 counts the player's
     * (ganadas column), Posicion2 the device's (segundo column).
     */
    int Posicion1;
    int Posicion2;

    /**
     * Screen size in pixels, filled in onCreate; every tile, canvas and button size below is a
     * fraction of the width.
     */
    int anchopantalla;
    int altopantalla;
    /**
     * Bitmap shown in imagenJugador just before abrirManoJugador swaps in the open hand;
     * metodo_timer puts it back.
     */
    Bitmap imagenMano = null;
    /**
     * Tick count for metodo_timer: 1 after the first tick, back to 0 on the second, and 0 while no
     * peek is running.
     */
    int contadorTimer = 0;

    /**
     * Created with the activity on the main thread, so every runnable posted to it runs there,
     * between click events.
     */
    Handler handler = new Handler();
    /**
     * Drives metodo_timer, the short peek at the player's open hand.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            metodo_timer();
        }
    };

    int contadorTiempoJugadas = 0;
    Runnable runnableTiempoMonedas = new Runnable() {
        public void run() {
            metodoTimerMonedas();
        }
    };
    Runnable runnableTiempoApuesta = new Runnable() {
        public void run() {
            metodoTimerApuesta();
        }
    };
    Runnable runnableTiempoGanador = new Runnable() {
        public void run() {
            metodoTimerGanador();
        }
    };
    /**
     * Step counters for the three staged sequences; each sequence sets its own counter back to 0
     * when it finishes, so the next round starts from the first tick.
     */
    int contadorTiempoGanador = 0;
    int contadorTimerMonedas = 0;
    int contadorTimerApuesta = 0;
    /**
     * 0 means the device bets first and its bet is shown; 1 means the player bets first and
     * confirms with botonParadaTimer. metodoTimerApuesta flips the value at the end of each
     * betting step.
     */
    int turnoJugador = 0;
    /**
     * Delay in milliseconds between metodo_timer ticks, so the open hand stays visible about 200
     * ms.
     */
    int tempo = 200;
    /**
     * Set true in onActivityResult after a match ends; the next accept or next-round click then
     * zeroes both scores before starting a new round.
     */
    boolean comenzarJuego = false;
    int ganadasJugador = 0;
    int ganadasAndroid = 0;
    /**
     * The device's hidden coins, 0 to 2 from (int)(Math.random()*3), drawn in Inicio step 0 and
     * reset to 0 by reiniciarDatos.
     */
    int numeroaleatorio;
    /**
     * Step of the current round: 0 choose coins, 1 bet, 2 or 3 round scored. The + and - buttons
     * act only on 0 and 1.
     */
    int contadorJugadas = 0;

    /**
     * Player's coins, kept between 0 and 3 by the + and - buttons.
     */
    int monedasSeleccionadas;
    /**
     * Player's bet, kept between 0 and 6 by the + and - buttons.
     */
    int apuestaJugador;
    int apuestaAndroid;
    /**
     * Toggled by Inicio at each round start (0 to 1 to 0), so the first round runs with 1. With 1
     * the device's bet is drawn freely and the player may not match it; otherwise the device
     * re-draws until its bet differs from apuestaJugador.
     */
    int contadorTurno = 0;
    /**
     * Round wins needed to take the match; read from preferences in onCreate and changed through
     * ClaseAjustes.
     */
    int rondas = 5;
    boolean sonido = true;

    /**
     * The device's bet is its own coins plus a guess of 0 to 2, e.g. 2 hidden coins and a guess of
     * 1 give a bet of 3. Both branches show the bet on the device's tile and play the move sound.
     */
    void metodoApuestaAndroid() {
        int numeroapuesta = (int) (Math.random() * (3));
        apuestaAndroid = numeroaleatorio + numeroapuesta;
        // With contadorTurno 1 the device bets without looking at the player's bet; the accept
        // button then refuses a player bet equal to it.
        if (contadorTurno == 1) {
            textoAndroid.setText(getResources().getString(R.string.apuesta) + " " + apuestaAndroid);
            insertaApuestaOponente(imagenAndroid, true, apuestaAndroid);
            sonar(sonidoJugada);
        } else {
            // Here the player has already bet, so the device draws again until it differs.
            // Math.round(Math.random()*3) yields 0 to 3, giving four candidate bets, so the loop
            // stops as soon as one misses apuestaJugador.
            if (apuestaAndroid == apuestaJugador) {
                while (apuestaJugador == apuestaAndroid) {
                    int apuestax = (int) Math.round((Math.random() * 3));
                    apuestaAndroid = numeroaleatorio + apuestax;
                }
            }
            textoAndroid.setText(getResources().getString(R.string.apuesta) + " " + apuestaAndroid);
            insertaApuestaOponente(imagenAndroid, true, apuestaAndroid);
            sonar(sonidoJugada);
        }
        // The bet label slides in on every call, whichever branch ran.
        Animation animacion =
                AnimationUtils.loadAnimation(this, R.anim.traslate_derecha);
        textoAndroid.startAnimation(animacion);
    }

    /**
     * Two-tick peek timer: the first call moves contadorTimer to 1 and schedules itself tempo ms
     * later; the second finds 2, resets to 0, restores imagenMano, unlocks the three buttons and
     * drops any pending post. The imagenJugador listener zeroes the counter and clears pending
     * posts before calling run(), so repeated taps restart the peek rather than stacking ticks.
     */
    void metodo_timer() {
        contadorTimer++;
        if (contadorTimer > 1) {
            contadorTimer = 0;
            imagenJugador.setImageBitmap(imagenMano);
            botonImagenAceptar.setEnabled(true);
            botonJugadorMas.setEnabled(true);
            botonJugadorMenos.setEnabled(true);
            botonImagenAceptar.setBackgroundResource(R.drawable.boton_accion_avance);
            botonJugadorMas.setBackgroundResource(R.drawable.boton_accion_mas);
            botonJugadorMenos.setBackgroundResource(R.drawable.boton_accion_menos);
            handler.removeCallbacks(runnable);
        } else {
            handler.postDelayed(runnable, tempo);
        }
    }

    /**
     * Stages the coin step in three ticks 100 ms apart: tick 0 locks the buttons with their
     * pressed images; ticks 1 and 2 draw the device's hidden tile and the player's 0 tile, in an
     * order set by turnoJugador; tick 2 also unlocks the buttons and resets the counter. Nothing
     * here changes turnoJugador, so only one branch runs per call.
     */
    void metodoTimerMonedas() {
        if (turnoJugador == 0) {
            if (contadorTimerMonedas == 0) {
                botonImagenAceptar.setEnabled(false);
                botonJugadorMas.setEnabled(false);
                botonJugadorMenos.setEnabled(false);
                botonImagenAceptar.setBackgroundResource(R.mipmap.boton_avance_pulsado);
                botonJugadorMas.setBackgroundResource(R.mipmap.boton_mas_pulsado);
                botonJugadorMenos.setBackgroundResource(R.mipmap.boton_menos_pulsado);
            }
            // The device's tile gets the hidden mark (mostrar false), so its coin count is not
            // shown.
            if (contadorTimerMonedas == 1) {
                textoAndroid.setText(getResources().getString(R.string.monedas) + " ?");
                insertaApuestaOponente(imagenAndroid, false, numeroaleatorio);
                sonar(sonidoJugada);
            }
            // Returning here skips the increment at the end, leaving the counter at 0 for the next
            // round.
            if (contadorTimerMonedas == 2) {
                insertarApuesta(imagenJugador, 0);
                sonar(sonidoJugada);
                handler.removeCallbacks(runnableTiempoMonedas);
                contadorTimerMonedas = 0;
                botonImagenAceptar.setEnabled(true);
                botonJugadorMas.setEnabled(true);
                botonJugadorMenos.setEnabled(true);
                botonImagenAceptar.setBackgroundResource(R.drawable.boton_accion_avance);
                botonJugadorMas.setBackgroundResource(R.drawable.boton_accion_mas);
                botonJugadorMenos.setBackgroundResource(R.drawable.boton_accion_menos);
                return;
            } else {
                // Schedules the next tick; the increment at the end then moves the counter to the
                // value that tick will test.
                handler.postDelayed(runnableTiempoMonedas, 100);
            }
        }
        if (turnoJugador == 1) {
            if (contadorTimerMonedas == 0) {
                botonImagenAceptar.setEnabled(false);
                botonJugadorMas.setEnabled(false);
                botonJugadorMenos.setEnabled(false);
                botonImagenAceptar.setBackgroundResource(R.mipmap.boton_avance_pulsado);
                botonJugadorMas.setBackgroundResource(R.mipmap.boton_mas_pulsado);
                botonJugadorMenos.setBackgroundResource(R.mipmap.boton_menos_pulsado);
            }
            if (contadorTimerMonedas == 1) {
                textoJugador.setText(getResources().getString(R.string.monedas) + " 0 ");
                insertarApuesta(imagenJugador, 0);
                sonar(sonidoJugada);
            }
            if (contadorTimerMonedas == 2) {
                insertaApuestaOponente(imagenAndroid, false, numeroaleatorio);
                textoAndroid.setText(getResources().getString(R.string.monedas) + " ? ");
                sonar(sonidoJugada);
                handler.removeCallbacks(runnableTiempoMonedas);
                contadorTimerMonedas = 0;
                botonImagenAceptar.setEnabled(true);
                botonJugadorMas.setEnabled(true);
                botonJugadorMenos.setEnabled(true);
                botonImagenAceptar.setBackgroundResource(R.drawable.boton_accion_avance);
                botonJugadorMas.setBackgroundResource(R.drawable.boton_accion_mas);
                botonJugadorMenos.setBackgroundResource(R.drawable.boton_accion_menos);
                return;
            } else {
                handler.postDelayed(runnableTiempoMonedas, 100);
            }
        }
        contadorTimerMonedas++;
    }

    /**
     * Stages the betting step. With turnoJugador 0 it runs three ticks: the device places and
     * shows its bet on tick 1, and on tick 2 the player's tile is reset, the buttons unlock and
     * turnoJugador becomes 1. With turnoJugador 1 it waits one tick, swaps the accept button for
     * botonParadaTimer and stops; that button calls back in with the counter held at 2.
     */
    void metodoTimerApuesta() {
        if (turnoJugador == 0) {
            turnoString = "Android";
            if (contadorTimerMonedas == 0) {
                botonImagenAceptar.setEnabled(false);
                botonJugadorMas.setEnabled(false);
                botonJugadorMenos.setEnabled(false);
                botonImagenAceptar.setBackgroundResource(R.mipmap.boton_avance_pulsado);
                botonJugadorMas.setBackgroundResource(R.mipmap.boton_mas_pulsado);
                botonJugadorMenos.setBackgroundResource(R.mipmap.boton_menos_pulsado);
            }
            // The "?" only stands until metodoApuestaAndroid, called next, writes the actual bet
            // into the same label.
            if (contadorTimerApuesta == 1) {
                textoAndroid.setText(getResources().getString(R.string.apuesta) + " ?");
                metodoApuestaAndroid();
            }
            if (contadorTimerApuesta == 2) {
                insertarApuesta(imagenJugador, 0);
                sonar(sonidoJugada);
                handler.removeCallbacks(runnableTiempoApuesta);
                // The following round lets the player bet first.
                turnoJugador = 1;
                contadorTimerApuesta = 0;
                botonImagenAceptar.setEnabled(true);
                botonJugadorMas.setEnabled(true);
                botonJugadorMenos.setEnabled(true);
                botonImagenAceptar.setBackgroundResource(R.drawable.boton_accion_avance);
                botonJugadorMas.setBackgroundResource(R.drawable.boton_accion_mas);
                botonJugadorMenos.setBackgroundResource(R.drawable.boton_accion_menos);
                return;
            } else {
                handler.postDelayed(runnableTiempoApuesta, 100);
            }
        }
        if (turnoJugador == 1) {
            turnoString = "Jugador";
            // Tick 1: shows the player's bet as 0, marks the device as waiting with "!", and
            // pauses the sequence by holding the counter at 2 instead of rescheduling.
            if (contadorTimerApuesta == 1) {
                textoJugador.setText(getResources().getString(R.string.apuesta) + " 0 ");
                textoAndroid.setText(getResources().getString(R.string.apuesta) + " ! ");
                insertarApuesta(imagenJugador, 0);
                sonar(sonidoJugada);
                contadorTimerApuesta = 2;
                handler.removeCallbacks(runnableTiempoApuesta);
                // Accept is hidden, so the player ends this step only through botonParadaTimer,
                // which re-enters this method.
                botonImagenAceptar.setVisibility(View.GONE);
                botonParadaTimer.setVisibility(View.VISIBLE);
                botonImagenAceptar.setBackgroundResource(R.mipmap.boton_avance);
                botonJugadorMas.setBackgroundResource(R.mipmap.boton_mas);
                botonJugadorMenos.setBackgroundResource(R.mipmap.boton_menos);
                return;
            }

            // Reached from the botonParadaTimer click. The device bets now, and contadorJugadas
            // jumps to 3 so the next accept click starts a new round.
            if (contadorTimerApuesta == 2) {
                metodoApuestaAndroid();
                contadorJugadas = 3;
                turnoJugador = 0;
                contadorTimerApuesta = 0;
                handler.removeCallbacks(runnableTiempoApuesta);
                // Called directly rather than posted: the result appears after its two 100 ms
                // ticks.
                metodoTimerGanador();
                return;
            } else {
                handler.postDelayed(runnableTiempoApuesta, 100);
            }
        }
        contadorTimerApuesta++;
    }

    /**
     * Delays the result: calls with the counter at 0 and 1 reschedule and count up; the call at 2
     * resets it, runs comprobacionGanador and unlocks only the accept button, which then starts a
     * new round because contadorJugadas is 3.
     */
    private void metodoTimerGanador() {

        if (contadorTiempoGanador >= 2) {
            contadorTiempoGanador = 0;
            comprobacionGanador();
            botonImagenAceptar.setEnabled(true);

            botonImagenAceptar.setBackgroundResource(R.drawable.boton_accion_avance);
            handler.removeCallbacks(runnableTiempoGanador);
        } else {
            handler.postDelayed(runnableTiempoGanador, 100);
            contadorTiempoGanador++;
        }

    }

    /**
     * Sound IDs returned by SoundPool.load in onCreate and passed to sonar.
     */
    int sonidomas;
    int sonidomenos;
    int sonidoJugada;
    int sonidoPerdedor;
    int sonidoGanador;
    SoundPool soundPool;

    /**
     * Plays only when the sound preference is on, on both channels at full volume, once at normal
     * rate.
     */
    private void sonar(int sound) {
        if (sonido) {
            soundPool.play(sound, 1, 1, 1, 0, 1f);
        }
    }

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.juegochinos);
        // rondas is stored as a string, so onActivityResult writes it back as a string for this
        // parseInt to read; the default "5" matches the field's initial value.
        SharedPreferences prefs =
                getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        sonido = prefs.getBoolean("sonido", true);
        String xrondas = prefs.getString("rondas", "5");
        rondas = Integer.parseInt(xrondas);

        textoGanadasAndroid = findViewById(R.id.text_ganadas_android);
        textoGanadasJugador = findViewById(R.id.text_ganadas_jugador);
        textoNombreJugador = findViewById(R.id.texto_nombre_jugador);
        textoNombreAndroid = findViewById(R.id.texto_nombre_oponente);

        // Both scores start at 0 when the activity is created.
        textoGanadasAndroid.setText(getResources().getString(R.string.ganadas) + " " + ganadasAndroid);
        textoGanadasJugador.setText(getResources().getString(R.string.ganadas) + " " + ganadasJugador);

        mAdView = findViewById(R.id.adView);
        // Builds an ad request that marks the emulator and the listed devices as test devices.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice("TEST_DEVICE_ID")
                .addTestDevice("5E9E28294A266A2B90050D193A596347")
                .addTestDevice("787A78B72A7EC81569A0DC4CA6134C73")
                .addTestDevice("993F0EB199A7AD3EC1FCA3AD322A5573")
                .addTestDevice("1203D84AE31036E219D8AD2B3A043E63")
                .addTestDevice("9A5CB4C034E4235C50F25E01484E5495")
                .addTestDevice("0AA2C1E0993BADDB0720CD7C25A23A9B")
                .addTestDevice("55E9B4536BA8E6DF7C02204FE85BF810")
                .addTestDevice("5B8C45BCEAADFC50C6FFDCE3B075E55E")
                .addTestDevice("7C66707226C615070E184B6950B32197")
                .addTestDevice("98421860E64BE7505C9D3224332E6A55")
                .addTestDevice("B93F9E5679C3DB27486A63FA4F060DC8")
                .build();
        mAdView.loadAd(adRequest);


        // Up to 5 simultaneous streams on the music stream; each load returns the sound ID that
        // sonar later plays.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        sonidomas = soundPool.load(this, R.raw.mas, 0);
        sonidomenos = soundPool.load(this, R.raw.menos, 0);
        sonidoJugada = soundPool.load(this, R.raw.jugada, 0);
        sonidoPerdedor = soundPool.load(this, R.raw.pierdes, 0);
        sonidoGanador = soundPool.load(this, R.raw.sonido_ganador, 0);


        textoJugador = findViewById(R.id.textviewjugador);
        textoAndroid = findViewById(R.id.textviewandroid);
        textoInformacion = findViewById(R.id.text_informacion);

        botonJugadorMas = findViewById(R.id.button_jugador_mas1);
        botonJugadorMenos = findViewById(R.id.button_jugador_menos1);
        botonImagenAceptar = findViewById(R.id.button_imagen_aceptar1);

        botonParadaTimer = findViewById(R.id.button_paradaTimer);
        botonParadaTimer.setBackgroundResource(R.drawable.boton_accion_avance);
        // Ends a player-first bet: restores the accept button, locks all three buttons while the
        // device bets, and re-enters metodoTimerApuesta, which at this point holds counter 2 and
        // turnoJugador 1.
        botonParadaTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                botonParadaTimer.setVisibility(View.GONE);
                botonImagenAceptar.setVisibility(View.VISIBLE);
                botonImagenAceptar.setEnabled(false);
                botonJugadorMas.setEnabled(false);
                botonJugadorMenos.setEnabled(false);
                botonImagenAceptar.setBackgroundResource(R.mipmap.boton_avance_pulsado);
                botonJugadorMas.setBackgroundResource(R.mipmap.boton_mas_pulsado);
                botonJugadorMenos.setBackgroundResource(R.mipmap.boton_menos_pulsado);
                metodoTimerApuesta();
            }
        });

        botonJugadorMas.setBackgroundResource(R.drawable.boton_accion_mas);
        botonJugadorMenos.setBackgroundResource(R.drawable.boton_accion_menos);
        botonImagenAceptar.setBackgroundResource(R.drawable.boton_accion_avance);

        botonInformacion = findViewById(R.id.button_informacion);

        botonJugadorMas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // + acts on the current step: step 0 raises the coins up to 3, step 1 raises the
                // bet up to 6, other steps ignore it.
                switch (contadorJugadas) {
                    case 0:
                        if (monedasSeleccionadas < 3) {
                            monedasSeleccionadas++;
                            insertarApuesta(imagenJugador, monedasSeleccionadas);
                            Animation animacion = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate);
                            textoJugador.startAnimation(animacion);
                            // The label below is rewritten even at the limit, so a press at 3
                            // coins still shows the current count.
                            soundPool.stop(sonidomas);
                            sonar(sonidomas);
                        }
                        textoJugador.setText(getResources().getString(R.string.monedas) + " " + monedasSeleccionadas);
                        break;
                    case 1:
                        if (apuestaJugador < 6) {
                            apuestaJugador++;
                            insertarApuesta(imagenJugador, apuestaJugador);
                            soundPool.stop(sonidomas);
                            sonar(sonidomas);
                            Animation animacion = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate);
                            textoJugador.startAnimation(animacion);
                        }
                        textoJugador.setText(getResources().getString(R.string.apuesta) + " " + apuestaJugador);
                        // When the device bet first, its bet is written again beside the player's.
                        if (contadorTurno == 1) {
                            textoAndroid.setText(getResources().getString(R.string.apuesta) + " " + apuestaAndroid);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // - mirrors + with a lower bound of 0 for both coins and bet.
        botonJugadorMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (contadorJugadas) {
                    case 0:
                        if (monedasSeleccionadas > 0) {
                            monedasSeleccionadas--;
                            insertarApuesta(imagenJugador, monedasSeleccionadas);
                            Animation animacion = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate);
                            textoJugador.startAnimation(animacion);
                            soundPool.stop(sonidomenos);
                            sonar(sonidomenos);
                        }
                        textoJugador.setText(getResources().getString(R.string.monedas) + " " + monedasSeleccionadas);
                        break;
                    case 1:
                        if (apuestaJugador > 0) {
                            apuestaJugador--;
                            insertarApuesta(imagenJugador, apuestaJugador);
                            soundPool.stop(sonidomenos);
                            sonar(sonidomenos);
                            Animation animacion = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate);
                            textoJugador.startAnimation(animacion);
                        }
                        textoJugador.setText(getResources().getString(R.string.apuesta) + " " + apuestaJugador);
                        if (contadorTurno == 1) {
                            textoAndroid.setText(getResources().getString(R.string.apuesta) + " " + apuestaAndroid);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // At step 2 or more it starts a new round, first zeroing the scores if a match has just
        // ended. Otherwise it advances one step and calls Inicio, except in the betting step when
        // both bets are equal: the click is then ignored, with an explanatory dialog only when the
        // device bet first.
        botonImagenAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contadorJugadas >= 2) {
                    if (comenzarJuego == true) {
                        ganadasAndroid = 0;
                        ganadasJugador = 0;
                        textoGanadasAndroid.setText(getResources().getString(R.string.ganadas) + " " + ganadasAndroid);
                        textoGanadasJugador.setText(getResources().getString(R.string.ganadas) + " " + ganadasJugador);
                        comenzarJuego = false;
                    }
                    reiniciarDatos();
                } else {
                    if ((apuestaAndroid == apuestaJugador)&&(contadorJugadas==1)) {
                        if (contadorTurno == 1) {
                            hablaAndroid(getResources().getString(R.string.nopuedes));
                        }
                    } else {
                        contadorJugadas++;
                        Inicio();
                    }

                }
            }


        });
        // Screen metrics drive all sizing; a height of 480 pixels or fewer hides both name labels.
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        anchopantalla = metrics.widthPixels;
        altopantalla = metrics.heightPixels;
        if (altopantalla <= 480) {
            textoNombreJugador.setVisibility(View.GONE);
            textoNombreAndroid.setVisibility(View.GONE);
        }


        imagenAndroid = findViewById(R.id.imageViewAndroid);
        imagenJugador = findViewById(R.id.imageViewJugador);


        // Tapping the device's image only plays an animation.
        imagenAndroid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation animacion =
                        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate_android);
                imagenAndroid.startAnimation(animacion);
            }
        });
        // During the coin or bet step, tapping the player's image briefly shows the open hand;
        // after that it animates and unlocks the buttons when the animation ends.
        imagenJugador.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Buttons are locked only when no peek is running; metodo_timer unlocks them on
                // its second tick.
                if (contadorTimer == 0) {
                    botonImagenAceptar.setEnabled(false);
                    botonJugadorMas.setEnabled(false);
                    botonJugadorMenos.setEnabled(false);
                    botonImagenAceptar.setBackgroundResource(R.mipmap.boton_avance_pulsado);
                    botonJugadorMas.setBackgroundResource(R.mipmap.boton_mas_pulsado);
                    botonJugadorMenos.setBackgroundResource(R.mipmap.boton_menos_pulsado);
                }
                if (contadorJugadas < 2) {
                    contadorTimer = 0;
                    handler.removeCallbacks(runnable);
                    // run() performs the first tick at once, so the restore comes tempo ms later;
                    // abrirManoJugador then saves the shown bitmap before drawing the open hand.
                    runnable.run();
                    abrirManoJugador();
                } else {
                    Animation animacion =
                            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate_jugador);
                    imagenJugador.startAnimation(animacion);
                    animacion.setAnimationListener(new Animation.AnimationListener() {
                                                                     @Override
                                                                     public void onAnimationStart(Animation animation) {

                                                                     }

                                                                     @Override
                                                                     public void onAnimationEnd(Animation animation) {
                                                                         botonImagenAceptar.setEnabled(true);
                                                                         botonJugadorMas.setEnabled(true);
                                                                         botonJugadorMenos.setEnabled(true);
                                                                         botonImagenAceptar.setBackgroundResource(R.drawable.boton_accion_avance);
                                                                         botonJugadorMas.setBackgroundResource(R.drawable.boton_accion_mas);
                                                                         botonJugadorMenos.setBackgroundResource(R.drawable.boton_accion_menos);
                                                                     }

                                                                     @Override
                                                                     public void onAnimationRepeat(Animation animation) {

                                                                     }
                                                                 }
                    );
                }
            }
        });
        // Square image tiles a third of the screen wide, e.g. 360 pixels on a 1080-pixel screen:
        // the player's at the right above its name label, the device's at the left below its
        // score.
        RelativeLayout.LayoutParams pJugador = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        pJugador.width=anchopantalla/3;
        pJugador.height=anchopantalla/3;
        pJugador.addRule(RelativeLayout.ABOVE,R.id.texto_nombre_jugador);
        pJugador.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imagenJugador.setLayoutParams(pJugador);


        RelativeLayout.LayoutParams pAndroid = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        pAndroid.width=anchopantalla/3;
        pAndroid.height=anchopantalla/3;
        pAndroid.addRule(RelativeLayout.BELOW, R.id.text_ganadas_android);
        pAndroid.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imagenAndroid.setLayoutParams(pAndroid);

        // Buttons are square, a fifth of the width: 216 pixels at 1080.
        botonImagenAceptar.setWidth(anchopantalla / 5);
        botonImagenAceptar.setHeight(anchopantalla / 5);
        botonJugadorMas.setWidth(anchopantalla / 5);
        botonJugadorMas.setHeight(anchopantalla / 5);
        botonJugadorMenos.setHeight(anchopantalla / 5);
        botonJugadorMenos.setWidth(anchopantalla / 5);
        botonParadaTimer.setHeight(anchopantalla / 5);
        botonParadaTimer.setWidth(anchopantalla / 5);
        // Starts the first round at step 0.
        Inicio();
    }


    /**
     * Draws the numeral for dato (0..9) in the top-left corner over the player's background. Any
     * other value leaves bmp_marca null, and getResizedBitmap then fails. For example, a 1080-pixel
     * screen gives a 360-pixel tile with a 120-pixel numeral.
     */
    public void insertarApuesta(ImageView view, int dato) {
        Bitmap bmp_marca = null;


        Bitmap bmp_fondo = convertToBitmap(getResources().
                getDrawable(R.drawable.pjugador2), anchopantalla / 3, anchopantalla / 3);
        Bitmap bmpCanvas = Bitmap.createBitmap(anchopantalla / 3, anchopantalla / 3, Bitmap.Config.ARGB_8888);

        switch (dato) {
            case 0:
                bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.n0);
                break;
            case 1:
                bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.n1);
                break;
            case 2:
                bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.n2);
                break;
            case 3:
                bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.n3);
                break;
            case 4:
                bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.n4);
                break;
            case 5:
                bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.n5);
                break;
            case 6:
                bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.n6);
                break;
            case 7:
                bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.n7);
                break;
            case 8:
                bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.n8);
                break;
            case 9:
                bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.n9);
                break;
        }
        int anchoImagen = bmp_fondo.getWidth();
        bmp_marca = getResizedBitmap(bmp_marca, anchoImagen / 3, anchoImagen / 3);
        Paint pincel = new Paint();
        Canvas canvas = new Canvas(bmpCanvas);
        pincel.setTextAlign(Paint.Align.CENTER);

        canvas.drawBitmap(bmp_fondo, 0, 0, pincel);
        canvas.drawBitmap(bmp_marca, 0, 0, pincel);
        // bmpCanvas is already anchopantalla/3 square, so this resize keeps its size with a scale
        // of 1.
        view.setImageBitmap(getResizedBitmap(bmpCanvas, anchopantalla / 3, anchopantalla / 3));
    }

    /**
     * Renders a drawable into a new mutable ARGB bitmap of exactly the given size by stretching
     * its bounds over the whole canvas, so the drawable's own aspect ratio is not kept.
     */
    public Bitmap convertToBitmap(Drawable drawable, int widthPixels, int heightPixels) {
        Bitmap mutableBitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        drawable.setBounds(0, 0, widthPixels, heightPixels);
        drawable.draw(canvas);
        return mutableBitmap;
    }

    /**
     * Scales by separate factors per axis, e.g. a 120x120 bitmap with newHeight and newWidth 360
     * is scaled by 3.0 both ways. Height comes before width in the parameters; every call here
     * passes a square target, and filtering is off.
     */
    public Bitmap getResizedBitmap(Bitmap bm, float newHeight, float newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = newWidth / width;
        float scaleHeight = newHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
    }

    /**
     * Saves the bitmap currently shown so metodo_timer can restore it, then shows the hand picture
     * for monedasSeleccionadas (0 to 3). The cast expects the view to hold a bitmap drawable, as
     * left by insertarApuesta or cargarMano.
     */
    void abrirManoJugador()

    {
        BitmapDrawable drawable = (BitmapDrawable) imagenJugador.getDrawable();
        imagenMano = drawable.getBitmap();
        switch (monedasSeleccionadas) {
            case 0:
                imagenJugador.setImageResource(R.drawable.manoj0);
                break;
            case 1:
                imagenJugador.setImageResource(R.drawable.manoj1);
                break;
            case 2:
                imagenJugador.setImageResource(R.drawable.manoj2);
                break;
            case 3:
                imagenJugador.setImageResource(R.drawable.manoj3);
                break;
        }

    }


    /**
     * Only the help item has an action; every item is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_ayuda:
                mostrarAyuda();
                break;
        }
        return true;
    }

    /**
     * Help depends on the step: step 1 reveals the device's bet only when it bet first
     * (contadorTurno 1), step 2 states the match length, and step 3 shows nothing.
     */
    void mostrarAyuda() {
        switch (contadorJugadas) {
            case 0:
                hablaAndroid(getResources().getString(R.string.elige));
                break;
            case 1:
                if (contadorTurno == 1) {
                    hablaAndroid(getResources().getString(R.string.tu_opnente)
                            + " " + apuestaAndroid + " "
                            + getResources().getString(R.string.debes_apostar)
                            + "\n");
                } else {
                    hablaAndroid(getResources().getString(R.string.tu_opnente)
                            + " ? "
                            + getResources().getString(R.string.debes_apostar)
                            + "\n");
                }
                break;
            case 2:
                hablaAndroid(getResources().getString(R.string.lapartida_es)
                        + " " + rondas + " "
                        + getResources().getString(R.string.rondas)
                        + "\n"
                        + getResources().getString(
                        R.string.primero_llegue)
                        + " "
                        + rondas
                        + " "
                        + getResources().getString(R.string.rondas)
                        + " \n"
                        + getResources().getString(R.string.ganara_la)
                        + "\n");
                break;
        }

    }

    /**
     * Sets up the current step: step 0 draws the device's coins, starts the coin sequence and
     * flips contadorTurno; step 1 starts the betting sequence; step 2 scores the round.
     */
    void Inicio() {
        Log.d("pastillero", "Inicio  " + contadorJugadas);
        switch (contadorJugadas) {
            case 0:
                numeroaleatorio = (int) (Math.random() * (3));
                textoInformacion.setText(getResources().getString(R.string.elige_monedas));
                // The first metodoTimerMonedas call only locks the buttons and schedules itself,
                // so the cargarMano images drawn next stay visible until its later ticks draw the
                // tiles.
                metodoTimerMonedas();
                cargarMano(imagenJugador, 2);
                cargarMano(imagenAndroid, 1);

                textoJugador.setText(getResources().getString(R.string.monedas) + " 0 ");
                // Toggles between 1 and 0; starting from 0, the first round runs with 1.
                contadorTurno++;
                if (contadorTurno == 2) contadorTurno = 0;
                break;
            case 1:
                textoInformacion.setText(getResources().getString(R.string.apuesta) + " 0-6 " + getResources().getString(R.string.monedas));
                cargarMano(imagenAndroid, 1);
                cargarMano(imagenJugador, 2);
                metodoTimerApuesta();
                break;
            case 2:
                // Step 2 is reached from the accept button after a device-first bet; the
                // player-first path jumps to 3 and scores through metodoTimerGanador.
                textoInformacion.setText("comprobando Ganador");
                comprobacionGanador();

                break;

        }

    }


    /**
     * Same kind of tile as insertarApuesta, but on the device's background with the numeral in the
     * top-right corner: a 1080-pixel screen gives a 360-pixel tile with a 120-pixel mark at x=240.
     * With mostrar false the hidden mark is drawn whatever dato is; with mostrar true dato must be
     * 0 to 9 to pick a numeral.
     */
    public void insertaApuestaOponente(ImageView view, boolean mostrar, int dato) {
        Bitmap bmp_marca = null;
        Bitmap bmpCanvas = Bitmap.createBitmap(anchopantalla / 3, anchopantalla / 3, Bitmap.Config.ARGB_8888);
        Bitmap bmp_fondo = convertToBitmap(getResources().getDrawable(R.drawable.p1), anchopantalla / 3, anchopantalla / 3);
        // Resizing to the size it already has leaves the bitmap at anchopantalla/3.
        bmp_fondo = getResizedBitmap(bmp_fondo, anchopantalla / 3, anchopantalla / 3);
        if (mostrar == true) {
            switch (dato) {
                case 0:
                    bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.n0);
                    break;
                case 1:
                    bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.n1);
                    break;
                case 2:
                    bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.n2);
                    break;
                case 3:
                    bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.n3);
                    break;
                case 4:
                    bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.n4);
                    break;
                case 5:
                    bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.n5);
                    break;
                case 6:
                    bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.n6);
                    break;
                case 7:
                    bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.n7);
                    break;
                case 8:
                    bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.n8);
                    break;
                case 9:
                    bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.n9);
                    break;
            }


        } else {
            bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.n_oculto);
        }
        int anchoImagen = bmp_fondo.getWidth();
        bmp_marca = getResizedBitmap(bmp_marca, anchoImagen / 3, anchoImagen / 3);
        Paint pincel = new Paint();
        pincel.setColor(Color.parseColor("#09460e"));
        Canvas canvas = new Canvas(bmpCanvas);
        pincel.setTextAlign(Paint.Align.CENTER);
        canvas.drawBitmap(bmp_fondo, 0, 0, pincel);
        canvas.drawBitmap(bmp_marca, anchoImagen - anchoImagen / 3, 0, pincel);
        view.setImageBitmap(bmpCanvas);
    }


    /**
     * Scores the round: the total is the device's coins plus the player's, e.g. 2 + 1 = 3, and a
     * side whose bet equals it gets a point. Both hands are revealed first; reaching rondas saves
     * the match and opens PanelGanador with request code 8888. If neither bet matches, the round
     * is void and both tiles get a cross.
     */
    void comprobacionGanador() {
        textoAndroid.setText(getResources().getString(R.string.apuesta) + " " + apuestaAndroid);
        int totalmonedas = numeroaleatorio + monedasSeleccionadas;

        // Shows the device's open hand for its coin count.
        switch (numeroaleatorio) {
            case 0:
                imagenAndroid.setImageResource(R.drawable.mano10);
                break;
            case 1:
                imagenAndroid.setImageResource(R.drawable.mano11);
                break;
            case 2:
                imagenAndroid.setImageResource(R.drawable.mano12);
                break;
            case 3:
                imagenAndroid.setImageResource(R.drawable.mano13);
                break;

        }


        switch (monedasSeleccionadas) {
            case 0:
                imagenJugador.setImageResource(R.drawable.manoj0);
                break;
            case 1:
                imagenJugador.setImageResource(R.drawable.manoj1);
                break;
            case 2:
                imagenJugador.setImageResource(R.drawable.manoj2);
                break;
            case 3:
                imagenJugador.setImageResource(R.drawable.manoj3);
                break;
        }
        // The device's check comes first; the player's check below is tested separately.
        if (apuestaAndroid == totalmonedas) {
            textoInformacion.setText(getResources().getString(R.string.pierdes));
            ganadasAndroid = ganadasAndroid + 1;
            animacionImagenAndroid();
            sonar(sonidoPerdedor);
            // Match point: the score label is updated before the panel opens, and comenzarJuego is
            // set when that panel returns.
            if (ganadasAndroid >= rondas) {
                textoGanadasAndroid.setText(getResources().getString(R.string.ganadas) + " " + ganadasAndroid);
                Animation animacion =
                        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate_derecha);
                textoGanadasAndroid.startAnimation(animacion);

                GuardarDatos("Android");
                Intent intento = new Intent(this, PanelGanador.class);
                intento.putExtra("ganador", "Android");
                intento.putExtra("modo", "dosJugadores");
                startActivityForResult(intento, 8888);
            } else {
                Animation animacion =
                        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate_derecha);
                textoGanadasAndroid.startAnimation(animacion);
                textoGanadasAndroid.setText(getResources().getString(R.string.ganadas) + " " + ganadasAndroid);
                Animation animacionganador = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate_derecha_abajo);
                imagenAndroid.startAnimation(animacionganador);
            }

        }
        if (apuestaJugador == totalmonedas) {
            textoInformacion.setText(getResources().getString(R.string.ganas));
            ganadasJugador = ganadasJugador + 1;
            animacionImagenJugador();
            sonar(sonidoGanador);
            if (ganadasJugador >= rondas) {

                textoGanadasJugador.setText(getResources().getString(R.string.ganadas) + " " + ganadasJugador);
                Animation animacion =
                        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate);
                textoGanadasJugador.startAnimation(animacion);
                GuardarDatos("Jugador");
                Intent intento = new Intent(this, PanelGanador.class);
                intento.putExtra("ganador", "Jugador");
                intento.putExtra("modo", "dosJugadores");
                startActivityForResult(intento, 8888);
            } else {
                textoGanadasJugador.setText(getResources().getString(R.string.ganadas) + " " + ganadasJugador);
                Animation animacion =
                        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate);
                textoGanadasJugador.startAnimation(animacion);
                Animation animacionganador1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate_izquierda_arriba);
                imagenJugador.startAnimation(animacionganador1);
            }

        }
        // Void round: neither bet hit the total, so no score changes.
        if ((apuestaAndroid != totalmonedas) && (apuestaJugador != totalmonedas)) {
            textoInformacion.setText(getResources().getString(R.string.ronda_nula));
            animacionImagenPerdedor(imagenJugador);
            animacionImagenPerdedor(imagenAndroid);
            Animation animacionganador1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate_izquierda_arriba);
            imagenJugador.startAnimation(animacionganador1);
            Animation animacionganador = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate_derecha_abajo);
            imagenAndroid.startAnimation(animacionganador);
        }


        // The next-round button gets a fresh listener each round; like the accept button at step 2
        // or more, it zeroes the scores after a finished match and restarts at step 0.
        botonInformacion.setVisibility(View.VISIBLE);
        botonInformacion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (comenzarJuego == true) {
                    ganadasAndroid = 0;
                    ganadasJugador = 0;
                    textoGanadasAndroid.setText(getResources().getString(R.string.ganadas) + " " + ganadasAndroid);
                    textoGanadasJugador.setText(getResources().getString(R.string.ganadas) + " " + ganadasJugador);
                    comenzarJuego = false;
                }

                reiniciarDatos();
            }


        });
        botonInformacion.setText(getResources().getString(R.string.siguiente_ronda));
        // Hides + and - until reiniciarDatos shows them again.
        botonJugadorMas.setVisibility(View.GONE);
        botonJugadorMenos.setVisibility(View.GONE);


    }


    /**
     * Adds one match win for the named side to the stored totals: loads them, increments Posicion1
     * for "Jugador" or Posicion2 for "Android", then updates every row of dosJugadores if any row
     * exists, or inserts the first row. The int values are concatenated into the SQL text.
     */
    private void GuardarDatos(String dato) {
        cargaPartidasGanadas();

        if (dato.equals("Jugador")) {
            Posicion1++;
        }
        if (dato.equals("Android")) {
            Posicion2++;
        }


        BaseDatos baseDatos =
                new BaseDatos(this, "Chinos", null, 1);

        SQLiteDatabase db1 = baseDatos.getWritableDatabase();

        if (registros() > 0) {
            if (db1 != null) {
                db1.execSQL("update dosJugadores set segundo=" + Posicion2 + ",ganadas=" + Posicion1);
            }


        } else {


            if (db1 != null) {

                db1.execSQL(" insert into dosJugadores (segundo,ganadas) values (" + Posicion2 + "," + Posicion1 + ")");

            }
        }


        db1.close();
    }

    /**
     * Reads the stored totals into Posicion2 and Posicion1. With several rows the last one read
     * wins; with none the fields keep their current values.
     */
    private void cargaPartidasGanadas() {
        BaseDatos baseDatos = new BaseDatos(this, "Chinos", null, 1);

        SQLiteDatabase db1 = baseDatos.getReadableDatabase();

        Cursor c = db1.rawQuery("select segundo,ganadas from dosJugadores",
                null);

        if (c.moveToFirst()) {
            do {

                Posicion2 = c.getInt(0);
                Posicion1 = c.getInt(1);

            } while (c.moveToNext());
        }

        c.close();

        db1.close();
    }


    /**
     * Counts rows of dosJugadores whose segundo is not null; returns 0 if the query yields no row.
     */
    private int registros() {

        int dato = 0;
        BaseDatos baseDatos =
                new BaseDatos(this, "Chinos", null, 1);

        SQLiteDatabase db1 = baseDatos.getReadableDatabase();

        Cursor c = db1.rawQuery("select count(segundo) from dosJugadores", null);

        if (c.moveToFirst()) {
            do {

                dato = c.getInt(0);

            } while (c.moveToNext());
        }

        c.close();

        db1.close();
        return dato;
    }

    /**
     * Redraws the player's current image at the full screen width with the round-win mark in its
     * top-left corner, e.g. a 1080-pixel canvas with a 360-pixel mark.
     */
    public void animacionImagenJugador() {
        BitmapDrawable drawable = (BitmapDrawable) imagenJugador.getDrawable();
        Bitmap bmp_fondo = drawable.getBitmap();
        bmp_fondo = getResizedBitmap(bmp_fondo, anchopantalla, anchopantalla);
        Bitmap bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_ronda);
        int anchoImagen = bmp_fondo.getWidth();
        int altoImagen = bmp_fondo.getHeight();
        Bitmap bmpCanvas = Bitmap.createBitmap(anchoImagen, altoImagen, Bitmap.Config.ARGB_8888);
        bmp_marca = getResizedBitmap(bmp_marca, anchoImagen / 3, anchoImagen / 3);
        Paint pincel = new Paint();
        Canvas canvas = new Canvas(bmpCanvas);
        canvas.drawBitmap(bmp_fondo, 0, 0, pincel);
        canvas.drawBitmap(bmp_marca, 0, 0, pincel);
        imagenJugador.setImageBitmap(bmpCanvas);
    }


    /**
     * Same redraw with the cross mark: top-left for the player's view, top-right for any other
     * view.
     */
    public void animacionImagenPerdedor(View v) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) v).getDrawable();
        Bitmap bmp_fondo = drawable.getBitmap();
        bmp_fondo = getResizedBitmap(bmp_fondo, anchopantalla, anchopantalla);
        Bitmap bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.nx);
        int anchoImagen = bmp_fondo.getWidth();
        int altoImagen = bmp_fondo.getHeight();
        Bitmap bmpCanvas = Bitmap.createBitmap(anchoImagen, altoImagen, Bitmap.Config.ARGB_8888);
        bmp_marca = getResizedBitmap(bmp_marca, anchoImagen / 3, anchoImagen / 3);
        Paint pincel = new Paint();
        Canvas canvas = new Canvas(bmpCanvas);
        canvas.drawBitmap(bmp_fondo, 0, 0, pincel);
        if (v == imagenJugador)
            canvas.drawBitmap(bmp_marca, 0, 0, pincel);
        else
            canvas.drawBitmap(bmp_marca, anchoImagen - anchoImagen / 3, 0, pincel);
        ((ImageView) v).setImageBitmap(bmpCanvas);
    }



    /**
     * Shows the plain background, the device's for jug 1 and the player's for jug 2. It is
     * rendered at a third of the width and then scaled up to the full width, e.g. from 360 to 1080
     * pixels at a factor of 3.
     */
    public void cargarMano(View v, int jug) {
        Bitmap bmp_fondo = null;
        if (jug == 1)
            bmp_fondo = convertToBitmap(getResources().getDrawable(R.drawable.p1),
                    anchopantalla / 3, anchopantalla / 3);
        if (jug == 2)
            bmp_fondo = convertToBitmap(getResources().getDrawable(R.drawable.pjugador2),
                    anchopantalla / 3, anchopantalla / 3);
        bmp_fondo = getResizedBitmap(bmp_fondo, anchopantalla, anchopantalla);
        ((ImageView) v).setImageBitmap(bmp_fondo);
    }

    /**
     * Half the screen width with the mark top-right, e.g. a 540-pixel canvas with a 180-pixel mark
     * at x=360.
     */
    public void animacionImagenAndroid() {
        BitmapDrawable drawable = (BitmapDrawable) imagenAndroid.getDrawable();
        Bitmap bmp_fondo = drawable.getBitmap();
        bmp_fondo = getResizedBitmap(bmp_fondo, anchopantalla / 2, anchopantalla / 2);
        Bitmap bmpCanvas = Bitmap.createBitmap(anchopantalla / 2, anchopantalla / 2, Bitmap.Config.ARGB_8888);
        Bitmap bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_ronda);
        int anchoImagen = bmp_fondo.getWidth();
        bmp_marca = getResizedBitmap(bmp_marca, anchoImagen / 3, anchoImagen / 3);
        Paint pincel = new Paint();
        Canvas canvas = new Canvas(bmpCanvas);
        canvas.drawBitmap(bmp_fondo, 0, 0, pincel);
        canvas.drawBitmap(bmp_marca, anchoImagen - anchoImagen / 3, 0, pincel);
        imagenAndroid.setImageBitmap(bmpCanvas);

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Called every time the menu is shown, so clear it before inflating again
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Clears the round state (bets, coins, the device's coins, step) but keeps the scores,
     * turnoJugador and contadorTurno; it restores + and -, hides the next-round button and starts
     * step 0.
     */
    void reiniciarDatos() {
        apuestaAndroid = 0;
        apuestaJugador = 0;
        monedasSeleccionadas = 0;
        numeroaleatorio = 0;
        contadorJugadas = 0;
        textoInformacion.setText(getResources().getString(R.string.elige_monedas));
        textoAndroid.setText("");
        textoJugador.setText("");
        botonInformacion.setVisibility(View.GONE);
        botonInformacion.setText("");
        botonJugadorMas.setVisibility(View.VISIBLE);
        botonJugadorMenos.setVisibility(View.VISIBLE);
        Inicio();

    }

    /**
     * Offers a plain-text share of the app name and its store address through the system chooser.
     */
    private void compartir() {
        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.mivavik.juegochinos");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, getResources().getString(R.string.compartirAplicacion)));
    }

    /**
     * Leave-game dialog: the close button finishes the activity, the other button only dismisses
     * it. The buttons are styled after show(), because AlertDialog creates them when it is shown.
     */
    public void DialogoCerrar(String mensaje) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setCancelable(true);
        View v = this.getLayoutInflater().inflate(R.layout.layout_voz, null);

        TextView textoDialogo = v.findViewById(R.id.textViewDialogo);
        textoDialogo.setText(mensaje + "\n");
        builder1.setView(v);
        builder1.setPositiveButton("  " + getResources().getString(R.string.cerrar) + "  ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
        builder1.setNegativeButton(
                "  "+getResources().getString(R.string.volver)+"  ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
        Button buttonCancelar = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
        buttonCancelar.setBackgroundResource(R.drawable.boton_opcion);
        buttonCancelar.setTextColor(Color.WHITE);
        Button buttonAceptar = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
        buttonAceptar.setBackgroundResource(R.drawable.boton_cancelar);
        buttonAceptar.setTextColor(Color.WHITE);
    }


    /**
     * Last dialog opened by hablaAndroid, kept so tapping its text can dismiss it; each call
     * replaces it.
     */
    AlertDialog alert11;

    /**
     * Shows a message in the speech-style layout; tapping the text closes the dialog.
     */
    public void hablaAndroid(String mensaje) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setCancelable(true);
        View v = this.getLayoutInflater().inflate(R.layout.layout_voz, null);
        TextView textoDialogo = v.findViewById(R.id.textViewDialogo);
        textoDialogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert11.dismiss();
            }
        }
        );
        textoDialogo.setText(mensaje);
        builder1.setView(v);
        alert11 = builder1.create();
        alert11.show();
        alert11.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.GREEN);
        alert11.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.RED);
    }

    /**
     * Rating prompt that a tap outside cannot dismiss; the rate button opens the app's store page,
     * and the wait button dismisses the prompt.
     */
    public void valorarAplicacion(String mensaje, String no, final String si) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setCancelable(true);

        View v = this.getLayoutInflater().inflate(R.layout.layout_dialogo, null);
        TextView textoDialogo = v.findViewById(R.id.textViewDialogo);
        textoDialogo.setText(mensaje + "\n");
        builder1.setView(v);

        builder1.setCancelable(false);
        builder1.setPositiveButton(
                "  "+getResources().getString(R.string.valorar_ahhora)+"  ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.mivavik.juegochinos&hl=es");
                        Intent intento_app = new Intent(Intent.ACTION_VIEW, web);

                        startActivity(intento_app);
                        dialog.cancel();
                    }
                });

        builder1.setNegativeButton("   "+getResources().getString(R.string.Esperar)+"  ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
        Button buttonbackground = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
        buttonbackground.setBackgroundResource(R.drawable.boton_cancelar);
        buttonbackground.setTextColor(Color.WHITE);
        Button buttonbackground1 = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
        buttonbackground1.setBackgroundResource(R.drawable.boton_opcion);
        buttonbackground1.setTextColor(Color.WHITE);
    }


    /**
     * Opens ClaseAjustes with the current rondas; its answer comes back under request code 7777.
     */
    void mostrarDialogoAjustes() {
        Intent intentoAjustes = new Intent(this, ClaseAjustes.class);
        intentoAjustes.putExtra("rondas", rondas);
        startActivityForResult(intentoAjustes, 7777);
    }

    /**
     * 8888 means a match just ended: the next-round button offers a new match, and comenzarJuego
     * makes the next click zero the scores. 7777 applies the new round count from ClaseAjustes and
     * saves it as a string, matching how onCreate reads it.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 8888) {
            botonInformacion.setText(getResources().getString(R.string.otra));
            comenzarJuego = true;
        }
        if (requestCode == 7777) {
            rondas = data.getExtras().getInt("rondas");
            SharedPreferences prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("rondas", "" + rondas);
            editor.commit();

            hablaAndroid(getResources().getString(R.string.duracionpartida) + " " + rondas + " " + getResources().getString(R.string.rondas) + " \n");
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back opens the leave-game dialog; the method never calls super and returns false for every
     * key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogoCerrar(getResources().getString(R.string.salir_partida));

        }

        return false;
    }


    @Override
    protected void onPause() {

        super.onPause();
    }

    /**
     * Cancels the pending hand-peek tick.
     */
    @Override
    protected void onStop() {
        handler.removeCallbacks(runnable);
        super.onStop();
    }


    /**
     * Cancels all four staged timers so none fires after teardown, then releases the sound pool.
     */
    @Override
    protected void onDestroy() {
        // Destroy the AdView.
        mAdView.destroy();
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(runnableTiempoMonedas);
        handler.removeCallbacks(runnableTiempoApuesta);
        handler.removeCallbacks(runnableTiempoGanador);
        soundPool.release();
        super.onDestroy();
    }





}
