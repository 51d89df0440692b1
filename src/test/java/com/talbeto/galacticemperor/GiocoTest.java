package com.talbeto.galacticemperor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.talbeto.galacticemperor.model.droid.SingletonDati;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The game from the main menu: new game wizard, season screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GiocoTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void azzeraSingleton() {
        ReflectionHelpers.setStaticField(SingletonDati.class, "instance", null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T apri(Activity da, Class<T> classe) {
        Intent intent = shadowOf(da).getNextStartedActivity();
        assertEquals(classe.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(classe, intent).setup().get();
    }

    /** From the start, through the consent page and the main menu, to the season screen. */
    static PageGame nuovaPartita() throws InterruptedException {
        PagePrivacy privacy = Robolectric.buildActivity(PagePrivacy.class, AvvioTest.avvia()).setup().get();
        privacy.findViewById(R.id.bttnAccetta).performClick();
        MainActivity menu = apri(privacy, MainActivity.class);
        menu.findViewById(R.id.bttnNuovaPartita).performClick();
        PageNewGame wizard = apri(menu, PageNewGame.class);
        EditText nome = wizard.findViewById(R.id.txtNome);
        nome.setText("AB");
        wizard.findViewById(R.id.bttnContinua).performClick();
        assertEquals(wizard.getString(R.string.eti_dinastia_nome_msg), ShadowToast.getTextOfLatestToast());
        nome.setText("ROSS");
        wizard.findViewById(R.id.bttnContinua).performClick();
        nome.setText("MARCUS");
        wizard.findViewById(R.id.bttnContinua).performClick();
        wizard.findViewById(R.id.bttnContinua).performClick();
        wizard.findViewById(R.id.bttnContinua).performClick();
        idle();
        return apri(wizard, PageGame.class);
    }

    @Test
    public void nuovaPartitaArrivaAlMenuDellaStagione() throws InterruptedException {
        PageGame gioco = nuovaPartita();
        idle();
        ListView azioni = gioco.findViewById(R.id.lstAzioni);
        assertTrue(azioni.getAdapter().getCount() > 0);
    }
}
