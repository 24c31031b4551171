package com.testin.agent.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 崩溃和异常的缓存；失败的留到下次上传
 */
public class CrashCacheDao {
	private static SQLiteDatabase shared;
	private SQLiteDatabase db;

	public CrashCacheDao(Context context) {
		db = open(context);
	}

	/** 崩溃与统计共用的一个连接 */
	static synchronized SQLiteDatabase open(Context context) {
		if (shared != null && shared.isOpen()
				&& shared.getPath().equals(context.getDatabasePath("testin.db").getPath())) {
			return shared;
		}
		SQLiteDatabase db = context.openOrCreateDatabase("testin.db", 0, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS crash(id INTEGER PRIMARY KEY, type INT, kind INT,"
				+ " pkg TEXT, msg TEXT, stack TEXT, shot TEXT, time INT, failed INT DEFAULT 0)");
		db.execSQL("CREATE TABLE IF NOT EXISTS stat(id INTEGER PRIMARY KEY, action TEXT,"
				+ " data TEXT, failed INT DEFAULT 0)");
		return shared = db;
	}

	public void add(CrashInfo c) {
		db.execSQL("INSERT INTO crash(type,kind,pkg,msg,stack,shot,time) VALUES(?,?,?,?,?,?,?)",
				new Object[] {c.type, c.kind, c.pkg, c.msg, c.stack, c.shot, c.time});
	}

	private List<CrashInfo> get(int type) {
		List<CrashInfo> list = new ArrayList<CrashInfo>();
		Cursor cur = db.rawQuery("SELECT kind,pkg,msg,stack,shot,time FROM crash WHERE type=?",
				new String[] {"" + type});
		while (cur.moveToNext()) {
			CrashInfo c = new CrashInfo();
			c.type = type;
			c.kind = cur.getInt(0);
			c.pkg = cur.getString(1);
			c.msg = cur.getString(2);
			c.stack = cur.getString(3);
			c.shot = cur.getString(4);
			c.time = cur.getLong(5);
			list.add(c);
		}
		cur.close();
		return list;
	}

	private void delete(int type) {
		db.execSQL("DELETE FROM crash WHERE type=?", new Object[] {type});
	}

	private void markFailed(int type) {
		db.execSQL("UPDATE crash SET failed=failed+1 WHERE type=?", new Object[] {type});
	}

	public List<CrashInfo> getCrashes() {
		return get(10);
	}

	public void deleteCrashes() {
		delete(10);
	}

	public void markCrashesFailed() {
		markFailed(10);
	}

	public List<CrashInfo> getExceptions() {
		return get(11);
	}

	public void deleteExceptions() {
		delete(11);
	}

	public void markExceptionsFailed() {
		markFailed(11);
	}
}
