/*
 * Shows candidate heirs as horizontally scrolling cards, one per ParenteGenerazione in the list
 * given to the constructor. The constructor keeps the activity and the list and fetches a layout
 * inflater. getView inflates a card only when no recycled view is offered, and stores the card's
 * seven child views in a ViewHolder attached as its tag. It then fills those views from the
 * candidate at that position. getCount and getView both read the same list, so the order of the
 * list decides which candidate each card shows.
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
import com.talbeto.galacticemperor.model.droid.ParenteGenerazione;
import com.talbeto.galacticemperor.model.droid.Utility;

import java.util.ArrayList;

/**
 * Card adapter for the candidate heirs of PageGenerazionePersonaggio (HorizontalListView
 * lstParenti). Card i is candidate i: portrait, title, age band, kind, description, gift and cost.
 */
public class adapterSelezioneParenteGenerazione extends ArrayAdapter<ParenteGenerazione> {

    /**
     * Static, so it is shared by all instances, and every constructor call reassigns it.
     */
    private static LayoutInflater inflater = null;
    /**
     * Same list object passed to the superclass; getCount and getView read this field, not
     * ArrayAdapter's own accessors.
     */
    private ArrayList<ParenteGenerazione> lselezioneParenti;
    private Activity activity;

    public adapterSelezioneParenteGenerazione(Activity a, int textViewResourceId, ArrayList<ParenteGenerazione> Param) {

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
        // The position doubles as the id, so an id names a candidate only while the list keeps its
        // order.
        return position;
    }


    /**
     * Holds one card's child views so a recycled card skips the seven findViewById lookups; it
     * lives in the card's tag.
     */
    public static class ViewHolder {

        public ImageView display_immagine;
        public TextView display_titolo;
        public TextView display_fascia;
        public TextView display_tipo;
        public TextView display_descrizione;
        public TextView display_omaggio;
        public TextView display_costo;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        try {
            ViewHolder holder;
            // A null convertView means no card can be reused, so a new one is built and tagged;
            // otherwise the holder stored in the recycled card's tag is taken back.
            if (convertView == null) {

                vi = inflater.inflate(R.layout.lista_selezione_parente_generazione, null);
                // Each card is the screen width divided by 2.2, so a little over two cards fit
                // across; on a 1080-pixel-wide screen that is (int) 490.9 = 490 pixels.
                int larghezza = (int) (activity.getResources().getDisplayMetrics().widthPixels / 2.2);
                // The card is inflated without a parent, so its size is set here: the computed
                // width and the full height of the list.
                vi.setLayoutParams(new ViewGroup.LayoutParams(larghezza, ViewGroup.LayoutParams.MATCH_PARENT));

                holder = new ViewHolder();
                //Assegno gli elementi con i relativi controlli

                holder.display_immagine = (ImageView) vi.findViewById(R.id.imgParenteGenerazione);
                holder.display_titolo = (TextView) vi.findViewById(R.id.txtTitoloParenteGenerazione);
                holder.display_fascia = (TextView) vi.findViewById(R.id.txtFasciaParenteGenerazione);
                holder.display_tipo = (TextView) vi.findViewById(R.id.txtTipoParenteGenerazione);
                holder.display_descrizione = (TextView) vi.findViewById(R.id.txtDescrizioneParenteGenerazione);
                holder.display_omaggio = (TextView) vi.findViewById(R.id.txtOmaggioParenteGenerazione);
                holder.display_costo = (TextView) vi.findViewById(R.id.txtCostoParenteGenerazione);

                vi.setTag(holder);
            } else
                holder = (ViewHolder) vi.getTag();


            // New and recycled cards both reach this point, so every view below is rewritten and
            // nothing from the previously shown candidate remains.
            ParenteGenerazione pg = lselezioneParenti.get(position);

            holder.display_immagine.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(pg.url_immagine, activity));
            holder.display_titolo.setText(pg.titolo);
            holder.display_fascia.setText(pg.desc_fascia);
            holder.display_tipo.setText(pg.desc_tipo);
            holder.display_descrizione.setText(pg.descrizione);
            holder.display_omaggio.setText(pg.desc_omaggio);
            holder.display_costo.setText(pg.desc_costo);
            // The cost line is hidden when desc_costo is null or empty and shown otherwise; both
            // branches are needed because a recycled card keeps its last visibility.
            holder.display_costo.setVisibility(pg.desc_costo == null || pg.desc_costo.isEmpty() ? View.GONE : View.VISIBLE);


        } catch (Exception e) {
            e.getMessage();
        }
        return vi;
    }

}
