package com.talbeto.galacticemperor;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.talbeto.galacticemperor.adapter.adapterSelezioneCaratteristiche;
import com.talbeto.galacticemperor.model.droid.Ambasciatore;
import com.talbeto.galacticemperor.model.droid.Caratteristica;
import com.talbeto.galacticemperor.model.droid.Castello;
import com.talbeto.galacticemperor.model.droid.CastelloOspite;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.DatiCastelloElementi;
import com.talbeto.galacticemperor.model.droid.DatiCitta;
import com.talbeto.galacticemperor.model.droid.DatiEffetto;
import com.talbeto.galacticemperor.model.droid.DatiEffettoModifiche;
import com.talbeto.galacticemperor.model.droid.DatiEvento;
import com.talbeto.galacticemperor.model.droid.DatiEventoPartita;
import com.talbeto.galacticemperor.model.droid.DatiFazione;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.DatiPersonaggio;
import com.talbeto.galacticemperor.model.droid.Effetto;
import com.talbeto.galacticemperor.model.droid.Evento;
import com.talbeto.galacticemperor.model.droid.HorizontalListView;
import com.talbeto.galacticemperor.model.droid.InfluenzaCaratteristiche;
import com.talbeto.galacticemperor.model.droid.Sindaco;
import com.talbeto.galacticemperor.model.droid.Sovrano;
import com.talbeto.galacticemperor.model.droid.Stagione;
import com.talbeto.galacticemperor.model.droid.Utility;
import com.talbeto.galacticemperor.model.droid.tipoCaratteristica;
import com.talbeto.galacticemperor.model.droid.tipoClasse;
import com.talbeto.galacticemperor.model.droid.tipoEffetto;
import com.talbeto.galacticemperor.model.droid.tipoParametro;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Game screen. Shows the characteristic strip and dynasty points, and advances the current event:
 * closing it, writing effects, handling the ruler's death and the end of the game.
 */
public class PageGame extends CulturaAppCompatActivity implements DialogInterface.OnDismissListener {

    public                int                          widthDisplay;
    public                Context                      context;
    private               DataBaseBOT                  db                        = null;
    /**
     * Static, so every instance shares one dialog reference. Each call replaces it, and the close
     * button dismisses whatever the field holds at click time.
     */
    public                static Dialog                dialog;

    HorizontalListView lstCaratteristiche;
    TextView           txtDinastia;
        /**
         * Index into stagioneCorrente.listaEventi of the event being handled. Every method that
         * reads the current event assumes it is in range.
         */
        int                 indEventoCorrente;
        Stagione            stagioneCorrente;
        Sovrano             sovranoAttuale;

        adapterSelezioneCaratteristiche adbSCCaratteristiche;


        public class caratteristicaComparator_PROF implements Comparator<Caratteristica> {
            @Override
            public int compare(Caratteristica o1, Caratteristica o2) {
                // Uses Integer comparison rather than subtraction, so extreme scores cannot
                // overflow and flip the order. Lower punteggio sorts first.
                return Integer.valueOf(o1.punteggio).compareTo(o2.punteggio);
            }
        }

        /**
         * Rebuilds the characteristic strip from fresh Caratteristica objects, optionally keeping
         * only the types in filtro, then rebinds the adapter and the click handler.
         */
        private void aggiornaCaratteristiche(boolean scontaModificatori, boolean isFiltrato, ArrayList<tipoCaratteristica> filtro)  {
            final ArrayList<Caratteristica> listaCaratteristiche = new ArrayList<>();

            Caratteristica cibo = new Caratteristica(tipoCaratteristica.cibo, scontaModificatori, context);
            // When isFiltrato is false the filter is never read, so it may be null. When it is
            // true, an empty filter gives an empty list. Each Caratteristica is built even when it
            // is filtered out.
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.cibo))) {
                listaCaratteristiche.add(cibo);
            }
            Caratteristica ferro = new Caratteristica(tipoCaratteristica.ferro, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.ferro))) {
                listaCaratteristiche.add(ferro);
            }
            Caratteristica pietra = new Caratteristica(tipoCaratteristica.pietra, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.pietra))) {
                listaCaratteristiche.add(pietra);
            }
            Caratteristica oro = new Caratteristica(tipoCaratteristica.oro, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.oro))) {
                listaCaratteristiche.add(oro);
            }
            Caratteristica popolo = new Caratteristica(tipoCaratteristica.popolo, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.popolo))) {
                listaCaratteristiche.add(popolo);
            }
            Caratteristica nobilta = new Caratteristica(tipoCaratteristica.nobilta, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.nobilta))) {
                listaCaratteristiche.add(nobilta);
            }
            Caratteristica esercito = new Caratteristica(tipoCaratteristica.esercito, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.esercito))) {
                listaCaratteristiche.add(esercito);
            }
            Caratteristica schiavi = new Caratteristica(tipoCaratteristica.servi, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.servi))) {
                listaCaratteristiche.add(schiavi);
            }
            Caratteristica scienza = new Caratteristica(tipoCaratteristica.scienza, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.scienza))) {
                listaCaratteristiche.add(scienza);
            }
            Caratteristica cultura = new Caratteristica(tipoCaratteristica.cultura, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.cultura))) {
                listaCaratteristiche.add(cultura);
            }
            Caratteristica commercio = new Caratteristica(tipoCaratteristica.commercio, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.commercio))) {
                listaCaratteristiche.add(commercio);
            }
            Caratteristica infrastrutture = new Caratteristica(tipoCaratteristica.infrastrutture, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.infrastrutture))) {
                listaCaratteristiche.add(infrastrutture);
            }
            Caratteristica clan = new Caratteristica(tipoCaratteristica.vassalli, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.vassalli))) {
                listaCaratteristiche.add(clan);
            }
            Caratteristica fazioni = new Caratteristica(tipoCaratteristica.fazioni, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.fazioni))) {
                listaCaratteristiche.add(fazioni);
            }
            Caratteristica chiesa = new Caratteristica(tipoCaratteristica.chiesa, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.chiesa))) {
                listaCaratteristiche.add(chiesa);
            }
            Caratteristica barbari = new Caratteristica(tipoCaratteristica.barbari, scontaModificatori, context);
            if (!isFiltrato || (isFiltrato && filtro.contains(tipoCaratteristica.barbari))) {
                listaCaratteristiche.add(barbari);
            }

            // Sorting puts the lowest-scoring characteristic first. The same list object goes to
            // the adapter and to the click handler, so a clicked position always maps to the entry
            // drawn there.
            Collections.sort(listaCaratteristiche, new caratteristicaComparator_PROF() );

            adbSCCaratteristiche = new adapterSelezioneCaratteristiche(this, 0, listaCaratteristiche, widthDisplay);
            lstCaratteristiche.setAdapter(adbSCCaratteristiche);
            // Each call installs a new handler bound to the newly built list, replacing the
            // previous one.
            lstCaratteristiche.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Caratteristica caratteristica = listaCaratteristiche.get(position);

                    Caratteristica caratteristicaScelta = listaCaratteristiche.get(position);
                    ContentDialogCaratteristica_Visualizza(caratteristica);
                }
            });

            // The dynasty-point label is refreshed together with the strip, so the two always show
            // values read at the same moment.
            txtDinastia.setText(String.valueOf(DatiParametri.getValoreParametro(tipoParametro.dinastia, context)));

        }


        /**
         * Handles characteristics that dropped to zero, then applies the castle guest's values to
         * the at-risk ones.
         */
        private void ripristinaCaratteristicheZero() {
        ArrayList<DatiParametri> lp = DatiParametri.getValoreCaratteristicheZero(context);
        ArrayList<DatiEventoPartita> le = DatiEventoPartita.getEventiApertiStagione(context, stagioneCorrente.numTrimestre, stagioneCorrente.annoCorrente);

        for (DatiParametri p : lp) {
            // Every characteristic that reached zero is reset to the starting score. Its open
            // events for the current quarter are closed and its effects removed, so the zero state
            // does not trigger again.
            db.aggiornaParametro(String.valueOf(p.tipo), Parametri.PUNTEGGIO_INIZIALE_CARATTERISTICA());
            for (DatiEventoPartita eve : le) {
                if (eve.rif_parametro.equals(p.tipo)) {
                    db.chiudiEvento(String.valueOf(eve.Id));
                }
            }
            // The effect list is reloaded for each parameter. A matching effect's row and its
            // modifier rows are deleted by the same Id.
            for (DatiEffetto datiEffetto : DatiEffetto.getListaDatiEffetto(context)) {
                if (datiEffetto.tipo.equals(p.tipo)) {
                    db.deleteDatiEffetto(datiEffetto.Id, context);
                    db.deleteDatiEffettoModifiche(datiEffetto.Id, context);
                }
            }

        }

        // This runs after the reset loop, so when guest 5 is present, co.parametro1 overwrites
        // whatever the loop wrote for the at-risk characteristics.
        if (DatiCastelloElementi.verificaEsistenzaOspite(5, context)) {
            CastelloOspite co = new CastelloOspite(0, 5, 0, 0, context);
            for (DatiParametri p : DatiParametri.getValoreCaratteristicheARischio(context)) {
                db.aggiornaParametro(p.tipo, co.parametro1);
            }
        }

    }

        private void produceEffettoCaratteristicaBassa() {

        // Requires indEventoCorrente to index stagioneCorrente.listaEventi. The characteristic is
        // rebuilt with scontaModificatori set to true, and its low-score effect is stored as an
        // aturni effect lasting numTrimestri quarters.
        Caratteristica pc = new Caratteristica(stagioneCorrente.listaEventi.get(indEventoCorrente).tipoCar, true, context);
        Effetto ef = pc.effettoCaratteristicaBassa;
        DatiEffetto datiEffetto = new DatiEffetto(ef.id_soggetto, tipoEffetto.aturni, ef.titolo, "", ef.numTrimestri, ef.url_immagine, ef.descrizione);

        // The effect row is inserted first because its generated id is the key every modifier row
        // points to. The id is narrowed to int, so it must fit that range.
        long idInserito = db.inserisciDatiEffetto(datiEffetto, context);

        for (InfluenzaCaratteristiche ic : ef.listaInfluenzaCaratteristiche) {
            DatiEffettoModifiche datiEffettoModifiche = new DatiEffettoModifiche((int) idInserito, String.valueOf(ic.tipoCar), ic.modificatore);
            db.inserisciDatiEffettoModifica(datiEffettoModifiche, context);
        }
    }

        private void produceEffettoCaratteristicaAlta() {

        // Same as the low-score version but uses effettoCaratteristicaAlta. The same insert order
        // applies.
        Caratteristica pc = new Caratteristica(stagioneCorrente.listaEventi.get(indEventoCorrente).tipoCar, true, context);
        Effetto ef = pc.effettoCaratteristicaAlta;
        DatiEffetto datiEffetto = new DatiEffetto(ef.id_soggetto, tipoEffetto.aturni, ef.titolo, "", ef.numTrimestri, ef.url_immagine, ef.descrizione);

        long idInserito = db.inserisciDatiEffetto(datiEffetto, context);

        for (InfluenzaCaratteristiche ic : ef.listaInfluenzaCaratteristiche) {
            DatiEffettoModifiche datiEffettoModifiche = new DatiEffettoModifiche((int) idInserito, String.valueOf(ic.tipoCar), ic.modificatore);
            db.inserisciDatiEffettoModifica(datiEffettoModifiche, context);
        }
    }

        private void aggiornaStatisticheSindaciAmbasciatori(String tipoevento) {

        // Any exception here is caught and dropped, so a missing city, faction or event record
        // leaves competence unchanged and the caller still closes the event. For a faction, an
        // event inserted before the failure stays in place.
        try {

            if (tipoevento.equals(String.valueOf(tipoClasse.gestionale_citta_semplice))) {
                int idCitta = stagioneCorrente.listaEventi.get(indEventoCorrente).dcpCodaGestione.id_padre;
                DatiCitta datiCitta = DatiCitta.getCittaByID(idCitta, context);
                // A sindaco id of 0 is skipped, so the city's data is left unchanged.
                if (datiCitta.sindaco != 0) {
                    Sindaco s = new Sindaco(datiCitta.sindaco, context);
                    int ris = Utility.getNumero(Parametri.FUNZIONARIO_MIN_PUNTI_COMPETENZA(), Parametri.FUNZIONARIO_MAX_PUNTI_COMPETENZA());
                    // Competence grows by a random roll from the official min/max range, but it is
                    // capped. With competence 95, a roll of 7 and a cap of 100, 95 + 7 = 102 fails
                    // this check, so the cap and an increment of 0 are passed instead. A sum
                    // exactly equal to the cap also takes the capping branch.
                    if (s.competenza + ris < Parametri.MAX_PUNTI_COMPETENZA()) {
                        db.aggiornaCompetenzaPersonaggioIncarico(datiCitta.sindaco, s.codice_tipo, s.competenza, ris);
                    }
                    else {
                        db.aggiornaCompetenzaPersonaggioIncarico(datiCitta.sindaco, s.codice_tipo, Parametri.MAX_PUNTI_COMPETENZA(), 0);
                    }
                }
            }

            else if (tipoevento.equals(String.valueOf(tipoClasse.gestionale_fazione_semplice))) {
                // The faction id comes from id_padre of the current event's management entry, the
                // same way the city id does above.
                int idFazione = stagioneCorrente.listaEventi.get(indEventoCorrente).dcpCodaGestione.id_padre;
                DatiFazione datiFazione = DatiFazione.getFazioneByID(idFazione, context);
                if (datiFazione.ambasciatore != 0) {
                    // For a faction with an ambassador, an event of class
                    // gestionale_amb_miscompleta_semplice is queued for the current season against
                    // the faction id, before competence grows.
                    DatiEvento datiEvento = DatiEvento.getDatiEvento(tipoClasse.gestionale_amb_miscompleta_semplice, context);
                    int idEvento = datiEvento.Id;
                    DatiEventoPartita dp2 = new DatiEventoPartita(idEvento, datiEvento.id_classe,datiEvento.timeline,  datiEvento.titolo, datiEvento.descrizione,
                            stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, 0, datiEvento.priorita, "", datiEvento.url_immagine,
                            Stagione.getNomeStagione(stagioneCorrente.numTrimestre, context),datiFazione.Id, context);
                    db.inserisciDatiEventoPartita(dp2);

                    Ambasciatore a = new Ambasciatore(datiFazione.ambasciatore, context);

                    int ris = Utility.getNumero(Parametri.FUNZIONARIO_MIN_PUNTI_COMPETENZA(), Parametri.FUNZIONARIO_MAX_PUNTI_COMPETENZA());
                    if (a.competenza + ris < Parametri.MAX_PUNTI_COMPETENZA()) {
                        db.aggiornaCompetenzaPersonaggioIncarico(datiFazione.ambasciatore, a.codice_tipo, a.competenza, ris);
                    }
                    else {
                        db.aggiornaCompetenzaPersonaggioIncarico(datiFazione.ambasciatore, a.codice_tipo, Parametri.MAX_PUNTI_COMPETENZA(), 0);
                    }
                }
            }
        }
        catch (Exception ex) {

        }
    }

        /**
         * Competence is updated from the current event before it is closed, because that update
         * reads the event at indEventoCorrente. The season is reloaded only after the close.
         */
        private void chiudiEventoAttuale() {
        //Adesso devo chiudere l'evento posto in corrente.

        Evento eve = stagioneCorrente.listaEventi.get(indEventoCorrente);

        aggiornaStatisticheSindaciAmbasciatori(eve.id_classe);
        db.chiudiEvento(eve.id_datieventopartita, eve.titolo, eve.descrizione_breve, eve.anno, eve.trimestre, eve.url_immagine);
        caricaStagioneAttuale(false);
    }

        /**
         * Deletes every effect whose subject is the ruler, updates the character with a final
         * argument of 0, strips heirlooms and titles, and returns "full name nickname". Without a
         * current ruler nothing is written; it returns the last dead ruler's full name, or "..."
         * when there is none.
         */
        private String rimuoveSovranoMorto() {

        String nomesovrano = "";
        //devo rimuovere il sovrano di turno
        if (sovranoAttuale != null) {
            ArrayList<DatiEffetto> listaEffetti = DatiEffetto.getListaDatiEffetto_PerTipoSoggetto("sovrano", context);
            for (DatiEffetto de : listaEffetti) {
                int rif_datiEffetto = DatiEffetto.getDatiEffetto_PerTipoSoggetto("sovrano", context).Id;
                db.deleteDatiEffetto(de.Id, context);
                db.deleteDatiEffettoModifiche(rif_datiEffetto, context);
            }
            db.aggiornaPersonaggio(sovranoAttuale.id, sovranoAttuale.età, 0);
            nomesovrano = sovranoAttuale.nomeCompleto + " " + sovranoAttuale.soprannome;
            Castello.rimuoveCimeliETitoliPersonaggio(sovranoAttuale.id, context);
        }

        else {
            if (DatiPersonaggio.getUltimoSovranoMorto(context) != null) {
                nomesovrano = DatiPersonaggio.getUltimoSovranoMorto(context).nomeCompleto;
            }
            else {
                nomesovrano = "...";
            }
        }
        return nomesovrano;
    }

        private void rimuoviEventiLegatiASovranoMorto() {
            // Deletes the open game events linked to the ruler, so none of them survive the
            // ruler's death.
            db.deleteDatiEventoPartitaApertoLegatoSovrano();

    }

        /**
         * Records the ruler's death, removes the ruler and the open events tied to them, then
         * either queues a succession event or ends the game, depending on dynasty points.
         */
        private void gestisciMorteSovrano(int tipoRelazione) {

        // With no current ruler nothing is recorded or deleted, and only the dynasty-point check
        // runs.
        if (sovranoAttuale != null) {

            db.aggiornaParenteMorto(sovranoAttuale.id, tipoRelazione, 0, stagioneCorrente.annoCorrente);
            rimuoveSovranoMorto();

            rimuoviEventiLegatiASovranoMorto();
        }

            // Dynasty points are read after the ruler has been removed. The check is inclusive, so
            // exactly PUNTI_DINASTICI_X_NUOVO_SOVRANO points still allow a succession event.
            int puntiDinastici = DatiParametri.getValoreParametro(tipoParametro.dinastia, context);
        //qui controllo i punti dinastici necessari per assegnare un nuovo sovrano
        if (puntiDinastici >= Parametri.PUNTI_DINASTICI_X_NUOVO_SOVRANO())  {
            DatiEvento de = DatiEvento.getDatiEvento(tipoClasse.mortesovrano_semplice, context);

            // Year and quarter for the succession event come from the stored parameters, not from
            // stagioneCorrente.
            int annoCorrente = DatiParametri.getValoreParametro(tipoParametro.anno, context);
            int trimestreCorrente = DatiParametri.getValoreParametro(tipoParametro.trimestre, context);

            String descrizione = de.descrizione;

            DatiEventoPartita dp = new DatiEventoPartita(de.Id, de.id_classe, de.timeline, de.titolo, descrizione,
                    annoCorrente, trimestreCorrente, 0, de.priorita, String.valueOf(de.tipo_evento), de.url_immagine, Stagione.getNomeStagione(trimestreCorrente, context),
                    0, context);
            db.inserisciDatiEventoPartita(dp);
            caricaStagioneAttuale(false);
        }
        else {
            mostraPuntiDinasticiNonDisponibili();
        }
    }

        /**
         * Ends the game when there are not enough dynasty points for a new ruler.
         */
        private void mostraPuntiDinasticiNonDisponibili()  {

        //Chiudo questo evento e produco un evento di fine della partita
        chiudiEventoAttuale();
        DatiEvento de = DatiEvento.getDatiEvento(tipoClasse.fine_partita, context);
        DatiEventoPartita dp = new DatiEventoPartita(de.Id, de.id_classe, de.timeline, de.titolo, de.descrizione,
                stagioneCorrente.annoCorrente, stagioneCorrente.numTrimestre, 0, de.priorita, de.tipo_evento.toString(), de.url_immagine, Stagione.getNomeStagione(stagioneCorrente.numTrimestre, context),
                0, context);
        db.inserisciDatiEventoPartita(dp);

        caricaStagioneAttuale(false);
    }

        /**
         * Builds and shows the follow-us dialog. Each button opens its link through an ACTION_VIEW
         * intent.
         */
        public void ContentDialogSeguici_Visualizza() {

        dialog = new Dialog(this.context);
        dialog.setContentView(R.layout.contentdialog_seguici);
        dialog.setTitle("Nebula Games Lab");
        // Dismissal is reported to this activity through onDismiss.
        dialog.setOnDismissListener(this);

        LinearLayout contenitoreEsito = (LinearLayout)dialog.findViewById(R.id.contenitoreEsito);
        adattaLinerLayoutContent(contenitoreEsito, 1.2);

        Button bttnEsci = (Button) dialog.findViewById(R.id.bttnEsci);
        Button bttnFacebook = (Button) dialog.findViewById(R.id.bttnFacebook);
        Button bttnInstagram = (Button) dialog.findViewById(R.id.bttnInstagram);
        Button bttnTikTok = (Button) dialog.findViewById(R.id.bttnTikTok);
        Button bttnTwitter = (Button) dialog.findViewById(R.id.bttnTwitter);
        Button bttnYouTube = (Button) dialog.findViewById(R.id.bttnYouTube);
        Button bttnDiscord= (Button) dialog.findViewById(R.id.bttnDiscord);
        Button bttnFandom= (Button) dialog.findViewById(R.id.bttnFandom);
        TextView lblTitolo = (TextView) dialog.findViewById(R.id.lblTitolo);
        TextView lblSottoTitolo = (TextView) dialog.findViewById(R.id.lblSottoTitolo);
        TextView lblSitoWeb = (TextView) dialog.findViewById(R.id.lblSitoWeb);
        Button bttnAod1 = (Button) dialog.findViewById(R.id.bttnAod1);
        Button bttnAod2 = (Button) dialog.findViewById(R.id.bttnAod2);
        Button bttnAod3 = (Button) dialog.findViewById(R.id.bttnAod3);
        Button bttnAod4 = (Button) dialog.findViewById(R.id.bttnAod4);

        lblTitolo.setText("AGE OF DYNASTIES");
        lblSottoTitolo.setText("3.0 The Royal Palace");
        lblSitoWeb.setText("https://www.gamesite.example");

        bttnEsci.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        bttnFacebook.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Parametri.url_facebook()));
                startActivity(intent);
            }
        });

        bttnInstagram.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Parametri.url_instagram()));
                startActivity(intent);
            }
        });

        bttnTikTok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        bttnTwitter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Parametri.url_twitter()));
                startActivity(intent);
            }
        });

        bttnYouTube.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Parametri.url_youtube()));
                startActivity(intent);
            }
        });

        bttnFandom.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Parametri.url_fandom()));
                startActivity(intent);
            }
        });

        bttnDiscord.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Parametri.url_discord()));
                startActivity(intent);
            }
        });


        lblSitoWeb.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Parametri.url_sitoweb()));
                startActivity(intent);
            }
        });


        bttnAod1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.talbeto.romedynasty"));
                startActivity(intent);
            }
        });


        bttnAod2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.talbeto.medievaldynasty"));
                startActivity(intent);
            }
        });

        bttnAod3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.talbeto.aodancientegypt"));
                startActivity(intent);
            }
        });

        bttnAod4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.talbeto.aodshogun"));
                startActivity(intent);
            }
        });


        dialog.show();


    }




}
