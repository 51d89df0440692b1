/*
 * Holds one choice's texts, success chance, benefit and cost lists and the management changes
 * applied on its outcome. The shorter constructor passes null for the management changes and
 * delegates to the longer one, which does all the normalising. After construction every text field
 * is non-null and every list is a list the caller can add to; only tipo can still be null. The
 * context argument is accepted but not kept.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import java.util.ArrayList;

/**
 * One choice of a scene or of a page menu. In composite events descFallimento holds the advisor
 * key instead of a failure text. Null lists are stored as empty lists.
 */
public class Scelta {

    public int id;
    public String titolo;
    public String descrizione;
    public boolean piuAzioni;
    public ArrayList<InfluenzaCaratteristiche> listaBenefici;
    public ArrayList<InfluenzaCaratteristiche> listaCosti;
    public int percSuccesso;
    /**
     * Read as either a failure text or an advisor key, depending on the kind of event that owns
     * the choice.
     */
    public String descFallimento;
    public String descSuccesso;
    public tipoScelta tipo;
    public String spiegazione;
    public ArrayList<InfluenzaElementoGestionale> listaInfluenzaVariabiliGestionali;

    public Scelta(int id, String titolo, String descrizione, boolean piuAzioni, ArrayList<InfluenzaCaratteristiche> listaBenefici, ArrayList<InfluenzaCaratteristiche> listaCosti, int percSuccesso, String descFallimento, String descSuccesso, tipoScelta tipo, String spiegazione, Context context) {
        // Passing null here yields a new empty list of management changes, not a shared one.
        this(id, titolo, descrizione, piuAzioni, listaBenefici, listaCosti, percSuccesso, descFallimento, descSuccesso, tipo, spiegazione, null, context);
    }

    /**
     * Same as the other form, plus the changes to management elements applied on the outcome.
     */
    public Scelta(int id, String titolo, String descrizione, boolean piuAzioni, ArrayList<InfluenzaCaratteristiche> listaBenefici, ArrayList<InfluenzaCaratteristiche> listaCosti, int percSuccesso, String descFallimento, String descSuccesso, tipoScelta tipo, String spiegazione, ArrayList<InfluenzaElementoGestionale> listaInfluenzaVariabiliGestionali, Context context) {
        this.id = id;
        // Null texts become "" so display code can use them without null checks.
        this.titolo = titolo != null ? titolo : "";
        this.descrizione = descrizione != null ? descrizione : "";
        this.piuAzioni = piuAzioni;
        this.listaBenefici = listaBenefici != null ? listaBenefici : new ArrayList<InfluenzaCaratteristiche>();
        this.listaCosti = listaCosti != null ? listaCosti : new ArrayList<InfluenzaCaratteristiche>();
        this.percSuccesso = percSuccesso;
        this.descFallimento = descFallimento != null ? descFallimento : "";
        this.descSuccesso = descSuccesso != null ? descSuccesso : "";
        this.tipo = tipo;
        this.spiegazione = spiegazione != null ? spiegazione : "";
        // The caller's list is kept as given, not copied, so later changes by the caller show up
        // here.
        this.listaInfluenzaVariabiliGestionali = listaInfluenzaVariabiliGestionali != null ? listaInfluenzaVariabiliGestionali : new ArrayList<InfluenzaElementoGestionale>();
    }
}
