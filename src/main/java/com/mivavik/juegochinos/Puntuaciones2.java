/*
 * Shows the two-player score screen, the one the menu opens first: onCreate loads a banner ad,
 * wires a forward button to Puntuaciones, and calls cargar, which reads the dosJugadores table to
 * fill the gold, silver and total texts. Going forward finishes this activity, and Puntuaciones'
 * back button starts this one again, so only one of the two score screens is kept at a time.
 */
package com.mivavik.juegochinos;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;



public class Puntuaciones2 extends Activity {
    TextView textoOro, textoPlata, textoBronce,
            textoTotales;
    Button botonAvance;
    private AdView mAdView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.puntuacciones2);
        mAdView = findViewById(R.id.adView);
        // addTestDevice marks the emulator and each listed device ID as a test device, so ad
        // requests from those devices get test ads instead of live ones.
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

        textoTotales = findViewById(R.id.textViewTotales);
        textoOro = findViewById(R.id.textvieworo);
        textoPlata = findViewById(R.id.textviewplata);
        textoBronce = findViewById(R.id.textviewCobre);

        botonAvance = findViewById(R.id.buttonAvance);

        botonAvance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the three-player screen with the left-side transition animations and
                // finishes this one, so back does not return here.
                Puntuaciones2.this.startActivity(new Intent(getApplicationContext(), Puntuaciones.class));
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
                finish();

            }
        });

        cargar();

    }

    @Override
    protected void onDestroy() {
        // Releases the ad view's resources once the activity ends.
        mAdView.destroy();
        super.onDestroy();
    }
    /**
     * Follows the same pattern as the three-player screen but reads two columns: a count(ganadas)
     * of zero shows zeros; otherwise ganadas and segundo are read, each loop keeping the last
     * row's value, and the total is their sum, so 3 wins and 5 second places show 8 games played.
     */
    private void cargar() {
        int cuenta = 0;
        int ganJugador = 0;
        int puesto2 = 0;
        int puesto3 = 0;

        // The name "Chinos" and version 1 pick the same database that Puntuaciones opens through
        // BaseDatos.
        BaseDatos baseDatos = new BaseDatos(this, "Chinos", null, 1);
        SQLiteDatabase db1 = baseDatos.getReadableDatabase();

        Cursor c = db1.rawQuery("select count(ganadas) from dosJugadores ", null);
        if (c.moveToFirst()) {
            do {
                cuenta = c.getInt(0);
            } while (c.moveToNext());
        }
        // With no recorded games, every shown count is 0, bronze included, since puesto3 is still
        // 0.
        if (cuenta == 0) {
            c.close();
            db1.close();
            textoOro.setText(" " + getResources().getString(R.string.copas_ganadas) + "  0 ");
            textoPlata.setText(" " + getResources().getString(R.string.copas_ganadas) + " 0 ");
            textoBronce.setText(" " + getResources().getString(R.string.copas_ganadas) + " " + puesto3 + " ");
            textoTotales.setText(" " + getResources().getString(R.string.partidas_jugadas) + " 0");

        } else {


            // The count cursor is closed before c is pointed at the next query.
            c.close();
            c = db1.rawQuery("select ganadas from dosJugadores ", null);
            if (c.moveToFirst()) {
                do {
                    ganJugador = c.getInt(0);
                } while (c.moveToNext());
            }

            c.close();
            c = db1.rawQuery("select segundo from dosJugadores ", null);
            if (c.moveToFirst()) {
                do {
                    puesto2 = c.getInt(0);
                } while (c.moveToNext());
            }

            c.close();
            // The database is closed only after the last cursor has been closed.
            db1.close();
            textoOro.setText(" " + getResources().getString(R.string.copas_ganadas) + " " + ganJugador + " ");
            textoPlata.setText(" " + getResources().getString(R.string.copas_ganadas) + " " + puesto2 + " ");
            textoTotales.setText(" " + getResources().getString(R.string.partidas_jugadas) + " " + (ganJugador + puesto2));

        }

    }


}
