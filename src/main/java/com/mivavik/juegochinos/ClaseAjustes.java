/*
 * Lets the user set the number of rounds. The starting count arrives in the launching Intent under
 * "rondas", the plus and minus buttons change it on screen, and cerrar hands the final count back
 * as the activity result before finishing.
 */
package com.mivavik.juegochinos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class ClaseAjustes extends Activity {

	Button  botonMas;
	Button  botonMenos;
	Button  botonOk;
	
	TextView textoRondas;
	
	int rondas=0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	  super.onCreate(savedInstanceState);
	  requestWindowFeature(Window.FEATURE_NO_TITLE);
	  
	  setContentView(R.layout.elige_rondas);
	
	  Bundle extras = getIntent().getExtras();
	  // getInt yields 0 when the key is absent, so the display would then start at 0.
	  rondas = extras.getInt("rondas"); 
	  
	  textoRondas=findViewById(R.id.textView_rondas);
	  
	  botonMas = findViewById(R.id.btn_mas_seeleccion);
	  botonMenos= findViewById(R.id.btn_menos_seleccion);
	  botonOk=findViewById(R.id.btn_ok);
	  
	  textoRondas.setText(""+rondas);
	  
	  botonMas.setOnClickListener(new View.OnClickListener() 
	  {
  		  @Override
  		  	public void onClick(View v) 
  		    {
			  rondas+=1;
			  textoRondas.setText(""+rondas);
  		    }
	  });

	  
	  botonMenos.setOnClickListener(new View.OnClickListener() {
		  @Override
		  	public void onClick(View v) 
		    {
			   // Minus stops at 3: from 4, one press gives 3, and further presses leave it at 3.
			   // Plus has no upper limit.
			   if(rondas > 3)
			   {
				   rondas-=1;
				   textoRondas.setText(""+rondas);
			   }
		    }
	  });
	  
	  botonOk.setOnClickListener(new View.OnClickListener() {
		  @Override
		  public void onClick(View v) {
			  cerrar(); 
		    }
	  });
	  
	  

	}
	
	  @Override
		  public boolean onTouchEvent(MotionEvent event) 
		  {
			  // Every touch is consumed here without acting on it.
			  return true;			    
		  }
	
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) 
		{		  
			  // Key presses are also consumed without acting on them.
			  return true;   
		}
		
	
		@Override
		protected void onDestroy() 
		{
			// Calling cerrar here sets the result to the current count even when the activity ends
			// some other way than the OK button.
			cerrar();
			super.onDestroy();
		}
	

		void cerrar()
		{
			Intent dato=new Intent();
			dato.putExtra("rondas",rondas);
			setResult(RESULT_OK,dato);
			finish();
		}
	
	
}
