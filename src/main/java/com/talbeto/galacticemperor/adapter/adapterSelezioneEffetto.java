/*
 * Binds active-effect cards for a horizontal strip, each inflated from lista_selezione_effetto at
 * a fixed width derived from the display width given to the constructor. getView reuses a recycled
 * card when one is offered, reading its three child views from the ViewHolder tag. On every call
 * it rewrites the image, the title and the text for the quarters remaining.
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
import com.talbeto.galacticemperor.model.droid.DatiEffetto;
import com.talbeto.galacticemperor.model.droid.Utility;

import java.util.ArrayList;

/**
 * Card adapter for the active effects strip (HorizontalListView). Card i is effect i: image,
 * title and the quarters left. Each card is a quarter of the display width.
 */
public class adapterSelezioneEffetto extends ArrayAdapter<DatiEffetto> {

    /**
     * Static, so it is shared by all instances, and every constructor call reassigns it.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<DatiEffetto> lselezioneEffetti;
    private Activity activity;
    private int larghezzaCarta;

    public adapterSelezioneEffetto(Activity a, int textViewResourceId, ArrayList<DatiEffetto> Param, int widthDisplay) {

        super(a, textViewResourceId, Param);
        try {
            activity = a;
            lselezioneEffetti = Param;
            // Integer division: 1080 pixels give 270-pixel cards, and widths not divisible by 4
            // round down.
            larghezzaCarta = widthDisplay / 4;

            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
        }

    }

    @Override
    public int getCount() {
        return lselezioneEffetti.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public static class ViewHolder {

        public ImageView display_immagine;
        public TextView display_titolo;
        public TextView display_turni;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        try {
            ViewHolder holder;
            if (convertView == null) {

                vi = inflater.inflate(R.layout.lista_selezione_effetto, null);
                // Applied only on first inflation, and needed because inflating with a null parent
                // drops the layout root's own size attributes.
                vi.setLayoutParams(new ViewGroup.LayoutParams(larghezzaCarta, ViewGroup.LayoutParams.MATCH_PARENT));

                holder = new ViewHolder();
                //Assegno gli elementi con i relativi controlli

                holder.display_immagine = (ImageView) vi.findViewById(R.id.imgEffetto);
                holder.display_titolo = (TextView) vi.findViewById(R.id.txtTitoloEffetto);
                holder.display_turni = (TextView) vi.findViewById(R.id.txtTurniEffetto);

                vi.setTag(holder);
            } else
                holder = (ViewHolder) vi.getTag();


            DatiEffetto effetto = lselezioneEffetti.get(position);

            // If the drawable lookup yields 0, setBackgroundResource removes the background, so a
            // recycled card does not keep the previous effect's image.
            holder.display_immagine.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(effetto.url_immagine, activity));
            holder.display_titolo.setText(effetto.titolo);
            // For turni 3 this shows 3, a space, then the localized eti_durata_effetto_trimestri
            // label; the count is shown exactly as stored, including 0.
            holder.display_turni.setText(String.valueOf(effetto.turni) + " " + activity.getString(R.string.eti_durata_effetto_trimestri));


        } catch (Exception e) {
            e.getMessage();
        }
        return vi;
    }

}
