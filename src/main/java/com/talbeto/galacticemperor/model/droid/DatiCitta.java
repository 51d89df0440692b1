/*
 * Holds one row of the TB_Dati_Citta city table and gathers the static queries the game logic runs
 * over that table. generaCittaRegioni builds the fixed city roster of one act in memory and hands
 * it to DataBaseBOT.inserisciDatiCitta in one batch. The reading methods each open the readable
 * database, run one SQL query, and map every cursor row, column by column, through the 21-argument
 * constructor into DatiCitta objects, or reduce the rows to ids, counts or sums. They take the
 * database helper from the live MainActivity when one exists and otherwise build their own from
 * the given Context, closing the database afterwards only in that second case. A few methods add
 * Java-side steps after the query: removing duplicate mayor or spy ids, matching cities or regions
 * against the faction's armies from DatiEsercito, filtering by faction relation through
 * DatiFazione, and sorting by name.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talbeto.galacticemperor.MainActivity;
import com.talbeto.galacticemperor.Parametri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

/**
 * Each instance mirrors one TB_Dati_Citta row. Field names differ from column names in three
 * places that every reader maps explicitly: Id comes from id, tipologia from tipo_citta and
 * pianoaccumulo from piano_accumulo. The fields are public and are read and written directly, with
 * no accessors and no range checks, so a value outside the ranges the queries test, such as an
 * influenza above 100 or below 0, is kept exactly as given.
 */
public class DatiCitta {

    /**
     * Table key. The 15-argument constructor leaves it at 0, so seed objects carry no id; only
     * objects read back through the 21-argument constructor hold the row's id, which getCittaByID
     * looks up and getCittaSenzaDifesaEsercitoByFazione compares with an army's citta.
     */
    public int Id;
    /**
     * Act the city belongs to, seeded from atto_di_gioco (1 to 5). Several queries filter on it to
     * keep cities of other acts out of their results; the ones that do not filter on it see every
     * act at once.
     */
    public int num_atto;
    public String nome;
    /**
     * Region id. The seed data draws ids from 1 to 38 and reuses some across acts: region 1 holds
     * cities of acts 1 and 2, region 2 cities of acts 1 and 4. Queries that filter on regione
     * without num_atto therefore mix acts. Region 0 is never seeded, and several methods read 0 as
     * all regions.
     */
    public int regione;
    /**
     * Owning faction. Following the notes in getRegioneSenzaDifesaEsercitoByFazione, 0 is the
     * player and 1 upward are the other factions; getListaCittaSottoAssedio also accepts -1 as its
     * faction argument to mean every faction.
     */
    public int fazione;
    public int livello;
    /**
     * Seeded at 0 for every city except one, which starts at 100.
     * getListaCittaNonAssediateCheDefezionano compares it with 0 and 100,
     * getListaCittaInfluenzaBassa with a threshold from Parametri, and getDatiCittaByFazione
     * averages it over a faction's cities.
     */
    public int influenza;
    /**
     * Spy id placed in the city; 0 means none. getListaIDSpieAttuali gathers the distinct nonzero
     * values found in non-player cities.
     */
    public int spia;
    /**
     * Mayor id; 0 means no mayor. Every seed row starts at 0; getListaCittaGiocatoreSenzaSindaco
     * looks for player cities still at 0 and getListaIDSindaciAttuali gathers the distinct nonzero
     * ids.
     */
    public int sindaco;
    /**
     * Defence integrity, seeded at 100 for every city. getListaCittaDifeseBasse selects cities at
     * or below the Parametri warning threshold, and ordering option 4 of getListaCittaByRegione
     * sorts on it ascending.
     */
    public int difese_integrita;
    public int difese_livello;
    /**
     * State code of the city, compared only against Parametri constants (besieged, rebelled, empty
     * production); every seed row starts at 0.
     */
    public int stato;
    public int pianoaccumulo;
    /**
     * City type kept as text: the seed lines write the name of a tipoCitta constant through
     * String.valueOf, and the readers copy the tipo_citta column back unchanged, so comparisons
     * elsewhere must be made on that name.
     */
    public String tipologia;
    /**
     * Seeded at 100. getListaCittaOrdineBasso tests it against the same Parametri threshold used
     * for influence and defences, and ordering option 3 of getListaCittaByRegione sorts on it
     * ascending.
     */
    public int ordine;

    /**
     * Flag, 1 when set. In the seed data only the act 1 player city has it at 1;
     * getListaCittaStoriche selects on it and getListaCittaGiocatoreSenzaSindaco lists flagged
     * cities first.
     */
    public int storica;
    /**
     * Flag, 1 when set; the seed data leaves it at 0 for every city. getListaCittaObiettivo and
     * getListaCittaAvversariePerObiettivoEInfluenzaAlta select on it, and
     * getRegioneSenzaDifesaEsercitoByFazione orders its query on it.
     */
    public int obiettivo;
    /**
     * Siege damage per turn. Any value above 0 makes getListaCittaSottoAssedio list the city even
     * when stato is not the besieged code.
     */
    public int danni_assedio_per_turno = 0;
    /**
     * parametro_1 to parametro_3 default to 0 and are copied from their columns into the full
     * constructor as plain numbers; nothing in this class gives them a meaning.
     */
    public int parametro_1 = 0;
    public int parametro_2 = 0;
    public int parametro_3 = 0;


    /**
     * Builds a seed city that has no table row yet: Id, danni_assedio_per_turno and parametro_1 to
     * parametro_3 keep their default of 0 and spia is set to 0. The parameter order (ordine before
     * sindaco, tipologia eighth) differs from the order of the field declarations, so a seed line
     * must be read positionally against this signature rather than against the field list.
     */
    public DatiCitta(int num_atto, String nome, int regione, int fazione, int livello, int ordine, int sindaco, String tipologia, int influenza, int difese_integrita, int difese_livello, int stato, int pianoaccumulo, int storica, int obiettivo) {
        this.num_atto = num_atto;
        this.nome = nome;
        this.regione = regione;
        this.fazione = fazione;
        this.livello = livello;
        this.ordine = ordine;
        this.sindaco = sindaco;
        this.tipologia = tipologia;
        this.influenza = influenza;
        this.difese_integrita = difese_integrita;
        this.difese_livello = difese_livello;
        this.stato = stato;
        this.pianoaccumulo = pianoaccumulo;
        this.storica = storica;
        this.obiettivo = obiettivo;
        this.spia = 0;
    }


    /**
     * Rebuilds a city from a full row. Every reader in this class passes the 21 column values in
     * exactly this order; since nearly all are int, two swapped arguments compile without
     * complaint and only show up as wrong data in the game.
     */
    public DatiCitta(int id, int num_atto, String nome, int regione, int fazione, int livello, int ordine, int sindaco, String tipologia, int influenza, int difese_integrita, int difese_livello, int stato, int pianoaccumulo, int storica, int obiettivo, int spia, int danni_assedio_per_turno, int parametro_1, int parametro_2, int parametro_3) {
        this.Id = id;
        this.num_atto = num_atto;
        this.nome = nome;
        this.regione = regione;
        this.fazione = fazione;
        this.livello = livello;
        this.ordine = ordine;
        this.sindaco = sindaco;
        this.tipologia = tipologia;
        this.influenza = influenza;
        this.difese_integrita = difese_integrita;
        this.difese_livello = difese_livello;
        this.stato = stato;
        this.pianoaccumulo = pianoaccumulo;
        this.storica = storica;
        this.obiettivo = obiettivo;
        this.spia = spia;
        this.danni_assedio_per_turno = danni_assedio_per_turno;
        this.parametro_1 = parametro_1;
        this.parametro_2 = parametro_2;
        this.parametro_3 = parametro_3;


    }

    /**
     * Seeds the cities of one act. The whole roster is built in memory first and written with a
     * single call at the end, so nothing reaches the database until the switch has finished.
     */
    public static void generaCittaRegioni(int atto_di_gioco, Context context) {

        // The live activity's helper is preferred; only when getInstance returns null is a new
        // DataBaseBOT built from the caller's Context. Unlike the readers below, this method
        // closes nothing, whichever helper it ends up with.
        MainActivity instanceAct = MainActivity.getInstance();

        DataBaseBOT dbBOT = null;
        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }


        ArrayList<DatiCitta> lista_citta = new ArrayList<>();


        // Acts 1 to 5 each have a fixed roster. Any other value matches no case, leaves the list
        // empty, and the empty list is still passed to inserisciDatiCitta.
        switch (atto_di_gioco) {

            // Act 1: 15 cities in regions 1 to 4. Uphietol is the only city across all five
            // rosters seeded with faction 0, influence 100 and storica 1; every other seed city
            // starts with a faction above 0, influence 0 and storica 0.
            case 1:

                // Read positionally: act 1, region 1, faction 0, livello 1, ordine 100, sindaco 0,
                // coastal type, influenza 100, difese_integrita 100, difese_livello 1, stato 0,
                // pianoaccumulo 0, storica 1, obiettivo 0.
                lista_citta.add(new DatiCitta(1, "Uphietol", 1, 0, 1, 100, 0, String.valueOf(tipoCitta.costiera), 100, 100, 1, 0, 0, 1, 0));
                // Same positions for a typical city: act 1, region 1, faction 11, livello 2,
                // ordine 100, no mayor, inland, influenza 0, integrity 100, defence level 1, and
                // all four trailing values 0.
                lista_citta.add(new DatiCitta(1, "Badale", 1, 11, 2, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(1, "Laixton", 1, 11, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(1, "Jomouth", 1, 1, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));

                lista_citta.add(new DatiCitta(1, "Sumont", 2, 1, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(1, "Iqam", 2, 1, 2, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(1, "Jose", 2, 1, 2, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(1, "Ivock", 2, 19, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));


                lista_citta.add(new DatiCitta(1, "Agoscester", 3, 19, 2, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(1, "Aneby", 3, 19, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(1, "Ablumond", 3, 19, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(1, "Yeaffield", 3, 8, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));

                lista_citta.add(new DatiCitta(1, "Blosa", 4, 8, 2, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(1, "Phehull", 4, 8, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(1, "Jin", 4, 8, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));


                break;

            // Act 2: 17 cities in regions 1, 5, 7, 8 and 9. Jairpolis, Bruling and Opront reuse
            // region 1 from act 1, so only num_atto tells them apart from Uphietol and its
            // neighbours.
            case 2:

                lista_citta.add(new DatiCitta(2, "Dobridge", 5, 10, 2, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(2, "Fofast", 5, 10, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(2, "Clecpus", 5, 10, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));

                lista_citta.add(new DatiCitta(2, "Jairpolis", 1, 1, 2, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(2, "Bruling", 1, 1, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(2, "Opront", 1, 10, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));

                lista_citta.add(new DatiCitta(2, "Qanta", 7, 12, 2, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(2, "Ylico", 7, 12, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(2, "Urgtin", 7, 12, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(2, "Qrerton", 7, 20, 2, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));

                lista_citta.add(new DatiCitta(2, "Urybury", 8, 20, 2, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(2, "Wrashire", 8, 20, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(2, "Froding", 8, 24, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));

                lista_citta.add(new DatiCitta(2, "Ganmont", 9, 24, 2, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(2, "Zlarith", 9, 24, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(2, "Cupolis", 9, 24, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(2, "Dosa", 9, 20, 2, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));


                break;

            // Act 3: 35 cities in regions 10 to 18, all at livello 1 or 2; regions 11, 13, 14 and
            // 17 have no city at livello 2.
            case 3:

                lista_citta.add(new DatiCitta(3, "Onioridge", 10, 18, 2, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Andport", 10, 18, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Hesa", 10, 18, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Brork", 10, 18, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Drock", 10, 17, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Prafast", 11, 17, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Kreagst", 11, 17, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Operk", 11, 17, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Plidiff", 11, 3, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Trofginia", 12, 18, 2, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Klita", 12, 18, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Flumore", 12, 18, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Olnnard", 12, 18, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Aloton", 13, 3, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Naso", 13, 3, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Ivam", 13, 3, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Juior", 13, 3, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Kepiras", 13, 3, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Rance", 14, 24, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Hiburgh", 14, 24, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Fracaster", 14, 24, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Qeuling", 15, 18, 2, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Hoyrough", 15, 18, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Shaiclens", 15, 18, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Orkrora", 15, 18, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Hikone", 16, 10, 2, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Higashiomi", 16, 10, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Koka", 16, 10, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Iga", 16, 18, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Iriebury", 17, 17, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Zork", 17, 17, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Centar", 17, 17, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Phans", 18, 3, 2, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Zury", 18, 3, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(3, "Wruucta", 18, 3, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));

                break;

            // Act 4: 31 cities in regions 2, 6, 19 and 21 to 26. Krukbert and Griledo are the
            // first seed cities at livello 3. Krukbert and Vleburg go into region 2, already used
            // in act 1, and Imiefield into region 6.
            case 4:

                lista_citta.add(new DatiCitta(4, "Orewood", 19, 2, 2, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Ansvale", 19, 2, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Ylance", 19, 2, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Tanta", 19, 2, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Bolis", 19, 23, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Krukbert", 2, 17, 3, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Vleburg", 2, 17, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Imiefield", 6, 17, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Griledo", 21, 2, 3, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Ublasdale", 21, 2, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Oreby", 21, 6, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Ensving", 22, 9, 2, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Flonio", 22, 9, 2, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Glodon", 22, 23, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Dido", 22, 23, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Jorough", 23, 23, 2, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Flifield", 23, 23, 2, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Ayheefield", 23, 23, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Crarough", 23, 9, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Krervale", 24, 18, 2, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Elesport", 24, 18, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Athepolis", 24, 16, 2, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Ucleles", 24, 16, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Ayroln", 25, 21, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Trada", 25, 21, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Prucstin", 25, 21, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Shohham", 25, 21, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Cuuvale", 25, 6, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Piyta", 26, 9, 2, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Blopdale", 26, 9, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(4, "Akagas", 26, 9, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));


                break;
            // Act 5: 39 cities in regions 27 to 38, the largest roster; Fraaport is its only city
            // at livello 3.
            case 5:

                lista_citta.add(new DatiCitta(5, "Inerith", 27, 6, 2, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Iaville", 27, 6, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Brury", 27, 11, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Clanbu", 28, 6, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Grane", 28, 6, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Muxgan", 28, 6, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Fraaport", 29, 14, 3, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Krigate", 29, 14, 2, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Ubreushull", 30, 14, 2, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Yrasey", 30, 14, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Isondale", 30, 14, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Icohull", 31, 11, 2, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Okale", 31, 11, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Strona", 31, 11, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Isheah", 32, 5, 2, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Xuphull", 32, 5, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Plopsea", 32, 5, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Apruugan", 32, 2, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Gaham", 33, 2, 2, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Ucoipus", 33, 2, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Ouverridge", 33, 2, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Entolens", 33, 5, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Yheigh", 34, 4, 2, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Srido", 34, 4, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Waka", 34, 4, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Tsuchiura", 35, 4, 2, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Mito", 35, 4, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Hitachinaka", 35, 6, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Resgend", 36, 9, 2, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Glichester", 36, 9, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Krucgend", 36, 4, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Namgan", 37, 9, 2, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Khoihsea", 37, 9, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Evoby", 37, 9, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Henmond", 37, 11, 1, 100, 0, String.valueOf(tipoCitta.costiera), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Chophis", 38, 11, 2, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Xont", 38, 9, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Yago", 38, 9, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));
                lista_citta.add(new DatiCitta(5, "Qurgh", 38, 9, 1, 100, 0, String.valueOf(tipoCitta.entroterra), 0, 100, 1, 0, 0, 0, 0));


                break;
        }

        // The whole roster goes over in one call. The objects still carry Id 0, so code that needs
        // their ids has to read the cities back through the methods below.
        dbBOT.inserisciDatiCitta(lista_citta);

    }

    /**
     * Returns every city flagged storica = 1 in any act or faction. The query has no ORDER BY, so
     * the order of the list is whatever SQLite returns.
     */
    public static ArrayList<DatiCitta> getListaCittaStoriche(Context context) {

        String SqlQuery = "";

        ArrayList<DatiCitta> lista_citta = new ArrayList<>();

        MainActivity instanceAct = MainActivity.getInstance();

        DataBaseBOT dbBOT = null;
        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }
        // Opened before the try block, so a failure while opening the database is not absorbed by
        // the handler below and propagates to the caller.
        SQLiteDatabase db = dbBOT.getReadableDatabase();

        try {

            // Columns are later fetched by name, so SELECT * keeps working whatever the column
            // order in the table is.
            SqlQuery = " SELECT * ";
            SqlQuery += " FROM TB_Dati_Citta";
            SqlQuery += " WHERE storica=1";

            // Every query in this class is written to the log under the DATABASEBOT_LOG tag just
            // before it runs, which makes the exact SQL traceable at run time.
            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);

            // moveToFirst is false on an empty result, which skips the do-while and returns an
            // empty list; otherwise the body reads the current row before moveToNext advances, so
            // the first row is not skipped.
            if (cursor.moveToFirst()) {
                do {

                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    int num_atto = cursor.getInt(cursor.getColumnIndex("num_atto"));
                    String nome = cursor.getString(cursor.getColumnIndex("nome"));
                    int regione = cursor.getInt(cursor.getColumnIndex("regione"));
                    int fazione = cursor.getInt(cursor.getColumnIndex("fazione"));
                    int livello = cursor.getInt(cursor.getColumnIndex("livello"));
                    int ordine = cursor.getInt(cursor.getColumnIndex("ordine"));
                    int sindaco = cursor.getInt(cursor.getColumnIndex("sindaco"));
                    String tipo = cursor.getString(cursor.getColumnIndex("tipo_citta"));
                    int influenza = cursor.getInt(cursor.getColumnIndex("influenza"));
                    int difese_integrita = cursor.getInt(cursor.getColumnIndex("difese_integrita"));
                    int difese_livello = cursor.getInt(cursor.getColumnIndex("difese_livello"));
                    int stato = cursor.getInt(cursor.getColumnIndex("stato"));
                    int pianoaccumulo = cursor.getInt(cursor.getColumnIndex("piano_accumulo"));
                    int storica = cursor.getInt(cursor.getColumnIndex("storica"));
                    int obiettivo = cursor.getInt(cursor.getColumnIndex("obiettivo"));

                    int spia = cursor.getInt(cursor.getColumnIndex("spia"));
                    int danni_assedio_per_turno = cursor.getInt(cursor.getColumnIndex("danni_assedio_per_turno"));
                    int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));

                    lista_citta.add(new DatiCitta(id, num_atto, nome, regione, fazione, livello, ordine, sindaco, tipo, influenza, difese_integrita, difese_livello, stato, pianoaccumulo, storica, obiettivo, spia, danni_assedio_per_turno, parametro_1, parametro_2, parametro_3));

                } while (cursor.moveToNext());

            }
            cursor.close();

        } catch (Exception e) {
            // The message is fetched and discarded, so a failure while querying or reading rows
            // ends the work quietly and the method returns whatever cities were gathered before
            // it, possibly none.
            e.getMessage();

        } finally {
            // Only a database obtained from a helper built in this method is closed; the
            // MainActivity helper's database stays open for its other users.
            if (instanceAct == null) {
                db.close();
            }
        }

        return lista_citta;
    }

    /**
     * Returns every city with obiettivo = 1 in any act or faction, unordered. None of the rows
     * seeded by generaCittaRegioni has the flag, so each city returned had it set outside the
     * seeding step.
     */
    public static ArrayList<DatiCitta> getListaCittaObiettivo(Context context) {

        String SqlQuery = "";

        ArrayList<DatiCitta> lista_citta = new ArrayList<>();

        MainActivity instanceAct = MainActivity.getInstance();

        DataBaseBOT dbBOT = null;
        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }
        SQLiteDatabase db = dbBOT.getReadableDatabase();

        try {

            SqlQuery = " SELECT * ";
            SqlQuery += " FROM TB_Dati_Citta";
            SqlQuery += " WHERE obiettivo=1";

            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);

            if (cursor.moveToFirst()) {
                do {

                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    int num_atto = cursor.getInt(cursor.getColumnIndex("num_atto"));
                    String nome = cursor.getString(cursor.getColumnIndex("nome"));
                    int regione = cursor.getInt(cursor.getColumnIndex("regione"));
                    int fazione = cursor.getInt(cursor.getColumnIndex("fazione"));
                    int livello = cursor.getInt(cursor.getColumnIndex("livello"));
                    int ordine = cursor.getInt(cursor.getColumnIndex("ordine"));
                    int sindaco = cursor.getInt(cursor.getColumnIndex("sindaco"));
                    String tipo = cursor.getString(cursor.getColumnIndex("tipo_citta"));
                    int influenza = cursor.getInt(cursor.getColumnIndex("influenza"));
                    int difese_integrita = cursor.getInt(cursor.getColumnIndex("difese_integrita"));
                    int difese_livello = cursor.getInt(cursor.getColumnIndex("difese_livello"));
                    int stato = cursor.getInt(cursor.getColumnIndex("stato"));
                    int pianoaccumulo = cursor.getInt(cursor.getColumnIndex("piano_accumulo"));
                    int storica = cursor.getInt(cursor.getColumnIndex("storica"));
                    int obiettivo = cursor.getInt(cursor.getColumnIndex("obiettivo"));

                    int spia = cursor.getInt(cursor.getColumnIndex("spia"));
                    int danni_assedio_per_turno = cursor.getInt(cursor.getColumnIndex("danni_assedio_per_turno"));
                    int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));

                    lista_citta.add(new DatiCitta(id, num_atto, nome, regione, fazione, livello, ordine, sindaco, tipo, influenza, difese_integrita, difese_livello, stato, pianoaccumulo, storica, obiettivo, spia, danni_assedio_per_turno, parametro_1, parametro_2, parametro_3));

                } while (cursor.moveToNext());

            }
            cursor.close();

        } catch (Exception e) {
            e.getMessage();

        } finally {
            if (instanceAct == null) {
                db.close();
            }
        }

        return lista_citta;
    }

    /**
     * Lists the distinct mayor ids of the player's cities (faction 0), ordered by the
     * highest-level city each mayor holds.
     */
    public static ArrayList<Integer> getListaIDSindaciAttuali(Context context) {

        String SqlQuery = "";

        ArrayList<Integer> lista_sindaci = new ArrayList<>();

        MainActivity instanceAct = MainActivity.getInstance();

        DataBaseBOT dbBOT = null;
        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }
        SQLiteDatabase db = dbBOT.getReadableDatabase();

        ArrayList<DatiCitta> lista_citta = new ArrayList<>();

        try {

            SqlQuery = " SELECT * ";
            SqlQuery += " FROM TB_Dati_Citta";
            // Sorting by livello descending makes each mayor's first occurrence the one in their
            // highest-level city, and that first occurrence is what the loop below keeps.
            SqlQuery += " WHERE fazione=0 AND sindaco<>0";
            SqlQuery += " ORDER BY livello DESC";

            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);

            if (cursor.moveToFirst()) {
                do {

                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    int num_atto = cursor.getInt(cursor.getColumnIndex("num_atto"));
                    String nome = cursor.getString(cursor.getColumnIndex("nome"));
                    int regione = cursor.getInt(cursor.getColumnIndex("regione"));
                    int fazione = cursor.getInt(cursor.getColumnIndex("fazione"));
                    int livello = cursor.getInt(cursor.getColumnIndex("livello"));
                    int ordine = cursor.getInt(cursor.getColumnIndex("ordine"));
                    int sindaco = cursor.getInt(cursor.getColumnIndex("sindaco"));
                    String tipo = cursor.getString(cursor.getColumnIndex("tipo_citta"));
                    int influenza = cursor.getInt(cursor.getColumnIndex("influenza"));
                    int difese_integrita = cursor.getInt(cursor.getColumnIndex("difese_integrita"));
                    int difese_livello = cursor.getInt(cursor.getColumnIndex("difese_livello"));
                    int stato = cursor.getInt(cursor.getColumnIndex("stato"));
                    int pianoaccumulo = cursor.getInt(cursor.getColumnIndex("piano_accumulo"));
                    int storica = cursor.getInt(cursor.getColumnIndex("storica"));
                    int obiettivo = cursor.getInt(cursor.getColumnIndex("obiettivo"));

                    int spia = cursor.getInt(cursor.getColumnIndex("spia"));
                    int danni_assedio_per_turno = cursor.getInt(cursor.getColumnIndex("danni_assedio_per_turno"));
                    int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));

                    lista_citta.add(new DatiCitta(id, num_atto, nome, regione, fazione, livello, ordine, sindaco, tipo, influenza, difese_integrita, difese_livello, stato, pianoaccumulo, storica, obiettivo, spia, danni_assedio_per_turno, parametro_1, parametro_2, parametro_3));


                } while (cursor.moveToNext());

            }
            cursor.close();

        } catch (Exception e) {
            e.getMessage();

        } finally {
            if (instanceAct == null) {
                db.close();
            }
        }

        // Keeps the first occurrence of each id. Example: rows (livello 3, sindaco 7), (livello 2,
        // sindaco 7), (livello 1, sindaco 4) give [7, 4]. The WHERE clause already excludes
        // sindaco 0, so only the contains test filters these rows; contains compares the boxed
        // Integers by value.
        for (DatiCitta cittaP : lista_citta) {

            if ((cittaP.sindaco != 0) && (!lista_sindaci.contains(cittaP.sindaco))) {
                lista_sindaci.add(cittaP.sindaco);
            }
        }

        return lista_sindaci;
    }

    /**
     * Lists the distinct spy ids found in cities of every non-player faction, ordered by the level
     * of the first city in which each spy appears.
     */
    public static ArrayList<Integer> getListaIDSpieAttuali(Context context) {

        String SqlQuery = "";

        ArrayList<Integer> lista_spie = new ArrayList<>();

        MainActivity instanceAct = MainActivity.getInstance();

        DataBaseBOT dbBOT = null;
        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }
        SQLiteDatabase db = dbBOT.getReadableDatabase();

        ArrayList<DatiCitta> lista_citta = new ArrayList<>();

        try {

            SqlQuery = " SELECT * ";
            SqlQuery += " FROM TB_Dati_Citta";
            // fazione<>0 leaves the player's own cities out, so a spy placed in a player city
            // never appears in this list.
            SqlQuery += " WHERE fazione<>0 AND spia<>0";
            SqlQuery += " ORDER BY livello DESC";

            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);

            if (cursor.moveToFirst()) {
                do {

                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    int num_atto = cursor.getInt(cursor.getColumnIndex("num_atto"));
                    String nome = cursor.getString(cursor.getColumnIndex("nome"));
                    int regione = cursor.getInt(cursor.getColumnIndex("regione"));
                    int fazione = cursor.getInt(cursor.getColumnIndex("fazione"));
                    int livello = cursor.getInt(cursor.getColumnIndex("livello"));
                    int ordine = cursor.getInt(cursor.getColumnIndex("ordine"));
                    int sindaco = cursor.getInt(cursor.getColumnIndex("sindaco"));
                    String tipo = cursor.getString(cursor.getColumnIndex("tipo_citta"));
                    int influenza = cursor.getInt(cursor.getColumnIndex("influenza"));
                    int difese_integrita = cursor.getInt(cursor.getColumnIndex("difese_integrita"));
                    int difese_livello = cursor.getInt(cursor.getColumnIndex("difese_livello"));
                    int stato = cursor.getInt(cursor.getColumnIndex("stato"));
                    int pianoaccumulo = cursor.getInt(cursor.getColumnIndex("piano_accumulo"));
                    int storica = cursor.getInt(cursor.getColumnIndex("storica"));
                    int obiettivo = cursor.getInt(cursor.getColumnIndex("obiettivo"));

                    int spia = cursor.getInt(cursor.getColumnIndex("spia"));
                    int danni_assedio_per_turno = cursor.getInt(cursor.getColumnIndex("danni_assedio_per_turno"));
                    int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));

                    lista_citta.add(new DatiCitta(id, num_atto, nome, regione, fazione, livello, ordine, sindaco, tipo, influenza, difese_integrita, difese_livello, stato, pianoaccumulo, storica, obiettivo, spia, danni_assedio_per_turno, parametro_1, parametro_2, parametro_3));


                } while (cursor.moveToNext());

            }
            cursor.close();

        } catch (Exception e) {
            e.getMessage();

        } finally {
            if (instanceAct == null) {

                db.close();
            }
        }

        // Same first-occurrence rule as for mayors: rows (livello 2, spia 5), (livello 1, spia 5),
        // (livello 1, spia 9) give [5, 9].
        for (DatiCitta cittaP : lista_citta) {

            if ((cittaP.spia != 0) && (!lista_spie.contains(cittaP.spia))) {
                lista_spie.add(cittaP.spia);
            }
        }

        return lista_spie;
    }

    /**
     * Looks up one city by table id. Returns null when no row matches and also when the query
     * fails, because the exception leaves the list empty; callers must check for null before using
     * the result.
     */
    public static DatiCitta getCittaByID(int id, Context context) {

        String SqlQuery = "";

        ArrayList<DatiCitta> lista_citta = new ArrayList<>();

        MainActivity instanceAct = MainActivity.getInstance();

        DataBaseBOT dbBOT = null;
        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }

        SQLiteDatabase db = dbBOT.getReadableDatabase();

        try {

            SqlQuery = " SELECT * ";
            SqlQuery += " FROM TB_Dati_Citta";
            SqlQuery += " WHERE id=" + String.valueOf(id);

            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);

            if (cursor.moveToFirst()) {
                do {

                    // Named id2 because the parameter already uses the name id; the value read
                    // equals the requested id for every row this query returns.
                    int id2 = cursor.getInt(cursor.getColumnIndex("id"));
                    int num_atto = cursor.getInt(cursor.getColumnIndex("num_atto"));
                    String nome = cursor.getString(cursor.getColumnIndex("nome"));
                    int regione = cursor.getInt(cursor.getColumnIndex("regione"));
                    int fazione = cursor.getInt(cursor.getColumnIndex("fazione"));
                    int livello = cursor.getInt(cursor.getColumnIndex("livello"));
                    int ordine = cursor.getInt(cursor.getColumnIndex("ordine"));
                    int sindaco = cursor.getInt(cursor.getColumnIndex("sindaco"));
                    String tipo = cursor.getString(cursor.getColumnIndex("tipo_citta"));
                    int influenza = cursor.getInt(cursor.getColumnIndex("influenza"));
                    int difese_integrita = cursor.getInt(cursor.getColumnIndex("difese_integrita"));
                    int difese_livello = cursor.getInt(cursor.getColumnIndex("difese_livello"));
                    int stato = cursor.getInt(cursor.getColumnIndex("stato"));
                    int pianoaccumulo = cursor.getInt(cursor.getColumnIndex("piano_accumulo"));
                    int storica = cursor.getInt(cursor.getColumnIndex("storica"));
                    int obiettivo = cursor.getInt(cursor.getColumnIndex("obiettivo"));

                    int spia = cursor.getInt(cursor.getColumnIndex("spia"));
                    int danni_assedio_per_turno = cursor.getInt(cursor.getColumnIndex("danni_assedio_per_turno"));
                    int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));


                    lista_citta.add(new DatiCitta(id2, num_atto, nome, regione, fazione, livello, ordine, sindaco, tipo, influenza, difese_integrita, difese_livello, stato, pianoaccumulo, storica, obiettivo, spia, danni_assedio_per_turno, parametro_1, parametro_2, parametro_3));


                } while (cursor.moveToNext());

            }
            cursor.close();

        } catch (Exception e) {
            e.getMessage();

        } finally {
            if (instanceAct == null) {
                db.close();
            }
        }

        // If several rows matched, only the first one read is returned and the others are dropped.
        if (lista_citta.size() > 0) {
            return lista_citta.get(0);
        } else {
            return null;
        }


    }

    /**
     * Picks a region of a faction within one act. It gathers the distinct regions of the faction's
     * cities in that act, shuffles them, and returns the first one in which no army of the faction
     * has the region-defence state. If every region is covered it returns a random one of them,
     * and if the faction has no city in the act it returns 0.
     */
    public static int getRegioneSenzaDifesaEsercitoByFazione(int id, int num_atto, Context context) {

        // 0=esercito giocatore
        // da 1 a n sono le fazioni

        int regione_id = 0;


        String SqlQuery = "";

        ArrayList<DatiCitta> lista_citta = new ArrayList<>();

        MainActivity instanceAct = MainActivity.getInstance();
        DataBaseBOT dbBOT = null;

        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }
        SQLiteDatabase db = dbBOT.getReadableDatabase();

        try {

            SqlQuery = " SELECT * ";
            SqlQuery += " FROM TB_Dati_Citta";
            SqlQuery += " WHERE fazione=" + String.valueOf(id);
            SqlQuery += " AND num_atto=" + String.valueOf(num_atto);
            // This ordering fixes the sequence in which regions enter regioniControllate, but the
            // shuffle that follows replaces that sequence, so it does not affect which region is
            // returned.
            SqlQuery += " ORDER BY obiettivo DESC, livello DESC";

            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);

            if (cursor.moveToFirst()) {
                do {

                    int id2 = cursor.getInt(cursor.getColumnIndex("id"));
                    // Named num_atto2 so it does not shadow the num_atto parameter that the WHERE
                    // clause used.
                    int num_atto2 = cursor.getInt(cursor.getColumnIndex("num_atto"));
                    String nome = cursor.getString(cursor.getColumnIndex("nome"));
                    int regione = cursor.getInt(cursor.getColumnIndex("regione"));
                    int fazione = cursor.getInt(cursor.getColumnIndex("fazione"));
                    int livello = cursor.getInt(cursor.getColumnIndex("livello"));
                    int ordine = cursor.getInt(cursor.getColumnIndex("ordine"));
                    int sindaco = cursor.getInt(cursor.getColumnIndex("sindaco"));
                    String tipo = cursor.getString(cursor.getColumnIndex("tipo_citta"));
                    int influenza = cursor.getInt(cursor.getColumnIndex("influenza"));
                    int difese_integrita = cursor.getInt(cursor.getColumnIndex("difese_integrita"));
                    int difese_livello = cursor.getInt(cursor.getColumnIndex("difese_livello"));
                    int stato = cursor.getInt(cursor.getColumnIndex("stato"));
                    int pianoaccumulo = cursor.getInt(cursor.getColumnIndex("piano_accumulo"));
                    int storica = cursor.getInt(cursor.getColumnIndex("storica"));
                    int obiettivo = cursor.getInt(cursor.getColumnIndex("obiettivo"));

                    int spia = cursor.getInt(cursor.getColumnIndex("spia"));
                    int danni_assedio_per_turno = cursor.getInt(cursor.getColumnIndex("danni_assedio_per_turno"));
                    int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));

                    lista_citta.add(new DatiCitta(id2, num_atto2, nome, regione, fazione, livello, ordine, sindaco, tipo, influenza, difese_integrita, difese_livello, stato, pianoaccumulo, storica, obiettivo, spia, danni_assedio_per_turno, parametro_1, parametro_2, parametro_3));

                } while (cursor.moveToNext());

            }
            cursor.close();

        } catch (Exception e) {
            e.getMessage();

        } finally {
            if (instanceAct == null) {
                db.close();
            }
        }



        //POI CONFRONTO LA LISTA DI ESERCITI DELLA FAZIONE INSIEME ALL regioni
        ArrayList<DatiEsercito> lista_eserciti = DatiEsercito.getDatiEsercitoByFazione(id, context);
        // Collects each region once, in the order of its first appearance among the faction's
        // cities.
        ArrayList<Integer> regioniControllate = new ArrayList<>();


        int senzaEserciti = 0;


        for (DatiCitta cittaTemp : lista_citta) {

            if (!regioniControllate.contains(cittaTemp.regione)) {
                regioniControllate.add(cittaTemp.regione);
            }
        }

        // Randomises which undefended region is found first, so repeated calls on unchanged data
        // can return different regions. ShuffleList reorders the list in place and returns the
        // same object.
        regioniControllate = ShuffleList(regioniControllate);

        // For each region senzaEserciti starts at 1 and drops to 0 as soon as any of the faction's
        // armies is defending it; the loop stops at the first region still at 1.
        for (int i = 0; i < regioniControllate.size(); i++) {

            senzaEserciti = 1;

            for (DatiEsercito esercito : lista_eserciti) {

                // Only armies whose stato is the region-defence code count; an army with another
                // stato and the same regione leaves the region free.
                if (esercito.stato == (Parametri.ES_STATO_DIFESA_REGIONE())) {//esercito a difesa di una regione

                    if (esercito.regione == regioniControllate.get(i)) {//la regione e' gia' difesa

                        senzaEserciti = 0;
                    }

                }
            }

            if (senzaEserciti != 0) {

                regione_id = regioniControllate.get(i);
                break;
            }

        }


        // Reached with 0 when every region is defended. The size check keeps an empty list, a
        // faction with no city in this act, from being indexed, so 0 is returned; seed regions are
        // drawn from 1 to 38, so 0 never matches a real region.
        if ((regione_id == 0) && (regioniControllate.size() > 0)) {//se non ho regioni libere la mando a casaccio
            // The index comes from Utility.getNumero with the bounds 0 and the list size; get
            // succeeds only if that index is below the size.
            regione_id = regioniControllate.get(Utility.getNumero(0, regioniControllate.size()));
        }

        return regione_id;
    }

    /**
     * Shuffles the given list in place with the Fisher–Yates method and returns the same list
     * object, so the caller's list is reordered as well. Lists of size 0 or 1 are returned
     * untouched because the loop never runs.
     */
    public static ArrayList<DatiCitta> ShuffleListCitta(ArrayList<DatiCitta> lista) {
        int index;
        DatiCitta temp;
        int n = lista.size();
        Random random = new Random();
        while (n > 1) {
            // nextInt(n) yields a value from 0 to n-1, so the modulo on the next line leaves index
            // unchanged.
            index = random.nextInt(n);

            index = index % n;

            // After the decrement n is the last position not yet settled; swapping index with it
            // fixes that slot for good. Trace on [10, 20, 30]: nextInt(3)=0, n=2, swap positions 0
            // and 2 giving [30, 20, 10]; nextInt(2)=1, n=1, swap 1 with itself; loop ends.
            n--;

            temp = lista.get(index);
            lista.set(index, lista.get(n));
            lista.set(n, temp);
        }
        return lista;
    }

    /**
     * Same in-place Fisher–Yates shuffle as ShuffleListCitta, for lists of Integer;
     * getRegioneSenzaDifesaEsercitoByFazione uses it on region ids. A new Random is created on
     * every call.
     */
    public static ArrayList<Integer> ShuffleList(ArrayList<Integer> lista) {
        int index;
        Integer temp;
        int n = lista.size();
        Random random = new Random();
        while (n > 1) {
            index = random.nextInt(n);

            index = index % n;

            n--;

            // temp holds the boxed Integer, so the swap moves references and no unboxing happens.
            temp = lista.get(index);
            lista.set(index, lista.get(n));
            lista.set(n, temp);
        }
        return lista;
    }

    /**
     * Returns a city of the faction in the given act that no army of that faction is defending,
     * meaning no army has stato ES_STATO_DIFESA_CITTA and citta equal to the city's Id. Returns
     * null when every city is defended, when the faction holds no city in the act, or when the
     * query fails.
     */
    public static DatiCitta getCittaSenzaDifesaEsercitoByFazione(int id, int num_atto, Context context) {

        // 0=esercito giocatore
        // da 1 a n sono le fazioni


        String SqlQuery = "";

        ArrayList<DatiCitta> lista_citta = new ArrayList<>();
        ArrayList<DatiCitta> lista_cittaNoEsercito = new ArrayList<>();

        MainActivity instanceAct = MainActivity.getInstance();
        DataBaseBOT dbBOT = null;

        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }

        SQLiteDatabase db = dbBOT.getReadableDatabase();

        try {

            SqlQuery = " SELECT * ";
            SqlQuery += " FROM TB_Dati_Citta";
            SqlQuery += " WHERE fazione=" + String.valueOf(id);
            // No ORDER BY here, so which free city ends up first depends on the order in which
            // SQLite returns the rows.
            SqlQuery += " AND num_atto=" + String.valueOf(num_atto);

            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);

            if (cursor.moveToFirst()) {
                do {

                    int id2 = cursor.getInt(cursor.getColumnIndex("id"));
                    int num_atto2 = cursor.getInt(cursor.getColumnIndex("num_atto"));
                    String nome = cursor.getString(cursor.getColumnIndex("nome"));
                    int regione = cursor.getInt(cursor.getColumnIndex("regione"));
                    int fazione = cursor.getInt(cursor.getColumnIndex("fazione"));
                    int livello = cursor.getInt(cursor.getColumnIndex("livello"));
                    int ordine = cursor.getInt(cursor.getColumnIndex("ordine"));
                    int sindaco = cursor.getInt(cursor.getColumnIndex("sindaco"));
                    String tipo = cursor.getString(cursor.getColumnIndex("tipo_citta"));
                    int influenza = cursor.getInt(cursor.getColumnIndex("influenza"));
                    int difese_integrita = cursor.getInt(cursor.getColumnIndex("difese_integrita"));
                    int difese_livello = cursor.getInt(cursor.getColumnIndex("difese_livello"));
                    int stato = cursor.getInt(cursor.getColumnIndex("stato"));
                    int pianoaccumulo = cursor.getInt(cursor.getColumnIndex("piano_accumulo"));
                    int storica = cursor.getInt(cursor.getColumnIndex("storica"));
                    int obiettivo = cursor.getInt(cursor.getColumnIndex("obiettivo"));

                    int spia = cursor.getInt(cursor.getColumnIndex("spia"));
                    int danni_assedio_per_turno = cursor.getInt(cursor.getColumnIndex("danni_assedio_per_turno"));
                    int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));

                    lista_citta.add(new DatiCitta(id2, num_atto2, nome, regione, fazione, livello, ordine, sindaco, tipo, influenza, difese_integrita, difese_livello, stato, pianoaccumulo, storica, obiettivo, spia, danni_assedio_per_turno, parametro_1, parametro_2, parametro_3));


                } while (cursor.moveToNext());

            }
            cursor.close();

        } catch (Exception e) {
            e.getMessage();

        } finally {
            if (instanceAct == null) {
                db.close();
            }
        }


        //POI CONFRONTO LA LISTA DI ESERCITI DELLA FAZIONE INSIEME ALL CITTA
        ArrayList<DatiEsercito> lista_eserciti = DatiEsercito.getDatiEsercitoByFazione(id, context);


        boolean senzaEserciti = false;

        for (DatiCitta cittaTemp : lista_citta) {


            // Reset for every city: each starts as free and is marked defended by the first
            // matching army found.
            senzaEserciti = true;

            for (DatiEsercito esercito : lista_eserciti) {

                if (esercito.stato == (Parametri.ES_STATO_DIFESA_CITTA())) {//esercito a difesa di una citta

                    // Matches on the table id, which is why the cities must come from the database
                    // rather than from seed objects, whose Id is 0.
                    if (esercito.citta == cittaTemp.Id) {//la citta e' gia' difesa

                        senzaEserciti = false;
                    }

                }
            }

            if (senzaEserciti) {//se la citta è libera senza esercito

                lista_cittaNoEsercito.add(cittaTemp);


            }
        }

        DatiCitta datiCitta = null;

        // Only the first free city is returned; the rest of lista_cittaNoEsercito is collected but
        // not used.
        if (lista_cittaNoEsercito.size() > 0) {
            datiCitta = lista_cittaNoEsercito.get(0);//la prima della lista che non ha un esercito a difesa
        }

        return datiCitta;
    }

    /**
     * Returns all cities of faction id across every act, highest influenza first; ties keep the
     * order SQLite gives.
     */
    public static ArrayList<DatiCitta> getListaCittaPerInfluenza(int id, Context context) {

        String SqlQuery = "";

        ArrayList<DatiCitta> lista_citta = new ArrayList<>();

        MainActivity instanceAct = MainActivity.getInstance();

        DataBaseBOT dbBOT = null;
        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }
        SQLiteDatabase db = dbBOT.getReadableDatabase();

        try {

            SqlQuery = " SELECT * ";
            SqlQuery += " FROM TB_Dati_Citta";
            SqlQuery += " WHERE fazione=" + String.valueOf(id);
            SqlQuery += " ORDER BY influenza DESC";

            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);

            if (cursor.moveToFirst()) {
                do {

                    int id2 = cursor.getInt(cursor.getColumnIndex("id"));
                    int num_atto = cursor.getInt(cursor.getColumnIndex("num_atto"));
                    String nome = cursor.getString(cursor.getColumnIndex("nome"));
                    int regione = cursor.getInt(cursor.getColumnIndex("regione"));
                    int fazione = cursor.getInt(cursor.getColumnIndex("fazione"));
                    int livello = cursor.getInt(cursor.getColumnIndex("livello"));
                    int ordine = cursor.getInt(cursor.getColumnIndex("ordine"));
                    int sindaco = cursor.getInt(cursor.getColumnIndex("sindaco"));
                    String tipo = cursor.getString(cursor.getColumnIndex("tipo_citta"));
                    int influenza = cursor.getInt(cursor.getColumnIndex("influenza"));
                    int difese_integrita = cursor.getInt(cursor.getColumnIndex("difese_integrita"));
                    int difese_livello = cursor.getInt(cursor.getColumnIndex("difese_livello"));
                    int stato = cursor.getInt(cursor.getColumnIndex("stato"));
                    int pianoaccumulo = cursor.getInt(cursor.getColumnIndex("piano_accumulo"));
                    int storica = cursor.getInt(cursor.getColumnIndex("storica"));
                    int obiettivo = cursor.getInt(cursor.getColumnIndex("obiettivo"));


                    int spia = cursor.getInt(cursor.getColumnIndex("spia"));
                    int danni_assedio_per_turno = cursor.getInt(cursor.getColumnIndex("danni_assedio_per_turno"));
                    int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));

                    lista_citta.add(new DatiCitta(id2, num_atto, nome, regione, fazione, livello, ordine, sindaco, tipo, influenza, difese_integrita, difese_livello, stato, pianoaccumulo, storica, obiettivo, spia, danni_assedio_per_turno, parametro_1, parametro_2, parametro_3));


                } while (cursor.moveToNext());

            }
            cursor.close();

        } catch (Exception e) {
            e.getMessage();

        } finally {
            if (instanceAct == null) {
                db.close();
            }
        }

        return lista_citta;
    }

    /**
     * Sums livello over the faction's cities in every act. An aggregate query without GROUP BY
     * yields exactly one row, so the loop body runs once; when the faction holds no city that row
     * contains NULL for SUM.
     */
    public static int getTotaleLivelliCittaByFazione(int id, Context context) {
        int TotaleLivelli = 0;
        String SqlQuery = "";

        MainActivity instanceAct = MainActivity.getInstance();

        DataBaseBOT dbBOT = null;
        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }
        SQLiteDatabase db = dbBOT.getReadableDatabase();

        try {

            SqlQuery = " SELECT SUM(livello) as somma";
            SqlQuery += " FROM TB_Dati_Citta";
            SqlQuery += " WHERE fazione=" + String.valueOf(id);

            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);

            if (cursor.moveToFirst()) {
                do {

                    TotaleLivelli = cursor.getInt(cursor.getColumnIndex("somma"));

                } while (cursor.moveToNext());

            }
            cursor.close();

        } catch (Exception e) {
            e.getMessage();

        } finally {
            if (instanceAct == null) {
                db.close();
            }

        }

        return TotaleLivelli;
    }

    /**
     * Lists the regions where the faction owns cities and also has at least one army with citta 0,
     * from fewest such armies to most. Because of the INNER JOIN, a faction region with no such
     * army is missing from the result rather than listed with a count of 0.
     */
    public static ArrayList<Integer> getlistaIDRegioniConMenoEserciti(int id, Context context) {
        String SqlQuery = "";

        ArrayList<Integer> listaIDRegioni = new ArrayList<>();


        MainActivity instanceAct = MainActivity.getInstance();

        DataBaseBOT dbBOT = null;
        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }
        SQLiteDatabase db = dbBOT.getReadableDatabase();

        try {

            // COUNT(DISTINCT ese.id) undoes the fan-out of the join: each city of a region pairs
            // with each matching army, so a region with 3 cities and 2 armies yields 6 joined rows
            // but a count of 2.
            SqlQuery = " SELECT cit.regione, COUNT(DISTINCT ese.id) as num_eserciti";
            SqlQuery += " FROM TB_Dati_Citta as cit";
            SqlQuery += " INNER JOIN TB_Dati_Esercito as ese ON cit.regione = ese.regione AND ese.citta = 0 AND ese.fazione = " + String.valueOf(id);
            SqlQuery += " WHERE cit.fazione = " + String.valueOf(id);
            SqlQuery += " GROUP BY cit.regione";
            // Ascending order puts the least-covered region first; regions with equal counts come
            // in no defined order.
            SqlQuery += " ORDER BY num_eserciti ASC";

            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);

            if (cursor.moveToFirst()) {
                do {

                    // Only the region id is kept; the count was used just for ordering.
                    int id_regione = cursor.getInt(cursor.getColumnIndex("regione"));

                    listaIDRegioni.add(id_regione);

                } while (cursor.moveToNext());

            }
            cursor.close();

        } catch (Exception e) {
            e.getMessage();

        } finally {
            if (instanceAct == null) {
                db.close();
            }

        }


        return listaIDRegioni;
    }

    /**
     * Returns the distinct regions of faction idFazione's cities in which no army of that faction
     * with citta 0 stands. A region is listed once, however many of the faction's cities it holds.
     */
    public static ArrayList<Integer> getlistaIDRegioniIndifeseFazione(int idFazione, Context context) {
        String SqlQuery = "";

        ArrayList<Integer> listaIDRegioni = new ArrayList<>();


        MainActivity instanceAct = MainActivity.getInstance();

        DataBaseBOT dbBOT = null;
        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }
        SQLiteDatabase db = dbBOT.getReadableDatabase();

        try {

            // The LEFT JOIN keeps every city of the faction and fills the ese columns with NULL
            // when no army with citta 0 of that faction stands in the city's region; ese.id IS
            // NULL then keeps just those unmatched rows. Since ese.id is NULL in all of them,
            // DISTINCT collapses the rows to one per region.
            SqlQuery = " SELECT DISTINCT cit.regione, ese.id as esercito";
            SqlQuery += " FROM TB_Dati_Citta as cit";
            // The army's faction and citta conditions sit in the ON clause: moved into WHERE they
            // would compare against the NULL columns of unmatched rows and remove exactly the rows
            // this query is looking for, leaving the result empty.
            SqlQuery += " LEFT JOIN TB_Dati_Esercito as ese ON cit.regione = ese.regione AND ese.citta = 0 AND ese.fazione = " + String.valueOf(idFazione);
            SqlQuery += " WHERE ese.id IS NULL AND cit.fazione = " + String.valueOf(idFazione);


            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);

            if (cursor.moveToFirst()) {
                do {

                    int id_regione = cursor.getInt(cursor.getColumnIndex("regione"));


                    listaIDRegioni.add(id_regione);

                } while (cursor.moveToNext());

            }
            cursor.close();

        } catch (Exception e) {
            e.getMessage();

        } finally {
            if (instanceAct == null) {
                db.close();
            }

        }


        return listaIDRegioni;
    }

    /**
     * Returns the ids of the faction's cities, across all acts, that no army of the same faction
     * references through its citta field. Unlike getCittaSenzaDifesaEsercitoByFazione, the army's
     * stato plays no part: any army of the faction with that citta makes the city count as
     * defended.
     */
    public static ArrayList<Integer> getlistaCittaIndifeseFazione(int idFazione, Context context) {
        String SqlQuery = "";

        ArrayList<Integer> listaIDCitta = new ArrayList<>();


        MainActivity instanceAct = MainActivity.getInstance();

        DataBaseBOT dbBOT = null;
        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }
        SQLiteDatabase db = dbBOT.getReadableDatabase();

        try {

            SqlQuery = " SELECT cit.id as citta, ese.id as esercito";
            SqlQuery += " FROM TB_Dati_Citta as cit";
            // Several armies on one city would each produce a joined row, but the IS NULL filter
            // drops all of those, so every free city appears exactly once, as the single row with
            // NULL army columns.
            SqlQuery += " LEFT JOIN TB_Dati_Esercito as ese ON cit.id = ese.citta AND ese.fazione = " + String.valueOf(idFazione);
            SqlQuery += " WHERE ese.id IS NULL AND cit.fazione = " + String.valueOf(idFazione);


            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);

            if (cursor.moveToFirst()) {
                do {

                    int id_citta = cursor.getInt(cursor.getColumnIndex("citta"));


                    listaIDCitta.add(id_citta);

                } while (cursor.moveToNext());

            }
            cursor.close();

        } catch (Exception e) {
            e.getMessage();

        } finally {
            if (instanceAct == null) {
                db.close();
            }

        }


        return listaIDCitta;
    }

    /**
     * Returns all of the faction's cities across every act, highest livello first.
     */
    public static ArrayList<DatiCitta> getListaCittaByFazione(int id, Context context) {

        String SqlQuery = "";

        ArrayList<DatiCitta> lista_citta = new ArrayList<>();

        MainActivity instanceAct = MainActivity.getInstance();

        DataBaseBOT dbBOT = null;
        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }
        SQLiteDatabase db = dbBOT.getReadableDatabase();

        try {

            SqlQuery = " SELECT * ";
            SqlQuery += " FROM TB_Dati_Citta";
            SqlQuery += " WHERE fazione=" + String.valueOf(id);
            SqlQuery += " ORDER BY livello DESC";

            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);

            if (cursor.moveToFirst()) {
                do {

                    int id2 = cursor.getInt(cursor.getColumnIndex("id"));
                    int num_atto = cursor.getInt(cursor.getColumnIndex("num_atto"));
                    String nome = cursor.getString(cursor.getColumnIndex("nome"));
                    int regione = cursor.getInt(cursor.getColumnIndex("regione"));
                    int fazione = cursor.getInt(cursor.getColumnIndex("fazione"));
                    int livello = cursor.getInt(cursor.getColumnIndex("livello"));
                    int ordine = cursor.getInt(cursor.getColumnIndex("ordine"));
                    int sindaco = cursor.getInt(cursor.getColumnIndex("sindaco"));
                    String tipo = cursor.getString(cursor.getColumnIndex("tipo_citta"));
                    int influenza = cursor.getInt(cursor.getColumnIndex("influenza"));
                    int difese_integrita = cursor.getInt(cursor.getColumnIndex("difese_integrita"));
                    int difese_livello = cursor.getInt(cursor.getColumnIndex("difese_livello"));
                    int stato = cursor.getInt(cursor.getColumnIndex("stato"));
                    int pianoaccumulo = cursor.getInt(cursor.getColumnIndex("piano_accumulo"));
                    int storica = cursor.getInt(cursor.getColumnIndex("storica"));
                    int obiettivo = cursor.getInt(cursor.getColumnIndex("obiettivo"));


                    int spia = cursor.getInt(cursor.getColumnIndex("spia"));
                    int danni_assedio_per_turno = cursor.getInt(cursor.getColumnIndex("danni_assedio_per_turno"));
                    int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));


                    lista_citta.add(new DatiCitta(id2, num_atto, nome, regione, fazione, livello, ordine, sindaco, tipo, influenza, difese_integrita, difese_livello, stato, pianoaccumulo, storica, obiettivo, spia, danni_assedio_per_turno, parametro_1, parametro_2, parametro_3));


                } while (cursor.moveToNext());

            }
            cursor.close();

        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (instanceAct == null) {
                db.close();
            }

        }


        return lista_citta;

    }

    /**
     * Returns the faction's cities in every act whose stato differs from the besieged code. A city
     * taking siege damage under another stato is still included, whereas getListaCittaSottoAssedio
     * would count it as besieged.
     */
    public static ArrayList<DatiCitta> getListaCittaNonAssediateByFazione(int id, Context context) {

        String SqlQuery = "";

        ArrayList<DatiCitta> lista_citta = new ArrayList<>();

        MainActivity instanceAct = MainActivity.getInstance();

        DataBaseBOT dbBOT = null;
        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }
        SQLiteDatabase db = dbBOT.getReadableDatabase();

        try {

            SqlQuery = " SELECT * ";
            SqlQuery += " FROM TB_Dati_Citta";
            SqlQuery += " WHERE fazione=" + String.valueOf(id);
            SqlQuery += " AND stato <> " + String.valueOf(Parametri.CITTA_STATO_SOTTO_ASSEDIO());

            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);

            if (cursor.moveToFirst()) {
                do {

                    int id2 = cursor.getInt(cursor.getColumnIndex("id"));
                    int num_atto = cursor.getInt(cursor.getColumnIndex("num_atto"));
                    String nome = cursor.getString(cursor.getColumnIndex("nome"));
                    int regione = cursor.getInt(cursor.getColumnIndex("regione"));
                    int fazione = cursor.getInt(cursor.getColumnIndex("fazione"));
                    int livello = cursor.getInt(cursor.getColumnIndex("livello"));
                    int ordine = cursor.getInt(cursor.getColumnIndex("ordine"));
                    int sindaco = cursor.getInt(cursor.getColumnIndex("sindaco"));
                    String tipo = cursor.getString(cursor.getColumnIndex("tipo_citta"));
                    int influenza = cursor.getInt(cursor.getColumnIndex("influenza"));
                    int difese_integrita = cursor.getInt(cursor.getColumnIndex("difese_integrita"));
                    int difese_livello = cursor.getInt(cursor.getColumnIndex("difese_livello"));
                    int stato = cursor.getInt(cursor.getColumnIndex("stato"));
                    int pianoaccumulo = cursor.getInt(cursor.getColumnIndex("piano_accumulo"));
                    int storica = cursor.getInt(cursor.getColumnIndex("storica"));
                    int obiettivo = cursor.getInt(cursor.getColumnIndex("obiettivo"));

                    int spia = cursor.getInt(cursor.getColumnIndex("spia"));
                    int danni_assedio_per_turno = cursor.getInt(cursor.getColumnIndex("danni_assedio_per_turno"));
                    int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));

                    lista_citta.add(new DatiCitta(id2, num_atto, nome, regione, fazione, livello, ordine, sindaco, tipo, influenza, difese_integrita, difese_livello, stato, pianoaccumulo, storica, obiettivo, spia, danni_assedio_per_turno, parametro_1, parametro_2, parametro_3));

                } while (cursor.moveToNext());

            }
            cursor.close();

        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (instanceAct == null) {
                db.close();
            }
        }


        return lista_citta;

    }

    /**
     * Returns the faction's cities, in every act and unordered, whose stato equals the
     * empty-production code from Parametri.
     */
    public static ArrayList<DatiCitta> getListaCittaNonProduttive(int id, Context context) {

        String SqlQuery = "";

        ArrayList<DatiCitta> lista_citta = new ArrayList<>();

        MainActivity instanceAct = MainActivity.getInstance();

        DataBaseBOT dbBOT = null;
        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }
        SQLiteDatabase db = dbBOT.getReadableDatabase();

        try {

            SqlQuery = " SELECT * ";
            SqlQuery += " FROM TB_Dati_Citta";
            SqlQuery += " WHERE fazione=" + String.valueOf(id);
            SqlQuery += " AND stato = " + String.valueOf(Parametri.CITTA_STATO_PROD_VUOTA());

            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);

            if (cursor.moveToFirst()) {
                do {

                    int id2 = cursor.getInt(cursor.getColumnIndex("id"));
                    int num_atto = cursor.getInt(cursor.getColumnIndex("num_atto"));
                    String nome = cursor.getString(cursor.getColumnIndex("nome"));
                    int regione = cursor.getInt(cursor.getColumnIndex("regione"));
                    int fazione = cursor.getInt(cursor.getColumnIndex("fazione"));
                    int livello = cursor.getInt(cursor.getColumnIndex("livello"));
                    int ordine = cursor.getInt(cursor.getColumnIndex("ordine"));
                    int sindaco = cursor.getInt(cursor.getColumnIndex("sindaco"));
                    String tipo = cursor.getString(cursor.getColumnIndex("tipo_citta"));
                    int influenza = cursor.getInt(cursor.getColumnIndex("influenza"));
                    int difese_integrita = cursor.getInt(cursor.getColumnIndex("difese_integrita"));
                    int difese_livello = cursor.getInt(cursor.getColumnIndex("difese_livello"));
                    int stato = cursor.getInt(cursor.getColumnIndex("stato"));
                    int pianoaccumulo = cursor.getInt(cursor.getColumnIndex("piano_accumulo"));
                    int storica = cursor.getInt(cursor.getColumnIndex("storica"));
                    int obiettivo = cursor.getInt(cursor.getColumnIndex("obiettivo"));


                    int spia = cursor.getInt(cursor.getColumnIndex("spia"));
                    int danni_assedio_per_turno = cursor.getInt(cursor.getColumnIndex("danni_assedio_per_turno"));
                    int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));

                    lista_citta.add(new DatiCitta(id2, num_atto, nome, regione, fazione, livello, ordine, sindaco, tipo, influenza, difese_integrita, difese_livello, stato, pianoaccumulo, storica, obiettivo, spia, danni_assedio_per_turno, parametro_1, parametro_2, parametro_3));


                } while (cursor.moveToNext());

            }
            cursor.close();

        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (instanceAct == null) {
                db.close();
            }
        }


        return lista_citta;

    }

    /**
     * Returns the faction's cities whose influenza is at or below the Parametri warning threshold,
     * leaving out besieged and rebelled ones. Example: with a threshold of 30, cities at 30 and 10
     * are listed and one at 31 is not.
     */
    public static ArrayList<DatiCitta> getListaCittaInfluenzaBassa(int id, Context context) {

        String SqlQuery = "";

        ArrayList<DatiCitta> lista_citta = new ArrayList<>();

        MainActivity instanceAct = MainActivity.getInstance();

        DataBaseBOT dbBOT = null;
        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }
        SQLiteDatabase db = dbBOT.getReadableDatabase();

        try {

            SqlQuery = " SELECT * ";
            SqlQuery += " FROM TB_Dati_Citta";
            SqlQuery += " WHERE fazione=" + String.valueOf(id);
            // The same constant bounds ordine and difese_integrita in getListaCittaOrdineBasso and
            // getListaCittaDifeseBasse, so changing it moves all three warnings together.
            SqlQuery += " AND influenza <= " + String.valueOf(Parametri.CONSIGLI_AVVISO_VARIABILE_BASSA_CITTA());
            SqlQuery += " AND stato <> " + String.valueOf(Parametri.CITTA_STATO_SOTTO_ASSEDIO());
            SqlQuery += " AND stato <> " + String.valueOf(Parametri.CITTA_STATO_RIBELLATA());


            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);

            if (cursor.moveToFirst()) {
                do {

                    int id2 = cursor.getInt(cursor.getColumnIndex("id"));
                    int num_atto = cursor.getInt(cursor.getColumnIndex("num_atto"));
                    String nome = cursor.getString(cursor.getColumnIndex("nome"));
                    int regione = cursor.getInt(cursor.getColumnIndex("regione"));
                    int fazione = cursor.getInt(cursor.getColumnIndex("fazione"));
                    int livello = cursor.getInt(cursor.getColumnIndex("livello"));
                    int ordine = cursor.getInt(cursor.getColumnIndex("ordine"));
                    int sindaco = cursor.getInt(cursor.getColumnIndex("sindaco"));
                    String tipo = cursor.getString(cursor.getColumnIndex("tipo_citta"));
                    int influenza = cursor.getInt(cursor.getColumnIndex("influenza"));
                    int difese_integrita = cursor.getInt(cursor.getColumnIndex("difese_integrita"));
                    int difese_livello = cursor.getInt(cursor.getColumnIndex("difese_livello"));
                    int stato = cursor.getInt(cursor.getColumnIndex("stato"));
                    int pianoaccumulo = cursor.getInt(cursor.getColumnIndex("piano_accumulo"));
                    int storica = cursor.getInt(cursor.getColumnIndex("storica"));
                    int obiettivo = cursor.getInt(cursor.getColumnIndex("obiettivo"));


                    int spia = cursor.getInt(cursor.getColumnIndex("spia"));
                    int danni_assedio_per_turno = cursor.getInt(cursor.getColumnIndex("danni_assedio_per_turno"));
                    int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));

                    lista_citta.add(new DatiCitta(id2, num_atto, nome, regione, fazione, livello, ordine, sindaco, tipo, influenza, difese_integrita, difese_livello, stato, pianoaccumulo, storica, obiettivo, spia, danni_assedio_per_turno, parametro_1, parametro_2, parametro_3));

                } while (cursor.moveToNext());

            }
            cursor.close();

        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (instanceAct == null) {
                db.close();
            }
        }


        return lista_citta;

    }

    /**
     * Returns the obiettivo cities of the given act held by any non-player faction, highest
     * influenza first.
     */
    public static ArrayList<DatiCitta> getListaCittaAvversariePerObiettivoEInfluenzaAlta(int num_atto, Context context) {

        String SqlQuery = "";

        ArrayList<DatiCitta> lista_citta = new ArrayList<>();

        MainActivity instanceAct = MainActivity.getInstance();

        DataBaseBOT dbBOT = null;
        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }
        SQLiteDatabase db = dbBOT.getReadableDatabase();

        try {

            SqlQuery = " SELECT * ";
            SqlQuery += " FROM TB_Dati_Citta";
            SqlQuery += " WHERE num_atto=" + String.valueOf(num_atto);
            SqlQuery += " AND fazione <>0";
            SqlQuery += " AND  obiettivo=1 ORDER BY influenza DESC";


            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);

            if (cursor.moveToFirst()) {
                do {

                    int id2 = cursor.getInt(cursor.getColumnIndex("id"));
                    int num_atto2 = cursor.getInt(cursor.getColumnIndex("num_atto"));
                    String nome = cursor.getString(cursor.getColumnIndex("nome"));
                    int regione = cursor.getInt(cursor.getColumnIndex("regione"));
                    int fazione = cursor.getInt(cursor.getColumnIndex("fazione"));
                    int livello = cursor.getInt(cursor.getColumnIndex("livello"));
                    int ordine = cursor.getInt(cursor.getColumnIndex("ordine"));
                    int sindaco = cursor.getInt(cursor.getColumnIndex("sindaco"));
                    String tipo = cursor.getString(cursor.getColumnIndex("tipo_citta"));
                    int influenza = cursor.getInt(cursor.getColumnIndex("influenza"));
                    int difese_integrita = cursor.getInt(cursor.getColumnIndex("difese_integrita"));
                    int difese_livello = cursor.getInt(cursor.getColumnIndex("difese_livello"));
                    int stato = cursor.getInt(cursor.getColumnIndex("stato"));
                    int pianoaccumulo = cursor.getInt(cursor.getColumnIndex("piano_accumulo"));
                    int storica = cursor.getInt(cursor.getColumnIndex("storica"));
                    int obiettivo = cursor.getInt(cursor.getColumnIndex("obiettivo"));

                    int spia = cursor.getInt(cursor.getColumnIndex("spia"));
                    int danni_assedio_per_turno = cursor.getInt(cursor.getColumnIndex("danni_assedio_per_turno"));
                    int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));

                    lista_citta.add(new DatiCitta(id2, num_atto2, nome, regione, fazione, livello, ordine, sindaco, tipo, influenza, difese_integrita, difese_livello, stato, pianoaccumulo, storica, obiettivo, spia, danni_assedio_per_turno, parametro_1, parametro_2, parametro_3));


                } while (cursor.moveToNext());

            }
            cursor.close();

        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (instanceAct == null) {
                db.close();
            }
        }


        return lista_citta;

    }

    /**
     * Returns the faction's cities whose ordine is at or below the Parametri threshold, excluding
     * besieged and rebelled ones. Seed cities start at ordine 100, so they appear here only once
     * ordine has dropped to the threshold.
     */
    public static ArrayList<DatiCitta> getListaCittaOrdineBasso(int id, Context context) {

        String SqlQuery = "";

        ArrayList<DatiCitta> lista_citta = new ArrayList<>();

        MainActivity instanceAct = MainActivity.getInstance();

        DataBaseBOT dbBOT = null;
        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }
        SQLiteDatabase db = dbBOT.getReadableDatabase();

        try {

            SqlQuery = " SELECT * ";
            SqlQuery += " FROM TB_Dati_Citta";
            SqlQuery += " WHERE fazione=" + String.valueOf(id);
            SqlQuery += " AND ordine <= " + String.valueOf(Parametri.CONSIGLI_AVVISO_VARIABILE_BASSA_CITTA());

            SqlQuery += " AND stato <> " + String.valueOf(Parametri.CITTA_STATO_SOTTO_ASSEDIO());
            SqlQuery += " AND stato <> " + String.valueOf(Parametri.CITTA_STATO_RIBELLATA());


            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);

            if (cursor.moveToFirst()) {
                do {

                    int id2 = cursor.getInt(cursor.getColumnIndex("id"));
                    int num_atto = cursor.getInt(cursor.getColumnIndex("num_atto"));
                    String nome = cursor.getString(cursor.getColumnIndex("nome"));
                    int regione = cursor.getInt(cursor.getColumnIndex("regione"));
                    int fazione = cursor.getInt(cursor.getColumnIndex("fazione"));
                    int livello = cursor.getInt(cursor.getColumnIndex("livello"));
                    int ordine = cursor.getInt(cursor.getColumnIndex("ordine"));
                    int sindaco = cursor.getInt(cursor.getColumnIndex("sindaco"));
                    String tipo = cursor.getString(cursor.getColumnIndex("tipo_citta"));
                    int influenza = cursor.getInt(cursor.getColumnIndex("influenza"));
                    int difese_integrita = cursor.getInt(cursor.getColumnIndex("difese_integrita"));
                    int difese_livello = cursor.getInt(cursor.getColumnIndex("difese_livello"));
                    int stato = cursor.getInt(cursor.getColumnIndex("stato"));
                    int pianoaccumulo = cursor.getInt(cursor.getColumnIndex("piano_accumulo"));
                    int storica = cursor.getInt(cursor.getColumnIndex("storica"));
                    int obiettivo = cursor.getInt(cursor.getColumnIndex("obiettivo"));

                    int spia = cursor.getInt(cursor.getColumnIndex("spia"));
                    int danni_assedio_per_turno = cursor.getInt(cursor.getColumnIndex("danni_assedio_per_turno"));
                    int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));

                    lista_citta.add(new DatiCitta(id2, num_atto, nome, regione, fazione, livello, ordine, sindaco, tipo, influenza, difese_integrita, difese_livello, stato, pianoaccumulo, storica, obiettivo, spia, danni_assedio_per_turno, parametro_1, parametro_2, parametro_3));


                } while (cursor.moveToNext());

            }
            cursor.close();

        } catch (Exception e) {
            e.getMessage();

        } finally {
            if (instanceAct == null) {
                db.close();
            }

        }


        return lista_citta;

    }

    /**
     * Returns the player's cities (faction 0) in every act that have no mayor, storica cities
     * first. After seeding act 1 the only match is Uphietol, the sole seed city with faction 0.
     */
    public static ArrayList<DatiCitta> getListaCittaGiocatoreSenzaSindaco(Context context) {

        String SqlQuery = "";

        ArrayList<DatiCitta> lista_citta = new ArrayList<>();

        MainActivity instanceAct = MainActivity.getInstance();

        DataBaseBOT dbBOT = null;
        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }
        SQLiteDatabase db = dbBOT.getReadableDatabase();

        try {

            SqlQuery = " SELECT * ";
            SqlQuery += " FROM TB_Dati_Citta";
            SqlQuery += " WHERE fazione=0";
            SqlQuery += " AND sindaco =0";
            // Sorting storica descending puts flagged (1) cities before unflagged (0) ones; within
            // each group the order is undefined.
            SqlQuery += " ORDER BY storica DESC";

            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);

            if (cursor.moveToFirst()) {
                do {

                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    int num_atto = cursor.getInt(cursor.getColumnIndex("num_atto"));
                    String nome = cursor.getString(cursor.getColumnIndex("nome"));
                    int regione = cursor.getInt(cursor.getColumnIndex("regione"));
                    int fazione = cursor.getInt(cursor.getColumnIndex("fazione"));
                    int livello = cursor.getInt(cursor.getColumnIndex("livello"));
                    int ordine = cursor.getInt(cursor.getColumnIndex("ordine"));
                    int sindaco = cursor.getInt(cursor.getColumnIndex("sindaco"));
                    String tipo = cursor.getString(cursor.getColumnIndex("tipo_citta"));
                    int influenza = cursor.getInt(cursor.getColumnIndex("influenza"));
                    int difese_integrita = cursor.getInt(cursor.getColumnIndex("difese_integrita"));
                    int difese_livello = cursor.getInt(cursor.getColumnIndex("difese_livello"));
                    int stato = cursor.getInt(cursor.getColumnIndex("stato"));
                    int pianoaccumulo = cursor.getInt(cursor.getColumnIndex("piano_accumulo"));
                    int storica = cursor.getInt(cursor.getColumnIndex("storica"));
                    int obiettivo = cursor.getInt(cursor.getColumnIndex("obiettivo"));


                    int spia = cursor.getInt(cursor.getColumnIndex("spia"));
                    int danni_assedio_per_turno = cursor.getInt(cursor.getColumnIndex("danni_assedio_per_turno"));
                    int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));


                    lista_citta.add(new DatiCitta(id, num_atto, nome, regione, fazione, livello, ordine, sindaco, tipo, influenza, difese_integrita, difese_livello, stato, pianoaccumulo, storica, obiettivo, spia, danni_assedio_per_turno, parametro_1, parametro_2, parametro_3));

                } while (cursor.moveToNext());

            }
            cursor.close();

        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (instanceAct == null) {
                db.close();
            }
        }


        return lista_citta;

    }

    /**
     * Returns the faction's cities whose difese_integrita is at or below the Parametri threshold,
     * skipping besieged and rebelled ones; seed cities start at 100 integrity.
     */
    public static ArrayList<DatiCitta> getListaCittaDifeseBasse(int id, Context context) {

        String SqlQuery = "";

        ArrayList<DatiCitta> lista_citta = new ArrayList<>();

        MainActivity instanceAct = MainActivity.getInstance();

        DataBaseBOT dbBOT = null;
        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }
        SQLiteDatabase db = dbBOT.getReadableDatabase();

        try {

            SqlQuery = " SELECT * ";
            SqlQuery += " FROM TB_Dati_Citta";
            SqlQuery += " WHERE fazione=" + String.valueOf(id);
            SqlQuery += " AND difese_integrita <= " + String.valueOf(Parametri.CONSIGLI_AVVISO_VARIABILE_BASSA_CITTA());

            SqlQuery += " AND stato <> " + String.valueOf(Parametri.CITTA_STATO_SOTTO_ASSEDIO());
            SqlQuery += " AND stato <> " + String.valueOf(Parametri.CITTA_STATO_RIBELLATA());

            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);

            if (cursor.moveToFirst()) {
                do {

                    int id2 = cursor.getInt(cursor.getColumnIndex("id"));
                    int num_atto = cursor.getInt(cursor.getColumnIndex("num_atto"));
                    String nome = cursor.getString(cursor.getColumnIndex("nome"));
                    int regione = cursor.getInt(cursor.getColumnIndex("regione"));
                    int fazione = cursor.getInt(cursor.getColumnIndex("fazione"));
                    int livello = cursor.getInt(cursor.getColumnIndex("livello"));
                    int ordine = cursor.getInt(cursor.getColumnIndex("ordine"));
                    int sindaco = cursor.getInt(cursor.getColumnIndex("sindaco"));
                    String tipo = cursor.getString(cursor.getColumnIndex("tipo_citta"));
                    int influenza = cursor.getInt(cursor.getColumnIndex("influenza"));
                    int difese_integrita = cursor.getInt(cursor.getColumnIndex("difese_integrita"));
                    int difese_livello = cursor.getInt(cursor.getColumnIndex("difese_livello"));
                    int stato = cursor.getInt(cursor.getColumnIndex("stato"));
                    int pianoaccumulo = cursor.getInt(cursor.getColumnIndex("piano_accumulo"));
                    int storica = cursor.getInt(cursor.getColumnIndex("storica"));
                    int obiettivo = cursor.getInt(cursor.getColumnIndex("obiettivo"));


                    int spia = cursor.getInt(cursor.getColumnIndex("spia"));
                    int danni_assedio_per_turno = cursor.getInt(cursor.getColumnIndex("danni_assedio_per_turno"));
                    int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));

                    lista_citta.add(new DatiCitta(id2, num_atto, nome, regione, fazione, livello, ordine, sindaco, tipo, influenza, difese_integrita, difese_livello, stato, pianoaccumulo, storica, obiettivo, spia, danni_assedio_per_turno, parametro_1, parametro_2, parametro_3));

                } while (cursor.moveToNext());

            }
            cursor.close();

        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (instanceAct == null) {
                db.close();
            }
        }


        return lista_citta;

    }

    /**
     * Returns a faction's cities that are either in the besieged state or taking siege damage,
     * highest livello first; id -1 widens the search to every faction.
     */
    public static ArrayList<DatiCitta> getListaCittaSottoAssedio(int id, Context context) {

        String SqlQuery = "";

        ArrayList<DatiCitta> lista_citta = new ArrayList<>();

        MainActivity instanceAct = MainActivity.getInstance();

        DataBaseBOT dbBOT = null;
        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }
        SQLiteDatabase db = dbBOT.getReadableDatabase();

        try {

            SqlQuery = " SELECT *";
            SqlQuery += " FROM TB_Dati_Citta";
            SqlQuery += " WHERE fazione=" + String.valueOf(id);
            // The parentheses are needed: without them AND would bind first, and the OR branch
            // would add damaged cities of every faction to the result.
            SqlQuery += " AND (stato = " + String.valueOf(Parametri.CITTA_STATO_SOTTO_ASSEDIO()) + " OR danni_assedio_per_turno>0 ) ORDER BY livello DESC ";

            // The -1 branch rebuilds the whole query instead of editing it, so the faction filter
            // disappears; since its WHERE holds only the OR, no parentheses are needed there.
            if (id == -1) {//se l'id è -1 allora prendo tutte le citta
                SqlQuery = " SELECT *";
                SqlQuery += " FROM TB_Dati_Citta";
                SqlQuery += " WHERE stato = " + String.valueOf(Parametri.CITTA_STATO_SOTTO_ASSEDIO()) + " OR danni_assedio_per_turno>0  ORDER BY livello DESC ";
            }

            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);

            if (cursor.moveToFirst()) {
                do {

                    int id2 = cursor.getInt(cursor.getColumnIndex("id"));
                    int num_atto = cursor.getInt(cursor.getColumnIndex("num_atto"));
                    String nome = cursor.getString(cursor.getColumnIndex("nome"));
                    int regione = cursor.getInt(cursor.getColumnIndex("regione"));
                    int fazione = cursor.getInt(cursor.getColumnIndex("fazione"));
                    int livello = cursor.getInt(cursor.getColumnIndex("livello"));
                    int ordine = cursor.getInt(cursor.getColumnIndex("ordine"));
                    int sindaco = cursor.getInt(cursor.getColumnIndex("sindaco"));
                    String tipo = cursor.getString(cursor.getColumnIndex("tipo_citta"));
                    int influenza = cursor.getInt(cursor.getColumnIndex("influenza"));
                    int difese_integrita = cursor.getInt(cursor.getColumnIndex("difese_integrita"));
                    int difese_livello = cursor.getInt(cursor.getColumnIndex("difese_livello"));
                    int stato = cursor.getInt(cursor.getColumnIndex("stato"));
                    int pianoaccumulo = cursor.getInt(cursor.getColumnIndex("piano_accumulo"));
                    int storica = cursor.getInt(cursor.getColumnIndex("storica"));
                    int obiettivo = cursor.getInt(cursor.getColumnIndex("obiettivo"));


                    int spia = cursor.getInt(cursor.getColumnIndex("spia"));
                    int danni_assedio_per_turno = cursor.getInt(cursor.getColumnIndex("danni_assedio_per_turno"));
                    int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));


                    lista_citta.add(new DatiCitta(id2, num_atto, nome, regione, fazione, livello, ordine, sindaco, tipo, influenza, difese_integrita, difese_livello, stato, pianoaccumulo, storica, obiettivo, spia, danni_assedio_per_turno, parametro_1, parametro_2, parametro_3));




                } while (cursor.moveToNext());

            }
            cursor.close();


        } catch (Exception e) {
            e.getMessage();

        } finally {
            if (instanceAct == null) {
                db.close();
            }

        }


        return lista_citta;

    }

    /**
     * Returns the cities of one region of an act, or of the whole act when regione_id is 0,
     * filtered by their faction's relation and sorted by name. With nemici true only cities of
     * factions in the war state are kept; with nemici false only cities of defeated factions or of
     * the faction whose Id is 0.
     */
    public static ArrayList<DatiCitta> getListaCittaByRelazioneConFazione(int regione_id, int num_atto, boolean nemici, Context context) {
        String SqlQuery = "";

        ArrayList<DatiCitta> lista_citta = new ArrayList<>();
        ArrayList<DatiCitta> lista_citta_filtrata = new ArrayList<>();

        MainActivity instanceAct = MainActivity.getInstance();

        DataBaseBOT dbBOT = null;
        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }
        SQLiteDatabase db = dbBOT.getReadableDatabase();

        try {

            SqlQuery = " SELECT *";
            SqlQuery += " FROM TB_Dati_Citta";
            SqlQuery += " WHERE regione=" + String.valueOf(regione_id);
            SqlQuery += " AND num_atto = " + String.valueOf(num_atto);
            SqlQuery += " ORDER BY livello DESC ";

            // Region 0 replaces the query outright, dropping the regione condition but keeping
            // num_atto and the livello ordering.
            if (regione_id == 0) {//regione 0= tutte

                SqlQuery = " SELECT *";
                SqlQuery += " FROM TB_Dati_Citta";
                SqlQuery += " WHERE num_atto = " + String.valueOf(num_atto);
                SqlQuery += " ORDER BY livello DESC ";

            }


            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);


            if (cursor.moveToFirst()) {
                do {

                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    int num_atto2 = cursor.getInt(cursor.getColumnIndex("num_atto"));
                    String nome = cursor.getString(cursor.getColumnIndex("nome"));
                    int regione = cursor.getInt(cursor.getColumnIndex("regione"));
                    int fazione = cursor.getInt(cursor.getColumnIndex("fazione"));
                    int livello = cursor.getInt(cursor.getColumnIndex("livello"));
                    int ordine = cursor.getInt(cursor.getColumnIndex("ordine"));
                    int sindaco = cursor.getInt(cursor.getColumnIndex("sindaco"));
                    String tipo = cursor.getString(cursor.getColumnIndex("tipo_citta"));
                    int influenza = cursor.getInt(cursor.getColumnIndex("influenza"));
                    int difese_integrita = cursor.getInt(cursor.getColumnIndex("difese_integrita"));
                    int difese_livello = cursor.getInt(cursor.getColumnIndex("difese_livello"));
                    int stato = cursor.getInt(cursor.getColumnIndex("stato"));
                    int pianoaccumulo = cursor.getInt(cursor.getColumnIndex("piano_accumulo"));
                    int storica = cursor.getInt(cursor.getColumnIndex("storica"));
                    int obiettivo = cursor.getInt(cursor.getColumnIndex("obiettivo"));

                    int spia = cursor.getInt(cursor.getColumnIndex("spia"));
                    int danni_assedio_per_turno = cursor.getInt(cursor.getColumnIndex("danni_assedio_per_turno"));
                    int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));

                    lista_citta.add(new DatiCitta(id, num_atto2, nome, regione, fazione, livello, ordine, sindaco, tipo, influenza, difese_integrita, difese_livello, stato, pianoaccumulo, storica, obiettivo, spia, danni_assedio_per_turno, parametro_1, parametro_2, parametro_3));

                } while (cursor.moveToNext());

            }
            cursor.close();


        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (instanceAct == null) {
                db.close();
            }

        }


        // Each city costs one DatiFazione.getFazioneByID lookup, so a whole-act call makes one
        // lookup per city, 39 for act 5's seed roster.
        for (DatiCitta citta : lista_citta) {
            DatiFazione fazioneTemp = DatiFazione.getFazioneByID(citta.fazione, context);

            // A faction whose stato is neither the war nor the defeat code, and whose Id is not 0,
            // drops out under both values of nemici. The faction with Id 0 passes the nemici false
            // test whatever its stato.
            if (((nemici) && (fazioneTemp.stato == Parametri.STATO_GUERRA())) || ((!nemici) && ((fazioneTemp.stato == Parametri.STATO_SCONFITTA()) || (fazioneTemp.Id==0)))) {
                lista_citta_filtrata.add(citta);
            }
        }

        // Collections.sort is stable, so cities with equal names keep the livello DESC order from
        // the query; apart from such ties the name sort replaces the SQL order.
        Collections.sort(lista_citta_filtrata, new cittaComparator_NOME());

        return lista_citta_filtrata;

    }

    /**
     * Counts cities in one region, or in the whole table when regione_id is 0. No num_atto filter
     * applies, so a region shared by two acts counts both: region 1 holds 4 act 1 and 3 act 2 seed
     * cities, giving 7.
     */
    public static int getNumCittaByRegione(int regione_id, Context context) {
        String SqlQuery = "";

        int num = 0;

        MainActivity instanceAct = MainActivity.getInstance();

        DataBaseBOT dbBOT = null;
        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }

        SQLiteDatabase db = dbBOT.getReadableDatabase();

        try {

            SqlQuery = " SELECT COUNT(*) as numCitta";
            SqlQuery += " FROM TB_Dati_Citta";

            // The WHERE is appended only for a real region; COUNT(*) without GROUP BY still
            // returns one row when nothing matches, so num becomes 0 rather than staying unread.
            if (regione_id != 0) {
                SqlQuery += " WHERE regione=" + String.valueOf(regione_id);
            }

            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);


            if (cursor.moveToFirst()) {
                do {

                    num = cursor.getInt(cursor.getColumnIndex("numCitta"));
                } while (cursor.moveToNext());

            }
            cursor.close();


        } catch (Exception e) {
            e.getMessage();

        } finally {
            if (instanceAct == null) {
                db.close();
            }

        }

        return num;
    }

    /**
     * Returns a two-element array: [0] the number of the faction's cities, in one region or in all
     * regions when regione_id is 0, and [1] their average influenza truncated toward zero. No
     * num_atto filter applies. Both entries stay 0 when the faction has no city or the query
     * fails.
     */
    public static int[] getDatiCittaByFazione(int faz_id, int regione_id, Context context) {
        String SqlQuery = "";

        MainActivity instanceAct = MainActivity.getInstance();

        DataBaseBOT dbBOT = null;
        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }

        SQLiteDatabase db = dbBOT.getReadableDatabase();

        // Java fills a new int array with zeros, so a failure before the assignments below still
        // yields {0, 0}.
        int[] dati_citta = new int[2];
        int media_influenza = 0;

        int numCittaControllate = 0;
        int conversioneCulturale = 0;

        try {

            SqlQuery = " SELECT COUNT(*) as numCittaControllate, SUM(influenza) as conversioneCulturale";
            SqlQuery += " FROM TB_Dati_Citta";
            SqlQuery += " WHERE fazione=" + String.valueOf(faz_id);

            if (regione_id != 0) {
                SqlQuery += " AND regione=" + String.valueOf(regione_id);
            }

            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);


            if (cursor.moveToFirst()) {
                do {

                    numCittaControllate = cursor.getInt(cursor.getColumnIndex("numCittaControllate"));
                    conversioneCulturale = cursor.getInt(cursor.getColumnIndex("conversioneCulturale"));

                    dati_citta[0] = numCittaControllate;

                    if (numCittaControllate != 0) {
                        // The double division followed by the int cast truncates: influenze 100
                        // and 55 give 155 / 2 = 77.5, returned as 77. The count check above avoids
                        // dividing by zero when the faction holds no city.
                        media_influenza = (int) ((double) conversioneCulturale / (double) numCittaControllate);
                    }

                    dati_citta[1] = media_influenza;

                } while (cursor.moveToNext());

            }
            cursor.close();


        } catch (Exception e) {
            e.getMessage();

        } finally {
            if (instanceAct == null) {
                db.close();
            }

        }

        return dati_citta;
    }

    /**
     * Returns the cities of a region within an act, or of the whole act when regione_id is 0,
     * ordered by the chosen key. ordinamento 1 sorts by name, 2 by influenza descending, 3 by
     * ordine, 4 by difese_integrita, 5 by fazione; 0 and any other value fall back to livello
     * descending.
     */
    public static ArrayList<DatiCitta> getListaCittaByRegione(int regione_id, int num_atto, int ordinamento, Context context) {
        String SqlQuery = "";

        ArrayList<DatiCitta> lista_citta = new ArrayList<>();

        MainActivity instanceAct = MainActivity.getInstance();

        DataBaseBOT dbBOT = null;
        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }
        SQLiteDatabase db = dbBOT.getReadableDatabase();

        try {

            SqlQuery = " SELECT *";
            SqlQuery += " FROM TB_Dati_Citta";
            SqlQuery += " WHERE regione=" + String.valueOf(regione_id);
            SqlQuery += " AND num_atto = " + String.valueOf(num_atto);


            // Region 0 discards the query built above and keeps only the act filter; the ordering
            // is added afterwards, so it is not lost.
            if (regione_id == 0) {//regione 0= tutte

                SqlQuery = " SELECT *";
                SqlQuery += " FROM TB_Dati_Citta";
                SqlQuery += " WHERE num_atto = " + String.valueOf(num_atto);

            }

            // Chosen after the WHERE branch so it applies to both the single-region and the
            // whole-act query.
            String order_by = " ORDER BY livello DESC ";
            if (ordinamento == 1) {
                order_by = " ORDER BY nome ASC ";
            } else if (ordinamento == 2) {
                order_by = " ORDER BY influenza DESC ";
            } else if (ordinamento == 3) {
                order_by = " ORDER BY ordine ASC ";
            } else if (ordinamento == 4) {
                order_by = " ORDER BY difese_integrita ASC ";
            } else if (ordinamento == 5) {
                order_by = " ORDER BY fazione ASC ";
            }


            SqlQuery +=order_by;

            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);


            if (cursor.moveToFirst()) {
                do {

                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    int num_atto2 = cursor.getInt(cursor.getColumnIndex("num_atto"));
                    String nome = cursor.getString(cursor.getColumnIndex("nome"));
                    int regione = cursor.getInt(cursor.getColumnIndex("regione"));
                    int fazione = cursor.getInt(cursor.getColumnIndex("fazione"));
                    int livello = cursor.getInt(cursor.getColumnIndex("livello"));
                    int ordine = cursor.getInt(cursor.getColumnIndex("ordine"));
                    int sindaco = cursor.getInt(cursor.getColumnIndex("sindaco"));
                    String tipo = cursor.getString(cursor.getColumnIndex("tipo_citta"));
                    int influenza = cursor.getInt(cursor.getColumnIndex("influenza"));
                    int difese_integrita = cursor.getInt(cursor.getColumnIndex("difese_integrita"));
                    int difese_livello = cursor.getInt(cursor.getColumnIndex("difese_livello"));
                    int stato = cursor.getInt(cursor.getColumnIndex("stato"));
                    int pianoaccumulo = cursor.getInt(cursor.getColumnIndex("piano_accumulo"));
                    int storica = cursor.getInt(cursor.getColumnIndex("storica"));
                    int obiettivo = cursor.getInt(cursor.getColumnIndex("obiettivo"));


                    int spia = cursor.getInt(cursor.getColumnIndex("spia"));
                    int danni_assedio_per_turno = cursor.getInt(cursor.getColumnIndex("danni_assedio_per_turno"));
                    int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));

                    lista_citta.add(new DatiCitta(id, num_atto2, nome, regione, fazione, livello, ordine, sindaco, tipo, influenza, difese_integrita, difese_livello, stato, pianoaccumulo, storica, obiettivo, spia, danni_assedio_per_turno, parametro_1, parametro_2, parametro_3));

                } while (cursor.moveToNext());

            }
            cursor.close();


        } catch (Exception e) {
            e.getMessage();

        } finally {
            if (instanceAct == null) {
                db.close();
            }
        }

        return lista_citta;
    }

    /**
     * Returns the cities of an act whose influence sits at an extreme. With defezionano false: the
     * player's cities (faction 0) at influenza 0 or below; with true: other factions' cities at
     * influenza 100 or above. Besieged cities are left out in both cases, and the list is highest
     * livello first.
     */
    public static ArrayList<DatiCitta> getListaCittaNonAssediateCheDefezionano(boolean defezionano, int num_atto, Context context) {
        String SqlQuery = "";

        ArrayList<DatiCitta> lista_citta = new ArrayList<>();

        MainActivity instanceAct = MainActivity.getInstance();

        DataBaseBOT dbBOT = null;
        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }
        SQLiteDatabase db = dbBOT.getReadableDatabase();

        try {

            SqlQuery = " SELECT *";
            SqlQuery += " FROM TB_Dati_Citta";
            SqlQuery += " WHERE influenza<=" + String.valueOf(0) + " ";

            SqlQuery += " AND stato <> " + String.valueOf(Parametri.CITTA_STATO_SOTTO_ASSEDIO());

            SqlQuery += " AND num_atto = " + String.valueOf(num_atto);
            SqlQuery += " AND fazione = 0";
            SqlQuery += " ORDER BY livello DESC";


            // The true branch throws away the query built above and swaps the bound, the
            // comparison direction and the faction test together.
            if (defezionano) {
                SqlQuery = " SELECT *";
                SqlQuery += " FROM TB_Dati_Citta";
                SqlQuery += " WHERE influenza>=" + String.valueOf(100) + " ";

                SqlQuery += " AND stato <> " + String.valueOf(Parametri.CITTA_STATO_SOTTO_ASSEDIO());


                SqlQuery += " AND num_atto = " + String.valueOf(num_atto);
                SqlQuery += " AND fazione <> 0";
                SqlQuery += " ORDER BY livello DESC";
            }


            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);


            if (cursor.moveToFirst()) {
                do {

                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    int num_atto2 = cursor.getInt(cursor.getColumnIndex("num_atto"));
                    String nome = cursor.getString(cursor.getColumnIndex("nome"));
                    int regione = cursor.getInt(cursor.getColumnIndex("regione"));
                    int fazione = cursor.getInt(cursor.getColumnIndex("fazione"));
                    int livello = cursor.getInt(cursor.getColumnIndex("livello"));
                    int ordine = cursor.getInt(cursor.getColumnIndex("ordine"));
                    int sindaco = cursor.getInt(cursor.getColumnIndex("sindaco"));
                    String tipo = cursor.getString(cursor.getColumnIndex("tipo_citta"));
                    int influenza = cursor.getInt(cursor.getColumnIndex("influenza"));
                    int difese_integrita = cursor.getInt(cursor.getColumnIndex("difese_integrita"));
                    int difese_livello = cursor.getInt(cursor.getColumnIndex("difese_livello"));
                    int stato = cursor.getInt(cursor.getColumnIndex("stato"));
                    int pianoaccumulo = cursor.getInt(cursor.getColumnIndex("piano_accumulo"));
                    int storica = cursor.getInt(cursor.getColumnIndex("storica"));
                    int obiettivo = cursor.getInt(cursor.getColumnIndex("obiettivo"));

                    int spia = cursor.getInt(cursor.getColumnIndex("spia"));
                    int danni_assedio_per_turno = cursor.getInt(cursor.getColumnIndex("danni_assedio_per_turno"));
                    int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));

                    lista_citta.add(new DatiCitta(id, num_atto2, nome, regione, fazione, livello, ordine, sindaco, tipo, influenza, difese_integrita, difese_livello, stato, pianoaccumulo, storica, obiettivo, spia, danni_assedio_per_turno, parametro_1, parametro_2, parametro_3));

                } while (cursor.moveToNext());

            }
            cursor.close();


        } catch (Exception e) {
            e.getMessage();

        } finally {
            if (instanceAct == null) {
                db.close();
            }
        }

        return lista_citta;
    }

    /**
     * Returns every city of the act, of any faction, whose stato is the rebelled code, highest
     * livello first.
     */
    public static ArrayList<DatiCitta> getListaCittaRibellate(int num_atto, Context context) {

        String SqlQuery = "";

        ArrayList<DatiCitta> lista_citta = new ArrayList<>();

        MainActivity instanceAct = MainActivity.getInstance();

        DataBaseBOT dbBOT = null;
        if (instanceAct != null) {
            dbBOT = instanceAct.getDb();
        } else {
            dbBOT = new DataBaseBOT(context);
        }

        SQLiteDatabase db = dbBOT.getReadableDatabase();

        try {

            SqlQuery = " SELECT * ";
            SqlQuery += " FROM TB_Dati_Citta";
            SqlQuery += " WHERE stato=" + String.valueOf(Parametri.CITTA_STATO_RIBELLATA());
            SqlQuery += " AND num_atto = " + String.valueOf(num_atto);

            SqlQuery += " ORDER BY livello DESC";

            Log.e("DATABASEBOT_LOG", SqlQuery);
            Cursor cursor = db.rawQuery(SqlQuery, null);


            if (cursor.moveToFirst()) {
                do {

                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    int num_atto2 = cursor.getInt(cursor.getColumnIndex("num_atto"));
                    String nome = cursor.getString(cursor.getColumnIndex("nome"));
                    int regione = cursor.getInt(cursor.getColumnIndex("regione"));
                    int fazione = cursor.getInt(cursor.getColumnIndex("fazione"));
                    int livello = cursor.getInt(cursor.getColumnIndex("livello"));
                    int ordine = cursor.getInt(cursor.getColumnIndex("ordine"));
                    int sindaco = cursor.getInt(cursor.getColumnIndex("sindaco"));
                    String tipo = cursor.getString(cursor.getColumnIndex("tipo_citta"));
                    int influenza = cursor.getInt(cursor.getColumnIndex("influenza"));
                    int difese_integrita = cursor.getInt(cursor.getColumnIndex("difese_integrita"));
                    int difese_livello = cursor.getInt(cursor.getColumnIndex("difese_livello"));
                    int stato = cursor.getInt(cursor.getColumnIndex("stato"));
                    int pianoaccumulo = cursor.getInt(cursor.getColumnIndex("piano_accumulo"));
                    int storica = cursor.getInt(cursor.getColumnIndex("storica"));
                    int obiettivo = cursor.getInt(cursor.getColumnIndex("obiettivo"));

                    int spia = cursor.getInt(cursor.getColumnIndex("spia"));
                    int danni_assedio_per_turno = cursor.getInt(cursor.getColumnIndex("danni_assedio_per_turno"));
                    int parametro_1 = cursor.getInt(cursor.getColumnIndex("parametro_1"));
                    int parametro_2 = cursor.getInt(cursor.getColumnIndex("parametro_2"));
                    int parametro_3 = cursor.getInt(cursor.getColumnIndex("parametro_3"));

                    lista_citta.add(new DatiCitta(id, num_atto2, nome, regione, fazione, livello, ordine, sindaco, tipo, influenza, difese_integrita, difese_livello, stato, pianoaccumulo, storica, obiettivo, spia, danni_assedio_per_turno, parametro_1, parametro_2, parametro_3));

                } while (cursor.moveToNext());

            }
            cursor.close();


        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (instanceAct == null) {
                db.close();
            }
        }


        return lista_citta;

    }

    /**
     * Orders cities by name with String.compareTo, which is case-sensitive and compares UTF-16
     * code units, so every uppercase letter sorts before every lowercase one. Example: Ablumond
     * comes before Aneby because 'b' (98) is below 'n' (110). getListaCittaByRelazioneConFazione
     * uses it for its final sort.
     */
    public static class cittaComparator_NOME implements Comparator<DatiCitta> {
        @Override
        public int compare(DatiCitta citta1, DatiCitta citta2) {

            // String.valueOf turns a null name into the text "null" instead of throwing, so a city
            // without a name sorts as if it were called null.
            String nomeStr1 = String.valueOf(citta1.nome);
            String nomeStr2 = String.valueOf(citta2.nome);

            int risultato = nomeStr1.compareTo(nomeStr2);

            return risultato;
        }

    }


}
