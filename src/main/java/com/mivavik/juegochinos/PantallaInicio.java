/*
 * Runs the game's start menu: onCreate wires buttons that start the two-player game, the
 * three-player game, the score screens, help and settings, and fills a side drawer whose five
 * entries offer help, settings, sharing, rating and exit. Two values live in the private
 * preferences file "MisPreferencias". The round count "rondas" is kept as a string and exchanged
 * with the settings screen through request code 7777. The boolean "sonido" is toggled by the two
 * sound buttons and checked by sonar before playing. The SoundPool made in onCreate is released in
 * onDestroy, and the back key either closes the open drawer or asks before finishing.
 */
package com.mivavik.juegochinos;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

public class PantallaInicio extends AppCompatActivity implements AdapterView.OnItemClickListener{
    Button boton2 ,  boton3 ;
    ImageButton botonAyuda, botonAjustes;
    TextView textoPrueba;
    /**
     * Round count handed to the settings screen; onCreate overwrites it from preferences and
     * onActivityResult from the settings result.
     */
    int rondas=5;
    private DrawerLayout mDrawer;
    private ActionBarDrawerToggle drawerToggle;
    private ListView mDrawerOptions;
    private AdView mAdView;
    /**
     * sonidoJugada holds the ID that load returns, and it is the value passed to sonar.
     */
    SoundPool soundPool;
    int sonidoJugada;
    /**
     * Mirror of the stored "sonido" preference; sonar plays nothing while it is false.
     */
    boolean sonido=true;
    ImageButton botonSonido, botonSinSonido, botonPuntuaciones,
        botonValoracion;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menulateral);
        textoPrueba=findViewById(R.id.textViewprueba);
        textoPrueba.setText("");
        boton2 = findViewById(R.id.button2);
        boton3 = findViewById(R.id.button3);
        botonAjustes = findViewById(R.id.buttonAjustes);
        botonAyuda = findViewById(R.id.buttonAyuda);
        botonSonido = findViewById(R.id.buttonSonido);
        botonSinSonido = findViewById(R.id.buttonSinSonido);
        botonPuntuaciones =findViewById(R.id.buttonPuntuaciones);
        botonValoracion = findViewById(R.id.buttonValoracion);

        // Builds the same three strings as drawer entry 3 and opens the rating dialog.
        botonValoracion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mensaje=getResources().getString(R.string.dialogo_valoracion);
                String confirmacion = getResources().getString(R.string.valorar_ahhora);
                String negacion = getResources().getString(R.string.Esperar) + "\n";
                valorarAplicacion(mensaje, negacion, confirmacion);
            }
        });
        // At most 5 streams can play at once on the music stream, and the last argument is the
        // source quality, 0 being the default; load is asynchronous, so a play issued before
        // loading ends may give no sound.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        sonidoJugada = soundPool.load(this, R.raw.jugada, 0);



        String textoBoton2, textoBoton3;
        // Spaces pad the label on both sides so the text stands apart from the icon set just
        // below.
        textoBoton2=" "+getResources().getString(R.string.dos_jugadores)+"   ";
        textoBoton3=" "+getResources().getString(R.string.tres_jugadores)+"   ";
        boton2.setText(textoBoton2);
        boton3.setText(textoBoton3);
        // The zeros leave the left, top and bottom without a drawable, so each player-count icon
        // sits to the right of its label at its intrinsic size.
        boton2.setCompoundDrawablesWithIntrinsicBounds(0,0, R.mipmap.dosjugadores,0);
        boton3.setCompoundDrawablesWithIntrinsicBounds(0,0, R.mipmap.tresjugadores, 0);




        // Settings open as a result-returning activity, and the chosen round count comes back
        // through onActivityResult.
        botonAjustes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mostrarDialogoAjustes();
            }
        });
        botonAyuda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intento = new Intent(getApplicationContext(), ClaseAyuda.class);
                startActivity(intento);
            }
        });


        // Exactly one of botonSonido and botonSinSonido is visible at a time, and it matches the
        // stored "sonido" flag. Each handler writes the preference and the sonido field.
        botonSonido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                botonSonido.setVisibility(View.GONE);
                botonSinSonido.setVisibility(View.VISIBLE);
                SharedPreferences prefs =
                        getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("sonido",false);
                editor.commit();
                sonido=false;
            }
        });

        // sonar plays the confirmation sound only if the sonido field is true, as this handler
        // sets it.
        botonSinSonido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                botonSonido.setVisibility(View.VISIBLE);
                botonSinSonido.setVisibility(View.GONE);
                SharedPreferences prefs =
                        getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("sonido",true);
                editor.commit();
                sonido=true;
                // sonido is set to true before this call, otherwise sonar would skip the sample
                // played to confirm sound is back on.
                sonar(sonidoJugada);
            }
        });
         boton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intento = new Intent(getApplicationContext(), JuegoChinos.class);
                startActivity(intento);
            }
        });
        boton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intento = new Intent(getApplicationContext(), TresJugadores.class);
                startActivity(intento);
            }
        });

        // The scores button opens the two-player table first; that screen's own button leads on to
        // the three-player one.
        botonPuntuaciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentoPuntuaciones = new Intent(getApplicationContext(), Puntuaciones2.class);
                startActivity(intentoPuntuaciones);

            }
        });
        // The default "5" matches the field's initial value; the round count is stored as a
        // string, so a stored value that is not a decimal integer makes parseInt throw
        // NumberFormatException.
        SharedPreferences prefs = getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
        String xrondas = prefs.getString("rondas","5");
        sonido=prefs.getBoolean("sonido", true);
        rondas = Integer.parseInt(xrondas);
        // Shows only the button for the current state, the same pairing that each sound listener
        // sets, so a click always switches to the other state.
        if(sonido) {
            botonSonido.setVisibility(View.VISIBLE);
            botonSinSonido.setVisibility(View.GONE);
        }else{
            botonSonido.setVisibility(View.GONE);
            botonSinSonido.setVisibility(View.VISIBLE);
        }
      // Guarded because the support action bar can be absent; the home-as-up arrow shown here is
      // what onOptionsItemSelected treats as android.R.id.home to toggle the drawer.
      if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayUseLogoEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.GRAY));
            getSupportActionBar().setTitle("Menu");
        }
        // The three arrays are parallel, with index i of each describing drawer entry i, and
        // onItemClick switches on that same index, so reordering one means reordering all of them
        // and the switch.
        String[] itemname ={
                getResources().getString(R.string.ayuda),
                getResources().getString(R.string.ajustes),
                getResources().getString(R.string.compartir),
                getResources().getString(R.string.valorarapk),
                getResources().getString(R.string.salir)
        };
        String[] descripcion ={
                getResources().getString(R.string.ayudaAplicacion),
                getResources().getString(R.string.ajustesPartida),
                getResources().getString(R.string.compartirAplicacion),
                getResources().getString(R.string.valoracionAplicacion),
                getResources().getString(R.string.salir)
        };

        Integer[] imgid={
                R.mipmap.ic_ayuda,
                R.mipmap.ic_ajustes,
                R.mipmap.ic_share,
                R.mipmap.ic_estrella,
                R.mipmap.ic_close,
        };

        // The activity itself receives item clicks through onItemClick.
        CustomListAdapter adapter = new CustomListAdapter(this, itemname, imgid, descripcion);
        mDrawerOptions = findViewById(R.id.left_drawer);
        mDrawer = findViewById(R.id.drawer_layout);
        mDrawerOptions.setAdapter(adapter);
        mDrawerOptions.setOnItemClickListener(this);


    }

    /**
     * Renders a drawable into a new ARGB_8888 bitmap of exactly the given size; setBounds
     * stretches it over the whole area whatever its intrinsic size, so a 24x24 icon asked at 96x48
     * is drawn stretched to 96x48.
     */
    public Bitmap convertToBitmap(Drawable drawable, int widthPixels, int heightPixels) {
        Bitmap mutableBitmap = Bitmap.createBitmap(widthPixels, heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        drawable.setBounds(0, 0, widthPixels, heightPixels);
        drawable.draw(canvas);

        return mutableBitmap;
    }
    /**
     * Scales bm by a matrix to the target size, with height before width in the parameters: a
     * 200x100 bitmap with newHeight 50 and newWidth 400 gets scaleWidth 400/200 = 2 and
     * scaleHeight 50/100 = 0.5, giving 400x50; the last argument false turns filtering off, so
     * pixels are sampled without smoothing.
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
     * Only the home button is handled, opening the drawer on the start edge or closing it if
     * already open; every item, handled or not, is reported as consumed by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            case android.R.id.home:

                if(mDrawer.isDrawerOpen(Gravity.START)){
                    mDrawer.closeDrawers();
                }else {
                    mDrawer.openDrawer(Gravity.START);
                }
                break;
        }
        return true;
    }



    /**
     * Returning true lets the options menu be displayed; nothing in it is changed here.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }



    /**
     * Plays the given loaded sound only while sound is on; callers pass sonidoJugada.
     */
    private void sonar(int sound) {
        if(sonido){
            // Arguments are left volume 1, right volume 1, priority 1, no loop, normal rate.
            soundPool.play(sound, 1, 1, 1, 0, 1);
        }
    }
    /**
     * Shares the app name as subject and the app's store page address as text through a system
     * chooser titled with the share string.
     */
    private void compartir(){
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
         i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.mivavik.juegochinos");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(i, getResources().getString(R.string.compartirAplicacion)));
    }

    /**
     * Asks whether to leave: the positive button finishes this activity, the negative one cancels
     * the dialog, and since it is cancelable a back press or outside tap also dismisses it;
     * onKeyDown calls it with the dialogo_cerrar text.
     */
    public void DialogoCerrar(String mensaje) {
        String textoCerrar, textoVolver;
        textoCerrar = getResources().getString(R.string.cerrar);
        textoVolver = getResources().getString(R.string.volver);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setCancelable(true);
        final View v = getLayoutInflater().inflate(R.layout.layout_voz, null);
        final TextView textoDialogo = v.findViewById(R.id.textViewDialogo);
        textoDialogo.setText(mensaje);
        builder1.setView(v);
        builder1.setPositiveButton(" " + textoCerrar + " ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        finish();
                    }
                });
        builder1.setNegativeButton(" " + textoVolver + " ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();


        // An AlertDialog's buttons exist only once show() has run, so styling has to come after
        // it; getButton before show returns null.
        Button buttonCancelar = alert11
                .getButton(DialogInterface.BUTTON_NEGATIVE);
        buttonCancelar.setBackgroundResource(R.drawable.boton_opcion);
        buttonCancelar.setTextColor(Color.WHITE);
        Button buttonAceptar = alert11
                .getButton(DialogInterface.BUTTON_POSITIVE);
        buttonAceptar.setBackgroundResource(R.drawable.boton_cancelar);
        buttonAceptar.setTextColor(Color.WHITE);


    }
    /**
     * Shows a rating prompt whose message gets a trailing newline for spacing and whose button
     * labels are read directly from resources; "rate now" opens the store page in whatever handles
     * a VIEW of that address and then closes the dialog, while "wait" only closes it.
     */
    public void valorarAplicacion(String mensaje, String no, String si) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setCancelable(true);
        final View v = getLayoutInflater().inflate(R.layout.layout_dialogo, null);
        final TextView textoDialogo = v.findViewById(R.id.textViewDialogo);
        textoDialogo.setText(mensaje + "\n");
        builder1.setView(v);
        // This call replaces the setCancelable(true) above, so back presses and outside taps do
        // not close the dialog; only its two buttons do.
        builder1.setCancelable(false);

        builder1.setPositiveButton("  " + getResources().getString(R.string.valorar_ahhora) + "  ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.mivavik.juegochinos&hl=es");
                        Intent intento_app = new Intent(Intent.ACTION_VIEW, web);
                        startActivity(intento_app);
                        dialog.cancel();
                    }
                });
        builder1.setNegativeButton("   " + getResources().getString(R.string.Esperar) + "  ",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();


        Button buttonbackground = alert11
                .getButton(DialogInterface.BUTTON_NEGATIVE);
        buttonbackground.setBackgroundResource(R.drawable.boton_cancelar);
        buttonbackground.setTextColor(Color.WHITE);
        Button buttonbackground1 = alert11
                .getButton(DialogInterface.BUTTON_POSITIVE);
        buttonbackground1.setBackgroundResource(R.drawable.boton_opcion);
        buttonbackground1.setTextColor(Color.WHITE);


    }

    /**
     * Passes the current round count as extra "rondas"; the answer comes back to onActivityResult
     * under code 7777, so both places must use the same number.
     */
    void mostrarDialogoAjustes() {
        Intent intentoAjustes = new Intent(this, ClaseAjustes.class);
        intentoAjustes.putExtra("rondas", rondas);
        startActivityForResult(intentoAjustes, 7777);
    }
    /**
     * For request 7777 the "rondas" extra is stored as a string so that onCreate's getString and
     * parseInt can read it back, e.g. 7 is saved as "7"; if the extra is missing, Bundle.getInt
     * gives 0 and 0 is stored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 7777) {

            rondas = data.getExtras().getInt("rondas");
            SharedPreferences prefs =
                    getSharedPreferences("MisPreferencias", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("rondas",rondas+"");
            editor.commit();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Positions follow the drawer arrays built in onCreate: 0 help, 1 settings, 2 share, 3 rating,
     * 4 exit; the drawer is closed after any choice, exit included, and a position outside 0 to 4
     * only closes it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch(position){
            case 0: Intent intento = new Intent(getApplicationContext(), ClaseAyuda.class);
            startActivity(intento);
                break;
            case 1: mostrarDialogoAjustes();
                break;
            case 2:  compartir();
                break;
            case 3:
                String mensaje=getResources().getString(R.string.dialogo_valoracion);
                String confirmacion = getResources().getString(R.string.valorar_ahhora);
                String negacion = getResources().getString(R.string.Esperar) + "\n";
                valorarAplicacion(mensaje, negacion, confirmacion);
                break;
            case 4:   finish();
                break;

        }
        mDrawer.closeDrawers();
    }

    /**
     * Back either closes the open drawer or, when the drawer is closed, shows the exit
     * confirmation; the superclass handler is never called for any key and false is returned in
     * every case.
     */
    @Override
    public boolean onKeyDown(int codigo, KeyEvent evento) {

        if (KeyEvent.KEYCODE_BACK == codigo) {
            if(mDrawer.isDrawerOpen(Gravity.START)){mDrawer.closeDrawers();
            }
            else{
                DialogoCerrar(getResources().getString(R.string.dialogo_cerrar));
            }
            return false;
        }
        return false;
    }
    @Override
    protected void onPause() {

        super.onPause();
    }
    @Override
    protected void onStop() {

        super.onStop();
    }


    /**
     * Frees the SoundPool before the activity goes away; sonar must not run after this.
     */
    @Override
    protected void onDestroy() {
        soundPool.release();
        super.onDestroy();
    }
}
