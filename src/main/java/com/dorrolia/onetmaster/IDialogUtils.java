package com.dorrolia.onetmaster;

import android.content.Context;

public class IDialogUtils {
    /**
     * Converts dp to pixels at the display's density, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, int dp) {
        // At density 1.5, 10 dp gives 15 px and 3 dp gives 4.5, rounded to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
