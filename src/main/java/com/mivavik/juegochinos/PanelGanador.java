/*
 * Announces the end of a match, then moves on to the scores screen for the mode that was played.
 * The Intent supplies "ganador" and "modo". When the winner is "Android", a losing message plays
 * one animation; otherwise a winning message plays another. An interstitial ad starts loading at
 * creation. When the text animation ends, LanzarAnuncio shows the ad or goes straight to the
 * scores, and the Salida flag set at that moment lets a touch or a key press close the screen.
 */
package com.mivavik.juegochinos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class PanelGanador extends Activity
{

	TextView textoganador;
	InterstitialAd mInterstitialAd;
	
	/**
	 * onCreate replaces this value with the mode the caller passes.
	 */
	String modo = "dosJugadores";
	/**
	 * Stays false until the result animation ends, so touches and keys before then are swallowed
	 * without closing the screen.
	 */
	boolean Salida =false;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
   {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.panelganador);
    	
    	 // Loading starts here so it can proceed while the result animation plays, and
    	 // LanzarAnuncio later checks isLoaded.
    	 cargarAnuncio();
    	
    	
    	
    	textoganador=findViewById(R.id.textView_ganador);
    	
    	Bundle extras = getIntent().getExtras();
   	    String dato = extras.getString("ganador"); 
    	modo = extras.getString("modo"); 
    	
    	// Only the exact string "Android" counts as a loss; any other winner value shows the
    	// winning message.
    	if (dato.equals("Android")) 
	   	{    		
	        textoganador.setText(getResources().getString(R.string.has_perdido));
	        
	        Animation animacion = AnimationUtils.loadAnimation(this, R.anim.abajo_imagen);
	        textoganador.startAnimation(animacion);
	        
	        animacion.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					Salida=true;
					LanzarAnuncio();
				}
			});
	   }	       
	    else
	    {
	        
	        textoganador.setText(getResources().getString(R.string.has_ganado));
	        Animation animacion = AnimationUtils.loadAnimation(this, R.anim.arriba_imagen);
	        textoganador.startAnimation(animacion);
	        animacion.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					Salida=true;
					LanzarAnuncio();
				}
			});
	    }  
    	
    	
    	
   }
    
    void cargarAnuncio()
    {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interestial_panel_ganador));
       
  	    AdRequest adRequestInter = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
  	    		.addTestDevice("TEST_DEVICE_ID")
  	    		.addTestDevice("5E9E28294A266A2B90050D193A596347")
  	    		.addTestDevice("993F0EB199A7AD3EC1FCA3AD322A5573")
  	    		.addTestDevice("787A78B72A7EC81569A0DC4CA6134C73")
  	    		.addTestDevice("0AA2C1E0993BADDB0720CD7C25A23A9B")
  	    		.addTestDevice("5B8C45BCEAADFC50C6FFDCE3B075E55E")
  	    		.addTestDevice("7C66707226C615070E184B6950B32197")
  	    		.addTestDevice("55E9B4536BA8E6DF7C02204FE85BF810")
  	    		.addTestDevice("B93F9E5679C3DB27486A63FA4F060DC8")
  	    		.addTestDevice("1203D84AE31036E219D8AD2B3A043E63")
  	    		.addTestDevice("9A5CB4C034E4235C50F25E01484E5495")
  	    		.addTestDevice("98421860E64BE7505C9D3224332E6A55")
  	    		.build();
     
  	    // loadAd returns at once, and readiness is checked only later through isLoaded.
  	    mInterstitialAd.loadAd(adRequestInter);		  
  
    }
    
    private void LanzarAnuncio() 
    {
        // The scores screen opens once the ad is closed, or at once if the ad has not loaded yet.
        AdListener alCerrar = new AdListener()
            {
            	  @Override
            	  public void onAdClosed() 
            	  {
            	      super.onAdClosed();
            	      Intent intento;
            	      // Only the exact string "dosJugadores" goes to the two-player scores; every
            	      // other mode opens Puntuaciones.
            	      if(modo.equals("dosJugadores"))
            	      {
            	         intento = new Intent(getApplication(),Puntuaciones2.class);
            	      }
            	      else
            	      {
            	    	  intento = new Intent(getApplication(),Puntuaciones.class);
            	      }
            	      
            	      startActivity(intento);        
           	          // Finishing here removes this screen from the back stack once the scores
           	          // open.
           	          finish();
            	  }
            	};
        // This runs from onAnimationEnd, so an ad still loading when the animation ends is skipped
        // rather than waited for.
        if (mInterstitialAd.isLoaded()) 
        {
            mInterstitialAd.show();
            
            // The listener is attached after show.
            mInterstitialAd.setAdListener(alCerrar);
        }
        else
        {
            alCerrar.onAdClosed();
        }
    }
    
    @Override
    protected void onDestroy() 
    {
    	super.onDestroy();
    }
    
    @Override
	  public boolean onTouchEvent(MotionEvent event) 
	  {
		  // The touch and key handlers both consume the event either way, and they close the
		  // screen only once Salida is set.
		  if(Salida)
		  {
			  cerrar();
		  }
		  return true;			    
	  }
    
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if(Salida)
  		{
			cerrar();
  		}
		
		  return true;   
	}
	void cerrar()
	{
		// The result is RESULT_OK with an empty Intent, so no data goes back to the caller.
		Intent dato=new Intent();
		setResult(RESULT_OK,dato);
	    finish();
	}
	
}
