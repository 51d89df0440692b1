/*
 * Binds characteristic cards for a horizontal strip, each inflated from
 * lista_selezione_caratteristica at a fixed width derived from the display width passed to the
 * constructor. getView reuses a recycled card when one is offered, finding its child views once
 * through the ViewHolder tag. It then rewrites the image, title, score, score colour and trend on
 * every call. The score maximum and the alert thresholds come from Parametri, so the colour bands
 * follow whatever those methods return.
 */
package com.talbeto.galacticemperor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeto.galacticemperor.Parametri;
import com.talbeto.galacticemperor.R;
import com.talbeto.galacticemperor.model.droid.Caratteristica;
import com.talbeto.galacticemperor.model.droid.Utility;

import java.util.ArrayList;

/**
 * Card adapter for the characteristics strip (HorizontalListView). Card i is characteristic i:
 * image, title, score out of the maximum, and the quarterly trend arrow with its signed change.
 * Each card is a fifth of the display width.
 */
public class adapterSelezioneCaratteristiche extends ArrayAdapter<Caratteristica> {

    /**
     * Static, so it is shared by all instances, and every constructor call reassigns it.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<Caratteristica> lselezioneCaratteristiche;
    private Activity activity;
    private int larghezzaCarta;

    public adapterSelezioneCaratteristiche(Activity a, int textViewResourceId, ArrayList<Caratteristica> Param, int widthDisplay) {

        super(a, textViewResourceId, Param);
        try {
            activity = a;
            lselezioneCaratteristiche = Param;
            // Integer division: a 1080-pixel display gives 216-pixel cards, and 1082 pixels also
            // gives 216.
            larghezzaCarta = widthDisplay / 5;

            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
        }

    }

    @Override
    public int getCount() {
        return lselezioneCaratteristiche.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public static class ViewHolder {

        public ImageView display_immagine;
        public TextView display_titolo;
        public TextView display_punteggio;
        public TextView display_andamento;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        try {
            ViewHolder holder;
            if (convertView == null) {

                vi = inflater.inflate(R.layout.lista_selezione_caratteristica, null);
                // Set only on first inflation, so a recycled card keeps this width. The explicit
                // params are needed because inflating with a null parent drops the root's own
                // layout attributes.
                vi.setLayoutParams(new ViewGroup.LayoutParams(larghezzaCarta, ViewGroup.LayoutParams.MATCH_PARENT));

                holder = new ViewHolder();
                //Assegno gli elementi con i relativi controlli

                holder.display_immagine = (ImageView) vi.findViewById(R.id.imgCaratteristica);
                holder.display_titolo = (TextView) vi.findViewById(R.id.txtTitoloCaratteristica);
                holder.display_punteggio = (TextView) vi.findViewById(R.id.txtPunteggioCaratteristica);
                holder.display_andamento = (TextView) vi.findViewById(R.id.txtAndamentoCaratteristica);

                vi.setTag(holder);
            } else
                holder = (ViewHolder) vi.getTag();


            Caratteristica car = lselezioneCaratteristiche.get(position);

            holder.display_immagine.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(car.url_immagine, activity));
            holder.display_titolo.setText(car.titolo);
            // Shows score over maximum: a score of 7 reads 7, a slash, then the value of
            // MAX_PUNTI_CARATTERISTICA().
            holder.display_punteggio.setText(String.valueOf(car.punteggio) + "/" + String.valueOf(Parametri.MAX_PUNTI_CARATTERISTICA()));

            // Scores in the alert bands are coloured: low in red, high in green.
            int colore = R.color.TestoNormale;
            // The low band is tested first, so if the thresholds overlap, a score in both bands is
            // red. The colour is set on every bind so that a recycled card does not keep the
            // previous colour.
            if (car.punteggio <= Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO())
                colore = R.color.TestoNegativo;
            else if (car.punteggio >= Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO())
                colore = R.color.TestoPositivo;
            holder.display_punteggio.setTextColor(activity.getResources().getColor(colore));

            String modificatore = String.valueOf(car.modificatoreTrimestrale);
            // Only positive changes get an explicit sign: 3 becomes +3, -2 keeps the minus from
            // String.valueOf, and 0 stays 0.
            if (car.modificatoreTrimestrale > 0)
                modificatore = "+" + modificatore;
            // Reads as the indicator, a space and the signed change, for example the indicator
            // followed by +3.
            holder.display_andamento.setText(car.indicatore + " " + modificatore);


        } catch (Exception e) {
            e.getMessage();
        }
        return vi;
    }

}
