/*
 * Shows the three-player score screen: onCreate loads a banner ad, wires the back button and calls
 * cargar, which reads the tresjugadores table through BaseDatos and fills the gold, silver, bronze
 * and total texts. The back button starts Puntuaciones2 and finishes this activity, so the two
 * score screens replace each other instead of stacking up. The ad view is destroyed in onDestroy.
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



public class Puntuaciones extends Activity {
    TextView textoOro,  textoPlata, textoBronce,
            textoTotales;
    Button botonRetroceso;
    private AdView mAdView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.puntuacciones);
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

        textoTotales=findViewById(R.id.textViewTotales);
        textoOro=findViewById(R.id.textvieworo);
        textoPlata=findViewById(R.id.textviewplata);
        textoBronce=findViewById(R.id.textviewCobre);

        botonRetroceso=findViewById(R.id.buttonRetroceso);


        botonRetroceso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the two-player screen, swaps in the right-side transition animations,
                // then finishes so that back does not return here.
                Puntuaciones.this.startActivity(new Intent(getApplicationContext(), Puntuaciones2.class));
                overridePendingTransition(R.anim.right_out, R.anim.right_in);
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
     * First counts the non-null ganadas values, and zero, from no rows or only nulls, means
     * nothing is recorded, so every text shows 0. Otherwise three separate queries read ganadas,
     * segundo and tercero, each do-while keeping the value of the last row returned, so with one
     * row that row's values are shown. The total is their sum: ganadas 4, segundo 2 and tercero 1
     * show 7 games played.
     */
    private void cargar() {
        int cuenta=0;
        int ganJugador=0;
        int puesto2=0;
        int puesto3=0;

        // The name "Chinos" and version 1 pick the database that BaseDatos opens; Puntuaciones2
        // uses the same pair.
        BaseDatos baseDatos = new BaseDatos(this, "Chinos", null, 1);
        SQLiteDatabase db1 = baseDatos.getReadableDatabase();

        Cursor c = db1.rawQuery("select count(ganadas) from tresjugadores ", null);
        if (c.moveToFirst()) {
            do {
                cuenta=c.getInt(0);
            } while(c.moveToNext());
        }
        // puesto3 is still 0 here, so all four texts read zero.
        if(cuenta==0){
            c.close();
            db1.close();
            textoOro.setText(" "+getResources().getString(R.string.copas_ganadas)+"  0 ");
            textoPlata.setText(" "+getResources().getString(R.string.copas_ganadas)+" 0 ");
            textoBronce.setText(" "+getResources().getString(R.string.copas_ganadas)+" "+puesto3+" ");
            textoTotales.setText(" "+getResources().getString(R.string.partidas_jugadas)+" 0");

        }else {


            // Each cursor is closed before c is pointed at the next query, and the database is
            // closed only after the last one.
            c.close();
            c = db1.rawQuery("select ganadas from tresjugadores ", null);
            if (c.moveToFirst()) {
                do {
                    ganJugador = c.getInt(0);
                } while (c.moveToNext());
            }

            c.close();
            c = db1.rawQuery("select segundo from tresjugadores ", null);
            if (c.moveToFirst()) {
                do {
                    puesto2 = c.getInt(0);
                } while (c.moveToNext());
            }

            c.close();
            c = db1.rawQuery("select tercero from tresjugadores ", null);
            if (c.moveToFirst()) {
                do {
                    puesto3 = c.getInt(0);
                } while (c.moveToNext());
            }
            c.close();
            db1.close();
            textoOro.setText(" "+getResources().getString(R.string.copas_ganadas)+" " + ganJugador + " ");
            textoPlata.setText(" "+getResources().getString(R.string.copas_ganadas)+" " + puesto2 + " ");
            textoBronce.setText(" "+getResources().getString(R.string.copas_ganadas)+" " + puesto3 + " ");
            textoTotales.setText(" "+getResources().getString(R.string.partidas_jugadas)+" " + (ganJugador+puesto2+puesto3));

        }

    }


}
