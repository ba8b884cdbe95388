/*
 * Orders LocalMedia items by date-added time, newest first; it holds no state, so one shared
 * INSTANCE serves every sort.
 */
package app.picture.sort;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.Comparator;

public final class DateAddedComparator implements Comparator {

    public static final DateAddedComparator INSTANCE = new DateAddedComparator();

    @Override
    public final int compare(Object left, Object right) {
        LocalMedia one = (LocalMedia) left;
        LocalMedia two = (LocalMedia) right;
        long oneDateAddedTime = one.getDateAddedTime();
        long twoDateAddedTime = two.getDateAddedTime();
        // The arguments are swapped, so times 100 and 200 give a positive result and the 200 item
        // sorts first.
        return Long.compare(twoDateAddedTime, oneDateAddedTime);
    }
}
