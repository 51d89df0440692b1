/*
 * Holds a character id and a success flag, both set once by the constructor.
 */
package com.talbeto.galacticemperor.model.droid;

public class ParenteEventoCarattere {
	public int id_personaggio;
	public boolean successo;

	public ParenteEventoCarattere (int id_personaggio, boolean successo) {
		this.id_personaggio	= id_personaggio;
		this.successo=successo;
	}
}
