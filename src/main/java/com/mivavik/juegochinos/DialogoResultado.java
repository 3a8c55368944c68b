/*
 * Briefly shows a coin count as a numeral image, then closes itself. The count comes from the
 * launching Intent under "total_monedas", and cargar picks the matching picture. A Handler-driven
 * timer calls metodo_timer once at creation and then once a second, finishing on the third call. A
 * tap on the image, the text or the surrounding layout closes it sooner, and onDestroy clears any
 * pending callback.
 */
package com.mivavik.juegochinos;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogoResultado extends Activity {

	ImageView imageresultado;
	TextView  textoResultado;
	LinearLayout linearResultado;

	//timer
	Handler handler = new Handler();
	/**
	 * Each run counts one tick through metodo_timer, which decides whether to post again.
	 */
	Runnable runnable = new Runnable() 
	{
		public void run() 
		{
			metodo_timer();					
		}
	};
	int contadorTimer=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		  requestWindowFeature(Window.FEATURE_NO_TITLE);
		  setContentView(R.layout.dialogo_resultado);
		  
		  imageresultado = findViewById(R.id.imageViewResultado);
		  textoResultado= findViewById(R.id.textViewResultado);
		  
		  textoResultado.setText(" "+ getResources().getString(R.string.monedas)+" ");
		  		  
		  linearResultado=findViewById(R.id.linearResultado);
		  textoResultado.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
		  
		  imageresultado.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					handler.removeCallbacks(runnable);
					finish();				
				}
			});
		  
		  linearResultado.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					handler.removeCallbacks(runnable);
					finish();				
				}
			});
		  
		  Bundle extras = getIntent().getExtras();
		  int totalMonedas = extras.getInt("total_monedas"); 
		  cargar(totalMonedas);
		  
		  metodo_timer();
	}
	
	private void cargar(int dato)
	{
		// Only counts 0 to 9 have images. Any other value leaves the image view as the layout
		// defined it.
		switch(dato)
		{
		   case 0:
			   imageresultado.setImageResource(R.mipmap.n0);
			   break;
		   case 1:
			   imageresultado.setImageResource(R.mipmap.n1);
			   break;
		   case 2:
			   imageresultado.setImageResource(R.mipmap.n2);
			   break;
		   case 3:
			   imageresultado.setImageResource(R.mipmap.n3);
			   break;
		   case 4:
			   imageresultado.setImageResource(R.mipmap.n4);
			   break;			  
		   case 5:
			   imageresultado.setImageResource(R.mipmap.n5);
			   break;
		   case 6:
			   imageresultado.setImageResource(R.mipmap.n6);
			   break;
		   case 7:
			   imageresultado.setImageResource(R.mipmap.n7);
			   break;
		   case 8:   
			   imageresultado.setImageResource(R.mipmap.n8);
			   break;
		   case 9:
			   imageresultado.setImageResource(R.mipmap.n9);
			   break;
		}
	}
	
	private void metodo_timer()
	{
		 // Tick trace: the call from onCreate makes the count 1 and posts a run one second later.
		 // That run makes it 2 and posts again, and the next makes it 3 and finishes, so the
		 // dialog lasts about two seconds.
		 contadorTimer=contadorTimer+1;
		 if(contadorTimer>=3)
		 {		     
			 handler.removeCallbacks(runnable);
			 finish();
		 }
		 else
		 {
			handler.postDelayed(runnable, 1 * 1000); 
		 }	
	}
	
	@Override
	protected void onDestroy() {
		// Removing the callback keeps a pending run from calling finish after the activity is
		// destroyed.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}
	
}
