/*
 * Shows a promo dialog built in code for another game, in the same structure as the Fruit Link one
 * but with its own strings. It resolves the display language from the device locale against
 * mapLanDesc, falling back to "en". It builds a translucent layer holding a panel with a title, a
 * separator, a description and two weighted buttons, each button drawing its backgrounds from
 * assets. Releasing a button closes the dialog and then calls lb_no or lb_yes with it. The inner
 * Dialog subclass pauses the game on start and resumes it on stop.
 */
package com.dorrolia.onetmaster;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class IAdOnetDeluxeDialog {
    /**
     * Each value holds the title, description and both button labels for one locale key; only "en"
     * is filled in, and it is the required fallback.
     */
    public static Map<String, ILanguage> mapLanDesc=new HashMap<String, ILanguage>()
    {{
        put("en", new ILanguage("Animal Connect Deluxe","Want to try this game in a super deluxe style?", "Back to Game","Install Now!"));
    }};


    static public void showRateDialog(final Context context, boolean countryEn, IButtonListener lb, final IButtonListener lb_no, IButtonListener lb_yes,boolean IsLeaveGame) {

        try {

            // For en_US the first key tried is "enus", then "en"; an unknown locale such as fr_FR
            // tries "frfr", then "fr", then falls back to "en".
            String lg = context.getResources().getConfiguration().locale.getLanguage().toLowerCase() + context.getResources().getConfiguration().locale.getCountry().toLowerCase();
            if(!mapLanDesc.containsKey(lg))
                lg=context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
            if(!mapLanDesc.containsKey(lg))
                lg="en";

            // Kept final so the button listeners below can close it and hand it to the callbacks.
            final GooglePlayRateDlg dlg = new GooglePlayRateDlg(context);
            // Has to precede setContentView on this dialog, or the feature request fails.
            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Consuming every key event blocks Back, so the buttons are the only way out.
            dlg.setOnKeyListener(new Dialog.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode,
                                     KeyEvent event) {
                    return true;
                }
            });

            RelativeLayout contentView = new RelativeLayout(context);
            // Semi-transparent black layer, at alpha 90 of 255, behind the panel.
            contentView.setBackgroundColor(Color.argb(90, 0, 0, 0));
            LinearLayout linearLayout = new LinearLayout(context);
            // The panel is 350 wide after dp2px scaling and only as tall as its children.
            LayoutParams layoutParams = new LayoutParams(IDialogUtils.dp2px(context, 350), LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // Background load errors are printed and ignored, so the panel still appears without
            // its image.
            try {
                linearLayout.setBackgroundDrawable(IResourceController.getAssetNinePatch(context,
                        "mbappss_rate_dialog_bg.9.png"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            //標題
            LinearLayout linearLayoutTitle = new LinearLayout(context);
            // Title row of 45 scaled height with centred white text at size 20.
            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, IDialogUtils.dp2px(context, 45));
            titleLayoutParams.gravity = Gravity.CENTER;
            linearLayoutTitle.setLayoutParams(titleLayoutParams);
            linearLayoutTitle.setOrientation(LinearLayout.VERTICAL);
            TextView title_text = new TextView(context);
            title_text.setText(mapLanDesc.get(lg).title);
            title_text.setTextSize(20);
            title_text.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            titleTextParams.gravity = Gravity.CENTER;
            title_text.setLayoutParams(titleTextParams);
            title_text.setGravity(Gravity.CENTER);
            linearLayoutTitle.addView(title_text);
            linearLayout.addView(linearLayoutTitle);

            //分格線
            ImageView resImage = new ImageView(context);
            // Separator with 2 scaled units of margin at each side, drawn from a PNG asset.
            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            imageParams.setMargins(IDialogUtils.dp2px(context, 2), 0, IDialogUtils.dp2px(context, 2), 0);
            resImage.setLayoutParams(imageParams);
            try {
                resImage.setBackgroundDrawable(IResourceController.getAssetDrawable(
                        context, "mbappss_rate_sep_line.png", IDialogUtils.dp2px(context, 1), IDialogUtils.dp2px(context, 2)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            linearLayout.addView(resImage);

            //內文
            TextView text = new TextView(context);
            text.setText(mapLanDesc.get(lg).desc);
            text.setTextSize(18);
            text.setTextColor(Color.WHITE);
            // Adds 3 extra pixels and a 1.2 multiplier between the lines of the description.
            text.setLineSpacing(3f, 1.2f);           //針對行間距
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.CENTER_VERTICAL;
            textParams.setMargins(IDialogUtils.dp2px(context, 6), IDialogUtils.dp2px(context, 5), 0, IDialogUtils.dp2px(context, 5));
            text.setLayoutParams(textParams);
            // Padding of 14 applied on all four sides of the description text.
            final int pad = IDialogUtils.dp2px(context, 14);
            text.setPadding(pad, pad, pad, pad);
            linearLayout.addView(text);

            //按鈕
            LinearLayout btnLayout = new LinearLayout(context);
            LinearLayout.LayoutParams layoutBtnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutBtnParams.gravity = Gravity.CENTER_VERTICAL;
            layoutBtnParams.topMargin = IDialogUtils.dp2px(context, 5);
            btnLayout.setLayoutParams(layoutBtnParams);
            btnLayout.setPadding(0, 0, 0, IDialogUtils.dp2px(context, 10));
            btnLayout.setOrientation(LinearLayout.HORIZONTAL);

            // Final because its touch listener swaps its background.
            final Button btn_no = new Button(context);
            btn_no.setTextSize(18);
            btn_no.setTextColor(Color.WHITE);
            // With IsLeaveGame false, the left button shows a hard-coded "Later" that is not taken
            // from mapLanDesc.
            if(IsLeaveGame)
                btn_no.setText(mapLanDesc.get(lg).lbtn);
            else
                btn_no.setText("Later");

            // Zero width plus weight 1, matched by the right button, gives each button half the
            // row, less 10 units of margin on each side.
            LinearLayout.LayoutParams btnNoParams = new LinearLayout.LayoutParams(0, IDialogUtils.dp2px(context, 50));
            btnNoParams.leftMargin=IDialogUtils.dp2px(context, 10);
            btnNoParams.rightMargin=IDialogUtils.dp2px(context, 10);
            btnNoParams.weight = 1;
            btn_no.setLayoutParams(btnNoParams);
            btn_no.setGravity(Gravity.CENTER);

            try {
                btn_no.setBackgroundDrawable(IResourceController.getAssetNinePatch(context,
                        "mbappss_rate_btn_no.9.png"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // On ACTION_DOWN the pressed image is shown; on ACTION_UP the idle image is restored,
            // the dialog is closed and lb_no is called. Returning true keeps the Button's own
            // click handling from running.
            btn_no.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            try {
                                btn_no.setBackgroundDrawable(IResourceController.getAssetNinePatch(context,
                                        "mbappss_rate_btn_pressed.9.png"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            try {
                                btn_no.setBackgroundDrawable(IResourceController.getAssetNinePatch(context,
                                        "mbappss_rate_btn_no.9.png"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // The dismiss comes before the callback, so onStop has already resumed
                            // the game when lb_no runs.
                            dlg.dismiss();
                            // Skipped when no listener was passed.
                            if (lb_no != null) {
                                lb_no.onPress(dlg);
                            }
                            break;
                    }
                    return true;
                }
            });

            btnLayout.addView(btn_no);

            final Button btn_yes = new Button(context);
            btn_yes.setTextSize(18);
            btn_yes.setTextColor(Color.WHITE);
            btn_yes.setText(mapLanDesc.get(lg).rbtn);
            LinearLayout.LayoutParams btnYesParams = new LinearLayout.LayoutParams(0, IDialogUtils.dp2px(context, 50));
            btnYesParams.leftMargin=IDialogUtils.dp2px(context, 10);
            btnYesParams.rightMargin=IDialogUtils.dp2px(context, 10);
            btnYesParams.weight = 1;
            btn_yes.setLayoutParams(btnYesParams);
            btn_yes.setGravity(Gravity.CENTER);

            try {
                btn_yes.setBackgroundDrawable(IResourceController.getAssetNinePatch(context,
                        "mbappss_rate_btn_yes.9.png"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Same press and release handling as the left button, with the yes image and lb_yes.
            btn_yes.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            try {
                                btn_yes.setBackgroundDrawable(IResourceController.getAssetNinePatch(context,
                                        "mbappss_rate_btn_pressed.9.png"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            try {
                                btn_yes.setBackgroundDrawable(IResourceController.getAssetNinePatch(context,
                                        "mbappss_rate_btn_yes.9.png"));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // Closes the dialog before notifying, so lb_yes always receives a
                            // dismissed dialog.
                            dlg.dismiss();
                            if (lb_yes != null) {
                                lb_yes.onPress(dlg);
                            }

                            break;
                    }
                    return true;
                }
            });
            btnLayout.addView(btn_yes);
            linearLayout.addView(btnLayout);
            contentView.addView(linearLayout);
            // The translucent RelativeLayout fills the dialog window as its root.
            dlg.setContentView(contentView);
            // Taps outside the panel do nothing; only the buttons close the dialog.
            dlg.setCanceledOnTouchOutside(false);
            // onStart runs here and pauses the game.
            dlg.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dialog subclass whose lifecycle drives the game's pause and resume through the static
     * GameMainActivity.mPlay.
     */
    static public class GooglePlayRateDlg extends Dialog {
        public GooglePlayRateDlg(Context context) {
            super(context);
        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }
        @Override
        protected void onStart() {
            super.onStart();
            // Pauses the game without showing its pause dialog on top of this one.
            GameMainActivity.mPlay.pauseGameWithoutDlg();
        }
        @Override
        protected void onStop() {
            super.onStop();
            // Resumes the game once the dialog is dismissed.
            GameMainActivity.mPlay.resumeGame();
        }
    }
}
