/*
 * Dialog button handler that finishes the activity the context refers to; the context passed in
 * must be an Activity, or the cast throws ClassCastException.
 */
package com.solrino.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener
{
    private final Context context;

    ExitClickListener(Context context)
    {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ((Activity) context).finish();
    }
}
