package com.testin.agent;

/**
 * 崩溃上报之后由应用接手
 */
public interface TestinUncaughtExceptionHandler {
	void testinUncaughtException();
}
