/*
 * Cancel button handler: it closes the progress dialog and sets the owner's cancelled flag, which
 * the download loop checks before its next read.
 */
package com.solrino.api;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
	final ApkUpdater owner;

    CancelClickListener(ApkUpdater e)
    {
        owner = e;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        owner.cancelled = true;
    }
}
