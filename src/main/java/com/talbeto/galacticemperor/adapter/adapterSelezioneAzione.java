package com.talbeto.galacticemperor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeto.galacticemperor.R;
import com.talbeto.galacticemperor.model.droid.InfluenzaCaratteristiche;
import com.talbeto.galacticemperor.model.droid.Scelta;
import com.talbeto.galacticemperor.model.droid.Utility;

import java.util.ArrayList;

/**
 * List adapter for the choices of a scene (ListView lstAzioni of PageGame). Row i is choice i.
 * The label is titolo, or spiegazione when titolo is empty (menu choices are built that way);
 * when both are set spiegazione goes on the second line. The icon is the choice image when
 * descrizione (event list) or descFallimento (advisor rows) names a drawable.
 */
public class adapterSelezioneAzione extends ArrayAdapter<Scelta> {

    /**
     * Static, so it is shared by all instances, and every constructor call reassigns it.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<Scelta> lselezioneScelte;
    private Activity activity;

    public adapterSelezioneAzione(Activity a, int textViewResourceId, ArrayList<Scelta> Param) {

        super(a, textViewResourceId, Param);
        try {
            activity = a;
            lselezioneScelte = Param;

            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
        }

    }

    @Override
    public int getCount() {
        return lselezioneScelte.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public static class ViewHolder {

        public ImageView display_immagine;
        public TextView display_titolo;
        public TextView display_spiegazione;
        public TextView display_effetti;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        try {
            ViewHolder holder;
            if (convertView == null) {

                vi = inflater.inflate(R.layout.lista_selezione_azione, null);

                holder = new ViewHolder();
                //Assegno gli elementi con i relativi controlli

                holder.display_immagine = (ImageView) vi.findViewById(R.id.imgAzione);
                holder.display_titolo = (TextView) vi.findViewById(R.id.txtTitoloAzione);
                holder.display_spiegazione = (TextView) vi.findViewById(R.id.txtSpiegazioneAzione);
                holder.display_effetti = (TextView) vi.findViewById(R.id.txtEffettiAzione);

                vi.setTag(holder);
            } else
                holder = (ViewHolder) vi.getTag();


            Scelta scelta = lselezioneScelte.get(position);

            String titolo = testo(scelta.titolo);
            String spiegazione = testo(scelta.spiegazione);
            String descrizione = testo(scelta.descrizione);

            // descrizione carries an image name (event list) or a marker ("1") in some rows: a
            // single word of lower-case letters, digits and underscores is never shown as text.
            int idImmagine = Utility.getDrawableDaChiaveRisorsaFile(descrizione, activity);
            if (idImmagine == 0)
                idImmagine = Utility.getDrawableDaChiaveRisorsaFile(testo(scelta.descFallimento), activity);
            boolean descrizioneVisibile = !descrizione.isEmpty() && !descrizione.matches("[a-z0-9_]+");

            String riga1;
            String riga2;
            if (titolo.isEmpty()) {
                riga1 = spiegazione;
                riga2 = "";
            } else {
                riga1 = titolo;
                riga2 = spiegazione;
            }
            if (descrizioneVisibile)
                riga2 = riga2.isEmpty() ? descrizione : riga2 + "\n" + descrizione;

            holder.display_titolo.setText(riga1);
            holder.display_spiegazione.setText(riga2);
            holder.display_spiegazione.setVisibility(riga2.isEmpty() ? View.GONE : View.VISIBLE);

            String effetti = "";
            for (InfluenzaCaratteristiche ic : scelta.listaBenefici)
                effetti += InfluenzaCaratteristiche.getRappresentazioneGraficaTestuale(ic, activity);
            for (InfluenzaCaratteristiche ic : scelta.listaCosti)
                effetti += InfluenzaCaratteristiche.getRappresentazioneGraficaTestuale(ic, activity);
            holder.display_effetti.setText(effetti.trim());
            holder.display_effetti.setVisibility(effetti.trim().isEmpty() ? View.GONE : View.VISIBLE);

            if (idImmagine != 0) {
                holder.display_immagine.setBackgroundResource(idImmagine);
                holder.display_immagine.setVisibility(View.VISIBLE);
            } else {
                holder.display_immagine.setBackgroundResource(0);
                holder.display_immagine.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.getMessage();
        }
        return vi;
    }

    private static String testo(String s) {
        return s == null ? "" : s.trim();
    }

}
