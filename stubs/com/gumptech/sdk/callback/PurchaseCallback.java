// Stand-in for the Gump billing service's purchase callback.
package com.gumptech.sdk.callback;

import com.gumptech.sdk.bean.PurchaseResult;

public interface PurchaseCallback {
	void onPurchaseError(int errCode, String errMsg);

	void onPurchaseCompleted(PurchaseResult result);

	void onPurchaseCanceled();
}
