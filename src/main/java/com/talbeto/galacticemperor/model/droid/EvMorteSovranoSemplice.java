package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

/**
 * Automatic event queued after the ruler's death when the dynasty has enough points for a
 * successor. Its title must stay exactly mortesovrano_evento_semplice_titolo: PageGame looks for
 * it to avoid handling the same death twice. The only real choice opens the family tree to pick
 * the new ruler.
 */
public class EvMorteSovranoSemplice extends Evento {

    public EvMorteSovranoSemplice(int id, String nome, int anno, int trimestre, int idDatiEvento, Context context) {
        super(id, nome, anno, trimestre, idDatiEvento, context);
    }

    @Override
    public tipoEvento getTipoEvento() {return tipoEvento.automatico;}

    @Override
    public tipoScena getTipoScena() {return tipoScena.semplice;}

    @Override
    public String getTitolo() {
        return context.getString(R.string.mortesovrano_evento_semplice_titolo);
    }

    @Override
    public String getDescrizione() {return context.getString(R.string.mortesovrano_semplice_evento_descrizione);
    }

    @Override
    public String getSoundtrack() { return new Suono(tipoSuono.morteSovrano).url_suono;}

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();

        ArrayList<Scelta> scelteScena = new ArrayList<>();
        Scelta scelta;
        // PageGame closes the event and opens the family tree in new-ruler mode.
        scelta = new Scelta(1,context.getString(R.string.mortesovrano_semplice_scena_1_scelta_1),"",false,
                getBenefici(1), getPossibiliCosti(1),
                100,generaDescrizioneFallimento(1),generaDescrizioneSuccesso(1), tipoScelta.nuovoSovrano,
                context.getString(R.string.mortesovrano_semplice_scena_1_scelta_1_spiegazione),context);
        scelteScena.add(scelta);

        Scelta scelta_torna_indietro = new Scelta(13,context.getString(R.string.scelta_torna_indietro),"",false,
                getBenefici(13),getPossibiliCosti(13),
                100,"","",tipoScelta.impegniStagionali,context.getString(R.string.scelta_torna_indietro_spiegazione),context);
        scelteScena.add(scelta_torna_indietro);
        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelteScena, context));

        return scene;
    }

    /**
     * No outcome is shown: the choice leaves for the family tree.
     */
    @Override
    public String generaDescrizioneSuccesso(int numeroscelta) {

        String testo = "";

        return testo;
    }

    @Override
    public String generaDescrizioneFallimento(int numeroscelta) {

        String testo = "";

        return testo;
    }

    @Override
    public String generaTitoloScena(int numeroscena) {
        // The scene number is ignored, and the scene title equals the event title.
        String descrizione = context.getString(R.string.mortesovrano_evento_semplice_titolo);
        return descrizione;
    }

    /**
     * Names the last dead ruler and, when it is known, the cause of death: 100 is an abdication,
     * 99 old age, any other positive code the id of the game event that caused it.
     */
    @Override
    public String generaDescrizioneScena(int numeroscena) {
        String nome = "...";
        String causa = "";
        DatiPersonaggio p = DatiPersonaggio.getUltimoSovranoMorto(context);
        if (p != null) {
            nome = p.nomeCompleto;
            if (p.soprannome != null && !p.soprannome.equals("")) nome = nome + " " + p.soprannome;

            DatiParente dp = DatiParente.getDatiParente(context, p.Id);
            if (dp != null && dp.causa_morte > 0) {
                if (dp.causa_morte == 100) {
                    causa = context.getString(R.string.cst_abdicazione_titolo);
                } else if (dp.causa_morte == 99) {
                    causa = context.getString(R.string.mortesovrano_spiegazione_etamax).replace("_NUM_", String.valueOf(p.eta));
                } else {
                    DatiEventoPartita evento = DatiEventoPartita.getEventoPartita(context, dp.causa_morte);
                    if (evento != null) causa = evento.titolo;
                }
            }
        }

        String descrizione = context.getString(R.string.mortesovrano_semplice_scena_1_descrizione_1);
        descrizione = descrizione.replace("_NOME_", nome);
        if (!causa.equals("")) {
            descrizione = descrizione + " (" + context.getString(R.string.albgen_eti_morte) + ": " + causa + ")";
        }
        return descrizione;
    }

    @Override
    public ArrayList<tipoCaratteristica> getCaratteristiche(int numeroscena) {
        // Enumerazione delle caratteristiche che possono essere richieste in una determinata scena
        ArrayList<tipoCaratteristica> caratteristiche = new ArrayList<tipoCaratteristica>();

        return caratteristiche;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int numeroscelta) {
        ArrayList<InfluenzaCaratteristiche> costi = new ArrayList<>();

        return costi;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numeroscelta) {
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();

        return benefici;
    }

    @Override
    public boolean getEventoStorico() {return false;}

    @Override
    public String generaImmagine(int numeroscena) {
        return("evento_mortesovrano_semplice");
    }

    @Override
    public String getImmagine() {
        return("evento_mortesovrano_semplice");
    }

    @Override
    public String getSoggetto() { return ""; }
}
