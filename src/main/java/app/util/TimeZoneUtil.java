/*
 * Provides time-zone helpers built on java.util.TimeZone: a whole-hour offset relative to UTC+8,
 * the current instant shifted by a given number of hours, and the current wall-clock time in a
 * named zone.
 */
package app.util;

import app.log.AppLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public abstract class TimeZoneUtil {
    public static int getZoneOffsetHours(String zoneId) {
        TimeZone timeZone = TimeZone.getTimeZone(zoneId);
        // The result is the raw offset in whole hours minus 8. UTC+9 gives 1 and UTC-5 gives -13;
        // UTC+5:30 truncates to 5, giving -3.
        int zoneOffsetHour = timeZone.getRawOffset()/ (3600*1000);
        // 与东八区相差的小时数
        if(zoneOffsetHour<0) {
            zoneOffsetHour -= 8;
        } else {
            zoneOffsetHour -= 8;
        }
        return zoneOffsetHour;
    }

    public static long getZoneTimestamp(String zoneId,int offSetHour) {
        Date date = new Date(System.currentTimeMillis());
        TimeZone timeZone = TimeZone.getTimeZone(zoneId);
        boolean isInDayLight = timeZone.inDaylightTime(date);     //是否处于夏令时
        int zoneOffsetHour = timeZone.getRawOffset()/ (3600*1000);
        if(isInDayLight) {
            // During daylight saving both values gain an hour, but only offSetHour affects the
            // result; zoneOffsetHour and dateTimeStr feed only the log line.
            zoneOffsetHour++;
            offSetHour++;
            AppLog.logInfo("getZoneTime zoneId: "+zoneId+" now inDaylightTime zoneOffsetHour+1: "+zoneOffsetHour);
        }
        String dateTimeStr = formatZoneTime(zoneId);
        // Only the caller's hour count shifts the current instant. For example, offSetHour 1 in
        // summer becomes 2, which adds 7,200,000 ms.
        long timestamp = System.currentTimeMillis() + (offSetHour * 3600 * 1000);
        AppLog.logInfo("getZoneTime zoneId: "+zoneId+" zoneOffsetHour: "+zoneOffsetHour+" inDaylightTime: "+isInDayLight+" dateTimeStr: "+dateTimeStr+" offSetHour: "+offSetHour+" timestamp: "+timestamp);
        return timestamp;
    }

    public static String formatZoneTime(String zoneId) {
        TimeZone timeZone = TimeZone.getTimeZone(zoneId);
        Date date = new Date(System.currentTimeMillis());
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        df.setTimeZone(timeZone);
        return df.format(date);
    }
}
