package com.testin.agent.cache;

/**
 * 一条崩溃(type 10)或异常(type 11)
 */
public class CrashInfo {
	public int type;
	public int kind;
	public String pkg;
	public String msg;
	public String stack;
	public String shot;
	public long time;

	public int getType() {
		return type;
	}
}
