// Stand-in for BasePopup's ROM helper (razerdp.util.RomUtils), for running this app here:
// names the phone's ROM from Build.BRAND / Build.MANUFACTURER.
package razerdp.util;

import android.os.Build;

import java.util.Locale;

public final class RomUtils {

    /** Known ROM names and the brand/manufacturer words that mean them. */
    private static final String[][] ROMS = {
            {"huawei"}, {"honor"}, {"xiaomi", "redmi"}, {"oppo"}, {"vivo"}, {"meizu"}, {"oneplus"},
            {"samsung"}, {"smartisan"}, {"lenovo"}, {"zte"}, {"nubia"}, {"coolpad"}, {"google"}
    };

    private RomUtils() {
    }

    public static RomInfo getRomInfo() {
        String brand = String.valueOf(Build.BRAND).toLowerCase(Locale.ROOT);
        String maker = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ROOT);
        for (String[] rom : ROMS) {
            for (String word : rom) {
                if (brand.contains(word) || maker.contains(word)) {
                    return new RomInfo(rom[0]);
                }
            }
        }
        return new RomInfo(maker);
    }

    public static final class RomInfo {
        private final String name;

        RomInfo(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
