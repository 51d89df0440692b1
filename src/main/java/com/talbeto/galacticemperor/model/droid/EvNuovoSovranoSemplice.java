/*
 * Defines a one-scene event of type tipoEvento.automatico that presents the ruling character and
 * offers three choices of type tipoScelta.mostraEsito, plus the shared return choice. Each
 * choice's costs and benefits are rolled when getScene builds it. getPossibiliCosti and
 * getBenefici pick distinct characteristics from a per-choice pool and give all of them one shared
 * deviation from Generatore.getValore. The description is built from
 * DatiPersonaggio.getDatiPersonaggioSovranoVivo, so it reflects whichever character that call
 * returns at build time. Every getScene call rolls new effects, a new order and a new description.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.ArrayList;

public class EvNuovoSovranoSemplice extends Evento {

    public EvNuovoSovranoSemplice(int id, String nomefile, int utilizzi, int contatorecoscienza, int profezie, Context context) {
        super(id, nomefile, utilizzi, contatorecoscienza, profezie, context);
    }

    @Override
    public tipoEvento getTipoEvento() {return tipoEvento.automatico;}

    @Override
    public tipoScena getTipoScena() {return tipoScena.semplice;}

    @Override
    public String getTitolo() {
        return context.getString(R.string.loc_ui_nuovosovrano_evento_semplice_titolo);
    }

    @Override
    public String getDescrizione() {return context.getString(R.string.loc_ui_nuovosovrano_evento_descrizione);
    }

    @Override
    public String getSoundtrack() { return new Suono(tipoSuono.nuovoSovrano).url_suono;}

    @Override
    public ArrayList<Scena> getScene() {
        ArrayList<Scena> scene = new ArrayList<>();

        ArrayList<Scelta> sceltePossibili = new ArrayList<>();
        Scelta scelta;
        // Each constructor call below first calls getBenefici(n) and getPossibiliCosti(n), so the
        // effects of choices 1 to 3 are randomized per scene build.
        scelta = new Scelta(1,context.getString(R.string.loc_ui_nuovosovrano_semplice_scena_1_scelta_1),"",false,
                getBenefici(1), getPossibiliCosti(1),
                100,generaDescrizioneFallimento(1),generaDescrizioneSuccesso(1),tipoScelta.mostraEsito,"",context);
        sceltePossibili.add(scelta);

        scelta = new Scelta(2,context.getString(R.string.loc_ui_nuovosovrano_semplice_scena_1_scelta_2),"",false,
                getBenefici(2), getPossibiliCosti(2),
                100,generaDescrizioneFallimento(2),generaDescrizioneSuccesso(2),tipoScelta.mostraEsito,"",context);
        sceltePossibili.add(scelta);

        scelta = new Scelta(3,context.getString(R.string.loc_ui_nuovosovrano_semplice_scena_1_scelta_3),"",false,
                getBenefici(3), getPossibiliCosti(3),
                100,generaDescrizioneFallimento(3),generaDescrizioneSuccesso(3),tipoScelta.mostraEsito,"",context);
        sceltePossibili.add(scelta);


        ArrayList<Scelta> scelteScena = new ArrayList<>();
        // Drawing distinct choices until all three are held puts the three choices in a random
        // order. The loop ends only because the pool has exactly three distinct entries; a target
        // above the pool size would never be reached.
        while (scelteScena.size()<3) {
            int scelta_random = Utility.getNumero(0,sceltePossibili.size());
            Scelta s = sceltePossibili.get(scelta_random);
            if (!scelteScena.contains(s)) {scelteScena.add(s);}
        }

        Scelta scelta_torna_indietro = new Scelta(13,context.getString(R.string.scelta_torna_indietro),"",false,
                getBenefici(13),getPossibiliCosti(13),
                100,"","",tipoScelta.impegniStagionali,context.getString(R.string.scelta_torna_indietro_spiegazione),context);
        // The return choice (id 13) goes after the shuffled three, so it is always fourth. It gets
        // empty effects because numbers outside 1 to 3 match no switch case below.
        scelteScena.add(scelta_torna_indietro);
        scene.add(new Scena(generaTitoloScena(1), generaDescrizioneScena(1), generaImmagine(1), "", scelteScena, context));


        return scene;
    }

    @Override
    public String generaDescrizioneSuccesso(int numeroscelta) {

        String testo = context.getString(R.string.loc_ui_nuovosovrano_evento_scena_1_successo);
        testo = testo.replace("_TITOLO_", Generatore.generaTitolo(context));
        return testo;
    }

    @Override
    public String generaDescrizioneFallimento(int numeroscelta) {

        String testo = "";

        return testo;
    }


    @Override
    public String generaTitoloScena(int numeroscena) {
        // Returns the same resource as getTitolo and ignores numeroscena.
        String descrizione = context.getString(R.string.loc_ui_nuovosovrano_evento_semplice_titolo);
        return descrizione;
    }

    @Override
    public String generaDescrizioneScena(int numeroscena) {
        String nome = "";
        String soprannome = "";
        DatiPersonaggio p = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
        // With no character returned, nome becomes "..." and soprannome stays empty, so the text
        // still builds without a NullPointerException.
        if (p != null) {nome = p.nomeCompleto; soprannome = p.soprannome;} else {nome = "...";}
        // Example: with a prefix P, name N and empty soprannome, this gives "P N . "; the empty
        // soprannome leaves a double space before the full stop.
        String nuovo_sovrano = context.getString(R.string.loc_ui_morte_sovrano_descrizione_nuovo_sovrano) + " " + nome + " " + soprannome + ". ";

        String descrizione = nuovo_sovrano + context.getString(R.string.loc_ui_nuovosovrano_evento_scena_1_descrizione_1);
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

        // These defaults apply only to numbers outside 1 to 3. There posso_avere stays empty, the
        // block below is skipped, and an empty list is returned, so the default value is never
        // used.
        int scostamento = Generatore.getValore(0);
        int caratteristiche_da_scegliere = 1;

        ArrayList<tipoCaratteristica> posso_avere = new ArrayList<tipoCaratteristica>();

        // Choice 1 costs both cibo and oro, in random order. Choice 2 costs 2 of its 4 social
        // characteristics. Choice 3 costs only cultura. All three draw their deviation from
        // Generatore.getValore(-2).
        switch (numeroscelta) {
            case 1:
                scostamento = Generatore.getValore(-2);
                posso_avere.add(tipoCaratteristica.cibo);
                posso_avere.add(tipoCaratteristica.oro);
                caratteristiche_da_scegliere = 2;
                break;
            case 2:
                scostamento = Generatore.getValore(-2);
                posso_avere.add(tipoCaratteristica.nobilta);
                posso_avere.add(tipoCaratteristica.vassalli);
                posso_avere.add(tipoCaratteristica.chiesa);
                posso_avere.add(tipoCaratteristica.fazioni);
                caratteristiche_da_scegliere = 2;
                break;
            case 3:
                scostamento = Generatore.getValore(-2);
                posso_avere.add(tipoCaratteristica.cultura);
                caratteristiche_da_scegliere = 1;
                break;
        }

        ArrayList<tipoCaratteristica> caratteristiche_scelte = new ArrayList<>();
        if (posso_avere.size()>0) {
            // The loop needs caratteristiche_da_scegliere to be at most the number of distinct
            // entries in posso_avere; otherwise it never ends. For choice 1 both entries must be
            // drawn, so the loop runs until each has appeared.
            while (caratteristiche_scelte.size()!=caratteristiche_da_scegliere) {
                tipoCaratteristica caratteristica_da_aggiungere = posso_avere.get(Utility.getNumero(0, posso_avere.size()));
                if (!caratteristiche_scelte.contains(caratteristica_da_aggiungere)) {
                    caratteristiche_scelte.add(caratteristica_da_aggiungere);
                }
            }

            // Every chosen characteristic receives the same scostamento, so one roll sets the size
            // of all costs of a choice.
            for (int f=0; f<caratteristiche_scelte.size(); f++) {
                InfluenzaCaratteristiche i = new InfluenzaCaratteristiche(0,scostamento,caratteristiche_scelte.get(f));
                costi.add(i);
            }
        }

        return costi;
    }

    @Override
    public ArrayList<InfluenzaCaratteristiche> getBenefici(int numeroscelta) {
        ArrayList<InfluenzaCaratteristiche> benefici = new ArrayList<>();

        // As in getPossibiliCosti, numbers outside 1 to 3 leave posso_avere empty and yield an
        // empty list.
        int scostamento = Generatore.getValore(0);
        int caratteristiche_da_scegliere = 1;

        ArrayList<tipoCaratteristica> posso_avere = new ArrayList<tipoCaratteristica>();

        // Choices 1 and 3 draw 3 of the same six social characteristics, with
        // Generatore.getValore(2) and getValore(1) respectively. Choice 2 draws 3 of seven
        // resource characteristics with getValore(2).
        switch (numeroscelta) {
            case 1:
                scostamento = Generatore.getValore(2);
                posso_avere.add(tipoCaratteristica.popolo);
                posso_avere.add(tipoCaratteristica.nobilta);
                posso_avere.add(tipoCaratteristica.vassalli);
                posso_avere.add(tipoCaratteristica.fazioni);
                posso_avere.add(tipoCaratteristica.chiesa);
                posso_avere.add(tipoCaratteristica.servi);
                caratteristiche_da_scegliere = 3;
                break;
            case 2:
                scostamento = Generatore.getValore(2);
                posso_avere.add(tipoCaratteristica.cibo);
                posso_avere.add(tipoCaratteristica.ferro);
                posso_avere.add(tipoCaratteristica.pietra);
                posso_avere.add(tipoCaratteristica.oro);
                posso_avere.add(tipoCaratteristica.scienza);
                posso_avere.add(tipoCaratteristica.commercio);
                posso_avere.add(tipoCaratteristica.cultura);
                caratteristiche_da_scegliere = 3;
                break;
            case 3:
                scostamento = Generatore.getValore(1);
                posso_avere.add(tipoCaratteristica.popolo);
                posso_avere.add(tipoCaratteristica.nobilta);
                posso_avere.add(tipoCaratteristica.vassalli);
                posso_avere.add(tipoCaratteristica.fazioni);
                posso_avere.add(tipoCaratteristica.chiesa);
                posso_avere.add(tipoCaratteristica.servi);
                caratteristiche_da_scegliere = 3;
                break;
        }

        ArrayList<tipoCaratteristica> caratteristiche_scelte = new ArrayList<>();
        if (posso_avere.size()>0) {
            // The three picks are distinct, and each pool holds at least six entries, so the loop
            // always reaches its target.
            while (caratteristiche_scelte.size()!=caratteristiche_da_scegliere) {
                tipoCaratteristica caratteristica_da_aggiungere = posso_avere.get(Utility.getNumero(0, posso_avere.size()));
                if (!caratteristiche_scelte.contains(caratteristica_da_aggiungere)) {
                    caratteristiche_scelte.add(caratteristica_da_aggiungere);
                }
            }

            // One shared deviation per choice: for example, choice 2 yields three
            // InfluenzaCaratteristiche entries that all carry the same scostamento.
            for (int f=0; f<caratteristiche_scelte.size(); f++) {
                InfluenzaCaratteristiche i = new InfluenzaCaratteristiche(0,scostamento,caratteristiche_scelte.get(f));
                benefici.add(i);
            }
        }

        return benefici;
    }

    @Override
    public boolean getEventoStorico() {return false;}

    @Override
    public String generaImmagine(int numeroscena) {
        // This scene image and getImmagine return the same resource name.
        return("evento_azioni_sovrano");
    }

    @Override
    public String getImmagine() {
        return("evento_azioni_sovrano");
    }

    @Override
    public String getSoggetto() { return ""; }
}
