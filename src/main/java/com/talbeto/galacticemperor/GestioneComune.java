package com.talbeto.galacticemperor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.talbeto.galacticemperor.model.droid.AzioneGestionale;
import com.talbeto.galacticemperor.model.droid.DataBaseBOT;
import com.talbeto.galacticemperor.model.droid.DatiParametri;
import com.talbeto.galacticemperor.model.droid.DatiEsercito;
import com.talbeto.galacticemperor.model.droid.DatiEsercitoUnita;
import com.talbeto.galacticemperor.model.droid.ElementoGestionale;
import com.talbeto.galacticemperor.model.droid.Generatore;
import com.talbeto.galacticemperor.model.droid.Suono;
import com.talbeto.galacticemperor.model.droid.Utility;
import com.talbeto.galacticemperor.model.droid.tipoAzioneGestionale;
import com.talbeto.galacticemperor.model.droid.tipoParametro;
import com.talbeto.galacticemperor.model.droid.tipoSuono;
import com.talbeto.galacticemperor.msg.OkDialog;

import java.util.Locale;

/**
 * What the game's sub-screens share: database, music, XP payments and, for the management screens
 * (PageGestione*, PageRegistroEventiPolitici, PageBattaglia), the action bar and the conversion of
 * model cards into the AzioneGestionale rows that adapterSelezioneAzioneGestionale draws.
 */
final class GestioneComune {

    private GestioneComune() {
    }

    /** The database shared by MainActivity, or a new one when the main menu is not alive. */
    static DataBaseBOT db(Context context) {
        MainActivity main = MainActivity.getInstance();
        return main != null ? main.getDb() : new DataBaseBOT(context);
    }

    /** Action bar coloured as the other game screens, with the title and an optional icon. */
    static void actionBar(AppCompatActivity a, String titolo, String icona) {
        ActionBar bar = a.getSupportActionBar();
        bar.setBackgroundDrawable(new ColorDrawable(a.getResources().getColor(R.color.VerdeChiaro)));
        bar.setStackedBackgroundDrawable(new ColorDrawable(a.getResources().getColor(R.color.VerdeScuro)));
        bar.setTitle(Html.fromHtml("<font color=\"2131034124\">" + titolo + "</font>"));
        bar.setDisplayShowHomeEnabled(true);
        int id = Utility.getDrawableDaChiaveRisorsaFile(icona, a);
        if (id != 0)
            bar.setIcon(id);
    }

    /** Starts the screen music once when the music setting is on; null otherwise. */
    static MediaPlayer musica(Context context, tipoSuono tipo) {
        if (!appSettings.getset_boolean(context, appSettings.Droide_MusicaKeyName, appSettings.MusicaDefault, false, false))
            return null;
        int idRisorsa = Utility.getSuonoDaChiaveRisorsaFile(new Suono(tipo).url_suono, context);
        MediaPlayer mp = idRisorsa == 0 ? null : MediaPlayer.create(context, idRisorsa);
        if (mp != null) {
            mp.setVolume(0.4F, 0.4F);
            mp.setOnCompletionListener(MediaPlayer::release);
            mp.start();
        }
        return mp;
    }

    /** Stops the music; releasing a player the completion listener already released does nothing. */
    static void fermaMusica(MediaPlayer mp) {
        if (mp != null)
            mp.release();
    }

    /** Leaves for another screen with a plain Intent, as every game screen does. */
    static void vai(Activity a, Class<?> pagina) {
        a.startActivity(new Intent(a, pagina));
    }

    static int puntiXP(Context context) {
        return appSettings.getset_integer(context, "puntiXP", 0, false, 0);
    }

    /**
     * Rewarded video within the yearly limit, as on the castle screens; XP only from earnedReward,
     * then txtXP shows the new total.
     */
    static void videoXP(final Activity a, final TextView txtXP) {
        if (DatiParametri.getValoreParametro(tipoParametro.video, a) < Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI()) {
            ((MyApplication) a.getApplication()).rewardedGoogleAd_Show(a, new AMob.AdMobRewardedListener() {
                @Override
                public void earnedReward() {
                    db(a).aggiornaParametro(tipoParametro.video, DatiParametri.getValoreParametro(tipoParametro.video, a) + 1);
                    appSettings.getset_integer(a, "puntiXP", 0, true, puntiXP(a) + Parametri.VIDEO_XP_REWARD());
                    txtXP.setText(String.valueOf(puntiXP(a)));
                    OkDialog.getMessaggioPulsanteOK(a, a.getString(R.string.strumento_aiuto_videoxp_titolo),
                            a.getString(R.string.strumento_aiuto_video_successo).replace("_XXX_", String.valueOf(Parametri.VIDEO_XP_REWARD()))
                                    .replace("_TITOLO_", Generatore.generaTitolo(a))).show();
                }

                @Override
                public void failedToShow() {
                    Toast.makeText(a, a.getString(R.string.aiuti_video_non_disponibili), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            OkDialog.getMessaggioPulsanteOK(a, a.getString(R.string.strumento_aiuto_videoxp_titolo),
                    a.getString(R.string.strumento_aiuto_video_limite).replace("_TITOLO_", Generatore.generaTitolo(a))
                            .replace("_XXX_", String.valueOf(Parametri.MAX_NUM_VIDEO_REWARD_ANNUALI()))).show();
        }
    }

    /** The close card every management list starts with. */
    static AzioneGestionale cartaIndietro(Context c) {
        return new AzioneGestionale(c.getString(R.string.mng_tornaindietro_titolo), c.getString(R.string.mng_tornaindietro_descrizione),
                c.getString(R.string.mng_tornaindietro_spiegazione), "evento_azioni_sovrano_small", tipoAzioneGestionale.chiudiPannello, false, 0, 0);
    }

    /**
     * A region, city, faction or army card as a row: title, upper label and description, the
     * first three fields as explanation, and punteggio3 (the region's control) as the bar.
     */
    static AzioneGestionale carta(ElementoGestionale e, tipoAzioneGestionale tipo) {
        StringBuilder desc = new StringBuilder();
        if (e.etiSuperiore != null && !e.etiSuperiore.isEmpty())
            desc.append(e.etiSuperiore).append(" - ");
        if (e.descrizione != null)
            desc.append(e.descrizione);
        StringBuilder campi = new StringBuilder();
        String[][] c = {{e.etiCampo1, e.valoreCampo1}, {e.etiCampo2, e.valoreCampo2}, {e.etiCampo3, e.valoreCampo3}};
        for (String[] campo : c)
            if (campo[0] != null && campo[1] != null)
                campi.append(campi.length() > 0 ? "; " : "").append(campo[0]).append(campo[1]);
        if (e.etiInferiore != null && !e.etiInferiore.isEmpty())
            campi.append(campi.length() > 0 ? " - " : "").append(e.etiInferiore);
        String img = e.url_immagine != null ? e.url_immagine : e.url_immagine_small_left;
        return new AzioneGestionale(e.ID, e.titolo, desc.toString(), campi.toString(), img, tipo,
                e.punteggio3 > 0, e.punteggio3, 100);
    }

    /**
     * Army summary line: current/maximum soldiers, average unit health, conditions, level and
     * victories (Esercito's card carries no description of its own).
     */
    static String descrizioneEsercito(Context c, DatiEsercito d) {
        int[] dim = DatiEsercito.calcolaDatiDimensioneEsercito(d.Id, c);
        int salute = DatiEsercitoUnita.getSaluteMediaByEsercito(d.Id, d.fazione, c);
        return c.getString(R.string.pg2_esercito_stato)
                .replace("_NUM1_", String.valueOf(dim[0])).replace("_NUM2_", String.valueOf(dim[1]))
                .replace("_NUM3_", String.format(Locale.US, "%02d", salute))
                .replace("_NUM4_", String.valueOf(d.morale)).replace("_NUM5_", String.valueOf(d.vigore))
                .replace("_NUM6_", String.valueOf(d.equipaggiamento)).replace("_NUM7_", String.valueOf(d.livello))
                .replace("_NUM8_", String.valueOf(d.num_vittorie)).replace("_NUM9_", String.valueOf(d.num_battaglie));
    }

    /**
     * Asks to pay costo XP; on yes with enough XP it deducts them and runs azione, otherwise it
     * offers the store as the castle screens do.
     */
    static void pagaXP(final Activity a, String titolo, String messaggio, final int costo, final Runnable azione) {
        final int xp = puntiXP(a);
        String msg = messaggio + "\n\n" + a.getString(R.string.pg2_xp_conferma)
                .replace("_NUM1_", String.valueOf(costo)).replace("_NUM2_", String.valueOf(xp));
        new AlertDialog.Builder(a).setTitle(titolo).setMessage(msg).setCancelable(false)
                .setPositiveButton(a.getString(R.string.eti_risposta_si), (d, w) -> {
                    if (costo <= puntiXP(a)) {
                        appSettings.getset_integer(a, "puntiXP", 0, true, puntiXP(a) - costo);
                        azione.run();
                    } else {
                        xpInsufficienti(a);
                    }
                })
                .setNegativeButton(a.getString(R.string.eti_risposta_no), (d, w) -> d.cancel()).show();
    }

    static void xpInsufficienti(final Activity a) {
        String msg = a.getString(R.string.xp_non_sufficiente_descrizione).replace("_TITOLO_", Generatore.generaTitolo(a))
                + " " + a.getString(R.string.xp_non_sufficiente_compra_domanda);
        new AlertDialog.Builder(a).setTitle(a.getString(R.string.BottomBar_VoceEsperienza)).setMessage(msg).setCancelable(false)
                .setPositiveButton(a.getString(R.string.BottomBar_VocePotenziamenti), (d, w) -> vai(a, PagePotenziamenti.class))
                .setNegativeButton(a.getString(R.string.Messaggio_VisitaStore_Acquistami_Cancella), (d, w) -> d.cancel()).show();
    }

    /** Yes/no question that runs azione on yes. */
    static void conferma(Activity a, String titolo, String messaggio, final Runnable azione) {
        new AlertDialog.Builder(a).setTitle(titolo).setMessage(messaggio).setCancelable(false)
                .setPositiveButton(a.getString(R.string.eti_risposta_si), (d, w) -> azione.run())
                .setNegativeButton(a.getString(R.string.eti_risposta_no), (d, w) -> d.cancel()).show();
    }
}
