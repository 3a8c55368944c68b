/*
 * Runs one screen of a three-seat coin-guessing game. The player and two computer opponents each
 * hide 0 to 3 coins and bet on the total, and a seat whose bet equals the total scores a point;
 * the match ends when a seat reaches the rounds count read from preferences. Play moves through
 * Handler-posted steps: iniciar deals the opponents' coins and starts TimerMonedas, a button press
 * moves faseJuego from coins to betting and starts TimerApuesta, and TimerGanador then calls
 * comprobarGanador to reveal the hands and score. contadorTurnoJugador rotates 0, 1, 2 on each
 * botonFase press and sets the betting order, and contadorTiempoJugada holds the current step;
 * every timer and button handler reads and writes both. At match end the player's place is written
 * to the tresJugadores table and PanelGanador is opened for a result, and its return makes the
 * next round reset the scores.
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
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Activity that keeps all game state in fields, read and written by the button listeners and by
 * the Handler-posted timers with no locking between them.
 */
public class TresJugadores extends Activity {
    ImageView imageJugador, imageOponente1, imageOponente2;
    TextView textoJugador, textoJugadorInfo, textoOponente1, textoOponente2, textoGanadasJugador, textoGanadasOponente1, textoGanadasOponente2;
    Button botonMas, botonMenos, botonTurno, botonFase, botonMiTurno;
    /**
     * Delay in ms between steps of TimerMonedas and TimerApuesta. Three posts from step 0 to step
     * 3 give the opponents' moves about 900 ms before the player's controls unlock.
     */
    int tiempoPaso = 300;
    /**
     * Set in comprobarGanador to "Jugador", "Oponente1" or "Oponente2". insertarRegistros and
     * editarRegistros branch on it to decide which stored count goes up.
     */
    String  ganadorPartida="";
    /**
     * Stored counts copied in by cargaPartidasGanadas: primeraPosicion from column ganadas,
     * segundaPosicion from segundo, terceraPosicion from tercero. The write methods add 1 to one
     * of them.
     */
    int primeraPosicion, segundaPosicion, terceraPosicion;
    /**
     * Sound IDs returned by soundPool.load and passed to sonar.
     */
    int sonidoPerdedor, sonidoGanador, sonidomenos, sonidomas, sonidoJugada;
    /**
     * Ticks of tiempoMuerto. The wait ends on the third tick, which is the first call plus two 500
     * ms posts.
     */
    int contadorTiempoMuerto = 0;
    /**
     * Ticks of timerManoJugador. Each tap on the player's image resets it to 0, so the open hand
     * stays up for one 1000 ms delay.
     */
    int contadorManoabiertaJugador =    0;
    /**
     * The player's picture as it was before abrirMano replaced it on a tap, so that
     * timerManoJugador can put it back.
     */
    Bitmap bmp_manoJugador = null;
    /**
     * True while the player's open hand is showing. The image's tap handler ignores taps while it
     * is set, and insertarApuesta, TimerGanador and botonFase clear it.
     */
    boolean manoAbierta = false;
    private AdView mAdView;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper. It carries
     * all five runnables, and onDestroy removes each of them.
     */
    Handler handler = new Handler();
    /**
     * Each runnable only calls one timer method. The method can then re-post itself through
     * handler.postDelayed with the same object, and removeCallbacks can cancel it by that object.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            timerManoJugador();
        }
    };
    Runnable runnableMonedas = new Runnable() {
        public void run() {
            TimerMonedas();
        }
    };
    Runnable runnableGanador = new Runnable() {
        public void run() {TimerGanador();
        }
    };
    Runnable runnableApuesta = new Runnable() {
        public void run() {TimerApuesta();
        }
    };
    Runnable runnableTiempoMuerto = new Runnable() {
        public void run() {tiempoMuerto();}};

    /**
     * Screen size in pixels, set in onCreate. Each player image is anchopantalla / 3 square, so a
     * 1080 px wide screen gives 360 px images.
     */
    int anchopantalla, altopantalla;
	/**
	 * Last dialog built by hablaAndroid, kept as a field so a tap on its text can dismiss it.
	 * DialogoCerrar uses a local variable of the same name.
	 */
	AlertDialog alert11;
    /**
     * Which betting order the round uses. In turn 0 both opponents bet before the player. In turn
     * 1 opponent 2 bets, then the player, then opponent 1. In turn 2 the player bets first, then
     * opponent 1, then opponent 2.
     */
    int contadorTurnoJugador=0;


    /**
     * Step index inside TimerMonedas and TimerApuesta. The step branches read it, and the method
     * raises it by one at its end unless a branch has returned.
     */
    int contadorTiempoJugada = 0;
    /**
     * Calls of TimerGanador. Scoring runs on the second call, 1000 ms after the first.
     */
    int contadorGanador = 0;
    /**
     * Set by onActivityResult when PanelGanador returns. The next botonFase press then zeroes
     * every score and starts a new match from turn 0.
     */
    boolean comenzarJuego = false;
    /**
     * 0 while coins are chosen, 1 while betting, 2 while waiting for the reveal. botonMas,
     * botonMenos and botonTurno decide what to do from it.
     */
    int faseJuego = 0;
    int turnoJugador = 0;
    /**
     * The player's hidden coins, kept in 0..3 by botonMas and botonMenos.
     */
    int monedasJugador = 0;
    /**
     * Bets on the total of all three hands, in 0..9. The player's bet is kept in that range by the
     * buttons, and the opponents' bets come from metodoApuestaOponentes.
     */
    int apuestaJugador, apuestaOponente1, apuestaOponente2;
    /**
     * Dealt by monedasRivales in iniciar, each 0..3.
     */
    int monedasOponente1, monedasOponente2;
    /**
     * Round wins of each seat. A seat reaching rondas ends the match in comprobarGanador.
     */
    int puntosJugador = 0, puntosOponente1 = 0, puntosOponente2 = 0;
    /**
     * Points needed to win the match, from preferences (default 5).
     */
    int rondas = 0;
    /**
     * From preferences. When false, sonar plays nothing.
     */
    boolean sonido = true;
    SoundPool soundPool;
    /**
     * Last toast from lanzarToast. Button presses cancel it.
     */
    Toast toast;

    /**
     * Reads the settings, loads the sounds, binds the views and listeners, and sizes the three
     * player images to the screen. It calls iniciar last, because iniciar draws into the bound
     * image views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tres_jugadores);
        // rondas is stored as a string. Integer.parseInt throws NumberFormatException if the
        // stored value is not an integer.
        SharedPreferences prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        //Recupero los datos
        String xrondas = prefs.getString("rondas", "5");
        sonido = prefs.getBoolean("sonido", true);
        rondas = Integer.parseInt(xrondas);

        // Allows up to 5 sounds at once on the music stream. load returns the IDs that sonar later
        // passes to play.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        sonidomas = soundPool.load(this, R.raw.mas, 0);
        sonidomenos = soundPool.load(this, R.raw.menos, 0);
        sonidoJugada = soundPool.load(this, R.raw.jugada, 0);
        sonidoPerdedor = soundPool.load(this, R.raw.pierdes, 0);
        sonidoGanador = soundPool.load(this, R.raw.sonido_ganador, 0);

        textoJugadorInfo = findViewById(R.id.textJugadorInfo);
        textoJugador = findViewById(R.id.textJugador3);
        textoGanadasJugador = findViewById(R.id.textjugadorganadas3);
        textoOponente1 = findViewById(R.id.textOponente1);
        textoGanadasOponente1 = findViewById(R.id.textGanadasOponente1);
        textoOponente2 = findViewById(R.id.textOponente2);
        textoGanadasOponente2 = findViewById(R.id.textGanadasOponente2);

        botonMas = findViewById(R.id.button_jugador_mas3);
        botonMenos = findViewById(R.id.button_jugador_menos3);
        botonTurno = findViewById(R.id.button__turno3);
        botonFase = findViewById(R.id.button__miFase);
        botonMiTurno = findViewById(R.id.button__miTurno);

        mAdView = findViewById(R.id.adView);
        // Banner request with registered test devices. loadAd fills the AdView declared in the
        // layout.
        AdRequest adRequest = new AdRequest.Builder().
                addTestDevice(AdRequest.DEVICE_ID_EMULATOR).
                        addTestDevice("TEST_DEVICE_ID").
                        addTestDevice("5E9E28294A266A2B90050D193A596347").
                        addTestDevice("787A78B72A7EC81569A0DC4CA6134C73").
                        addTestDevice("993F0EB199A7AD3EC1FCA3AD322A5573").
                        addTestDevice("1203D84AE31036E219D8AD2B3A043E63").
                        addTestDevice("9A5CB4C034E4235C50F25E01484E5495").
                        addTestDevice("0AA2C1E0993BADDB0720CD7C25A23A9B").
                        addTestDevice("55E9B4536BA8E6DF7C02204FE85BF810").
                        addTestDevice("5B8C45BCEAADFC50C6FFDCE3B075E55E").
                        addTestDevice("7C66707226C615070E184B6950B32197").
                        addTestDevice("98421860E64BE7505C9D3224332E6A55").
                        addTestDevice("B93F9E5679C3DB27486A63FA4F060DC8").
                        build();
        mAdView.loadAd(adRequest);

        // In phase 0 a press raises the hidden coins up to 3, and in phase 1 it raises the bet up
        // to 9. insertarApuesta then redraws the player's picture with the new digit. At the
        // limit, or in phase 2, the press only cancels the toast.
        botonMas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (toast != null) toast.cancel();
                if (faseJuego == 0 && monedasJugador < 3) {
                    monedasJugador++;
                    textoJugador.setText(getResources().getString(R.string.monedas) + "  " + monedasJugador);
                    soundPool.stop(sonidomas);
                    sonar(sonidomas);
                    Animation animacion = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate_derecha);
                    textoJugador.startAnimation(animacion);
                    insertarApuesta(imageJugador, monedasJugador);
                }
                // 9 is the largest total three hands of up to 3 coins can hold.
                if (faseJuego == 1 && apuestaJugador < 9) {
                    apuestaJugador++;
                    textoJugador.setText(getResources().getString(R.string.apuesta) + " " + apuestaJugador);
                    soundPool.stop(sonidomas);
                    sonar(sonidomas);
                    Animation animacion = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate_derecha);
                    textoJugador.startAnimation(animacion);
                    insertarApuesta(imageJugador, apuestaJugador);
                }
            }
        });
        // Mirror of botonMas: lowers the coins or the bet, with 0 as the floor in both phases.
        botonMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (toast != null) toast.cancel();
                if (faseJuego == 0 && monedasJugador > 0) {
                    monedasJugador--;
                    textoJugador.setText(getResources().getString(R.string.monedas) + "  " + monedasJugador);
                    soundPool.stop(sonidomenos);
                    sonar(sonidomenos);
                    Animation animacion = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate_derecha);
                    textoJugador.startAnimation(animacion);
                    insertarApuesta(imageJugador, monedasJugador);
                }
                if (faseJuego == 1 && apuestaJugador > 0) {
                    apuestaJugador--;
                    textoJugador.setText(getResources().getString(R.string.apuesta) + " " + apuestaJugador);
                    soundPool.stop(sonidomenos);
                    sonar(sonidomenos);
                    Animation animacion = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate_derecha);
                    textoJugador.startAnimation(animacion);
                    insertarApuesta(imageJugador, apuestaJugador);
                }
            }
        });
        // Moves the player's own step forward according to faseJuego. It is used in turn 0, and in
        // turn 1 until TimerApuesta hides it in favour of botonMiTurno.
        botonTurno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (toast != null) toast.cancel();
                switch (faseJuego) {
                    // Coins are chosen. The handler switches to betting, hides the opponents' bets
                    // behind "?", and runs TimerApuesta at once (run, not post), starting from the
                    // step contadorTiempoJugada holds, which TimerMonedas left at 0.
                    case 0:
                        faseJuego = 1;
                        textoOponente1.setText(getResources().getString(R.string.apuesta) + " ?");
                        textoOponente2.setText(getResources().getString(R.string.apuesta) + " ?");
                        imageJugador.setImageResource(R.drawable.p_izquierdo);
                        imageOponente1.setImageResource(R.drawable.p1);
                        imageOponente2.setImageResource(R.drawable.p2);
                        textoJugadorInfo.setText("");
                        runnableApuesta.run();
                        break;
                    case 1:
                        // The bet must differ from both opponents' bets. A repeated bet shows the
                        // misma_cantidad message and keeps phase 1, so the player can change it
                        // and press again.
                        if (apuestaJugador == apuestaOponente1 || apuestaJugador == apuestaOponente2) {
                            hablaAndroid(getResources().getString(R.string.misma_cantidad));
                        } else {
                            // Phase 2 hides the bet controls and shows botonFase disabled.
                            // TimerGanador enables it on its second call, after the reveal.
                            faseJuego = 2;
                            botonMas.setVisibility(View.GONE);
                            botonMenos.setVisibility(View.GONE);
                            botonTurno.setEnabled(false);

                            botonTurno.setVisibility(View.GONE);
                            botonFase.setVisibility(View.VISIBLE);
                            botonFase.setEnabled(false);
                            botonFase.setBackgroundResource(R.mipmap.boton_avance_pulsado);
                            TimerGanador();
                        }
                        break;
                    case 2:
                        faseJuego = 0;
                        break;
                }

            }
        });
        //fase
        botonFase.setOnClickListener(new View.OnClickListener() {
            // Starts the next round. It advances contadorTurnoJugador 0 → 1 → 2 → 0, clears all
            // coins and bets, and calls iniciar to deal again and start TimerMonedas.
            public void onClick(View v) {
                manoAbierta = false;
                contadorTurnoJugador++;
                if (contadorTurnoJugador > 2) {contadorTurnoJugador=0;}

                // Runs after PanelGanador has returned. The new match zeroes every score and
                // restarts at turn 0 and step 0, overriding the increment just made.
                if(comenzarJuego){
                    puntosJugador = 0;
                    puntosOponente1 = 0;
                    puntosOponente2 = 0;
                    contadorTurnoJugador=0;
                    contadorTiempoJugada=0;
                    comenzarJuego=false;
                }
                Log.d("pastillero", "Turno Jugador FASE " + contadorTurnoJugador);
                // In turn 2 the player bets first, so confirmation goes through botonMiTurno
                // instead of botonTurno, and the step counter is reset here.
                if (contadorTurnoJugador == 2) {
                    faseJuego = 0;
                    monedasJugador = 0;
                    monedasOponente1 = 0;
                    monedasOponente2 = 0;
                    apuestaJugador = 0;
                    apuestaOponente1 = 0;
                    apuestaOponente2 = 0;
                    botonMiTurno.setVisibility(View.VISIBLE);
                    botonMiTurno.setEnabled(true);
                    botonMas.setVisibility(View.VISIBLE);
                    botonMenos.setVisibility(View.VISIBLE);
                    textoJugador.setText(getResources().getString(R.string.monedas));
                    textoOponente1.setText(getResources().getString(R.string.monedas));
                    textoOponente2.setText(getResources().getString(R.string.monedas));
                    botonFase.setVisibility(View.GONE);
                    contadorTiempoJugada = 0;
                    iniciar();
                } else {
                    textoJugadorInfo.setText("");
                    faseJuego = 0;
                    manoAbierta = false;
                    botonFase.setVisibility(View.GONE);
                    botonMas.setVisibility(View.VISIBLE);
                    botonMenos.setVisibility(View.VISIBLE);
                    botonTurno.setVisibility(View.VISIBLE);
                    monedasJugador = 0;
                    monedasOponente1 = 0;
                    monedasOponente2 = 0;
                    apuestaJugador = 0;
                    apuestaOponente1 = 0;
                    apuestaOponente2 = 0;
                    textoJugador.setText(getResources().getString(R.string.monedas));
                    textoOponente1.setText(getResources().getString(R.string.monedas));
                    textoOponente2.setText(getResources().getString(R.string.monedas));
                    iniciar();
                }

            }
        });
        //mi turno
        botonMiTurno.setOnClickListener(new View.OnClickListener() {
            // Confirm button for the turns where the player does not bet last. Each press runs one
            // TimerApuesta step, chosen by the turn and the current step counter.
            public void onClick(View v) {
                // In turn 0 it swaps itself for botonTurno and runs a TimerApuesta step directly.
                if (contadorTurnoJugador == 0) {
                    botonMas.setVisibility(View.GONE);
                    botonMenos.setVisibility(View.GONE);
                    botonTurno.setVisibility(View.VISIBLE);
                    botonMiTurno.setVisibility(View.GONE);
                    TimerApuesta();
                }
                // Turn 1: opponent 2 has already bet, so the player's bet must differ from it.
                // Once step 2 has stopped the chain with the counter at 3, a passing press runs
                // step 3, where opponent 1 bets and scoring starts.
                if (contadorTurnoJugador == 1) {
                    if (apuestaJugador == apuestaOponente2) {
                        hablaAndroid(getResources().getString(R.string.misma_cantidad));
                    } else {
                        botonMas.setVisibility(View.GONE);
                        botonMenos.setVisibility(View.GONE);
                        TimerApuesta();
                    }
                }
                // turno del jugador 3
                if (contadorTurnoJugador == 2) {
                    // The counter is 1 here only while the post from step 0 is still pending. The
                    // buttons are then set as step 1 sets them, and TimerApuesta runs step 1 at
                    // once, which also removes the pending post.
                    if (contadorTiempoJugada == 1) {
                        botonMas.setVisibility(View.VISIBLE);
                        botonMenos.setVisibility(View.VISIBLE);
                        botonTurno.setVisibility(View.GONE);
                        botonMiTurno.setVisibility(View.VISIBLE);
                    }
                    // The first press, with the counter at 0, posts step 1 after tiempoPaso. The
                    // next press, with the counter at 2, runs opponent 1's bet.
                    TimerApuesta();
                }
            }
        });

        imageJugador = findViewById(R.id.imageJugador);
        imageOponente1 = findViewById(R.id.imageOponente1);
        imageOponente2 = findViewById(R.id.imageOponente2);
        // Tapping an opponent's image only plays a sound and an animation; no game state changes.
        imageOponente1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sonar(sonidoPerdedor);
                Animation animacion = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate_android);
                imageOponente1.startAnimation(animacion);
            }
        });
        imageOponente2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sonar(sonidoPerdedor);
                Animation animacion = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate_jugador);
                imageOponente2.startAnimation(animacion);
            }
        });

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);//Load the display metrics
        anchopantalla = metrics.widthPixels;//window width
        altopantalla = metrics.heightPixels;//window height

        // Extra pixels added to each image side. At 0 each image is exactly anchopantalla / 3
        // square.
        int terciodpantalla = 0;

        // Opponent 1 sits under its score text at the left edge, opponent 2 at the right edge, and
        // the player at the bottom centre, 20 px above the edge.
        RelativeLayout.LayoutParams pIz = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pIz.width = (anchopantalla / 3) + terciodpantalla;
        pIz.height = (anchopantalla / 3) + terciodpantalla;
        pIz.addRule(RelativeLayout.BELOW, R.id.textGanadasOponente1);
        pIz.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        imageOponente1.setLayoutParams(pIz);

        RelativeLayout.LayoutParams pId = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pId.width = (anchopantalla / 3) + terciodpantalla;
        pId.height = (anchopantalla / 3) + terciodpantalla;
        pId.addRule(RelativeLayout.BELOW, R.id.textGanadasOponente2);
        pId.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageOponente2.setLayoutParams(pId);

        RelativeLayout.LayoutParams pJugador = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pJugador.width = (anchopantalla / 3) + terciodpantalla;
        pJugador.height = (anchopantalla / 3) + terciodpantalla;
        pJugador.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pJugador.bottomMargin = 20;
        pJugador.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageJugador.setLayoutParams(pJugador);

        // Tapping the player's image briefly shows the open hand with the chosen coins.
        // manoAbierta blocks another tap until timerManoJugador restores the saved picture, or
        // insertarApuesta draws a new one.
        imageJugador.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (manoAbierta != true) {
                    ImageView img = (ImageView) v;
                    BitmapDrawable drawable = (BitmapDrawable) img.getDrawable();
                    bmp_manoJugador = drawable.getBitmap();
                    contadorManoabiertaJugador = 0;
                    Animation animacionganador = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate_centro_arriba);
                    imageJugador.startAnimation(animacionganador);
                    abrirMano();
                    runnable.run();
                }
            }
        });
        // Deals the first round. faseJuego is still 0, so iniciar starts TimerMonedas.
        iniciar();
    }


    /**
     * The back key opens the exit dialog instead of leaving. The method returns false for every
     * key and does not call super.
     */
    public boolean onKeyDown(int keyCode,KeyEvent event){
        if(keyCode==KeyEvent.KEYCODE_BACK){
            DialogoCerrar(getResources().getString(R.string.salir_partida));
        }
        return false;
    }
    /**
     * Asks before leaving. The positive button finishes the activity, and the negative one only
     * closes the dialog.
     */
    public void DialogoCerrar(String mensaje) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setCancelable(true);
        LayoutInflater li = getLayoutInflater();
        View v = li.inflate(R.layout.layout_voz, null);
        TextView textoDialogo = v.findViewById(R.id.textViewDialogo);
        textoDialogo.setText(mensaje + "\n");
        builder1.setView(v);

        builder1.setPositiveButton("  "+getResources().getString(R.string.cerrar)+"  ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                });
        builder1.setNegativeButton("  "+getResources().getString(R.string.volver)+"  ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
        // getButton returns the dialog's buttons only after show(), so the buttons are styled
        // last.
        final Button buttonCancelar = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
        buttonCancelar.setBackgroundResource(R.drawable.boton_opcion);
        buttonCancelar.setTextColor(Color.WHITE);
        final Button buttonAceptar = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
        buttonAceptar.setBackgroundResource(R.drawable.boton_cancelar);
        buttonAceptar.setTextColor(Color.WHITE);

    }
    /**
     * 8888 is the request code comprobarGanador gives to PanelGanador. Any return from it,
     * whatever resultCode is, sets comenzarJuego so the next botonFase press starts a new match.
     */
    @Override
    protected void onActivityResult(final int requestCode,final int resultCode,final Intent data) {
        if (requestCode == 8888){
            textoJugadorInfo.setText(getResources().getString(R.string.otra_partida));
            comenzarJuego=true;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Plays at full volume on both channels, with priority 1, no loop and normal rate.
     */
    private void sonar (int sound) {
        if (sonido) {soundPool.play(sound, 1, 1, 1, 0, 1);}
    }

    /**
     * Marks a round winner. It scales the current picture to anchopantalla square and draws
     * ic_ronda at half that width, top left for opponent 2 and top right otherwise. On a 1080 px
     * screen the mark is 540 px wide at x = 540, and the ImageView still shows the whole picture
     * at its layout size.
     */
    public void animacionImagenGanador(View v) {
        ImageView img = (ImageView) v;
        BitmapDrawable drawable = (BitmapDrawable) img.getDrawable();
        Bitmap bmp_fondo = drawable.getBitmap();
        bmp_fondo = getResizedBitmap(bmp_fondo, anchopantalla, anchopantalla);
        Bitmap bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_ronda);
        int anchoImagen = bmp_fondo.getWidth();
        int altoImagen = bmp_fondo.getHeight();
        Bitmap bmpCanvas = Bitmap.createBitmap(anchoImagen, altoImagen, Bitmap.Config.ARGB_8888);
        bmp_marca = getResizedBitmap(bmp_marca, anchoImagen / 2, anchoImagen / 2);
        Paint pincel = new Paint();
        Canvas canvas = new Canvas(bmpCanvas);
        canvas.drawBitmap(bmp_fondo, 0, 0, pincel);
        if (v == imageOponente2) {
            canvas.drawBitmap(bmp_marca, 0, 0, pincel);//top left oponente2
        } else {canvas.drawBitmap(bmp_marca, anchoImagen - anchoImagen / 2, 0, pincel);//top right
        }
        img.setImageBitmap(bmpCanvas);
    }

    /**
     * Marks a round with no exact bet. The nx mark is a third of the width, so on a 1080 px screen
     * it is 360 px wide at x = 720, or at x = 0 for opponent 2.
     */
    public void animacionImagenPerdedor(View v) {
        ImageView img = (ImageView) v;
        BitmapDrawable drawable = (BitmapDrawable) img.getDrawable();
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
        if (v == imageOponente2) {
            canvas.drawBitmap(bmp_marca, 0, 0, pincel);//top left oponente2
        } else {canvas.drawBitmap(bmp_marca, anchoImagen - anchoImagen / 3, 0, pincel);//top right
        }
        img.setImageBitmap(bmpCanvas);
    }

    /**
     * Same drawing with the ic_espera mark, a third of the width. The offset subtracts half the
     * width, so on 1080 px the 360 px mark sits at x = 540 for any view other than opponent 2.
     */
    public void animacionEspera(View v) {
        ImageView img = (ImageView) v;
        BitmapDrawable drawable = (BitmapDrawable) img.getDrawable();
        Bitmap bmp_fondo = drawable.getBitmap();
        bmp_fondo = getResizedBitmap(bmp_fondo, anchopantalla, anchopantalla);
        Bitmap bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_espera);
        int anchoImagen = bmp_fondo.getWidth();
        int altoImagen = bmp_fondo.getHeight();
        Bitmap bmpCanvas = Bitmap.createBitmap(anchoImagen, altoImagen, Bitmap.Config.ARGB_8888);
        bmp_marca = getResizedBitmap(bmp_marca, anchoImagen / 3, anchoImagen / 3);
        Paint pincel = new Paint();
        Canvas canvas = new Canvas(bmpCanvas);
        canvas.drawBitmap(bmp_fondo, 0, 0, pincel);
        if (v == imageOponente2) {
            canvas.drawBitmap(bmp_marca,0,0, pincel);//top left oponente 2
        } else {
            canvas.drawBitmap(bmp_marca, anchoImagen - anchoImagen / 2, 0, pincel);//top right
        }
        img.setImageBitmap(bmpCanvas);
    }

    /**
     * Restores the three base pictures, deals 0..3 coins to each opponent and refreshes the score
     * texts. In phase 0 it runs TimerMonedas at once, from whatever step contadorTiempoJugada
     * holds.
     */
    private void iniciar() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.p_izquierdo);
        imageJugador.setImageBitmap(bitmap);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.p1);
        imageOponente1.setImageBitmap(bitmap);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.p2);
        imageOponente2.setImageBitmap(bitmap);

        monedasOponente1 = monedasRivales();
        monedasOponente2 = monedasRivales();
        textoGanadasJugador.setText(getResources().getString(R.string.ganadas) + "  " + puntosJugador);
        textoGanadasOponente1.setText(getResources().getString(R.string.ganadas) + "  " + puntosOponente1);
        textoGanadasOponente2.setText(getResources().getString(R.string.ganadas) + "  " + puntosOponente2);
        if (faseJuego == 0) runnableMonedas.run();
    }

    /**
     * Reveals every hand and bet and opens DialogoResultado with the total. It then gives a point
     * to each seat whose bet equals the total, and ends the match for any seat that has reached
     * rondas points.
     */
    private void comprobarGanador() {
        botonFase.setVisibility(View.VISIBLE);
        botonMiTurno.setVisibility(View.GONE);
        // For example, coins 2 + 1 + 3 give 6, and only a bet of exactly 6 scores.
        int totalMonedas = monedasJugador + monedasOponente1 + monedasOponente2;
        abrirMano();
        abrirManoOponente(imageOponente1, 1);
        abrirManoOponente(imageOponente2, 2);

        textoOponente1.setText(getResources().getString(R.string.apuesta) + " " + apuestaOponente1);
        textoOponente2.setText(getResources().getString(R.string.apuesta) + " " + apuestaOponente2);
        mostrarDialogo();

        // The three checks are independent, so every seat whose bet equals the total scores in the
        // same round.
        if (totalMonedas == apuestaJugador) {
            puntosJugador++;
            textoGanadasJugador.setText(getResources().getString(R.string.ganadas) + " " + puntosJugador);
            animacionImagenGanador(imageJugador);
            Animation animacionganador = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate_centro_arriba);
            imageJugador.startAnimation(animacionganador);
            sonar(sonidoGanador);
        }
        if (totalMonedas == apuestaOponente1) {
            puntosOponente1++;
            textoGanadasOponente1.setText(getResources().getString(R.string.ganadas) + " " + puntosOponente1);
            animacionImagenGanador(imageOponente1);
            Animation animacionganador = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate_derecha_abajo);
            imageOponente1.startAnimation(animacionganador);
            sonar(sonidoPerdedor);
        }
        if (totalMonedas == apuestaOponente2) {
            puntosOponente2++;
            textoGanadasOponente2.setText(getResources().getString(R.string.ganadas) + " " + puntosOponente2);
            animacionImagenGanador(imageOponente2);
            Animation animacionganador = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate_izquierda_abajo);
            imageOponente2.startAnimation(animacionganador);
            sonar(sonidoPerdedor);
        }
        // Nobody bet the exact total, so all three pictures get the nx mark.
        if (totalMonedas != apuestaJugador && totalMonedas != apuestaOponente1 && totalMonedas != apuestaOponente2) {
            animacionImagenPerdedor(imageJugador);
            animacionImagenPerdedor(imageOponente1);
            animacionImagenPerdedor(imageOponente2);
            Animation animacionganador = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate_centro_arriba);
            imageJugador.startAnimation(animacionganador);
            Animation animacionganador2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate_derecha_abajo);
            imageOponente1.startAnimation(animacionganador2);
            Animation animacionganador3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.traslate_izquierda_abajo);
            imageOponente2.startAnimation(animacionganador3);
            sonar(sonidoPerdedor);
        }

        // Match end: save the player's place, then open PanelGanador for a result with code 8888.
        // The three end checks are not exclusive, so if two seats reach rondas in the same round
        // both blocks run.
        if (puntosJugador >= rondas) {
            ganadorPartida="Jugador";
            // registros() counts stored rows. With a row present, the stored counts are loaded and
            // then updated. Without one, loading finds nothing, the fields keep their current
            // values (0 on a fresh activity), and they are inserted as a new row.
            if (registros()>0){
                cargaPartidasGanadas();
                editarRegistros();
            }else{
                cargaPartidasGanadas();
                insertarRegistros();
            }
            Intent intento = new Intent(this, PanelGanador.class);
            intento.putExtra("modo", "tresJugadores");
            intento.putExtra("ganador", "Jugador");
            startActivityForResult(intento, 8888);
        }
        if (puntosOponente1 >= rondas) {
            ganadorPartida="Oponente1";
            if (registros()>0){
            cargaPartidasGanadas();
            editarRegistros();
            }else{
                cargaPartidasGanadas();
                insertarRegistros();
            }
            // Either opponent is reported to PanelGanador as "Android".
            Intent intento = new Intent(this, PanelGanador.class);
            intento.putExtra("ganador", "Android");
            intento.putExtra("modo", "tresJugadores");
            startActivityForResult(intento, 8888);
        }
        if (puntosOponente2 >= rondas) {
            ganadorPartida="Oponente2";
            if (registros()>0){
                cargaPartidasGanadas();
                editarRegistros();
            }else{
                cargaPartidasGanadas();
                insertarRegistros();
            }
            Intent intento = new Intent(this, PanelGanador.class);
            intento.putExtra("ganador", "Android");
            intento.putExtra("modo", "tresJugadores");
            startActivityForResult(intento, 8888);
        }
    }
    /**
     * Opens database "Chinos" at version 1 through BaseDatos and copies segundo, tercero and
     * ganadas into the fields. With several rows the last row read wins, and with none the fields
     * keep their values.
     */
    private void cargaPartidasGanadas(){
        SQLiteDatabase db1;
        Cursor c;
        BaseDatos baseDatos = new BaseDatos(this, "Chinos", null, 1);
        db1 = baseDatos.getReadableDatabase();
        c = db1 .rawQuery("select segundo,tercero,ganadas from tresJugadores",null);
        if(c.moveToFirst()){
            do{
                segundaPosicion = c.getInt(0);
                terceraPosicion = c.getInt(1);
                primeraPosicion  = c.getInt(2);
            }while(c.moveToNext());}
        c.close();db1.close();
    }
    /**
     * Returns count(segundo), the number of rows whose segundo is not NULL, or 0 on an empty
     * table.
     */
    private int registros(){
        int dato = 0;
        SQLiteDatabase db1;
        Cursor c;
        BaseDatos baseDatos = new BaseDatos(this,"Chinos",null,1);
        db1 = baseDatos.getReadableDatabase();
        c = db1 .rawQuery("select count(segundo) from tresJugadores",null);
        if(c.moveToFirst()){do{dato = c.getInt(0);}while(c.moveToNext());}
        c.close();db1.close();
        return dato;
    }
    /**
     * Writes the first stats row. A player win adds 1 to ganadas. An opponent win puts the player
     * third (tercero + 1) if the player has fewer points than the other opponent, and second
     * (segundo + 1) otherwise, ties included. For example, opponent 1 wins with the player and
     * opponent 2 both on 3, so segundo goes up.
     */
    private void insertarRegistros(){
        SQLiteDatabase db1;
        BaseDatos baseDatos = new BaseDatos(this,"Chinos",null,1);
        db1 = baseDatos.getWritableDatabase();
        if(db1 != null){
            if(ganadorPartida.equals("Jugador")){db1.execSQL(" insert into tresJugadores (segundo,tercero,ganadas) values (" +segundaPosicion+ "," +terceraPosicion + "," +(primeraPosicion+1)+ ")");}
            if(ganadorPartida.equals("Oponente1")){
                if(puntosJugador>puntosOponente2){db1.execSQL(" insert into tresJugadores (segundo,tercero,ganadas) values (" +(segundaPosicion+1)+ "," +terceraPosicion + "," +(primeraPosicion)+ ")");}
                if(puntosJugador<puntosOponente2){db1.execSQL(" insert into tresJugadores (segundo,tercero,ganadas) values (" +segundaPosicion+ "," +(terceraPosicion+1) + "," +(primeraPosicion)+ ")");}
                if(puntosJugador==puntosOponente2){db1.execSQL(" insert into tresJugadores (segundo,tercero,ganadas) values (" +(segundaPosicion+1)+ "," +terceraPosicion + "," +primeraPosicion+ ")");}

            }
            if(ganadorPartida.equals("Oponente2")){
                if(puntosJugador>puntosOponente1){db1.execSQL(" insert into tresJugadores (segundo,tercero,ganadas) values (" +(segundaPosicion+1)+ "," +terceraPosicion + "," +primeraPosicion+ ")");}
                if(puntosJugador<puntosOponente1){db1.execSQL(" insert into tresJugadores (segundo,tercero,ganadas) values (" +segundaPosicion+ "," +(terceraPosicion+1) + "," +primeraPosicion+ ")");}
                if(puntosJugador==puntosOponente1){db1.execSQL(" insert into tresJugadores (segundo,tercero,ganadas) values (" +(segundaPosicion+1)+ "," +terceraPosicion + "," +primeraPosicion+ ")");}
            }
            db1.close();
        }
    }
    /**
     * Same rules as insertarRegistros, as an UPDATE with no WHERE, so every row of the table takes
     * the new counts. For example, with ganadas stored as 4 and the player winning, ganadas
     * becomes 5.
     */
    private void editarRegistros(){
        SQLiteDatabase  db1;
        BaseDatos baseDatos = new BaseDatos(this, "Chinos", null, 1);
        db1 = baseDatos.getWritableDatabase();
        if(db1 != null){
            if(ganadorPartida.equals("Jugador")){
                db1.execSQL("update tresjugadores set segundo="+segundaPosicion+",tercero="+terceraPosicion+",ganadas ="+(primeraPosicion+1));}
            if(ganadorPartida.equals("Oponente1")){
                if(puntosJugador>puntosOponente2){db1.execSQL("update tresjugadores set segundo="+(segundaPosicion+1)+",tercero="+terceraPosicion+",ganadas ="+primeraPosicion);}
                if(puntosJugador<puntosOponente2){db1.execSQL("update tresjugadores set segundo="+segundaPosicion+",tercero="+(terceraPosicion+1)+",ganadas ="+primeraPosicion);}
                if(puntosJugador==puntosOponente2){db1.execSQL("update tresjugadores set segundo="+(segundaPosicion+1)+",tercero="+terceraPosicion+",ganadas ="+primeraPosicion);}
            }
            if(ganadorPartida.equals("Oponente2")){
                if(puntosJugador>puntosOponente1){db1.execSQL("update tresjugadores set segundo="+(segundaPosicion+1)+",tercero="+terceraPosicion+",ganadas ="+primeraPosicion);}
                if(puntosJugador<puntosOponente1){db1.execSQL("update tresjugadores set segundo="+segundaPosicion+",tercero="+(terceraPosicion+1)+",ganadas ="+primeraPosicion);}
                if(puntosJugador==puntosOponente1){db1.execSQL("update tresjugadores set segundo="+(segundaPosicion+1)+",tercero="+terceraPosicion+",ganadas ="+primeraPosicion);}
            }
        }
        db1.close();
    }
    /**
     * Shows the player's open hand for monedasJugador 0..3. Any other count keeps the current
     * picture, but manoAbierta is still set.
     */
    private void abrirMano() {
        Bitmap bitmap;
        switch (monedasJugador) {
            case 0:
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.manojugador0);
                imageJugador.setImageBitmap(bitmap);
                break;
            case 1:
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.manojugador1);
                imageJugador.setImageBitmap(bitmap);
                break;
            case 2:
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.manojugador2);
                imageJugador.setImageBitmap(bitmap);
                break;
            case 3:
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.manojugador3);
                imageJugador.setImageBitmap(bitmap);
                break;
        }
        manoAbierta = true;
    }

    /**
     * op picks the seat (1 or 2), and that seat's coins 0..3 pick the open-hand picture, drawn
     * into the opponent's field view. Other values change nothing.
     */
    private void abrirManoOponente(View v, int op) {
        Bitmap bitmap;
        if (op == 1) {
            switch (monedasOponente1) {
                case 0:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mano10);
                    imageOponente1.setImageBitmap(bitmap);
                    break;
                case 1:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mano11);
                    imageOponente1.setImageBitmap(bitmap);
                    break;
                case 2:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mano12);
                    imageOponente1.setImageBitmap(bitmap);
                    break;
                case 3:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mano13);
                    imageOponente1.setImageBitmap(bitmap);
                    break;
            }
        }
        if (op == 2) {
            switch (monedasOponente2) {
                case 0:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mano20);
                    imageOponente2.setImageBitmap(bitmap);
                    break;
                case 1:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mano21);
                    imageOponente2.setImageBitmap(bitmap);
                    break;
                case 2:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mano22);
                    imageOponente2.setImageBitmap(bitmap);
                    break;
                case 3:
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mano23);
                    imageOponente2.setImageBitmap(bitmap);
                    break;
            }
        }
    }

    /**
     * Shows mensaje in the layout_voz dialog, which can be cancelled. Tapping the text dismisses
     * it through the alert11 field.
     */
    public void hablaAndroid(String mensaje) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setCancelable(true);
        LayoutInflater li = getLayoutInflater();
        View v = li.inflate(R.layout.layout_voz, null);
        TextView textoDialogo = v.findViewById(R.id.textViewDialogo);
        textoDialogo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alert11.dismiss();
            }
        });
        textoDialogo.setText(mensaje);
        builder1.setView(v);
        alert11 = builder1.create();
        alert11.show();
        alert11.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.GREEN);
        alert11.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
    }

    /**
     * Redraws the player's image: the p_izquierdo picture a third of the screen wide, with digit
     * dato at the top right at a third of that size. On a 1080 px screen that is a 360 px image
     * with a 120 px digit at x = 240. dato must be 0..9; any other value leaves bmp_marca null for
     * getResizedBitmap.
     */
    public void insertarApuesta(ImageView view, int dato) {
        Bitmap bmp_marca = null;
        Bitmap bmp_fondo = convertToBitmap(getResources().getDrawable(R.drawable.p_izquierdo), anchopantalla / 3, anchopantalla / 3);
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
        canvas.drawBitmap(bmp_marca, anchoImagen - anchoImagen / 3,0 , pincel);
        // The new picture ends a peek at the open hand, so its timer can't put the old one back.
        handler.removeCallbacks(runnable);
        manoAbierta = false;
        view.setImageBitmap(getResizedBitmap(bmpCanvas, anchopantalla / 3, anchopantalla / 3));
    }

    /**
     * Renders the drawable into a new mutable ARGB_8888 bitmap by stretching its bounds to the
     * given size. setBounds changes the drawable object that was passed in.
     */
    public Bitmap convertToBitmap(Drawable drawable, int widthPixels, int heightPixels) {
        Bitmap mutableBitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        drawable.setBounds(0, 0, widthPixels, heightPixels);
        drawable.draw(canvas);
        return mutableBitmap;
    }

    /**
     * Draws opponent jug (1 or 2) with either its coin digit (mostrar) or the n_oculto mark. The
     * mark goes top right for opponent 1 and top left for opponent 2, toward the middle of the
     * screen. With mostrar, coins must be 0..3 or bmp_marca stays null.
     */
    public void insertaMonedasOponente(ImageView view, boolean mostrar, int jug) {
        int dato = 0;
        Bitmap bmp_marca = null;
        // Blank background, kept only when jug is neither 1 nor 2.
        Bitmap bmp_fondo = Bitmap.createBitmap(anchopantalla / 3, anchopantalla / 3, Bitmap.Config.ARGB_8888);
        if (jug == 1) {
            bmp_fondo = convertToBitmap(getResources().getDrawable(R.drawable.p1), anchopantalla / 3, anchopantalla / 3);
            dato = monedasOponente1;
        }
        if (jug == 2) {
            bmp_fondo = convertToBitmap(getResources().getDrawable(R.drawable.p2), anchopantalla / 3, anchopantalla / 3);
            dato = monedasOponente2;
        }
        bmp_fondo = getResizedBitmap(bmp_fondo, anchopantalla / 3, anchopantalla / 3);
        Bitmap bmpCanvas = Bitmap.createBitmap(anchopantalla / 3, anchopantalla / 3, Bitmap.Config.ARGB_8888);

        if (mostrar) {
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
            }

        } else {bmp_marca = BitmapFactory.decodeResource(getResources(), R.mipmap.n_oculto);
        }
        int anchoImagen = bmp_fondo.getWidth();
        bmp_marca = getResizedBitmap(bmp_marca, anchoImagen / 3, anchoImagen / 3);
        Paint pincel = new Paint();
        pincel.setColor(Color.parseColor("#09460e"));
        Canvas canvas = new Canvas(bmpCanvas);
        pincel.setTextAlign(Paint.Align.CENTER);
        canvas.drawBitmap(bmp_fondo, 0, 0, pincel);
        if (jug == 1) {
            canvas.drawBitmap(bmp_marca, anchoImagen - anchoImagen / 3, 0, pincel);//top right
        }
        if (jug == 2) {
            canvas.drawBitmap(bmp_marca, 0, 0, pincel);//top left
        }

        view.setImageBitmap(bmpCanvas);
    }

    /**
     * Same as insertaMonedasOponente for the opponent's bet; with mostrar the bet must be 0..9 or
     * bmp_marca stays null.
     */
    public void insertaApuestaOponente(ImageView view, boolean mostrar, int jug) {
        int dato = 0;
        Bitmap bmp_marca = null;
        Bitmap bmp_fondo = Bitmap.createBitmap(anchopantalla / 3, anchopantalla / 3, Bitmap.Config.ARGB_8888);
        if (jug == 1) {
            bmp_fondo = convertToBitmap(getResources().getDrawable(R.drawable.p1), anchopantalla / 3, anchopantalla / 3);
            dato = apuestaOponente1;
        }
        if (jug == 2) {
            bmp_fondo = convertToBitmap(getResources().getDrawable(R.drawable.p2), anchopantalla / 3, anchopantalla / 3);
            dato = apuestaOponente2;
        }
        bmp_fondo = getResizedBitmap(bmp_fondo, anchopantalla / 3, anchopantalla / 3);
        Bitmap bmpCanvas = Bitmap.createBitmap(anchopantalla / 3, anchopantalla / 3, Bitmap.Config.ARGB_8888);

        if (mostrar) {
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
        if (jug == 1) {
            canvas.drawBitmap(bmp_marca, anchoImagen - anchoImagen / 3, 0, pincel);//top right
        }
        if (jug == 2) {
            canvas.drawBitmap(bmp_marca,0, 0, pincel);//top left
        }
        view.setImageBitmap(bmpCanvas);
    }

    /**
     * Scales bm through a matrix to newWidth × newHeight. For example, 512 × 512 to 360 × 360
     * gives a scale of 0.703 both ways; filter false means no smoothing. Every caller passes equal
     * sizes, and a null bm throws NullPointerException at getWidth.
     */
    public Bitmap getResizedBitmap(Bitmap bm, float newHeight, float newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = newWidth / width;
        float scaleHeight = newHeight / height;
        // CREAR MATRIZ PARA LA MANIPULACIÓN
        Matrix matrix = new Matrix();
        // REDIMENSIONAR LA MAPA DE BITS
        matrix.postScale(scaleWidth, scaleHeight);
        // "RECREAR" LA NUEVA MAPA DE BITS
        return Bitmap.createBitmap(bm, 0, 0, width, height,
                matrix, false);
    }

    /**
     * Opens DialogoResultado with the round's total of coins, the total comprobarGanador scores.
     */
    private void mostrarDialogo() {
        // DialogoResultado receives the total as "total_monedas". It opens with startActivity and
        // no result is read back.
        Intent intento = new Intent(this, DialogoResultado.class);
        intento.putExtra("total_monedas", monedasJugador + monedasOponente1 + monedasOponente2);
        startActivity(intento);
    }

    /**
     * Math.round of a 0..3 double gives 0 and 3 each one time in six and gives 1 and 2 each one
     * time in three. For example, a draw of 0.4 gives 1.2, which rounds to 1.
     */
    private int monedasRivales() {
        return (int) Math.round(Math.random() * 3);
    }

    /**
     * Bet of the opponent whose step is running, chosen by contadorTurnoJugador and
     * contadorTiempoJugada. It is that opponent's own coins plus two rounded 0..3 draws for the
     * other hands, 0..9 in all. Any other turn and step combination returns 0.
     */
    private int metodoApuestaOponentes() {
        int dato = 0;
        int monedasM1, monedasM2, apuestaL;
        if (contadorTurnoJugador == 0) {
            if (contadorTiempoJugada == 1) {
                monedasM1 = monedasOponente1;
                monedasM2 = (int) Math.round(Math.random() * 3);
                apuestaL = (int) Math.round(Math.random() * 3);
                dato = monedasM1 + monedasM2 + apuestaL;
            }
            if (contadorTiempoJugada == 2) {
                monedasM2 = monedasOponente2;
                monedasM1 = (int) Math.round(Math.random() * 3);
                apuestaL = (int) Math.round(Math.random() * 3);
                dato = monedasM1 + monedasM2 + apuestaL;
                // no repetir la apuesta del oponente 1
                while (dato == apuestaOponente1) {
                    // Redraws until the bet differs from opponent 1's, as own coins plus a 0..6
                    // draw; with 2 coins that gives 2..8. One excluded value out of seven
                    // possible, so the loop ends.
                    apuestaL = (int) Math.round(Math.random() * 6);
                    dato = monedasM2 + apuestaL;
                }
            }
        }

        if (contadorTurnoJugador == 1) {
            if (contadorTiempoJugada == 1) {
                monedasM2 = monedasOponente2;
                monedasM1 = (int) Math.round(Math.random() * 3);
                apuestaL = (int) Math.round(Math.random() * 3);
                dato = monedasM1 + monedasM2 + apuestaL;
            }
            if (contadorTiempoJugada == 3) {
                monedasM1 = monedasOponente1;
                monedasM2 = (int) Math.round(Math.random() * 3);
                apuestaL = (int) Math.round(Math.random() * 3);
                dato = monedasM1 + monedasM2 + apuestaL;
                // no repetir las apuestas ya hechas

                while (dato == apuestaOponente2 || dato == apuestaJugador) {
                    // Redraws until the bet differs from both earlier bets, as opponent 1's coins
                    // plus 0..6. Two of the seven possible values are excluded, so the loop ends.
                    apuestaL = (int) Math.round(Math.random() * 6);
                    dato = monedasM1 + apuestaL;
                }
            }
        }

        if (contadorTurnoJugador == 2) {
            if (contadorTiempoJugada == 2) {
                monedasM1 = monedasOponente1;
                monedasM2 = (int) Math.round(Math.random() * 3);
                apuestaL = (int) Math.round(Math.random() * 3);
                dato = monedasM1 + monedasM2 + apuestaL;

                while (dato == apuestaJugador) {
                    apuestaL = (int) Math.round(Math.random() * 6);
                    // Redraws until the bet differs from the player's, as opponent 1's coins plus
                    // 0..6.
                    dato = monedasM1 + apuestaL;
                }
            }
            if (contadorTiempoJugada == 3) {
                monedasM2 = monedasOponente2;
                monedasM1 = (int) Math.round(Math.random() * 3);
                apuestaL = (int) Math.round(Math.random() * 3);
                dato = monedasM1 + monedasM2 + apuestaL;
                // no repetir las apuestas ya hechas
                while (dato == apuestaJugador || dato == apuestaOponente1) {
                    // Redraws until the bet differs from the player's and opponent 1's, as
                    // opponent 2's coins plus 0..6.
                    apuestaL = (int) Math.round(Math.random() * 6);
                    dato = monedasM2 + apuestaL;
                }
                return dato;
            }
        }

        return dato;
    }


    /**
     * Two-tick wait before scoring. The first call shows the checking text and posts itself after
     * 1000 ms, and the second call resets the counter and runs comprobarGanador.
     */
    private void TimerGanador() {
        textoJugadorInfo.setText(getResources().getString(R.string.comprobar_ganador));
        botonFase.setEnabled(false);
        botonMas.setVisibility(View.GONE);
        botonMenos.setVisibility(View.GONE);
        contadorGanador++;
        manoAbierta = false;
        if (contadorGanador == 2) {
            handler.removeCallbacks(runnableGanador);
            contadorGanador = 0;
            botonTurno.setVisibility(View.GONE);
            botonFase.setBackgroundResource(R.drawable.boton_accion_avance);
            textoJugadorInfo.setText(getResources().getString(R.string.siguiente_ronda));
            // botonFase is enabled before comprobarGanador, which may open PanelGanador on top of
            // this screen.
            botonFase.setEnabled(true);
            comprobarGanador();
        } else {
            handler.postDelayed(runnableGanador, 1000);
        }

    }

    /**
     * Started by run() on a tap, which counts 1 and posts. The next call, 1000 ms later, puts back
     * the saved picture and clears manoAbierta.
     */
    private void timerManoJugador() {
        contadorManoabiertaJugador++;
        if (contadorManoabiertaJugador >= 2) {
            imageJugador.setImageBitmap(bmp_manoJugador);
            contadorManoabiertaJugador = 0;
            manoAbierta = false;
            handler.removeCallbacks(runnable);
        } else {
            handler.postDelayed(runnable, 1000);
        }

    }
    @Override
    protected void onDestroy() {
        // Cancels every pending step so no timer touches the views after destroy, then releases
        // the ad and the sound pool.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(runnableMonedas);
        handler.removeCallbacks(runnableApuesta);
        handler.removeCallbacks(runnableGanador);
        handler.removeCallbacks(runnableTiempoMuerto);
        mAdView.destroy();
        soundPool.release();
        super.onDestroy();
    }

    /**
     * Builds a custom toast with a trophy icon and the text padded with spaces, shown centred for
     * LENGTH_LONG. It cancels the toast stored in the field first, so the new one replaces it.
     */
    private void lanzarToast(String dato) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.layout_toast, null);
        TextView texto = layout.findViewById(R.id.textToast);
        ImageView imagenTrofeo = layout.findViewById(R.id.imageViewToast);
        imagenTrofeo.setImageResource(R.mipmap.ic_ganador);
        texto.setText("  " + dato + "  ");
        if (toast != null) toast.cancel();
        texto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (toast != null) {
                    Toast.makeText(getApplicationContext(), "WWW", Toast.LENGTH_LONG).show();
                    toast.cancel();
                }
            }
        });
        toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    //TIMER APUESTA
    private void TimerApuesta() {
////// turno del jugador 1
        if (contadorTurnoJugador == 0) {
            // Each call runs one step of the betting sequence, picked by contadorTurnoJugador and
            // contadorTiempoJugada. The counter is raised at the end of the method, so a branch
            // that returns early sets it itself. Steps that carry on re-post runnableApuesta after
            // tiempoPaso ms (300). Turn 0: step 0 locks the buttons, steps 1 and 2 reveal opponent
            // 1's and opponent 2's bets, and step 3 unlocks the player's bet.
            if (contadorTiempoJugada == 0) {
                botonTurno.setEnabled(false);
                botonMas.setEnabled(false);
                botonMenos.setEnabled(false);
                botonTurno.setBackgroundResource(R.mipmap.boton_avance_pulsado);
                botonMas.setBackgroundResource(R.mipmap.boton_mas_pulsado);
                botonMenos.setBackgroundResource(R.mipmap.boton_menos_pulsado);

            }
            // Opponent 1 bets first in turn 0, and its digit is drawn on its picture.
            if (contadorTiempoJugada == 1) {
                apuestaOponente1 = metodoApuestaOponentes();
                textoOponente1.setText(getResources().getString(R.string.apuesta) + " " + apuestaOponente1);
                insertaApuestaOponente(imageOponente1, true, 1);
                sonar(sonidoJugada);
            }
            if (contadorTiempoJugada == 2) {
                apuestaOponente2 = metodoApuestaOponentes();
                textoOponente2.setText(getResources().getString(R.string.apuesta) + " " + apuestaOponente2);
                insertaApuestaOponente(imageOponente2, true, 2);
                sonar(sonidoJugada);
            }
            // Both opponents have bet. This step shows the player's bet picture, unlocks the
            // buttons and stops the chain with the counter at 0, so the next round starts from
            // step 0.
            if (contadorTiempoJugada == 3) {
                textoJugador.setText(getResources().getString(R.string.apuesta) + " 0 ");
                textoJugadorInfo.setText(getResources().getString(R.string.apuesta));
                insertarApuesta(imageJugador, apuestaJugador);
                sonar(sonidoJugada);
                botonTurno.setEnabled(true);
                botonMas.setEnabled(true);
                botonMenos.setEnabled(true);

                botonTurno.setBackgroundResource(R.drawable.boton_accion_avance);
                botonMas.setBackgroundResource(R.drawable.boton_accion_mas);
                botonMenos.setBackgroundResource(R.drawable.boton_accion_menos);

                handler.removeCallbacks(runnableApuesta);
                contadorTiempoJugada = 0;
                return;
            }
            // Steps 0 to 2 re-post. The counter is raised only after this, so step 0's post runs
            // step 1, and so on.
            if (contadorTiempoJugada < 3) {
                handler.postDelayed(runnableApuesta, tiempoPaso);
            }
        }
////// turno del jugador 2
        if (contadorTurnoJugador == 1) {
            if (contadorTiempoJugada == 0) {
                botonTurno.setEnabled(false);
                botonMas.setEnabled(false);
                botonMenos.setEnabled(false);

                botonTurno.setBackgroundResource(R.mipmap.boton_avance_pulsado);
                botonMas.setBackgroundResource(R.mipmap.boton_mas_pulsado);
                botonMenos.setBackgroundResource(R.mipmap.boton_menos_pulsado);
            }
            // Opponent 2 bets, and the player's controls open on botonMiTurno. botonTurno is
            // hidden, so confirmation goes through botonMiTurno's check against opponent 2's bet.
            if (contadorTiempoJugada == 1) {
                apuestaOponente2 = metodoApuestaOponentes();
                textoOponente2.setText(getResources().getString(R.string.apuesta) + " " + apuestaOponente2);
                insertaApuestaOponente(imageOponente2, true, 2);
                sonar(sonidoJugada);

                textoJugadorInfo.setText(getResources().getString(R.string.apuesta));
                textoJugador.setText(getResources().getString(R.string.apuesta) + " 0 ");
                botonMiTurno.setVisibility(View.VISIBLE);
                botonMiTurno.setEnabled(true);
                botonMas.setEnabled(true);
                botonMenos.setEnabled(true);

                botonMiTurno.setBackgroundResource(R.drawable.boton_accion_avance);
                botonMas.setBackgroundResource(R.drawable.boton_accion_mas);
                botonMenos.setBackgroundResource(R.drawable.boton_accion_menos);

                botonTurno.setVisibility(View.GONE);
            }

            // Runs automatically tiempoPaso ms after step 1 and stops the chain with the counter
            // at 3. The player's confirm press then runs step 3.
            if (contadorTiempoJugada == 2) {
                textoJugador.setText(getResources().getString(R.string.apuesta) + " " + apuestaJugador);
                insertarApuesta(imageJugador, apuestaJugador);
                sonar(sonidoJugada);
                contadorTiempoJugada = 3;
                handler.removeCallbacks(runnableApuesta);
                return;
            }

            // Opponent 1 bets, avoiding both earlier bets, and TimerGanador starts. There is no
            // return here, so the counter ends at 4; both paths out of turn 1 in botonFase reset
            // it to 0.
            if (contadorTiempoJugada == 3) {
                apuestaOponente1 = metodoApuestaOponentes();
                textoOponente1.setText(getResources().getString(R.string.apuesta) + " " + apuestaOponente1);
                insertaApuestaOponente(imageOponente1, true, 1);
                botonMiTurno.setEnabled(false);
                botonMiTurno.setBackgroundResource(R.mipmap.boton_avance_pulsado);
                sonar(sonidoJugada);
                TimerGanador();
            }
            if (contadorTiempoJugada < 3) {
                handler.postDelayed(runnableApuesta, tiempoPaso);
            }
        }
////// turno del jugador3
        if (contadorTurnoJugador == 2) {
            Log.d("pastillero", " TimerApuesta  turno " + contadorTurnoJugador + " contadorTiempoJugada  " + contadorTiempoJugada);
            // Runs tiempoPaso ms after the player's first botonMiTurno press in turn 2. It opens
            // betting in phase 1 with both opponents' bets hidden, then stops at 2 to wait for the
            // confirm press.
            if (contadorTiempoJugada == 1) {
                textoJugadorInfo.setText(getResources().getString(R.string.apuesta));
                botonMas.setVisibility(View.VISIBLE);
                botonMenos.setVisibility(View.VISIBLE);
                botonMiTurno.setVisibility(View.VISIBLE);
                botonFase.setVisibility(View.GONE);
                imageOponente1.setImageResource(R.drawable.p1);
                imageOponente2.setImageResource(R.drawable.p2);
                textoOponente1.setText(getResources().getString(R.string.apuesta) + " ? ");
                textoOponente2.setText(getResources().getString(R.string.apuesta) + " ? ");
                textoJugador.setText(getResources().getString(R.string.apuesta) + " 0 ");
                insertarApuesta(imageJugador, apuestaJugador);
                sonar(sonidoJugada);
                contadorTiempoJugada = 2;
                faseJuego = 1;
                handler.removeCallbacks(runnableApuesta);
                return;
            }
            // Runs when the player confirms. Opponent 1 bets avoiding the player's bet, and step 3
            // follows after tiempoPaso ms.
            if (contadorTiempoJugada == 2) {
                botonMas.setVisibility(View.GONE);
                botonMenos.setVisibility(View.GONE);
                botonMiTurno.setVisibility(View.VISIBLE);
                botonMiTurno.setEnabled(false);
                botonMiTurno.setBackgroundResource(R.mipmap.boton_avance_pulsado);
                botonMas.setBackgroundResource(R.mipmap.boton_mas_pulsado);
                botonMenos.setBackgroundResource(R.mipmap.boton_menos_pulsado);
                apuestaOponente1 = metodoApuestaOponentes();
                textoOponente1.setText(getResources().getString(R.string.apuesta) + " " + apuestaOponente1);
                insertaApuestaOponente(imageOponente1, true, 1);
                sonar(sonidoJugada);
            }
            // Opponent 2 bets last, avoiding the player and opponent 1. The counter is reset to 0
            // before scoring starts, ready for the next round.
            if (contadorTiempoJugada == 3) {
                apuestaOponente2 = metodoApuestaOponentes();
                textoOponente2.setText(getResources().getString(R.string.apuesta) + " " + apuestaOponente2);
                insertaApuestaOponente(imageOponente2, true, 2);
                handler.removeCallbacks(runnableApuesta);
                turnoJugador = 0;
                contadorTiempoJugada = 0;
                TimerGanador();
                return;
            }
            if (contadorTiempoJugada < 3) {
                handler.postDelayed(runnableApuesta, tiempoPaso);
            }
        }
        //incrementamos el contador jugado
        contadorTiempoJugada = contadorTiempoJugada + 1;
    }

    /**
     * Three-tick wait. The first two calls post themselves after 500 ms, and the third returns to
     * phase 0, starts TimerGanador and swaps botonTurno for botonFase.
     */
    private void tiempoMuerto() {
        contadorTiempoMuerto++;
        if (contadorTiempoMuerto > 2) {
            faseJuego = 0;
            TimerGanador();
            botonFase.setVisibility(View.VISIBLE);
            botonTurno.setVisibility(View.GONE);
            contadorTiempoJugada = 0;
            contadorTiempoMuerto = 0;
            handler.removeCallbacks(runnableTiempoMuerto);
        } else {
            handler.postDelayed(runnableTiempoMuerto, 500);
        }

    }

    /**
     * Step chain for the coin phase, built like TimerApuesta. Step 0 locks the controls, steps 1
     * and 2 draw each opponent with the hidden-coin mark, and step 3 unlocks the player's coin
     * choice and stops with the counter at 0. Steps 0 to 2 re-post runnableMonedas after
     * tiempoPaso.
     */
    private void TimerMonedas() {
        // Keeps the turn in 0..2 if it has run past 2.
        if (contadorTurnoJugador > 2) {
            contadorTurnoJugador = 0;
        }
//TURNO JUGADOR 0
        if (contadorTurnoJugador == 0) {
            if (contadorTiempoJugada == 0) {
                botonTurno.setEnabled(false);
                botonMas.setEnabled(false);
                botonMenos.setEnabled(false);

                botonTurno.setBackgroundResource(R.mipmap.boton_avance_pulsado);
                botonMas.setBackgroundResource(R.mipmap.boton_mas_pulsado);
                botonMenos.setBackgroundResource(R.mipmap.boton_menos_pulsado);
            }
            if (contadorTiempoJugada == 1) {
                textoOponente1.setText(getResources().getString(R.string.monedas) + " ? ");
                insertaMonedasOponente(imageOponente1, false, 1);
                sonar(sonidoJugada);
            }
            if (contadorTiempoJugada == 2) {
                insertaMonedasOponente(imageOponente2, false, 2);
                textoOponente2.setText(getResources().getString(R.string.monedas) + " ? ");
                sonar(sonidoJugada);
            }
            if (contadorTiempoJugada == 3) {
                textoJugadorInfo.setText(getResources().getString(R.string.elige_monedas));
                textoJugador.setText(getResources().getString(R.string.monedas) + " 0 ");
                insertarApuesta(imageJugador, monedasJugador);
                sonar(sonidoJugada);
                botonTurno.setEnabled(true);
                botonMas.setEnabled(true);
                botonMenos.setEnabled(true);
                botonTurno.setBackgroundResource(R.drawable.boton_accion_avance);
                botonMas.setBackgroundResource(R.drawable.boton_accion_mas);
                botonMenos.setBackgroundResource(R.drawable.boton_accion_menos);
                contadorTiempoJugada = 0;
                handler.removeCallbacks(runnableMonedas);
                return;
            }
            if (contadorTiempoJugada < 3) {
                handler.postDelayed(runnableMonedas, tiempoPaso);
            }
        }
//TURNO JUGADOR 1
        if (contadorTurnoJugador == 1) {
            if (contadorTiempoJugada == 0) {
                botonTurno.setEnabled(false);
                botonMas.setEnabled(false);
                botonMenos.setEnabled(false);

                botonTurno.setBackgroundResource(R.mipmap.boton_avance_pulsado);
                botonMas.setBackgroundResource(R.mipmap.boton_mas_pulsado);
                botonMenos.setBackgroundResource(R.mipmap.boton_menos_pulsado);
            }
            if (contadorTiempoJugada == 1) {
                insertaMonedasOponente(imageOponente1, false, 1);
                textoOponente1.setText(getResources().getString(R.string.monedas) + " ? ");
                sonar(sonidoJugada);
            }
            if (contadorTiempoJugada == 2) {
                insertaMonedasOponente(imageOponente2, false, 2);
                textoOponente2.setText(getResources().getString(R.string.monedas) + " ? ");
                sonar(sonidoJugada);
            }
            if (contadorTiempoJugada == 3) {
                textoJugadorInfo.setText(getResources().getString(R.string.elige_monedas));
                insertarApuesta(imageJugador, monedasJugador);
                sonar(sonidoJugada);
                botonTurno.setEnabled(true);
                botonMas.setEnabled(true);
                botonMenos.setEnabled(true);
                botonTurno.setBackgroundResource(R.drawable.boton_accion_avance);
                botonMas.setBackgroundResource(R.drawable.boton_accion_mas);
                botonMenos.setBackgroundResource(R.drawable.boton_accion_menos);
                handler.removeCallbacks(runnableMonedas);
                contadorTiempoJugada = 0;
                return;
            }
            if (contadorTiempoJugada < 3) {
                handler.postDelayed(runnableMonedas, tiempoPaso);
            }
        }
//TURNO JUGADOR 2
        if (contadorTurnoJugador == 2) {
            // Turn 2 locks botonMiTurno instead of botonTurno, because the player confirms through
            // it in this turn.
            if (contadorTiempoJugada == 0) {
                botonMiTurno.setEnabled(false);
                botonMas.setEnabled(false);
                botonMenos.setEnabled(false);
                botonMiTurno.setBackgroundResource(R.mipmap.boton_avance_pulsado);
                botonMas.setBackgroundResource(R.mipmap.boton_mas_pulsado);
                botonMenos.setBackgroundResource(R.mipmap.boton_menos_pulsado);
            }
            if (contadorTiempoJugada == 1) {
                insertaMonedasOponente(imageOponente1, false, 1);
                textoOponente1.setText(getResources().getString(R.string.monedas) + " ? ");
                sonar(sonidoJugada);
            }
            if (contadorTiempoJugada == 2) {
                insertaMonedasOponente(imageOponente2, false, 2);
                textoOponente2.setText(getResources().getString(R.string.monedas) + " ? ");
                sonar(sonidoJugada);
            }
            // Unlocks the coin choice on botonMiTurno. insertarApuesta is given apuestaJugador,
            // which botonFase has just set to 0, so the picture shows 0 like the coin count.
            if (contadorTiempoJugada == 3) {
                insertarApuesta(imageJugador, apuestaJugador);
                sonar(sonidoJugada);
                textoJugadorInfo.setText(getResources().getString(R.string.elige_monedas));
                botonTurno.setVisibility(View.GONE);
                botonFase.setVisibility(View.GONE);
                botonMiTurno.setVisibility(View.VISIBLE);
                botonMiTurno.setEnabled(true);
                botonMas.setEnabled(true);
                botonMenos.setEnabled(true);
                botonMas.setBackgroundResource(R.drawable.boton_accion_mas);
                botonMenos.setBackgroundResource(R.drawable.boton_accion_menos);
                botonMiTurno.setBackgroundResource(R.drawable.boton_accion_avance);

                textoOponente1.setText(getResources().getString(R.string.monedas) + " ?");
                textoOponente2.setText(getResources().getString(R.string.monedas) + " ? ");
                handler.removeCallbacks(runnableMonedas);
                contadorTiempoJugada = 0;
                return;
            }
            if (contadorTiempoJugada < 3) {
                handler.postDelayed(runnableMonedas, tiempoPaso);
            }
        }
        // Raises the step, so the pending post runs the next step.
        contadorTiempoJugada = contadorTiempoJugada + 1;
    }

}
