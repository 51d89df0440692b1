/*
 * ListView adapter that shows a list of utenteScore entries as score rows. The constructor keeps
 * the list and a layout inflater. getView inflates lista_score_braintrain only when no recycled
 * row is offered, and caches its four TextViews in a ViewHolder through setTag. It then fills
 * position, user name, country and score from the entry at that position. Row count and ids come
 * straight from the list size and the position.
 */
package com.talbeto.galacticemperor;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class adapterUtenteScore extends ArrayAdapter<utenteScore> {

    /**
     * Static, so every adapter instance shares one inflater, and each new constructor call
     * replaces it.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<utenteScore> lselezioneUtenteScore;
    private Activity activity;

    public adapterUtenteScore(Activity a, int textViewResourceId, ArrayList<utenteScore> Param) {

        super(a, textViewResourceId, Param);
        try {
            activity = a;
            lselezioneUtenteScore = Param;

            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
        }

    }

    @Override
    public int getCount() {
        // Counts the list passed to the constructor, so changes made to that same list show up in
        // the count.
        return lselezioneUtenteScore.size();
    }

    public utenteScore getItem(utenteScore position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position in the list.
        return position;
    }





    public static class ViewHolder {

        public TextView display_posizione;
        public TextView display_utente;
        public TextView display_paese;
        public TextView display_score;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        try {
            ViewHolder holder;
            if (convertView == null) {

                // The layout is inflated without a parent, and the new row then gets its holder
                // attached.
                vi = inflater.inflate(R.layout.lista_score_braintrain, null);

                holder = new ViewHolder();
                //Assegno gli elementi con i relativi controlli

                holder.display_posizione = (TextView) vi.findViewById(R.id.txtPosizione);
                holder.display_utente = (TextView) vi.findViewById(R.id.txtUtente);
                holder.display_paese = (TextView) vi.findViewById(R.id.txtPaese);
                holder.display_score = (TextView) vi.findViewById(R.id.txtScore);

                // The holder stored as the tag lets recycled rows skip the findViewById lookups.
                vi.setTag(holder);
            } else
                holder = (ViewHolder) vi.getTag();


            // A null utente or score is shown as empty text, so the row never keeps text from a
            // previous entry.
            holder.display_posizione.setText(Integer.toString(lselezioneUtenteScore.get(position).posizione));
            holder.display_utente.setText(lselezioneUtenteScore.get(position).utente != null
                    ? lselezioneUtenteScore.get(position).utente.trim() : "");
            // The country is set as stored, including a null value.
            holder.display_paese.setText(lselezioneUtenteScore.get(position).paese);
            holder.display_score.setText(lselezioneUtenteScore.get(position).score != null
                    ? Integer.toString(lselezioneUtenteScore.get(position).score.intValue()) : "");


        } catch (Exception e) {
            // Any exception while binding is caught, and the row is returned as far as it was
            // filled.
            e.getMessage();
        }
        return vi;
    }



}
