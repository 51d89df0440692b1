/*
 * Binds trait rows for a ListView: the constructor keeps the activity and the list, and getView
 * inflates lista_selezione_tratto only when no view is handed in for reuse, caches its four child
 * views in a ViewHolder tag, then fills them from the trait at that position on every call.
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
import com.talbeto.galacticemperor.model.droid.Tratto;
import com.talbeto.galacticemperor.model.droid.Utility;

import java.util.ArrayList;

/**
 * List adapter for the ruler's traits (ListView lstTratti of the traits dialog). Row i is trait
 * i: image, title, the description and the text list of its modifiers. widthDisplay is kept for
 * the callers' signature; rows fill the list width.
 */
public class adapterSelezioneTrattiSovrano extends ArrayAdapter<Tratto> {

    /**
     * Static, so it is shared by every instance; each new adapter replaces it with the inflater of
     * its own activity.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<Tratto> lselezioneTratti;
    private Activity activity;

    public adapterSelezioneTrattiSovrano(Activity a, int textViewResourceId, ArrayList<Tratto> Param, int widthDisplay) {

        super(a, textViewResourceId, Param);
        try {
            activity = a;
            lselezioneTratti = Param;

            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
        }

    }

    @Override
    public int getCount() {
        // The count comes from the list passed to the constructor, so the number of rows follows
        // that list.
        return lselezioneTratti.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public static class ViewHolder {

        public ImageView display_immagine;
        public TextView display_titolo;
        public TextView display_descrizione;
        public TextView display_effetti;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        try {
            ViewHolder holder;
            // A recycled view already carries its holder in the tag, so findViewById runs once per
            // inflated view, not once per bind.
            if (convertView == null) {

                vi = inflater.inflate(R.layout.lista_selezione_tratto, null);

                holder = new ViewHolder();
                //Assegno gli elementi con i relativi controlli

                holder.display_immagine = (ImageView) vi.findViewById(R.id.imgTratto);
                holder.display_titolo = (TextView) vi.findViewById(R.id.txtTitoloTratto);
                holder.display_descrizione = (TextView) vi.findViewById(R.id.txtDescrizioneTratto);
                holder.display_effetti = (TextView) vi.findViewById(R.id.txtEffettiTratto);

                vi.setTag(holder);
            } else
                holder = (ViewHolder) vi.getTag();


            Tratto tratto = lselezioneTratti.get(position);

            // The drawable id comes from the image key; setBackgroundResource(0) clears the image
            // left by a recycled row.
            holder.display_immagine.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(tratto.url_immagine, activity));
            // toUpperCase() uses the device's default locale.
            holder.display_titolo.setText(tratto.titolo.toUpperCase());
            holder.display_descrizione.setText(tratto.descrizione);
            // Visibility is set on every bind, because a recycled row may have been hidden for an
            // empty description.
            holder.display_descrizione.setVisibility(tratto.descrizione.isEmpty() ? View.GONE : View.VISIBLE);
            holder.display_effetti.setText(tratto.descrizioneEffetti);


        } catch (Exception e) {
            e.getMessage();
        }
        return vi;
    }

}
