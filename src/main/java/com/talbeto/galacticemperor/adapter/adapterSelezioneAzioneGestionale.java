/*
 * Binds a list of AzioneGestionale objects to rows inflated from
 * lista_selezione_azione_gestionale. The constructor keeps the caller's list and fetches the
 * inflater, and getCount and getView then read that same list, so changes the caller makes to it
 * appear once the list is redrawn. getView inflates a row only when no recycled view is offered,
 * and caches the row's child views in a ViewHolder stored as its tag. It then sets every view's
 * content or visibility on each call, so a recycled row carries nothing over from the action it
 * showed before.
 */
package com.talbeto.galacticemperor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talbeto.galacticemperor.R;
import com.talbeto.galacticemperor.model.droid.AzioneGestionale;
import com.talbeto.galacticemperor.model.droid.Utility;

import java.util.ArrayList;

/**
 * List adapter for management action cards (castle, city, faction). Row i is action i: image,
 * title, description, explanation and, only when mostraBarra is set, a bar filled valore out of
 * valoreMax.
 */
public class adapterSelezioneAzioneGestionale extends ArrayAdapter<AzioneGestionale> {

    /**
     * Static, so it is shared by all instances, and every constructor call reassigns it.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<AzioneGestionale> lselezioneAzioni;
    private Activity activity;

    public adapterSelezioneAzioneGestionale(Activity a, int textViewResourceId, ArrayList<AzioneGestionale> Param) {

        super(a, textViewResourceId, Param);
        try {
            activity = a;
            lselezioneAzioni = Param;

            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
        }

    }

    @Override
    public int getCount() {
        return lselezioneAzioni.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the row index, so it changes for an item whenever items are inserted or
        // removed before it.
        return position;
    }


    /**
     * One per inflated row, kept as the row's tag, so recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {

        public ImageView display_immagine;
        public TextView display_titolo;
        public TextView display_descrizione;
        public TextView display_spiegazione;
        public ProgressBar display_barra;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        try {
            ViewHolder holder;
            if (convertView == null) {

                // Inflated without a parent, so the layout root's own layout attributes are not
                // applied here.
                vi = inflater.inflate(R.layout.lista_selezione_azione_gestionale, null);

                holder = new ViewHolder();
                //Assegno gli elementi con i relativi controlli

                holder.display_immagine = (ImageView) vi.findViewById(R.id.imgAzioneGestionale);
                holder.display_titolo = (TextView) vi.findViewById(R.id.txtTitoloAzioneGestionale);
                holder.display_descrizione = (TextView) vi.findViewById(R.id.txtDescrizioneAzioneGestionale);
                holder.display_spiegazione = (TextView) vi.findViewById(R.id.txtSpiegazioneAzioneGestionale);
                holder.display_barra = (ProgressBar) vi.findViewById(R.id.barraAzioneGestionale);

                vi.setTag(holder);
            } else
                holder = (ViewHolder) vi.getTag();


            AzioneGestionale azione = lselezioneAzioni.get(position);

            // The image is set again on every bind because rows are recycled; if the lookup yields
            // 0, setBackgroundResource removes the background.
            holder.display_immagine.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(azione.url_immagine, activity));
            holder.display_titolo.setText(azione.titolo);
            holder.display_descrizione.setText(azione.descrizione);
            holder.display_spiegazione.setText(azione.spiegazione);
            // Hidden when null or empty so the line takes no space, and set on every bind because
            // a recycled row may arrive hidden or shown.
            holder.display_spiegazione.setVisibility(azione.spiegazione == null || azione.spiegazione.isEmpty() ? View.GONE : View.VISIBLE);

            if (azione.mostraBarra) {
                // The maximum is set before the progress because ProgressBar clamps progress to
                // its current maximum, which on a recycled row is the previous action's. The
                // maximum is kept at least 1 and the progress is clamped to 0..valoreMax: valore 7
                // of 5 shows 5 of 5, and valoreMax 0 gives max 1 with progress 0, an empty bar.
                holder.display_barra.setMax(Math.max(1, azione.valoreMax));
                holder.display_barra.setProgress(Math.max(0, Math.min(azione.valore, azione.valoreMax)));
                holder.display_barra.setVisibility(View.VISIBLE);
            } else {
                holder.display_barra.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            e.getMessage();
        }
        return vi;
    }

}
