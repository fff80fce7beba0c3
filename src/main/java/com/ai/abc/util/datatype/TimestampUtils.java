/*
 * Parses a "yyyy-mm-dd hh:mm:ss[.f]" string into a Timestamp, throwing IllegalArgumentException on
 * any other format.
 */
package com.ai.abc.util.datatype;

import java.sql.Timestamp;

public class TimestampUtils {
	public static Timestamp dateTimeStringToTimestamp(String dateTime) {
		return Timestamp.valueOf(dateTime);
	}
}
