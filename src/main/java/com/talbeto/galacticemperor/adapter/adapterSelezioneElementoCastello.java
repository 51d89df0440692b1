/*
 * Binds palace element cards for a horizontal strip, each inflated from
 * lista_selezione_elemento_castello and sized from the display width read when the card is first
 * inflated. getView reuses recycled cards through the ViewHolder tag and rewrites all six fields
 * on every call. The cost and duration lines are the only optional parts, and each is hidden when
 * its text is null or empty.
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
import com.talbeto.galacticemperor.model.droid.CastelloElemento;
import com.talbeto.galacticemperor.model.droid.Utility;

import java.util.ArrayList;

/**
 * Card adapter for palace elements (heirlooms, titles, guests, rewards) in the HorizontalListView
 * lstCarte. Card i is element i: image, title, kind (rarity or reward state), explanation of the
 * effects, cost and duration.
 */
public class adapterSelezioneElementoCastello extends ArrayAdapter<CastelloElemento> {

    /**
     * Static, so it is shared by all instances, and every constructor call reassigns it.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<CastelloElemento> lselezioneElementi;
    private Activity activity;

    public adapterSelezioneElementoCastello(Activity a, int textViewResourceId, ArrayList<CastelloElemento> Param) {

        super(a, textViewResourceId, Param);
        try {
            activity = a;
            lselezioneElementi = Param;

            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
        }

    }

    @Override
    public int getCount() {
        // Reads the list passed to the constructor, so later changes to that list change the count
        // once the view refreshes.
        return lselezioneElementi.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Holds the six child views found once per inflated card and stored as its tag.
     */
    public static class ViewHolder {

        public ImageView display_immagine;
        public TextView display_titolo;
        public TextView display_tipologia;
        public TextView display_spiegazione;
        public TextView display_costo;
        public TextView display_durata;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        try {
            ViewHolder holder;
            if (convertView == null) {

                vi = inflater.inflate(R.layout.lista_selezione_elemento_castello, null);
                // Floating-point division, then truncation: 1080 / 2.4 = 450 pixels, so a little
                // over two cards fit across. Recycled cards keep this width.
                int larghezza = (int) (activity.getResources().getDisplayMetrics().widthPixels / 2.4);
                vi.setLayoutParams(new ViewGroup.LayoutParams(larghezza, ViewGroup.LayoutParams.MATCH_PARENT));

                holder = new ViewHolder();
                //Assegno gli elementi con i relativi controlli

                holder.display_immagine = (ImageView) vi.findViewById(R.id.imgElementoCastello);
                holder.display_titolo = (TextView) vi.findViewById(R.id.txtTitoloElementoCastello);
                holder.display_tipologia = (TextView) vi.findViewById(R.id.txtTipologiaElementoCastello);
                holder.display_spiegazione = (TextView) vi.findViewById(R.id.txtSpiegazioneElementoCastello);
                holder.display_costo = (TextView) vi.findViewById(R.id.txtCostoElementoCastello);
                holder.display_durata = (TextView) vi.findViewById(R.id.txtDurataElementoCastello);

                vi.setTag(holder);
            } else
                holder = (ViewHolder) vi.getTag();


            CastelloElemento elemento = lselezioneElementi.get(position);

            // Set on every bind; if the lookup yields 0, the background is removed rather than
            // left over from the previous element.
            holder.display_immagine.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(elemento.url_immagine, activity));
            holder.display_titolo.setText(elemento.titolo);
            holder.display_tipologia.setText(elemento.tipologia);
            holder.display_spiegazione.setText(elemento.spiegazione);
            holder.display_costo.setText(elemento.descCosto);
            // Visibility is set in both cases on every bind, because a recycled card may arrive
            // hidden from an element with no cost.
            holder.display_costo.setVisibility(elemento.descCosto == null || elemento.descCosto.isEmpty() ? View.GONE : View.VISIBLE);
            holder.display_durata.setText(elemento.descDurata);
            // Duration follows the same rule: null or empty hides the line, and any other text
            // shows it.
            holder.display_durata.setVisibility(elemento.descDurata == null || elemento.descDurata.isEmpty() ? View.GONE : View.VISIBLE);


        } catch (Exception e) {
            e.getMessage();
        }
        return vi;
    }

}
