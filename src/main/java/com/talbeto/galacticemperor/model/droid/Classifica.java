/*
 * Posts scores to a leaderboard web service with Volley and keeps any score that fails to post in
 * a ';'-separated string setting, BT_IQ_ListaScoreOffline, so it can be sent again. The
 * constructor reads that list once. verificaInserimentoPunteggi re-sends each entry through
 * inserisciPunteggioUtente and then clears the setting. Any post that fails later appends its
 * score again from its error listener. All requests share one static queue, and the user id falls
 * back to a temporary id kept in settings when no account is stored.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.talbeto.galacticemperor.R;
import com.talbeto.galacticemperor.appSettings;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class Classifica {

	Context context;
	/**
	 * Snapshot of the offline list, taken in the constructor; later writes to the setting are not
	 * seen by this instance.
	 */
	String punteggiNonRegistrati=""; 
	/**
	 * Shared by every instance; coda builds it from the application context, so it does not hold
	 * on to the caller's Activity.
	 */
	private static RequestQueue queue;
	
	/** The one request queue that every leaderboard request shares, made on first use. */
	public static RequestQueue coda(Context context) {
		if (queue == null)
			queue = Volley.newRequestQueue(context.getApplicationContext());
		return queue;
	}

	public Classifica(Context context) {
		super();
		this.context = context;
		
		// The false flag reads the setting with "" as default; calls below that pass true store
		// their last argument instead.
		punteggiNonRegistrati = appSettings.getset_stringa(context, "BT_IQ_ListaScoreOffline", "", false, "");
	}
	
	public void verificaInserimentoPunteggi()
	{
		// While offline nothing is sent or cleared, so the saved scores wait for a later call.
		if (Utility.isNetworkAvailable(this.context))
		{
			if (punteggiNonRegistrati.equals("")==false)
			{
				// The error listener always ends an entry with ';', so any list it wrote passes
				// this test; e.g. "120;85;" splits into 120 and 85, since split drops the trailing
				// empty piece.
				if (punteggiNonRegistrati.contains(";"))
				{
					String[] vet_punteggiNonRegistrati = punteggiNonRegistrati.split(";");
					
					for (int i = 0; i < vet_punteggiNonRegistrati.length; i++) 
					{
						try
						{
							// An entry that does not parse as an int is skipped, and the clear
							// below drops it with the rest.
							int score =  Integer.parseInt(vet_punteggiNonRegistrati[i]);
					
							this.inserisciPunteggioUtente(score);
						}
						catch(Exception e)
						{
							
						}
					}
										
					// The queue is emptied right after the requests are enqueued, before any reply
					// arrives; a failed post puts its score back in the queue.
					appSettings.getset_stringa(context, "BT_IQ_ListaScoreOffline", "", true, "");
				}	
			}
		}
	}
	
	/**
	 * Genera un ID Temporaneo e lo salva nelle impostazioni, se non ancora presente
	 */
	
    public String generaIDTemporaneo()
    {
    	
    	String ID_Temporaneo="";
    	ID_Temporaneo = appSettings.getset_stringa(context, "BT_ID_Temporaneo", "", false, "");
    	
    	// An empty setting means no id yet: one is taken from Utility.getIdentificativoGoogle and
    	// stored, so later calls return the same value.
    	if (ID_Temporaneo.equals(""))
    	{
    		ID_Temporaneo=Utility.getIdentificativoGoogle(this.context);
    		appSettings.getset_stringa(context, "BT_ID_Temporaneo", "", true, ID_Temporaneo);
    	}
    	return ID_Temporaneo;
    }
       	
	
    /**
     * Builds the JSON body for one score and enqueues a POST to api_host plus api_leader_board,
     * returning before any reply. The user is the stored account, else the temporary id, else ""
     * if getting that id throws. A success shows a toast; any error appends the score to the
     * offline list.
     */
    private void inserisciPunteggioUtente(int Punteggio)
    {   
    	String utente = appSettings.getset_stringa(context, "Utente_Account", "", false, "");
    	
    	try
    	{
	    	if (utente.equals(""))
	    	{
	    		utente = generaIDTemporaneo();
	    	}
    	}
    	catch(Exception e)
    	{
    		utente="";
    	}
    	
    	String nomeGiocatore = appSettings.getset_stringa(context, "BT_nomeGiocatore", "", false, "");
    	// Country starts as the IDCultura setting (default "en") and is replaced by the device
    	// locale's upper-case country, e.g. "IT", when that is non-empty; an exception keeps the
    	// setting value.
    	String paese = appSettings.getset_stringa(context, "IDCultura", "en", false, "");
    	
    	try
    	{
    		if  (context.getResources().getConfiguration().locale.getCountry().toUpperCase().equals("")==false)
    		{
    			paese = context.getResources().getConfiguration().locale.getCountry().toUpperCase();
    		}
    	}
    	catch(Exception e)
    	{}
    	
    	JSONObject lParams = new JSONObject(); 

        try 
        {                           	
        	// The 'Z' is literal text. The time is formatted in UTC.
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        	sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        	Date now = new Date();
        	String strDate = sdf.format(now);		
        	
        	lParams.put("userId", utente); 
        	// The same id is sent as both userId and tempUserId.
        	lParams.put("tempUserId", utente); 
        	lParams.put("nickname", nomeGiocatore); 
            lParams.put("score", Punteggio); 
            lParams.put("paese", paese);
            lParams.put("data", strDate);  
            lParams.put("app", context.getString(R.string.api_app));
        }
        catch (JSONException e) 
        {
            // A JSONException only prints its trace; the request still goes out with the keys put
            // before it.
            e.printStackTrace();
        }
            
        // Final so the anonymous request subclass can read it in getBody.
        final String mRequestBody = lParams.toString();
        
        String url = context.getString(R.string.api_host)+context.getString(R.string.api_leader_board);
        
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() 
        {
        	@Override
        	public void onResponse(String response) {
        		
        		Toast.makeText(context, context.getString(R.string.HF_MessaggioEntrataInClassifica), Toast.LENGTH_LONG).show();  
        	}
        }, new Response.ErrorListener() {
        	@Override
        	public void onErrorResponse(VolleyError error) {
        		
        		// Re-reads the setting rather than the constructor snapshot, because it may have
        		// been cleared or appended to since. A missing separator is added first, so "85"
        		// plus a failed 120 becomes "85;120;".
        		String lista = appSettings.getset_stringa(context, "BT_IQ_ListaScoreOffline", "", false, "");
        		if (lista.length() > 0 && !lista.endsWith(";")) {
        			lista += ";";
        		}
        		appSettings.getset_stringa(context, "BT_IQ_ListaScoreOffline", "", true, lista + Punteggio + ";");
        		
        		// timeout e assenza di connessione non hanno una risposta
        		if (error.networkResponse == null || error.networkResponse.data == null) {
        			return;
        		}
        		
        		try {
				// Parse and encoding failures of the error body are swallowed.
				String responseBody = new String(error.networkResponse.data, "utf-8");
					
				JSONObject data = new JSONObject(responseBody);
                String title = data.getString("title");
               
				
				} catch (JSONException e) {
				} catch (UnsupportedEncodingException e) {
				}
        	}       	
        }) {

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        	        	
            @Override
            public byte[] getBody() throws AuthFailureError {
            	try {
            		// The JSON text is sent as UTF-8 bytes, matching the content type above.
            		return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
            	} catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                    return null;
            	}
            }
            
            @Override
    		protected Response<String> parseNetworkResponse(NetworkResponse response) {
    			String responseString = "";
    			if (response != null) {
    				responseString = String.valueOf(response.statusCode);
    			}
    			return Response.success(responseString, HttpHeaderParser.parseCacheHeaders(response));
    		}
        };
        // Adding to the shared queue starts the request asynchronously; Volley delivers the
        // callbacks on the main thread.
        coda(context).add(sr); 		
    }
    

}
