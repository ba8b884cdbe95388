/*
 * Orders media folders by total item count, largest first; the shared INSTANCE holds no state.
 */
package app.picture.sort;

import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.Comparator;

public final class FolderTotalComparator implements Comparator {

    public static final FolderTotalComparator INSTANCE = new FolderTotalComparator();

    @Override
    public final int compare(Object left, Object right) {
        int cmp = 0;
        LocalMediaFolder folder1 = (LocalMediaFolder) left;
        LocalMediaFolder folder2 = (LocalMediaFolder) right;
        // If either folder's data is null, the pair compares as equal (0) and keeps no count
        // order; otherwise a folder totalling 12 sorts before one totalling 5.
        if (folder1.getData() != null && folder2.getData() != null) {
            int one = folder1.getFolderTotalNum();
            int two = folder2.getFolderTotalNum();
            return Integer.compare(two, one);
        }
        return cmp;
    }
}
