package com.dorrolia.onetmaster;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Map;

/**
 * The game's launcher activity: shows a cross-promotion on start and another when the player
 * leaves with Back. The promo dialogs pause the game while they show, through mPlay.
 */
public class GameMainActivity extends Activity {
    public static GameMainActivity mPlay;
    boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the promo shows, since the dialog pauses the game through mPlay as it opens.
        mPlay = this;
        IAdFruitLinkDialog.showRateDialog(this, false, null, null, storeSearch(IAdFruitLinkDialog.mapLanDesc), false);
    }

    @Override
    public void onBackPressed() {
        // Super is not called, so Back never finishes the activity; the second promo shows
        // instead.
        IAdOnetDeluxeDialog.showRateDialog(this, false, null, null, storeSearch(IAdOnetDeluxeDialog.mapLanDesc), true);
    }

    /**
     * Pauses the game without showing the game's own pause dialog; a promo dialog shows instead.
     */
    public void pauseGameWithoutDlg() {
        paused = true;
    }

    public void resumeGame() {
        paused = false;
    }

    /**
     * Opens the store search for the promoted game, named by its English title.
     */
    private IButtonListener storeSearch(Map<String, ILanguage> mapLanDesc) {
        // The map needs an "en" entry. The title is read once, when the listener is built.
        final String title = mapLanDesc.get("en").title;
        return new IButtonListener() {
            @Override
            public void onPress(Dialog dlg) {
                // Encoding keeps the title one query value: "Animal Connect Deluxe" becomes
                // "Animal%20Connect%20Deluxe".
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(title))));
            }
        };
    }
}
