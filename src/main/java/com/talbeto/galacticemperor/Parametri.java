/*
 * Holds the game's numbers and strings as static methods grouped by topic: years, characteristic
 * limits, XP and dynasty point gains and prices, event pacing, portrait counts, character, city,
 * building, army and diplomatic codes, faction timings and palace counts. Several groups are codes
 * stored in database rows or used as keys of resource names, so changing one changes how stored
 * rows and resource lookups are read. A few methods return other methods of this class, so they
 * follow those values when they change.
 */
package com.talbeto.galacticemperor;

/**
 * Game constants, each read through a zero-argument static method. The remote-config ones return
 * the GRem field of the same name, so a Firebase fetch can change them at run time. Values marked
 * "proposal" are not fixed by the code that reads them.
 */
public final class Parametri {

    /**
     * A private constructor keeps the class a holder of static methods only.
     */
    private Parametri() {
    }

    // Remote config: the GRem field of the same name (its initial value until a fetch)
    public static int PREZZO_CIMELI_NONCOMUNI() { return GRem.getInstance().PREZZO_CIMELI_NONCOMUNI; }
    /**
     * Each getter reads the singleton at call time, so a caller that keeps the result keeps the
     * value it had then.
     */
    public static int PREZZO_CIMELI_RARI() { return GRem.getInstance().PREZZO_CIMELI_RARI; }
    public static int PREZZO_CIMELI_EPICI() { return GRem.getInstance().PREZZO_CIMELI_EPICI; }
    public static int PREZZO_CIMELI_LEGGENDARI() { return GRem.getInstance().PREZZO_CIMELI_LEGGENDARI; }
    public static int PREZZO_TITOLI_NONCOMUNI() { return GRem.getInstance().PREZZO_TITOLI_NONCOMUNI; }
    public static int PREZZO_TITOLI_RARI() { return GRem.getInstance().PREZZO_TITOLI_RARI; }
    public static int PREZZO_TITOLI_EPICI() { return GRem.getInstance().PREZZO_TITOLI_EPICI; }
    public static int PREZZO_TITOLI_LEGGENDARI() { return GRem.getInstance().PREZZO_TITOLI_LEGGENDARI; }
    public static int PREZZO_OSPITI_EPICI() { return GRem.getInstance().PREZZO_OSPITI_EPICI; }
    /**
     * The reward amounts come from the same instance as the prices above.
     */
    public static int REWARD_GIORNALIERA() { return GRem.getInstance().REWARD_GIORNALIERA; }
    public static int REWARD_SETTIMANALE() { return GRem.getInstance().REWARD_SETTIMANALE; }
    public static int REWARD_MENSILE() { return GRem.getInstance().REWARD_MENSILE; }
    public static int PARENTI_ANNI_EVENTISOCIALI_RICORRENZA() { return GRem.getInstance().PARENTI_ANNI_EVENTISOCIALI_RICORRENZA; }
    public static int PARENTI_ANNI_EVENTIMATRIMONI_RICORRENZA() { return GRem.getInstance().PARENTI_ANNI_EVENTIMATRIMONI_RICORRENZA; }
    public static int PARENTI_ANNI_EVENTIPOLITICA_RICORRENZA() { return GRem.getInstance().PARENTI_ANNI_EVENTIPOLITICA_RICORRENZA; }
    public static int PALAZZO_COSTO_LIVELLO() { return GRem.getInstance().PALAZZO_COSTO_LIVELLO; }
    public static int PUNTI_XP_SCAMBIO_PUNTI_DINASTICI() { return GRem.getInstance().PUNTI_XP_SCAMBIO_PUNTI_DINASTICI; }
    public static int COSTO_ABDICAZIONE() { return GRem.getInstance().COSTO_ABDICAZIONE; }
    public static int CITTA_SOSTENTAMENTO_ESERCITO_PER_LIVELLO() { return GRem.getInstance().CITTA_SOSTENTAMENTO_ESERCITO_PER_LIVELLO; }
    public static int ESERCITO_SOSTENTAMENTO_RICORRENZA() { return GRem.getInstance().ESERCITO_SOSTENTAMENTO_RICORRENZA; }
    /**
     * Like the others, read fresh on each call, so a fetch can change these limits mid-session.
     */
    public static int MAX_NUM_VIDEO_REWARD_ANNUALI() { return GRem.getInstance().MAX_NUM_VIDEO_REWARD_ANNUALI; }
    public static int VIDEO_XP_REWARD() { return GRem.getInstance().VIDEO_XP_REWARD; }
    public static int ADS_GESTIONE_ELEMENTO() { return GRem.getInstance().ADS_GESTIONE_ELEMENTO; }
    public static int ADS_USCITA_EVENTO_INIZIO() { return GRem.getInstance().ADS_USCITA_EVENTO_INIZIO; }
    public static int ADS_USCITA_EVENTO() { return GRem.getInstance().ADS_USCITA_EVENTO; }

    // Video rewards
    public static int PUNTI_XP_VIDEO_REWARD() { return VIDEO_XP_REWARD(); } // label text; matches the XP actually granted
    public static int PUNTI_DINASTICI_VIDEO_REWARD() { return 50; } // shown only; EvPubblicitaSemplice grants a literal 50

    // Settings file, privacy version and external links
    public static String APPSETTINGS() { return "appSettings"; } // proposal
    public static int versione_privacy() { return 1; } // proposal
    public static String url_facebook() { return "https://example.com/"; } // proposal: placeholder, the real links are not known
    public static String url_instagram() { return "https://example.com/"; } // proposal
    public static String url_twitter() { return "https://example.com/"; } // proposal
    public static String url_youtube() { return "https://example.com/"; } // proposal
    public static String url_fandom() { return "https://example.com/"; } // proposal
    public static String url_discord() { return "https://example.com/"; } // proposal
    public static String url_sitoweb() { return "https://example.com/"; } // proposal

    // Years and acts
    public static int ANNO_INIZIALE() { return 2500; } // proposal
    /**
     * With these two values a game spans 1000 years.
     */
    public static int ANNO_FINALE() { return 3500; } // proposal
    /**
     * This window runs from 4 to 24 years after ANNO_INIZIALE.
     */
    public static int ANNO_INIZIO_CASTELLO() { return 2504; } // proposal
    public static int ANNO_FINE_CASTELLO() { return 2524; } // proposal
    /**
     * The act's progress points are measured against this ceiling of 500.
     */
    public static int ATTO_CONCLUSIONE_PUNTI_PROGRESSO_MAX() { return 500; }
    public static int ATTO_CONCLUSIONE_EFFETTO_TRIMESTRI_DURATA() { return 20; } // proposal

    // Characteristics (every one except dinastia is capped at MAX_PUNTI_CARATTERISTICA)
    public static int MAX_PUNTI_CARATTERISTICA() { return 1000; } // proposal
    public static int MIN_PUNTI_CARATTERISTICA() { return 0; } // proposal
    public static int PUNTEGGIO_INIZIALE_CARATTERISTICA() { return 500; } // proposal
    /**
     * Both alert thresholds sit 300 points from the starting value, 200 below and 800 above.
     */
    public static int PUNTI_CARATTERISTICA_ALERTNEGATIVO() { return 200; } // proposal
    public static int PUNTI_CARATTERISTICA_ALERTPOSITIVO() { return 800; } // proposal
    /**
     * At least this many quarters separate two alerts on a characteristic.
     */
    public static int TRIMESTRI_MINIMI_X_NUOVO_ALERT_CARATTERISTICA() { return 4; } // proposal
    /**
     * A characteristic effect lasts from 2 to 6 quarters.
     */
    public static int MIN_NUM_TRIMESTRI_EFFETTO_CARATTERISTICHE() { return 2; }
    public static int MAX_NUM_TRIMESTRI_EFFETTO_CARATTERISTICHE() { return 6; }
    /**
     * The five bands rise in steps of 50, from 50 to 250.
     */
    public static int SIMBOLO_VALORE_FASCIA_1() { return 50; }
    public static int SIMBOLO_VALORE_FASCIA_2() { return 100; }
    public static int SIMBOLO_VALORE_FASCIA_3() { return 150; }
    public static int SIMBOLO_VALORE_FASCIA_4() { return 200; }
    public static int SIMBOLO_VALORE_FASCIA_5() { return 250; }

    // XP and dynasty points gained each quarter, XP prices
    public static int MIN_PUNTI_XP_OGNI_A_TRIMESTRE() { return 1; } // proposal
    public static int MAX_PUNTI_XP_OGNI_A_TRIMESTRE() { return 5; } // proposal
    public static int MIN_PUNTI_DINASTICI_A_TRIMESTRE() { return 1; } // proposal
    public static int MAX_PUNTI_DINASTICI_A_TRIMESTRE() { return 5; } // proposal
    /**
     * A new sovereign brings 100 dynasty points, the same as the first sovereign's XP price.
     */
    public static int PUNTI_DINASTICI_X_NUOVO_SOVRANO() { return 100; }
    /**
     * PageTalenti divides years played by this and writes it into its no-points message; 23 years
     * give 4 points. It must stay above zero because it is a divisor.
     */
    public static int NUM_ANNI_PUNTO_TALENTO() { return 5; } // proposal
    public static int COSTO_ABDICAZIONE_LEALTA() { return 10; } // proposal
    public static int COSTO_MODIFICA_SUCCESSIONE() { return 100; } // proposal
    public static int PREZZO_XP_PRIMO_SOVRANO() { return 100; }
    /**
     * Heir education and competence both cost 10 XP per point.
     */
    public static int PREZZO_XP_EDUCAZIONE_EREDE_PER_PUNTO() { return 10; }
    public static int PREZZO_XP_COMPETENZA_PER_PUNTO() { return 10; }

    // Events
    public static int MAX_EVENTI_PER_STAGIONE() { return 3; } // proposal
    public static int DIVISORE_NUM_EVENTI_TOTALI() { return 4; }
    public static int TRIMESTRI_FORZATURA_PROBABILITA() { return 20; } // proposal
    public static int NUM_ANNI_MINIMI_DA_ULTIMA_CATASTROFE() { return 10; } // proposal
    /**
     * Catastrophes need at least 10 years since the last one and run for 8 quarters.
     */
    public static int NUM_TRIMESTRI_CATASTROFI() { return 8; } // proposal
    public static int MAX_NUM_TRIMESTRI_EFFETTO_SOVRANO() { return 40; } // proposal
    public static int CONSIGLI_GESTIONALI_RICORRENZA() { return 1; } // proposal
    public static int NUM_CARATTERI_FORZA_A_CAPO() { return 150; } // proposal

    // Relatives: portraits, traits, births
    public static int NUM_IMG_ARALDICA() { return 30; }
    public static int NUM_IMG_PARENTI_MASCHI() { return 80; }
    public static int NUM_IMG_PARENTI_FEMMINE() { return 40; }
    public static int NUM_IMG_PARENTI_BAMBINI_MASCHI() { return 10; } // proposal
    public static int NUM_IMG_PARENTI_BAMBINI_FEMMINE() { return 10; } // proposal
    public static int NUM_IMG_PARTNER_MASCHI() { return 10; } // proposal
    public static int NUM_IMG_PARTNER_FEMMINE() { return 10; } // proposal
    public static int IMG_PARENTI_ETA_BAMBINI() { return 16; } // proposal
    public static int NUM_TRATTI_CARATTERIALI() { return 20; } // getNumero excludes it, so trait 20 is never drawn
    public static int NUM_TRATTI_PASSIONI() { return 6; } // getNumero excludes it, so passion 6 is never drawn
    /**
     * A marriage gives a 25 percent birth chance against 10 percent for a lover, with a further 10
     * as a sovereign bonus.
     */
    public static int PERC_NASCITA_FIGLIO_MATRIMONIO() { return 25; }
    public static int PERC_NASCITA_FIGLIO_AMANTE() { return 10; }
    public static int PERC_NASCITA_FIGLIO_BONUS_SOVRANO() { return 10; } // proposal
    public static int PARENTI_ETA_DIMEZZA_FIGLI() { return 40; } // proposal
    /**
     * Education can add at most 50 percent.
     */
    public static int MAX_PERCENTUALE_EDUCAZIONE() { return 50; }
    public static int PARENTI_EVENTISOCIALI_PERCBASE() { return 20; } // proposal
    public static int PARENTI_ANNI_EVENTIPOLITICA_EFFETTO_TRIMESTRI() { return 8; } // proposal
    public static int PARENTI_EFFETTO_GIUSTIZIA_PARENTE() { return 10; } // proposal

    // Character types (TB_Dati_Personaggio.tipo; 0 is the sovereign)
    public static int TIPO_PERS_PARENTE() { return 1; }
    public static int TIPO_PERS_SINDACO() { return 2; }
    public static int TIPO_PERS_GENERALE() { return 3; }
    public static int TIPO_PERS_SPIA() { return 4; }
    public static int TIPO_PERS_AMBASCIATORE() { return 5; }
    public static int TIPO_PERS_PARTNER() { return 10; }
    public static int TIPO_PERS_AMANTE() { return 11; }

    // Officials
    public static int MAX_PUNTI_COMPETENZA() { return 100; }
    public static int FUNZIONARIO_MIN_PUNTI_COMPETENZA() { return 1; } // proposal
    public static int FUNZIONARIO_MAX_PUNTI_COMPETENZA() { return 10; } // proposal
    public static int FUNZIONARI_PERCENTUALE_AZIONE() { return 70; } // proposal
    public static int FUNZIONARI_TALENTO_COMPETENZE_PER_PUNTO() { return 5; } // proposal
    /**
     * Every official type gains the same 5 points per level.
     */
    public static int FUNZIONARI_BONUS_GENERALI_PER_LIVELLO() { return 5; }
    public static int FUNZIONARI_BONUS_AMBASCIATORI_PER_LIVELLO() { return 5; }
    public static int FUNZIONARI_BONUS_SINDACI_PER_LIVELLO() { return 5; } // proposal
    public static int FUNZIONARI_BONUS_SPIE_PER_LIVELLO() { return 5; } // proposal
    /**
     * Research gains 10 progress points per turn.
     */
    public static int RICERCA_PUNTI_PROGRESSO_PER_TURNO() { return 10; }

    // Spies
    public static int SPIA_FALLIMENTO_FUGA() { return 60; }
    public static int SPIA_MISSIONE_SABOTA_DIFESE() { return 10; } // proposal
    public static int SPIA_MISSIONE_CORRUZIONE() { return 10; } // proposal
    public static int SPIA_MISSIONE_RIVOLTA() { return 10; } // proposal
    /**
     * Speeding up a spy mission costs 10 XP per turn, like the city and faction speed-ups.
     */
    public static int SPIA_PROD_ACCELLERATA_COSTOXP_PER_TURNO() { return 10; } // proposal

    // City states (stored in the database, must stay distinct)
    public static int CITTA_STATO_PROD_VUOTA() { return 0; }
    public static int CITTA_STATO_PROD_INCORSO() { return 1; } // proposal
    public static int CITTA_STATO_SOTTO_ASSEDIO() { return 2; } // proposal
    public static int CITTA_STATO_RIBELLATA() { return 3; }

    // Cities
    public static int CITTA_DIMENSIONE_MAX_LIVELLO() { return 5; }
    public static int CITTA_DIMENSIONE_TURNI_AUMENTO_LIVELLO() { return 10; } // proposal
    public static int CITTA_NUM_SLOT_PER_LIVELLO() { return 3; }
    public static int CITTA_EDIFICIO_LIVELLO_MAX() { return 5; } // proposal
    /**
     * Nineteen building types can be built.
     */
    public static int NUM_EDIFICI_DISPONIBILI() { return 19; }
    /**
     * Speeding up production costs 10 XP for each remaining turn.
     */
    public static int CITTA_PROD_ACCELLERATA_COSTOXP_PER_TURNO() { return 10; }
    public static int PIANO_ACCUMULO_TURNI_STANDARD() { return 10; } // proposal
    public static int CITTA_TURNI_STATO_EMERGENZA() { return 10; } // proposal
    public static int CITTA_TURNI_RIPRISTINO_ORDINE() { return 10; } // proposal
    public static int CITTA_TURNI_RIPRISTINO_INFLUENZA() { return 10; } // proposal
    public static int CITTA_TURNI_NUOVO_ESERCITO() { return 10; } // proposal
    public static int CITTA_TURNI_SPEDIZIONE_ESPLORATIVA() { return 10; } // proposal
    public static int CITTA_TURNI_ROTTACOMMERCIALE() { return 10; } // proposal
    public static int CITTA_TURNI_BONUS_RICERCA() { return 10; } // proposal
    public static int CITTA_TURNI_INFLUENZA_PROVINCIA() { return 10; } // proposal
    /**
     * Conquest halves public order and sets influence to 50.
     */
    public static int CITTA_CONQUISTATA_PERCENTUALEPERDITA_ORDINEPUBBLICO() { return 50; } // proposal
    public static int CITTA_INFLUENZA_DOPO_CONQUISTA_DA_GIOCATORE() { return 50; } // proposal
    /**
     * Advice warns when a city variable falls below 30.
     */
    public static int CONSIGLI_AVVISO_VARIABILE_BASSA_CITTA() { return 30; } // proposal

    // City defences and units
    public static int DIFESE_CITTA_TURNI_AUMENTO_PER_LIVELLO() { return 5; } // proposal
    public static int DIFESE_CITTA_COSTO_POTENZIAMENTO_PER_TURNO() { return 10; } // proposal
    /**
     * Defences and units both recover 20 points per turn.
     */
    public static int DIFESE_CITTA_PUNTI_RIPRISTINO_A_TURNO() { return 20; }
    public static int DIFESE_CITTA_COSTO_RIPRISTINO_PER_TURNO() { return 10; } // proposal
    public static int UNITA_PUNTI_RIPRISTINO_A_TURNO() { return 20; }
    public static int UNITA_COSTO_XP_RIPRISTINO_PER_TURNO() { return 10; } // proposal
    /**
     * Units cost 10 XP per turn.
     */
    public static int UNITA_COSTO_XP_PER_TURNO() { return 10; } // proposal

    // Building states (TB_Dati_Citta_Edifici.stato = mng_edificio_stato_N key; 1 is unused)
    public static int EDIFICIO_STATO_DANNEGGIATO() { return 0; }
    public static int EDIFICIO_STATO_INCOSTRUZIONE() { return 2; }
    public static int EDIFICIO_STATO_ATTIVO() { return 3; }
    public static int EDIFICIO_STATO_POTENZIAMENTO() { return 4; }
    public static int EDIFICIO_STATO_RIPARAZIONE() { return 5; }
    /**
     * These aliases return the same values as the EDIFICIO_STATO_ methods, so both names compare
     * equal and follow any change to them.
     */
    public static int STATO_EDIFICIO_ATTIVO() { return EDIFICIO_STATO_ATTIVO(); }
    public static int STATO_EDIFICIO_POTENZIAMENTO() { return EDIFICIO_STATO_POTENZIAMENTO(); }

    // Army states (TB_Dati_Esercito.stato, must stay distinct)
    public static int ES_STATO_INATTESA() { return 0; } // proposal
    public static int ES_STATO_ACCAMPATO_INATTESA() { return 1; } // proposal
    public static int ES_STATO_DIFESA_CITTA() { return 2; } // proposal
    public static int ES_STATO_DIFESA_REGIONE() { return 3; } // proposal
    public static int ES_STATO_ASSEDIO_CITTA() { return 4; } // proposal
    public static int ES_STATO_CONGEDATO() { return 5; } // proposal

    // Army operations (TB_Dati_Esercito.operazione, must stay distinct)
    public static int ES_OPER_INATTESA() { return 0; } // proposal
    public static int ES_OPER_ACCAMPAMENTO() { return 1; } // proposal
    public static int ES_OPER_CAMBIA_REGIONE() { return 2; } // proposal
    public static int ES_OPER_DIFENDI_CITTA() { return 3; } // proposal
    public static int ES_OPER_DIFENDI_TERRITORIO() { return 4; } // proposal
    public static int ES_OPER_ATTACCA_CITTA() { return 5; } // proposal
    public static int ES_OPER_CONGEDA() { return 6; } // proposal
    public static int ES_OPER_RICHIAMA() { return 7; } // proposal

    // Armies
    public static int ESERCITO_NUM_UNITA_NUOVO_ESERCITO_GIOCATORE() { return 3; } // proposal

    // Diplomatic states (the number is the mng_fazione_eti_stato_N and fazione_stato_N key)
    public static int STATO_GUERRA() { return 0; }
    public static int STATO_TREGUA() { return 1; }
    public static int STATO_PACE() { return 2; }
    public static int STATO_ALLEANZA() { return 3; }
    public static int STATO_SCONFITTA() { return 4; }

    // Diplomatic missions: FazioneMissioneDiplomatica codes 1 to 14 (mng_fazione_missione_N_)
    public static int MISDIP_DICHIARA_GUERRA() { return 1; }
    public static int MISDIP_RESA() { return 2; }
    public static int MISDIP_ARMISTIZIO() { return 3; }
    public static int MISDIP_TRATTATO_PACE() { return 4; }
    public static int MISDIP_DENUNCIA() { return 5; }
    public static int MISDIP_RICHIESTA_TRIBUTO() { return 6; }
    public static int MISDIP_INVIA_DONO() { return 7; }
    public static int MISDIP_SCAMBIO_CULTURALE() { return 8; } // FazioneAIMissioniDiplomatiche comments swap 8 and 9
    public static int MISDIP_ACCORDO_COMMERCIALE() { return 9; }
    public static int MISDIP_ACCORDO_RICERCA() { return 10; }
    public static int MISDIP_MATRIMONIO_REALE() { return 11; }
    public static int MISDIP_ALLEANZA() { return 12; }
    public static int MISDIP_GUERRA_CONGIUNTA() { return 13; }
    public static int MISDIP_ANNESSIONE() { return 14; }

    // Changes to the understanding (intesa) between factions
    public static int MOD_INTESA_GUERRA() { return -30; } // proposal
    public static int MOD_INTESA_SCONFITTA() { return -20; } // proposal
    public static int MOD_INTESA_ARMISTIZIO() { return 10; } // proposal
    public static int MOD_INTESA_PACE() { return 15; } // proposal
    public static int MOD_INTESA_DENUNCIA() { return -15; } // proposal
    public static int MOD_INTESA_TRIBUTO() { return -10; } // proposal
    public static int MOD_INTESA_DONO() { return 10; } // proposal
    public static int MOD_INTESA_ACCORDO() { return 10; } // proposal
    public static int MOD_INTESA_MATRIMONIO() { return 20; } // proposal
    public static int MOD_INTESA_ALLEANZA() { return 20; } // proposal
    public static int MOD_INTESA_INCIDENTE_DIPLOMATICO() { return -10; } // proposal

    // Factions
    public static int FAZIONE_TURNI_MISSIONE_DIPLOMATICA() { return 10; }
    public static int FAZIONE_TURNI_MISSIONE_GUERRA() { return 5; } // proposal
    public static int FAZIONE_MISSIONE_ACCELLERATA_COSTOXP_PER_TURNO() { return 10; } // proposal
    public static int FAZIONE_INFLUENZA_CITTA_MATRIMONIO() { return 10; } // proposal
    public static int FAZIONE_ANNI_CONTEGGIO_INTESA_EVENTI() { return 10; } // proposal
    /**
     * These actions begin 5 years into the game and then recur every 2 years.
     */
    public static int FAZIONI_ANNI_AZIONIDIPLOMATICHE_INIZIO() { return 5; } // proposal
    public static int FAZIONI_ANNI_AZIONIDIPLOMATICHE_RICORRENZA() { return 2; } // proposal
    public static int FAZIONI_ANNI_AZIONISTRATEGICHE_INIZIO() { return 5; } // proposal
    public static int FAZIONI_ANNI_AZIONISTRATEGICHE_RICORRENZA() { return 2; } // proposal
    public static int FAZIONI_ANNI_AZIONIVARIE_RICORRENZA() { return 2; } // proposal

    // Palace
    public static int PALAZZO_OSPITI_DISPONIBILI() { return 15; }
    public static int PALAZZO_REWARDS_DISPONIBILI() { return 15; }

}
