/*
 * Static helpers that build and show alert and progress dialogs. The progress dialog, its key
 * listener and the timeout task share the static progressDialog field. Whichever runs first, Back
 * key or timeout, dismisses the dialog stored there. The exit dialog stores an ApkUpdater in a
 * static field before showing. Each helper needs a Context that can host a dialog.
 */
package com.solrino.api;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.solrino.igluco.R;

public class DialogUtils {

	/**
	 * Replaced on every showProgressDialog call; ProgressKeyListener and ProgressTimeoutTask
	 * dismiss whatever it holds.
	 */
	public static ProgressDialog progressDialog;
	/**
	 * Set by showExitConfirm before its dialog appears, so UpdateClickListener can use it.
	 */
	public static ApkUpdater updater;

	/**
	 * @category Progress Dialog KeyListener
	 */

	public static DialogInterface.OnKeyListener keyListener = new ProgressKeyListener();

	/**
	 * @category Show Message Dialog for error
	 * @param mContext
	 */
	public static void showErrorDialog(Context mContext) {
		// A single OK button dismisses the error dialog.
		AlertDialog.Builder d = new AlertDialog.Builder(mContext);
		d.setTitle(mContext.getString(R.string.systemConfirm));
		d.setMessage(mContext.getString(R.string.dialogError));
		DialogInterface.OnClickListener btnClickListener = new DismissListener();
		d.setNegativeButton(mContext.getString(R.string.dialogOk), btnClickListener);
		d.show();
	}

	/**
	 * @category Show Message Dialog
	 * @param mContext
	 *            , strMsg
	 */
	public static void showMessageDialog(Context mContext, String strMsg) {
		// The title always comes from the systemInfo string; only the message varies.
		AlertDialog.Builder d = new AlertDialog.Builder(mContext);
		d.setTitle(mContext.getString(R.string.systemInfo));
		d.setMessage(strMsg);
		DialogInterface.OnClickListener btnClickListener = new MessageDismissListener();
		d.setNegativeButton(mContext.getString(R.string.dialogOk), btnClickListener);
		d.show();
	}

	/**
	 * @category Show Message Dialog
	 * @param mContext
	 *            , strTitle, strMsg
	 */
	public static void showTitledDialog(Context mContext, String strTitle,
			String strMsg) {
		// Same as showMessageDialog but the caller supplies the title too.
		AlertDialog.Builder d = new AlertDialog.Builder(mContext);
		d.setTitle(strTitle);
		d.setMessage(strMsg);
		DialogInterface.OnClickListener btnClickListener = new TitleDismissListener();
		d.setNegativeButton(mContext.getString(R.string.dialogOk), btnClickListener);
		d.show();
	}

	/**
	 * @category Show Progress Dialog
	 * @param mContext
	 *            , title, message, demandType
	 */
	public static void showProgressDialog(Context mContext, String title,
			String message, String demandType) {
		// The timeout is in milliseconds. "Demand" gives 60000, i.e. 60 seconds. "Webservice" and
		// any other value give 10000, i.e. 10 seconds. demandType must not be null, since equals
		// is called on it.
		int demandInterval = 10000;
		if (demandType.equals("Demand"))
			demandInterval = 60000;
		else if (demandType.equals("Webservice"))
			demandInterval = 10000;
		// The indeterminate dialog cannot be cancelled by touch; only Back, via keyListener, or
		// the timeout closes it.
		progressDialog = ProgressDialog.show(mContext, title, message, true);
		progressDialog.setCancelable(false);
		progressDialog.setOnKeyListener(keyListener);
		// The task object is kept in AppConfig.timeoutTask, and AppConfig.handler must exist
		// before this call.
		AppConfig.timeoutTask = new ProgressTimeoutTask();
		AppConfig.handler.postDelayed(AppConfig.timeoutTask, demandInterval);
	}

	/**
	 * @category Exit Confirm Dialog
	 * @param mContext
	 */
	public static void showExitConfirm(Context mContext) {
		updater = new ApkUpdater(mContext);
		AlertDialog.Builder d = new AlertDialog.Builder(mContext);
		// The dialog has two buttons. OK ends the process through ExitConfirmListener; the neutral
		// button goes to UpdateClickListener.
		d.setTitle(mContext.getString(R.string.update_title));
		d.setMessage(mContext.getString(R.string.askExit));
		DialogInterface.OnClickListener btnClickListener = new ExitConfirmListener();
		DialogInterface.OnClickListener neutralClickListener = new UpdateClickListener();
		d.setNeutralButton(mContext.getString(R.string.askRestart), neutralClickListener);
		d.setNegativeButton(mContext.getString(R.string.dialogOk), btnClickListener);
		d.show();
	}

	/**
	 * @category Ask whether to quit or continue
	 * @param mContext
	 */

	public static void showDisconnectConfirm(Context mContext) {
		AlertDialog.Builder d = new AlertDialog.Builder(mContext);
		// The title reuses the dialogOk string.
		d.setTitle(mContext.getString(R.string.dialogOk));
		d.setMessage(mContext.getString(R.string.blecontinue));
		// The positive button quits through ExitClickListener; the negative continue button gets a
		// NoOpClickListener.
		d.setPositiveButton(mContext.getString(R.string.dialogQuit),
				new ExitClickListener(mContext));
		d.setNegativeButton(mContext.getString(R.string.dialogContinue),
				new NoOpClickListener());
		d.show();
	}
}
