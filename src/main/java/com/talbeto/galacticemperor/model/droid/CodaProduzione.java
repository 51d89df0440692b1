/*
 * Turns one production-queue record into display values: it copies the record, uses completed and
 * total turns as a progress bar, and builds an explanation line with the turns left, the progress
 * and a percentage.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;

import java.util.Locale;

public class CodaProduzione {
	
	public int idElemento;
	public String tipo_entita;
	public String titolo;
	public String descrizione;
	public String url_immagine;
	public String spiegazione;
	public int maxPuntiBarra;
	public int punteggioBarra;
	
	
	public CodaProduzione(DatiCodaProduzione dati,Context context)
	{
		this.idElemento = dati.id_padre;
		this.tipo_entita = dati.tipo_entita;
		this.titolo = dati.titolo;
		this.descrizione = dati.descrizione;
		this.url_immagine = dati.url_immagine;
		this.punteggioBarra = dati.turni_completati;
		this.maxPuntiBarra = dati.turni_totali;
		
		
		
		String turnails = context.getString(R.string.mng_coda_turni_restanti_desc).toUpperCase(); 
		String value = String.valueOf(this.maxPuntiBarra - this.punteggioBarra);
		
		String turni_eti = context.getString(R.string.mng_unita_turni_eti);
		String v_attuale = String.valueOf( this.punteggioBarra);
		String v_totale = String.valueOf(this.maxPuntiBarra);
		// Percentage is truncated and padded to two digits: 3 of 8 gives 37.5, shown as "37"; 1 of
		// 20 gives "05"; 0 of 0 gives NaN, which casts to 0 and shows "00".
		String v_perc = String.format(Locale.US , "%02d", (int)(((double)punteggioBarra/(double)maxPuntiBarra ) * 100.0)); 
		
		this.spiegazione =turnails+": "+value+", ["+turni_eti+" "+v_attuale+" / "+v_totale+", "+v_perc+"% ]";
	}
}
