/*
 * Dialog button handler that just cancels the dialog; showWarning uses it for OK.
 */
package com.vellero.auth;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int id)
    {
        dialog.cancel();
    }
}
