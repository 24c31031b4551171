/*
 * Clears DexLoader's private static cachedLoader by reflection so a loader from an earlier test
 * cannot answer. It then checks that an absent asset gives null, that the jar asset is loaded from
 * a copy under the app's jars directory, and that a repeat call returns the very same loader.
 */
package com.fenberix.im.sdk.lib.dex;

import static org.junit.Assert.*;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class DexLoaderTest {

	@Test
	public void loadDexExtractsAssetAndKeepsItsLoader() throws Exception {
		Field cached = DexLoader.class.getDeclaredField("cachedLoader");
		cached.setAccessible(true);
		cached.set(null, null);
		Context context = RuntimeEnvironment.getApplication();
		String dir = context.getDir("jars", 0).getPath();
		String jar = "yaya_dynamic_realtime-voicesdk_2.0.2_201507241658.jar";
		assertNull(DexLoader.loadDex(context, "missing.jar", dir));
		Object loader = DexLoader.loadDex(context, jar, dir);
		assertTrue(loader.toString().contains(dir + File.separator + jar));
		assertSame(loader, DexLoader.loadDex(context, jar, dir));
	}
}
