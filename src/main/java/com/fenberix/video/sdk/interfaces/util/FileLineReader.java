package com.fenberix.video.sdk.interfaces.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

public class FileLineReader {

	/**
	 * 读取文件的各行，文件不存在时返回空列表
	 */
	public static List<String> readLines(File file) {
		List<String> lines = new ArrayList<String>();
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			for (String line; (line = reader.readLine()) != null;) {
				lines.add(line);
			}
		} catch (Exception e) {
		}
		return lines;
	}
}
