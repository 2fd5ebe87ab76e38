/*
 * Handles the server reply to the reset request. If ResponseCodec.checkError accepts the response
 * and its status is "true", it shows a success toast, zeroes AppState.offsetCount and
 * glucoseOffset, and relabels the reset button. Any other status shows a failure toast.
 */
package com.solrino.igluco;

import android.widget.Toast;

import com.solrino.api.AppState;
import com.solrino.api.ResponseCodec;
import com.solrino.api.ResultListener;

class ResetResultCallback implements ResultListener {

	final ResetConfirmListener parent;

	ResetResultCallback(ResetConfirmListener parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(String response) {
		if (ResponseCodec.checkError(parent.parent.fragment.getActivity(),
				response)) {
			if (((String) ResponseCodec.parseStatus(response).get("status")).equals("true")) {
				Toast.makeText(parent.parent.fragment.getActivity(),
						parent.parent.fragment.getActivity().getString(R.string.spaceresetted),
						Toast.LENGTH_SHORT).show();
				// Setting the count to 0 allows measuring again, because StartDetectClickListener
				// refuses once the count reaches 20.
				AppState.offsetCount = 0;
				AppState.glucoseOffset = "0";
				// Rebuilds the same label form as onCreateView, which now reads "(0/20)".
				parent.parent.fragment.resetButton
						.setText(parent.parent.fragment.getActivity().getString(R.string.resetspace) + "("
								+ AppState.offsetCount + "/20)");
			} else {
				Toast.makeText(parent.parent.fragment.getActivity(),
						parent.parent.fragment.getActivity().getString(R.string.spacenotresetted),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
