package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import java.util.ArrayList;

/**
 * Base of every event. The constructors store the row data, then fill soggetto, titolo,
 * descrizione_breve, url_immagine, url_soundtrack, eventoStorico and listaScene by calling the
 * subclass getters in that order, so getSoggetto runs first and getScene last.
 */
public abstract class Evento {

    public Context context;
    public int id;
    public String id_classe;
    public int anno;
    public int trimestre;
    public int id_datieventopartita;

    public String tipoPar = "";
    public int valoreCar = 0;
    public tipoCaratteristica tipoCar = tipoCaratteristica.nessuna;
    public DatiCodaProduzione dcpCodaGestione;
    public Trama trama;
    public boolean isTrama = false;

    public String soggetto;
    public String titolo;
    public String descrizione_breve;
    public String url_immagine;
    public String url_soundtrack;
    public boolean eventoStorico;
    public ArrayList<Scena> listaScene;

    public boolean possibileMorteSovranoDaScelteEvComposto = false;
    public boolean possibileMorteParenteScelteEvComposto = false;

    public Evento(int id, String id_classe, int anno, int trimestre, int id_datieventopartita, Context context) {
        impostaDati(id, id_classe, anno, trimestre, id_datieventopartita, context);
        generaContenuti();
    }

    /**
     * valore_parametro is the id of the management queue entry, loaded into dcpCodaGestione
     * (null when no row has that id).
     */
    public Evento(int id, String id_classe, int anno, int trimestre, int id_datieventopartita, int valore_parametro, Context context) {
        impostaDati(id, id_classe, anno, trimestre, id_datieventopartita, context);
        this.valoreCar = valore_parametro;
        this.dcpCodaGestione = DatiCodaProduzione.getDatiCoda(valore_parametro, context);
        generaContenuti();
    }

    /**
     * rif_parametro becomes tipoPar and, when it names a characteristic, tipoCar.
     */
    public Evento(int id, String id_classe, int anno, int trimestre, int id_datieventopartita, String rif_parametro, int valore_parametro, Context context) {
        impostaDati(id, id_classe, anno, trimestre, id_datieventopartita, context);
        this.tipoPar = rif_parametro;
        this.valoreCar = valore_parametro;
        try {
            this.tipoCar = tipoCaratteristica.valueOf(this.tipoPar);
        } catch (IllegalArgumentException e) {
            this.tipoCar = tipoCaratteristica.nessuna;
        }
        generaContenuti();
    }

    /**
     * Plot event: when isTrama is true the current chapter is loaded into trama for the year.
     */
    public Evento(int id, String id_classe, int anno, int trimestre, int id_datieventopartita, Context context, boolean isTrama) {
        impostaDati(id, id_classe, anno, trimestre, id_datieventopartita, context);
        this.isTrama = isTrama;
        if (isTrama)
            this.trama = new Trama(anno, context);
        generaContenuti();
    }

    private void impostaDati(int id, String id_classe, int anno, int trimestre, int id_datieventopartita, Context context) {
        this.context = context;
        this.id = id;
        this.id_classe = id_classe;
        this.anno = anno;
        this.trimestre = trimestre;
        this.id_datieventopartita = id_datieventopartita;
    }

    private void generaContenuti() {
        soggetto = getSoggetto();
        titolo = getTitolo();
        descrizione_breve = getDescrizione();
        url_immagine = getImmagine();
        url_soundtrack = getSoundtrack();
        eventoStorico = getEventoStorico();
        listaScene = getScene();
    }

    public abstract tipoScena getTipoScena();

    public abstract tipoEvento getTipoEvento();

    public abstract String getSoggetto();

    public abstract String getTitolo();

    public abstract String getDescrizione();

    public abstract String getSoundtrack();

    public abstract String getImmagine();

    /** True when the outcome must also be written to the history timeline. */
    public abstract boolean getEventoStorico();

    public abstract ArrayList<Scena> getScene();

    public abstract String generaTitoloScena(int numeroScena);

    public abstract String generaDescrizioneScena(int numeroScena);

    public abstract String generaImmagine(int numeroScena);

    public abstract String generaDescrizioneSuccesso(int idScelta);

    public abstract String generaDescrizioneFallimento(int idScelta);

    public abstract ArrayList<tipoCaratteristica> getCaratteristiche(int id);

    public abstract ArrayList<InfluenzaCaratteristiche> getBenefici(int idScelta);

    public abstract ArrayList<InfluenzaCaratteristiche> getPossibiliCosti(int idScelta);
}
