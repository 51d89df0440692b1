/*
 * Downloads a leaderboard as JSON from the configured API with Volley, numbers the entries by
 * their order in the reply, and shows them in a list with the user's own rank and score. The user
 * is matched by the stored account ID, or otherwise by a temporary ID that generaIDTemporaneo
 * creates once and keeps in settings. Without a network connection no request is made, and only a
 * no-connection message is shown. On success, aggiornaClassifica closes the loading dialog and
 * binds the adapter. On error, the listener closes it and shows the connection message.
 */
package com.talbeto.galacticemperor;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talbeto.galacticemperor.model.droid.Classifica;
import com.talbeto.galacticemperor.model.droid.Utility;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PageClassifica extends CulturaAppCompatActivity {

    /**
     * Static, so the ID chosen by inizializza stays set for later instances of this screen in the
     * same process.
     */
    public static String deviceID = "";
    /**
     * Created empty in onCreate and filled only by the response listener, in download order.
     */
    public ArrayList<utenteScore> listaPunteggi;
    TextView lblDescrizioneRank;
    ListView listaTorneo;
    TextView lblRankAttuale;
    Context context;
    ProgressDialog pDialog;

    /**
     * Zero means the user was not found. Positions start at 1, so 0 never collides with a real
     * rank.
     */
    int rankPiuAltoUtente = 0;
    int scorePiuAltoUtente = 0;

    adapterUtenteScore adbScoreTorneo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_classifica);
        context = this;
        listaPunteggi = new ArrayList<utenteScore>();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));
        String cstTitolo = context.getString(R.string.HF_TitoloClassifica);
        actionBar.setTitle(Html.fromHtml("<font color=\"2131034124\">" + cstTitolo + "</font>"));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_barra);

        listaTorneo = findViewById(R.id.lstTorneo);
        lblDescrizioneRank = findViewById(R.id.lblDescrizioneRank);
        lblRankAttuale = findViewById(R.id.lblRankAttuale);

        // The progress dialog is created only when online. aggiornaClassifica or the error
        // listener dismisses it, and those run only from the request made here.
        if (Utility.isNetworkAvailable(context)) {
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Loading ....");
            pDialog.show();

            inizializza();
        } else {
            // Falls back to looking the label up again if the earlier lookup returned null, so the
            // offline message has a view to go into.
            if (lblDescrizioneRank == null)
                lblDescrizioneRank = (TextView) this.findViewById(R.id.lblDescrizioneRank);
            lblDescrizioneRank.setText(context.getString(R.string.HF_MessaggioNessunaConnessione));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_page_free_x, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    public void inizializza() {
        String accountID = appSettings.getset_stringa(context, "Utente_Account", "", false, "");
        try {
            // A non-empty account ID wins. Otherwise the persisted temporary ID is used, so the
            // same device keeps one identity across visits.
            if (!accountID.equals(""))
                deviceID = accountID;
            else
                deviceID = generaIDTemporaneo();
        } catch (Exception ex) {
        }

        RequestQueue queue = Classifica.coda(context);

        String stringaMongoDbAPI = getResources().getString(R.string.api_host);
        String mongoQuery = getResources().getString(R.string.api_leader_board);
        String mongoQueryApp = getResources().getString(R.string.api_app);

        // The request URL is the API host and leaderboard path from resources, with the app name
        // from resources passed as the app query parameter.
        String url = stringaMongoDbAPI + mongoQuery + "?app=" + mongoQueryApp;

        final Type listType = new TypeToken<ArrayList<utenteScore>>() {
        }.getType();
        // A final copy of the ID is captured by the listener, so the match uses the ID chosen at
        // request time.
        final String rif_utente = deviceID;

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A parse failure or a null result becomes an empty list, so
                        // aggiornaClassifica still runs and reports that the user is not ranked.
                        ArrayList<utenteScore> listaPunteggiScaricati = null;
                        try {
                            listaPunteggiScaricati = new Gson().fromJson(response, listType);
                        } catch (RuntimeException ex) {
                        }
                        if (listaPunteggiScaricati == null)
                            listaPunteggiScaricati = new ArrayList<utenteScore>();

                        for (int i = 0; i < listaPunteggiScaricati.size(); i++) {
                            utenteScore score1 = listaPunteggiScaricati.get(i);
                            // Positions are 1-based indexes into the reply, so the server's order
                            // defines the ranking.
                            score1.posizione = i + 1;
                            listaPunteggi.add(score1);
                            // Only the first match is kept. For example, if the user's ID appears
                            // at indexes 2 and 7, the rank is 3 with that entry's score.
                            if ((score1.id.equals(rif_utente)) && (rankPiuAltoUtente == 0)) {
                                rankPiuAltoUtente = score1.posizione;
                                scorePiuAltoUtente = score1.score;
                            }
                        }
                        aggiornaClassifica();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog != null)
                    pDialog.dismiss();
                // On error the list stays empty and the label shows the same no-connection text as
                // the offline case.
                lblDescrizioneRank.setText(context.getString(R.string.HF_MessaggioNessunaConnessione));
            }
        });
        queue.add(stringRequest);
    }


    public void aggiornaClassifica() {
        pDialog.dismiss();

        adbScoreTorneo = new adapterUtenteScore(this, 0, listaPunteggi);
        try {
            listaTorneo.setAdapter(adbScoreTorneo);
        } catch (Exception ex) {
            ex.getMessage();
        }

        // When the user was not found, a dash is shown instead of a rank.
        if (rankPiuAltoUtente == 0) {
            lblDescrizioneRank.setText(getString(R.string.HF_MessaggioNonSeiInClassifica));
            lblRankAttuale.setText("-");
        } else {
            // XXX is replaced with the user's score and YYY with the rank. For example, a score of
            // 840 at position 3 fills in 840 and 3.
            lblDescrizioneRank.setText(context.getString(R.string.HF_MessaggioSeiInClassifica).replace("XXX", String.valueOf(scorePiuAltoUtente)).replace("YYY", String.valueOf(rankPiuAltoUtente)));
            lblRankAttuale.setText(String.valueOf(rankPiuAltoUtente));
        }
    }




    public String generaIDTemporaneo() {
        // The temporary ID is generated from Utility.getIdentificativoGoogle only when none is
        // stored, then saved, so later calls return the same value.
        String risposta = appSettings.getset_stringa(context, "BT_ID_Temporaneo", "", false, "");
        if (risposta.equals("")) {
            risposta = Utility.getIdentificativoGoogle(context);
            appSettings.getset_stringa(context, "BT_ID_Temporaneo", "", true, risposta);
        }
        return risposta;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    protected void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

}
