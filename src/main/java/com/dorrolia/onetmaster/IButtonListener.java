/*
 * Callback a promo dialog calls with itself when one of its buttons is released.
 */
package com.dorrolia.onetmaster;

import android.app.Dialog;

public interface IButtonListener {
    public void onPress(Dialog dlg);
}
