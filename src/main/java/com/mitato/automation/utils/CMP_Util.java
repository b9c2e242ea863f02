package com.mitato.automation.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CMP_Util {
	
	/**
	 * Returns the current date and time formatted in 'dd-MM-yyyy-HH:mm:ss'
	 */
	public static final String getDayTime() {
		// SimpleDateFormat is created per call because it is not thread-safe.
		DateFormat currentdate = new SimpleDateFormat("dd-MM-yyyy-HH:mm:ss");
		return currentdate.format(new Date());
	}
	
}
