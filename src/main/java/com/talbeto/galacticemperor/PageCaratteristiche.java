/*
 * Lists in a grid every characteristic of the group named by the tipoRaggruppoCaratteristica extra
 * and opens a detail dialog for the one tapped. onCreate fills listaCaratteristiche and measures
 * the screen into size before the adapter and the click listener use them; each dialog reads the
 * same size for its own dimensions. Music plays from onCreate until onPause, and both back and up
 * start PageGame and finish this screen.
 */
package com.talbeto.galacticemperor;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.talbeto.galacticemperor.adapter.adapterSelezioneCaratteristiche;
import com.talbeto.galacticemperor.model.droid.Caratteristica;
import com.talbeto.galacticemperor.model.droid.Utility;
import com.talbeto.galacticemperor.model.droid.tipoCaratteristica;
import com.talbeto.galacticemperor.model.droid.tipoRaggruppoCaratteristica;
import com.talbeto.galacticemperor.model.droid.tipoSuono;

import java.util.ArrayList;

/**
 * The characteristics of one group (extra "raggruppo"), each opening the same detail dialog as
 * the season screen. Back returns to PageGame.
 */
public class PageCaratteristiche extends CulturaAppCompatActivity {

    Context context;
    MediaPlayer mpSoundTrack;
    /**
     * Screen size in pixels, filled in onCreate; the grid adapter takes its width, and each dialog
     * both its width and height.
     */
    final Point size = new Point();
    /**
     * Card i of the grid is characteristic i.
     */
    final ArrayList<Caratteristica> listaCaratteristiche = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_caratteristiche);
        context = this;

        // Cast without a null check; the group is needed both for the title and for the list of
        // characteristics.
        tipoRaggruppoCaratteristica raggruppo = (tipoRaggruppoCaratteristica) getIntent().getSerializableExtra("raggruppo");

        // "tutte" has no group label of its own, so the title is then the plain one.
        String gruppo = Utility.getValoreDaChiaveRisorsaFile("caratteristiche_raggruppo_" + raggruppo, context);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeChiaro)));
        actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.VerdeScuro)));
        // With a group label such as Economy, the title becomes the plain title followed by ":
        // Economy"; an empty label leaves the plain title.
        actionBar.setTitle(context.getString(R.string.pagina_caratteristiche_titolo) + (gruppo.isEmpty() ? "" : ": " + gruppo));
        actionBar.setDisplayHomeAsUpEnabled(true);

        ((TextView) findViewById(R.id.lblDescrizione)).setText(context.getString(R.string.pagina_caratteristiche_descrizione));

        // Cards follow the order getCaratteristicaPerRaggruppo returns, which is the order
        // positions are looked up in.
        for (tipoCaratteristica tipo : Caratteristica.getCaratteristicaPerRaggruppo(raggruppo))
            listaCaratteristiche.add(new Caratteristica(tipo, true, context));

        // Must run before the adapter below, which is given size.x, and before any tap, since
        // mostraCaratteristica sizes its dialog from size.
        getWindowManager().getDefaultDisplay().getSize(size);
        GridView gridCaratteristiche = findViewById(R.id.gridCaratteristiche);
        gridCaratteristiche.setAdapter(new adapterSelezioneCaratteristiche(this, 0, listaCaratteristiche, size.x));
        // position indexes listaCaratteristiche because the adapter was built from that same list.
        gridCaratteristiche.setOnItemClickListener((parent, view, position, id) -> mostraCaratteristica(listaCaratteristiche.get(position)));

        mpSoundTrack = GestioneComune.musica(context, tipoSuono.generica_lunga);
    }

    /**
     * The contentdialog_caratteristica dialog filled as PageGame fills it.
     */
    private void mostraCaratteristica(Caratteristica car) {
        // A new dialog is built on every tap, from the Caratteristica object created in onCreate.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.contentdialog_caratteristica);
        dialog.setTitle(car.titolo.toUpperCase());
        // Sized as on the season screen: the screen's width and height divided by 1.3.
        LinearLayout contenitore = dialog.findViewById(R.id.contenitoreCaratteristica);
        // On a screen 1080 pixels wide, 1080 / 1.3 = 830.77, truncated by the cast to 830; a
        // height of 1920 gives 1476.
        contenitore.getLayoutParams().width = (int) (size.x / 1.3);
        contenitore.getLayoutParams().height = (int) (size.y / 1.3);

        ((TextView) dialog.findViewById(R.id.lblTitolo)).setText(car.titolo.toUpperCase());
        ((TextView) dialog.findViewById(R.id.lblDescrizione)).setText(car.descrizioneEstesa);
        ((TextView) dialog.findViewById(R.id.lblDescrizioneEffettiPositivi)).setText(context.getString(R.string.caratteristica_effetti_positivi_spiegazione)
                .replace("_XXX_", String.valueOf(Parametri.PUNTI_CARATTERISTICA_ALERTPOSITIVO())));
        ((TextView) dialog.findViewById(R.id.lblDescrizioneEffettiNegativi)).setText(context.getString(R.string.caratteristica_effetti_negativi_spiegazione)
                .replace("_XXX_", String.valueOf(Parametri.PUNTI_CARATTERISTICA_ALERTNEGATIVO())));
        ((TextView) dialog.findViewById(R.id.lblValorePunteggio)).setText(car.punteggio + "/" + Parametri.MAX_PUNTI_CARATTERISTICA());
        ((TextView) dialog.findViewById(R.id.lblDescrizioneEffetti)).setText(context.getString(R.string.caratteristica_effetti_ripetizione)
                .replace("_XXX_", String.valueOf(Parametri.TRIMESTRI_MINIMI_X_NUOVO_ALERT_CARATTERISTICA())));
        // "+3", "-2", and "---" for no change.
        String modificatore = car.modificatoreTrimestrale == 0 ? "---"
                : (car.modificatoreTrimestrale > 0 ? "+" : "") + car.modificatoreTrimestrale;
        ((TextView) dialog.findViewById(R.id.lblValoreModificatore)).setText(modificatore);
        ((TextView) dialog.findViewById(R.id.lblValoreEffettiPositivi)).setText(car.effettoCaratteristicaAlta.descrizione);
        ((TextView) dialog.findViewById(R.id.lblValoreEffettiNegativi)).setText(car.effettoCaratteristicaBassa.descrizione);
        ((TextView) dialog.findViewById(R.id.lblValoreTipologia)).setText(car.desc_raggruppo);
        ((ImageView) dialog.findViewById(R.id.img)).setBackgroundResource(Utility.getDrawableDaChiaveRisorsaFile(car.url_immagine, context));
        ((Button) dialog.findViewById(R.id.bttnEsci)).setOnClickListener(v -> dialog.dismiss());
        // The score reads as punteggio over Parametri.MAX_PUNTI_CARATTERISTICA, and the alert
        // thresholds and repeat interval in the texts come from Parametri, so changing those
        // parameters changes this dialog too.
        dialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music stops whenever the screen leaves the foreground, including when back starts
        // PageGame.
        GestioneComune.fermaMusica(mpSoundTrack);
        mpSoundTrack = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up is routed through onBackPressed so both paths land on PageGame.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A new PageGame is started rather than returning through the back stack, and finish
        // removes this screen.
        startActivity(new Intent(context, PageGame.class));
        finish();
    }
}
