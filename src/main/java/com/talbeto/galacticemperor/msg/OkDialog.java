package com.talbeto.galacticemperor.msg;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Simple message boxes with a single OK button.
 */
public class OkDialog {

    private OkDialog() {
    }

    /**
     * Builds, but does not show, a dialog with the title, the message and one OK button that
     * closes it. Every caller calls show() on the result. The context must be an Activity.
     */
    public static AlertDialog getMessaggioPulsanteOK(Context context, String titolo, String messaggio) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(titolo);
        builder.setMessage(messaggio);
        builder.setCancelable(true);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        return builder.create();
    }
}
