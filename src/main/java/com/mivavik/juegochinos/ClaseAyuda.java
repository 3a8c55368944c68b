/*
 * Shows the help layout and fills its banner ad view. The ad request registers the emulator and a
 * fixed list of device identifiers as test devices.
 */
package com.mivavik.juegochinos;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ClaseAyuda extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ayuda);
		
		// The view is looked up in the ayuda layout, so setContentView must run first.
		AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        		.addTestDevice("TEST_DEVICE_ID")
        		.addTestDevice("5E9E28294A266A2B90050D193A596347")
        		.addTestDevice("787A78B72A7EC81569A0DC4CA6134C73")
        		.addTestDevice("1203D84AE31036E219D8AD2B3A043E63")
        		.addTestDevice("993F0EB199A7AD3EC1FCA3AD322A5573")
        		.addTestDevice("9A5CB4C034E4235C50F25E01484E5495")
        		.addTestDevice("0AA2C1E0993BADDB0720CD7C25A23A9B")
        		.addTestDevice("55E9B4536BA8E6DF7C02204FE85BF810")
        		.addTestDevice("5B8C45BCEAADFC50C6FFDCE3B075E55E")
        		.addTestDevice("34930E074B4BA110AB5E429C5966EC8C")
        		.addTestDevice("98421860E64BE7505C9D3224332E6A55")
        		.addTestDevice("B93F9E5679C3DB27486A63FA4F060DC8")
        		.build();
        
        // Loading starts once at creation, and this code does not retry the request.
        mAdView.loadAd(adRequest);
	}
	
	
}
