package com.talbeto.galacticemperor.model.droid;

/**
 * How often a catalogue event may recur: the quarters that must pass before it is drawn again.
 */
public class RicorrenzaEvento {
	public int trimestri;

	public RicorrenzaEvento(int trimestri) {
		this.trimestri = trimestri;
	}
}
