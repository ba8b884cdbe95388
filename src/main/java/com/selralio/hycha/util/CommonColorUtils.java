/*
 * Picks one of eight matched background and text colour pairs at random and returns both the
 * resolved colours and their resource ids, so one call can style a view with a consistent pairing.
 */
package com.selralio.hycha.util;

import com.blankj.utilcode.util.ColorUtils;
import com.selralio.hycha.R;

import java.util.Random;

public class CommonColorUtils {

    /**
     * Entries pair by index with textColor, so both arrays must stay the same length of eight,
     * because getRandomColor draws one index below 8 for both.
     */
    private static int[] bgColor = {
            R.color.color_random_bg_1,
            R.color.color_random_bg_2,
            R.color.color_random_bg_3,
            R.color.color_random_bg_4,
            R.color.color_random_bg_5,
            R.color.color_random_bg_6,
            R.color.color_random_bg_7,
            R.color.color_random_bg_8};

    private static int[] textColor = {
            R.color.color_random_text_1,
            R.color.color_random_text_2,
            R.color.color_random_text_3,
            R.color.color_random_text_4,
            R.color.color_random_text_5,
            R.color.color_random_text_6,
            R.color.color_random_text_7,
            R.color.color_random_text_8};

    public static int[] getRandomColor() {
        Random rand = new Random();
        int ran = rand.nextInt(8);
        // Layout of the result: [0] background colour, [1] text colour, [2] background resource
        // id, [3] text resource id; e.g. ran = 3 gives color_random_bg_4 and color_random_text_4.
        int[] color = new int[4];
        color[0] = (int) (ColorUtils.getColor(bgColor[ran]));
        color[1] = (int) (ColorUtils.getColor(textColor[ran]));
        color[2] = bgColor[ran];
        color[3] = textColor[ran];
        return color;
    }

}
