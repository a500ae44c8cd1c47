/*
 * Helpers for sign blocks and for scheduling world regeneration by calendar day. The date methods
 * pin times to 02:00 local time, so comparisons count whole days regardless of clock time.
 * nextGenerate uses a FarmWorld's last-generated timestamp in milliseconds and its interval in
 * days to find the next regeneration moment.
 */
package de.misarex.farmworld.util;

import de.misarex.farmworld.manager.FarmWorld;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.block.data.type.WallSign;

public class Util {
    /**
     * Looks at the block data, so a standing sign gives false here.
     */
    public static boolean isWallSign(Block b){
        return b.getBlockData() instanceof WallSign;
    }

    /**
     * Checks the block's state rather than its data, so any sign variant whose state implements
     * Sign counts.
     */
    public static boolean isSign(Block b){
        BlockState blockState = b.getState();
        if(blockState instanceof Sign)
            return true;
        else return false;
    }

    /**
     * Both dates are moved to 02:00 on their own day, so 23:59 Monday to 00:01 Tuesday gives 1;
     * the result is negative if dateAfter is the earlier date.
     */
    public static int calculateDayDifference(Date dateAfter, Date dateBefore) {

        Calendar calBefore = new GregorianCalendar();
        calBefore.setTime(dateBefore);
        calBefore.set(Calendar.HOUR_OF_DAY, 2);
        calBefore.set(Calendar.MINUTE, 0);
        calBefore.set(Calendar.SECOND, 0);
        calBefore.set(Calendar.MILLISECOND, 0);

        Calendar calAfter = new GregorianCalendar();
        calAfter.setTime(dateAfter);
        calAfter.set(Calendar.HOUR_OF_DAY, 2);
        calAfter.set(Calendar.MINUTE, 0);
        calAfter.set(Calendar.SECOND, 0);
        calAfter.set(Calendar.MILLISECOND, 0);


        // Rounded, as a day across a daylight-saving change has 23 or 25 hours.
        return  (int)Math.round((calAfter.getTimeInMillis() - calBefore.getTimeInMillis())/(1000.0*60*60*24));
    }

    /**
     * Computes date1 minus date2, truncated toward zero: 90 minutes gives 1 and minus 90 minutes
     * gives -1.
     */
    public static int hoursBetween(Date date1, Date date2){
        int MILLI_TO_HOUR = 1000 * 60 * 60;
        long difference =  date1.getTime() - date2.getTime();
        return (int) (difference/MILLI_TO_HOUR);
    }

    /**
     * The result is 02:00 on the day getRegenerateAfterDays after the last generation's day, even
     * if that generation ran later than 02:00.
     */
    public static Date nextGenerate(FarmWorld world){
        Date t = new Date(world.getLastGenerated());
        Calendar nextGen = new GregorianCalendar();
        nextGen.setTime(t);
        nextGen.set(Calendar.HOUR_OF_DAY, 2);
        nextGen.set(Calendar.MINUTE, 0);
        nextGen.set(Calendar.SECOND, 0);
        nextGen.set(Calendar.MILLISECOND, 0);
        // GregorianCalendar is lenient by default, so overflowing the month rolls forward: January
        // 30 plus 3 days becomes February 2.
        nextGen.set(Calendar.DAY_OF_MONTH, nextGen.get(Calendar.DAY_OF_MONTH)+world.getRegenerateAfterDays());
        return nextGen.getTime();
    }
}
