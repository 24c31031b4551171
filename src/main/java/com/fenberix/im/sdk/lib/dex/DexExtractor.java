package com.fenberix.im.sdk.lib.dex;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DexExtractor {

	/**
	 * 把assets中的dexName复制到path下，已存在且不覆盖时保留
	 */
	public static void extract(Context context, String dexName, String path, boolean overwrite) {
		copy(context, dexName, new File(path, dexName), overwrite);
	}

	public static void copy(Context context, String asset, File to, boolean overwrite) {
		if (to.exists() && !overwrite) {
			return;
		}
		to.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(asset); OutputStream out = new FileOutputStream(to)) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		} catch (Exception e) {
			to.delete();
		}
	}
}
