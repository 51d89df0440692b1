/*
 * Builds an advisor card from a choice. When the choice's descFallimento equals the dynasty
 * characteristic's name, the living ruler supplies the name, type and image. Otherwise they come
 * from resource keys and an image name built from descFallimento. Title, description, success
 * chance and the benefit and cost lists are taken from the choice.
 */
package com.talbeto.galacticemperor.model.droid;

import android.content.Context;

import com.talbeto.galacticemperor.R;
import com.talbeto.galacticemperor.appSettings;

import java.util.ArrayList;

public class Consigliere {
	
	public int percSuccesso;
	public String titolo;
	public String descrizione;
	public String nome;
	public String tipo;
	public String url_immagine;
	public String effetti;
	public String probabilita;
	public ArrayList<InfluenzaCaratteristiche> listaCosti;
	public ArrayList<InfluenzaCaratteristiche> listaBenefici;
	public ArrayList<InfluenzaCaratteristiche> listaEffettiScelta;
	public boolean ferimentoParente;
	public boolean ferimentoSovrano;
	
	
	
	public Consigliere(Scelta scelta, Context context) {
		
		if (scelta.tipo==tipoScelta.mostraEsitoMorte){ferimentoSovrano=true;}
		else{ferimentoSovrano=false;}
		
		// ferimentoParente is only ever set true here; otherwise it keeps Java's default false.
		if (scelta.tipo==tipoScelta.mostraEsitoMorteParente){ferimentoParente=true;}
		
		if (scelta.descFallimento.equals(String.valueOf(tipoCaratteristica.dinastia)))
		{
			DatiPersonaggio sovrano = DatiPersonaggio.getDatiPersonaggioSovranoVivo(context);
			
			if (sovrano!=null)
			{
				this.nome = sovrano.nomeCompleto;
			}
			else{
				// With no living ruler the name shows "...".
				this.nome="...";
			}	
			
			this.tipo = context.getString(R.string.eti_sovrano).toUpperCase();
			// The ruler's image comes from the ImgSovrano setting, with a default when unset.
			this.url_immagine = appSettings.getset_stringa(context, "ImgSovrano", "par_male_01_re", false,"");
		}
		else
		{
			this.nome =	Utility.getValoreDaChiaveRisorsaFile("loc_ui_consigliere_nome_"+scelta.descFallimento, context);
	
			this.tipo = Utility.getValoreDaChiaveRisorsaFile("loc_ui_consigliere_tipo_"+scelta.descFallimento, context);
			this.url_immagine = "consigliere_"+scelta.descFallimento;
		}
		
		this.descrizione = scelta.titolo;
		this.effetti = scelta.descrizione;
		this.listaEffettiScelta = new ArrayList<InfluenzaCaratteristiche>();
		this.listaBenefici= scelta.listaBenefici;
		this.listaCosti = scelta.listaCosti;
		// listaEffettiScelta holds benefits first, then costs; listaBenefici and listaCosti are
		// the choice's own lists, assigned by reference.
		this.listaEffettiScelta.addAll(this.listaBenefici);
		this.listaEffettiScelta.addAll(this.listaCosti);
		
		
		this.percSuccesso =  scelta.percSuccesso;
	
	}

}
