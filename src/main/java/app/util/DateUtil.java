package app.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public abstract class DateUtil {
    /**
     * Returns recordDay minus today in whole days, so a later recordDay gives a positive count.
     * Returns 999 when either string fails to parse. Both days are read in UTC, so a
     * daylight-saving change between them does not shorten the span.
     */
    public static int daysBetween(String recordDay, String today) {
        DateFormat df = new SimpleDateFormat("yyyyMMdd");
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        int nTimeCount = 999;
        try {
            Date dateRecord = df.parse(recordDay);
            Date dateToDay = df.parse(today);
            long diff = dateRecord.getTime() - dateToDay.getTime();
            nTimeCount = (int) (diff / 24 / 60 / 60 / 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return nTimeCount;
    }
}
