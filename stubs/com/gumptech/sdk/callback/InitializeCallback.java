// Stand-in for the Gump service's init callback.
package com.gumptech.sdk.callback;

public interface InitializeCallback {
	void initComplete(int retCode);
}
