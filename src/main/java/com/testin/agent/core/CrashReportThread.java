/*
 * Thread that builds a CrashInfo for one crash and, depending on the stored report mode, either
 * submits it through its TestinCrashHandler or writes it to the cache. Modes 0 and 1 set
 * owner.finished, which ends the wait in sendCrash. Any other mode builds the CrashInfo but
 * neither reports it nor sets the flag.
 */
package com.testin.agent.core;

import com.testin.agent.cache.CrashInfo;
import com.testin.agent.util.CrashUtils;
import com.testin.agent.util.PrefsUtils;

class CrashReportThread extends Thread {
	final TestinCrashHandler owner;
	final int type;
	final String screenShot;
	final String args;

	CrashReportThread(TestinCrashHandler owner, int type,
			String args, String screenShot) {
		super();
		this.owner = owner;
		this.type = type;
		this.screenShot = screenShot;
		this.args = args;
	}

	@Override
	public void run() {
		CrashInfo bean = CrashUtils.createCrashInfo(owner.context, type,
				10, "", args, screenShot);
		// 0 立即上报，1 只写入缓存
		switch (PrefsUtils.getReportMode(owner.context)) {
		case 0:
			try {
				owner.submitReport(bean);
			} catch (Exception e) {
				TestinCrashHandler.reportException(e);
			} finally {
				// Set in finally so the waiting thread is released even if the report fails.
				owner.finished = true;
			}
			break;
		case 1:
			try {
				CrashUtils.saveToCache(owner.context,
						bean);
			} catch (Exception e) {
				TestinCrashHandler.reportException(e);
			} finally {
				owner.finished = true;
			}
			break;
		default:
			break;
		}
		super.run();
	}

}
