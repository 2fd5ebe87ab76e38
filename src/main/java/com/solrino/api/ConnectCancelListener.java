/*
 * Handles the Cancel button of the connect prompt. It puts DeviceScanDialog.selectedAddress back
 * to the "null" string, which ConnectionManager treats as no device chosen.
 */
package com.solrino.api;

import android.content.DialogInterface;

class ConnectCancelListener implements DialogInterface.OnClickListener
{
    final DeviceItemClickListener owner;

    ConnectCancelListener(final DeviceItemClickListener owner)
    {
        super();
        this.owner = owner;
    }

    public void onClick(final DialogInterface dialogInterface, final int which)
    {
    	DeviceScanDialog.selectedAddress = "null";
    }
}
