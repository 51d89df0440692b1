/*
 * Binds relative cards for a horizontal strip, each inflated from lista_selezione_parente and
 * sized from the display width at first inflation. getView reuses recycled cards through the
 * ViewHolder tag and rewrites every field on each call. Three parts are conditional: the attitude
 * icon shows only when its drawable is found, the succession place only when it is positive, and
 * the probability line only when its text is non-empty.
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

import com.talbeto.galacticemperor.R;
import com.talbeto.galacticemperor.model.droid.Parente;
import com.talbeto.galacticemperor.model.droid.Utility;

import java.util.ArrayList;

/**
 * Card adapter for the relatives of the family tree (HorizontalListView lstCarte). Card i is
 * relative i: portrait, full name, kinship, age, card text (the crowning price in the new-ruler
 * view), probability text, attitude icon and place in the line of succession.
 */
public class adapterSelezioneParente extends ArrayAdapter<Parente> {

    /**
     * Static, so it is shared by all instances, and every constructor call reassigns it.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<Parente> lselezioneParenti;
    private Activity activity;

    public adapterSelezioneParente(Activity a, int textViewResourceId, ArrayList<Parente> Param) {

        super(a, textViewResourceId, Param);
        try {
            activity = a;
            lselezioneParenti = Param;

            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
        }

    }

    @Override
    public int getCount() {
        return lselezioneParenti.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Holds the two image views and six text views found once per card and kept as its tag.
     */
    public static class ViewHolder {

        public ImageView display_immagine;
        public ImageView display_atteggiamento;
        public TextView display_successione;
        public TextView display_nome;
        public TextView display_parentela;
        public TextView display_eta;
        public TextView display_descrizione;
        public TextView display_probabilita;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        try {
            ViewHolder holder;
            if (convertView == null) {

                vi = inflater.inflate(R.layout.lista_selezione_parente, null);
                // 1080 / 2.4 gives 450-pixel cards, truncated to whole pixels; the width is
                // applied only when a card is first inflated.
                int larghezza = (int) (activity.getResources().getDisplayMetrics().widthPixels / 2.4);
                vi.setLayoutParams(new ViewGroup.LayoutParams(larghezza, ViewGroup.LayoutParams.MATCH_PARENT));

                holder = new ViewHolder();
                //Assegno gli elementi con i relativi controlli

                holder.display_immagine = (ImageView) vi.findViewById(R.id.imgParente);
                holder.display_atteggiamento = (ImageView) vi.findViewById(R.id.imgAtteggiamentoParente);
                holder.display_successione = (TextView) vi.findViewById(R.id.txtSuccessioneParente);
                holder.display_nome = (TextView) vi.findViewById(R.id.txtNomeParente);
                holder.display_parentela = (TextView) vi.findViewById(R.id.txtParentelaParente);
                holder.display_eta = (TextView) vi.findViewById(R.id.txtEtaParente);
                holder.display_descrizione = (TextView) vi.findViewById(R.id.txtDescrizioneParente);
                holder.display_probabilita = (TextView) vi.findViewById(R.id.txtProbabilitaParente);

                vi.setTag(holder);
            } else
                holder = (ViewHolder) vi.getTag();


            // Read from the constructor's list by index, so the position must be below getCount.
            Parente parente = lselezioneParenti.get(position);

            holder.display_immagine.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(parente.url_immagine, activity));

            // A result of 0 is treated as no icon: the background is cleared and the view removed
            // from the layout, so a recycled card does not keep the previous relative's attitude.
            int idAtteggiamento = Utility.getDrawableDaChiaveRisorsaFile(parente.url_atteggiamento, activity);
            holder.display_atteggiamento.setBackgroundResource(idAtteggiamento);
            holder.display_atteggiamento.setVisibility(idAtteggiamento == 0 ? View.GONE : View.VISIBLE);

            // Place 1 shows 1 followed by a space and a degree sign; 0 or below leaves the text
            // empty, though the view itself stays visible.
            holder.display_successione.setText(parente.linea_successione > 0 ? String.valueOf(parente.linea_successione) + " °" : "");
            holder.display_nome.setText(parente.nomeCompleto);
            holder.display_parentela.setText(parente.descParentela);
            holder.display_eta.setText(parente.descEta);
            holder.display_descrizione.setText(parente.descrizione);
            holder.display_probabilita.setText(parente.probabilita);
            // Hidden when null or empty and shown otherwise, on every bind, because recycled cards
            // may come from a relative without probability text.
            holder.display_probabilita.setVisibility(parente.probabilita == null || parente.probabilita.isEmpty() ? View.GONE : View.VISIBLE);


        } catch (Exception e) {
            e.getMessage();
        }
        return vi;
    }

}
