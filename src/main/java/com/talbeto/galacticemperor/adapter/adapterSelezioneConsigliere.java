/*
 * Binds advisor cards for a horizontal strip, each inflated from lista_selezione_consigliere and
 * sized from the display width at the moment it is first inflated. getView reuses a recycled card
 * when one is offered, with the ViewHolder tag holding its seven child views, and rewrites every
 * field on each call. The effects text and the list of characteristic changes are hidden when they
 * come out blank. The success line is built from a localized label plus the percentage.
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
import com.talbeto.galacticemperor.model.droid.Consigliere;
import com.talbeto.galacticemperor.model.droid.InfluenzaCaratteristiche;
import com.talbeto.galacticemperor.model.droid.Utility;

import java.util.ArrayList;

/**
 * Card adapter for the advisors of a composite event scene (HorizontalListView lstConsiglieri).
 * Card i is advisor i: portrait, name, role, the proposal (descrizione), its effects text, the
 * success chance and the characteristic changes of the choice.
 */
public class adapterSelezioneConsigliere extends ArrayAdapter<Consigliere> {

    /**
     * Static, so it is shared by all instances, and every constructor call reassigns it.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<Consigliere> lselezioneConsiglieri;
    private Activity activity;

    public adapterSelezioneConsigliere(Activity a, int textViewResourceId, ArrayList<Consigliere> Param) {

        super(a, textViewResourceId, Param);
        try {
            activity = a;
            lselezioneConsiglieri = Param;

            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        } catch (Exception e) {
        }

    }

    @Override
    public int getCount() {
        return lselezioneConsiglieri.size();
    }

    @Override
    public long getItemId(int position) {
        // Row index as id, so ids do not follow an advisor when the list changes.
        return position;
    }


    public static class ViewHolder {

        public ImageView display_immagine;
        public TextView display_nome;
        public TextView display_tipo;
        public TextView display_descrizione;
        public TextView display_effetti;
        public TextView display_successo;
        public TextView display_influenze;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        try {
            ViewHolder holder;
            if (convertView == null) {

                vi = inflater.inflate(R.layout.lista_selezione_consigliere, null);
                // Little more than two cards fit across the screen.
                int larghezza = (int) (activity.getResources().getDisplayMetrics().widthPixels / 2.2);
                // The division is done in floating point and then truncated: 1080 / 2.2 = 490.9
                // gives 490 pixels. The width is applied only when a card is first inflated.
                vi.setLayoutParams(new ViewGroup.LayoutParams(larghezza, ViewGroup.LayoutParams.MATCH_PARENT));

                holder = new ViewHolder();
                //Assegno gli elementi con i relativi controlli

                holder.display_immagine = (ImageView) vi.findViewById(R.id.imgConsigliere);
                holder.display_nome = (TextView) vi.findViewById(R.id.txtNomeConsigliere);
                holder.display_tipo = (TextView) vi.findViewById(R.id.txtTipoConsigliere);
                holder.display_descrizione = (TextView) vi.findViewById(R.id.txtDescrizioneConsigliere);
                holder.display_effetti = (TextView) vi.findViewById(R.id.txtEffettiConsigliere);
                holder.display_successo = (TextView) vi.findViewById(R.id.txtSuccessoConsigliere);
                holder.display_influenze = (TextView) vi.findViewById(R.id.txtInfluenzeConsigliere);

                vi.setTag(holder);
            } else
                holder = (ViewHolder) vi.getTag();


            Consigliere consigliere = lselezioneConsiglieri.get(position);

            holder.display_immagine.setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(consigliere.url_immagine, activity));
            holder.display_nome.setText(consigliere.nome);
            holder.display_tipo.setText(consigliere.tipo);
            holder.display_descrizione.setText(consigliere.descrizione);
            holder.display_effetti.setText(consigliere.effetti);
            // The trim is used only for the emptiness test: a text of only whitespace hides the
            // view, while any other text is shown untrimmed.
            holder.display_effetti.setVisibility(consigliere.effetti.trim().isEmpty() ? View.GONE : View.VISIBLE);
            // For percSuccesso 65 this builds the label in upper case, followed by a colon, a
            // space and 65%.
            holder.display_successo.setText(activity.getString(R.string.eti_successo).toUpperCase() + ": " + String.valueOf(consigliere.percSuccesso) + "%");

            // Concatenates the textual form of each of the choice's changes in list order. It
            // starts from empty on every bind, so a recycled card shows only this advisor's
            // changes.
            String influenze = "";
            for (InfluenzaCaratteristiche ic : consigliere.listaEffettiScelta)
                influenze += InfluenzaCaratteristiche.getRappresentazioneGraficaTestuale(ic, activity);
            // Trimmed both for display and for the test, so an empty list, or pieces that are all
            // blank, hides the view.
            holder.display_influenze.setText(influenze.trim());
            holder.display_influenze.setVisibility(influenze.trim().isEmpty() ? View.GONE : View.VISIBLE);


        } catch (Exception e) {
            e.getMessage();
        }
        return vi;
    }

}
