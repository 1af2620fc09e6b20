package app.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class DateUtil {
    /**
     * Returns recordDay minus today in whole days, so a later recordDay gives a positive count.
     * Returns 999 when either string fails to parse.
     */
    public static int daysBetween(String recordDay, String today) {
        DateFormat df = new SimpleDateFormat("yyyyMMdd");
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
