/*
 * Picks one sound resource name at random for a given sound category. The constructor builds a
 * fresh list of candidate names with a switch on the category. It then draws an index through
 * Utility.getNumero and keeps the chosen name in url_suono. Callers only need to build the object
 * and read that field.
 */
package com.talbeto.galacticemperor.model.droid;

import java.util.ArrayList;

public class Suono {

    tipoSuono ts;

    /**
     * Set once by the constructor: it holds either one of the names listed for the category or an
     * empty string when the category has no case below.
     */
    public String url_suono;

    /**
     * The list is local and rebuilt for every instance, so nothing is shared between Suono
     * objects. Only url_suono survives the constructor.
     */
    public Suono(tipoSuono ts)
    {
        this.ts=ts;

        ArrayList<String> suoni=new ArrayList<String>();

        // Switching on a null ts throws NullPointerException before any name is added. Any enum
        // value with no case here falls through with the list still empty.
        switch (ts)
        {
            // This is the largest pool, with 19 names, so each long generic sound is drawn from
            // many candidates.
            case generica_lunga:

                suoni.add("st_nova_stem_a");
                suoni.add("st_retribution_stem_a");
                suoni.add("st_retribution_stem_b");
                suoni.add("st_revenge_stern_a");
                suoni.add("st_revenge_stern_c");
                suoni.add("st_scape_noise_1");
                suoni.add("st_scape_noise_2");
                suoni.add("st_scape_noise_3");
                suoni.add("st_scape_noise_4");
                suoni.add("st_scape_noise_5");
                suoni.add("st_scape_noise_6");
                suoni.add("st_scape_noise_7");
                suoni.add("st_scape_noise_8");
                suoni.add("st_scape_noise_9");
                suoni.add("st_space_stem_a");
                suoni.add("st_track_hunting_dune_loop");
                suoni.add("st_track_million_ages_galaxy");
                suoni.add("st_track_reminiscethatnight_longloop");
                suoni.add("st_track_stardust");

                break;




            // There are nine candidates here; they mix names with the st_corta_ prefix and stems
            // without it.
            case generica_corta:

                suoni.add("st_corta_millionages_galaxy");
                suoni.add("st_corta_noises");
                suoni.add("st_corta_scape_noise_1");
                suoni.add("st_corta_scape_noise_2");
                suoni.add("st_corta_scape_noise_3");
                suoni.add("st_corta_scape_noise_4");
                suoni.add("st_darkness_stem_a");
                suoni.add("st_darkness_stem_b");
                suoni.add("st_darkness_stem_c");

                break;

            case battaglia_lunga:
                suoni.add("st_track_hearthemcoming_longloop");
                suoni.add("st_track_thelaststand_longloop");
                break;



            case battaglia_corta:
                suoni.add("st_track_hearthemcoming_shortloop");
                suoni.add("st_corta_reminesce");
                suoni.add("st_corta_sfx_systemfem_robot_intruder");
                break;

            case decisioni_lunga:
                suoni.add("st_constant_stem_a");
                suoni.add("st_constant_stem_b");
                suoni.add("st_exist_stem_a");
                break;

            case decisioni_corta:
                suoni.add("st_corta_constant_stem_a");
                suoni.add("st_corta_hunting");
                break;

            case misteriosa_lunga:
                suoni.add("st_scape_shipambience_9_sparse");
                suoni.add("st_scape_shipambience_10_sparse");
                suoni.add("st_scape_shipambience_15_sparse");
                suoni.add("st_abandoned_stem_a");
                break;

            case misteriosa_corta:
                suoni.add("st_corta_scape_shipambience_1");
                suoni.add("st_corta_scape_shipambience_2");
                suoni.add("st_corta_scape_shipambience_3");
                suoni.add("st_corta_scape_shipambience_4");
                suoni.add("st_corta_scape_shipambience_5");
                // The shipambience_5 name is added twice, so this list holds 16 entries. That name
                // therefore fills two of the index positions the draw can land on.
                suoni.add("st_corta_scape_shipambience_5");
                suoni.add("st_corta_scape_shipambience_6");
                suoni.add("st_corta_scape_shipambience_7");
                suoni.add("st_corta_scape_shipambience_8");
                suoni.add("st_corta_scape_shipambience_9");
                suoni.add("st_corta_scape_shipambience_10");
                suoni.add("st_corta_scape_shipambience_11");
                suoni.add("st_corta_scape_shipambience_12");
                suoni.add("st_corta_scape_shipambience_13");
                suoni.add("st_corta_scape_shipambience_14");
                suoni.add("st_corta_scape_shipambience_15");
                break;

            // The entries are the same as the misteriosa_corta list, duplicated _5 included, so
            // both categories draw from the same 16 entries.
            case malinconica_corta:
                suoni.add("st_corta_scape_shipambience_1");
                suoni.add("st_corta_scape_shipambience_2");
                suoni.add("st_corta_scape_shipambience_3");
                suoni.add("st_corta_scape_shipambience_4");
                suoni.add("st_corta_scape_shipambience_5");
                suoni.add("st_corta_scape_shipambience_5");
                suoni.add("st_corta_scape_shipambience_6");
                suoni.add("st_corta_scape_shipambience_7");
                suoni.add("st_corta_scape_shipambience_8");
                suoni.add("st_corta_scape_shipambience_9");
                suoni.add("st_corta_scape_shipambience_10");
                suoni.add("st_corta_scape_shipambience_11");
                suoni.add("st_corta_scape_shipambience_12");
                suoni.add("st_corta_scape_shipambience_13");
                suoni.add("st_corta_scape_shipambience_14");
                suoni.add("st_corta_scape_shipambience_15");
                break;

            case malinconica_lunga:
                suoni.add("st_scape_shipambience_9_sparse");
                suoni.add("st_scape_shipambience_10_sparse");
                suoni.add("st_scape_shipambience_15_sparse");
                break;

            case famigliareale_lunga:
                suoni.add("st_track_hearthemcoming_longloop");
                suoni.add("st_track_hearthemcoming_shortloop");
                break;

            case famigliareale_corta:
                suoni.add("st_scape_lowrumble_1");
                suoni.add("st_scape_lowrumble_15");
                break;

            case festa_banchetto_lunga:
                suoni.add("st_nova_stem_b");
                suoni.add("st_solar_stem_a");
                suoni.add("st_solar_stem_c");
                suoni.add("st_retribution_stem_c");
                suoni.add("st_space_stem_b");
                break;

            case festa_banchetto_corta:
                suoni.add("st_corta_dirty_productions_imperial_march_");
                suoni.add("st_abandoned_stem_b");
                break;

            case chiesa_cerimonia_lunga:
                suoni.add("st_exist_stem_a");
                suoni.add("st_exist_stem_b");
                break;

            case chiesa_cerimonia_corta:
                // This is the same two-name list as decisioni_corta.
                suoni.add("st_corta_constant_stem_a");
                suoni.add("st_corta_hunting");
                break;

            case udienza_lunga:
                suoni.add("st_forsaken_stem_a");
                suoni.add("st_forsaken_stem_b");
                suoni.add("st_forsaken_stem_c");
                break;

            case udienza_corta:
                suoni.add("st_corta_track_erution");

                suoni.add("st_corta_sfx_supportaccent_robot_targetacquired");
                break;

            case giustizia_lunga:
                suoni.add("st_scape_shipambience_15_sparse");
                suoni.add("st_track_eruption_loop");
                break;

            case giustizia_corta:
                suoni.add("st_corta_hearth");
                suoni.add("st_corta_sfx_supportaccent_robot_targetacquired");
                break;

            case annuncio_corta:
                suoni.add("st_corta_sfx_p308_robot_systemsready");
                suoni.add("st_corta_sfx_supportaccent_robot_targetacquired");
                break;




            case negativa_corta:
                suoni.add("st_corta_sfx_engine_shutdown_1");
                suoni.add("st_corta_sfx_explosion_1");
                suoni.add("st_corta_scape_shipambience_15");
                suoni.add("st_corta_sfx_p308_robot_metfear");
                suoni.add("st_corta_sfx_p308_robot_nottoday");
                suoni.add("st_corta_sfx_p308_robot_thatstheend");
                break;


            case positiva_corta:
                suoni.add("st_corta_sfx_beepdot_robot_sound1");
                suoni.add("st_corta_sfx_p308_robot_seemypower");
                suoni.add("st_corta_sfx_engine_start");
                suoni.add("st_corta_risata");
                break;








            case morteSovrano:
                suoni.add("st_corta_sfx_p308_robot_feardeath");
                suoni.add("st_corta_sfx_p308_robot_hurtme");
                suoni.add("st_corta_risata");
                break;

            case nuovoSovrano:
                suoni.add("st_corta_sfx_p308_robot_seemypower");
                suoni.add("st_corta_sfx_p308_robot_youllnotsurvive");
                suoni.add("st_corta_risata");
                break;

            case caratteristicaAlta:
                suoni.add("st_corta_sfx_p308_robot_seemypower");
                suoni.add("st_corta_sfx_engine_start");
                suoni.add("st_corta_risata");
                break;

            case caratteristicaBassa:
                suoni.add("st_corta_sfx_explosion_1");
                suoni.add("st_corta_sfx_engine_shutdown_1");
                suoni.add("st_corta_risata");
                break;

            // These are the same three names as caratteristicaBassa, added in the same order.
            case caratteristicaZero:
                suoni.add("st_corta_sfx_explosion_1");
                suoni.add("st_corta_sfx_engine_shutdown_1");
                suoni.add("st_corta_risata");
                break;

            case pannelloDinastia:
                suoni.add("st_track_hearthemcoming_longloop");
                suoni.add("st_track_progress_noises_longloop");
                break;



            case tutorial:
                suoni.add("st_imperial_order");
                break;

            case epica_corta:
                suoni.add("st_corta_dirty_productions_imperial_march_");
                suoni.add("st_corta_imperial_order_1");
                suoni.add("st_corta_imperial_order_2");
                suoni.add("st_corta_risata");
                break;

            case epica_lunga:
                suoni.add("st_imperial_order");
                break;



        }

        // The size check keeps get from being called on an empty list, which would throw
        // IndexOutOfBoundsException.
        if (suoni.size()>0)
        {
            // The value returned by getNumero is used directly as an index, so it has to fall
            // between 0 and size-1. For example, battaglia_lunga has two names and calls
            // getNumero(0,2), so only index 0 or 1 is valid.
            this.url_suono = suoni.get(Utility.getNumero(0,suoni.size()));
        }
        else
        {
            // An empty string marks "no sound" for categories without candidates, so readers of
            // url_suono see a string rather than null.
            this.url_suono = "";
        }


    }

}
