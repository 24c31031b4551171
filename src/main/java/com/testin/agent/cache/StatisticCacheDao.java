package com.testin.agent.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.testin.agent.model.ReportItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计的缓存；id 为 -1 指最新的一条
 */
public class StatisticCacheDao {
	private static final String ROW = " WHERE id=(SELECT max(id) FROM stat WHERE ?<0 OR id=?)";
	private SQLiteDatabase db;

	public StatisticCacheDao(Context context) {
		db = CrashCacheDao.open(context);
	}

	public void add(ReportItem item) {
		db.execSQL("INSERT INTO stat(action,data) VALUES(?,?)", new Object[] {item.action, item.data});
	}

	private List<ReportItem> get(String tail) {
		List<ReportItem> list = new ArrayList<ReportItem>();
		Cursor cur = db.rawQuery("SELECT action,data FROM stat" + tail, null);
		while (cur.moveToNext()) {
			ReportItem item = new ReportItem();
			item.setAction(cur.getString(0));
			item.setData(cur.getString(1));
			list.add(item);
		}
		cur.close();
		return list;
	}

	public List<ReportItem> getAll() {
		return get("");
	}

	public ReportItem getLatest() {
		List<ReportItem> list = get(" ORDER BY id DESC LIMIT 1");
		return list.isEmpty() ? null : list.get(0);
	}

	public void deleteAll() {
		db.execSQL("DELETE FROM stat");
	}

	public void markAllFailed() {
		db.execSQL("UPDATE stat SET failed=failed+1");
	}

	public void delete(int id) {
		db.execSQL("DELETE FROM stat" + ROW, new Object[] {id, id});
	}

	public void markFailed(int id) {
		db.execSQL("UPDATE stat SET failed=failed+1" + ROW, new Object[] {id, id});
	}
}
