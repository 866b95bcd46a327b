/*
 * Asks the user to rate the app in a title-less dialog with three buttons. Yes opens the app's
 * store page and closes. No writes a don't-show flag through the given editor and closes. Later
 * only closes. openStore tries a market-scheme address first and falls back to a web address when
 * no app handles it. The context and the editor are the only state.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.briritor.wakemeapp.ui.controls.material.Button;
import com.briritor.wakemeapp.ui.controls.material.ButtonFlat;

import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.util.SystemUtils;

public class RatingDialog extends Dialog {

    private final Context context;

    /**
     * Provided by the caller and may be null, in which case the no button only closes the dialog.
     */
    private final SharedPreferences.Editor editor;

    public
    RatingDialog(Context context, SharedPreferences.Editor editor) {

        super(context);

        this.context    = context;

        this.editor = editor;
    }

    /**
     * Does nothing without a context. Otherwise it opens the store listing for this app's own
     * package name.
     */
    private void
    openStore() {

        if(context == null)

            return;

        String packageName = context.getPackageName();

        // The package name becomes the id query parameter of a market-scheme address.
        Uri uri = Uri.parse("market://details?id=" + packageName);

        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        try {

            context.startActivity(goToMarket);
        }
        catch(ActivityNotFoundException e) {

            uri = Uri.parse("http://play.google.com/store/apps/details?id=" + packageName);

            goToMarket = new Intent(Intent.ACTION_VIEW, uri);

            context.startActivity(goToMarket);
        }
    }

    @Override public void
    onCreate(Bundle savedInstance) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(
                LayoutIds.dialog_rating
        );

        // In landscape the window is 66% of the display width and wraps its content height, as in
        // the about dialog.
        if(SystemUtils.isLandscape(context)) {

            final DisplayMetrics metrics = new DisplayMetrics();

            getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

            params.copyFrom(getWindow().getAttributes());

            params.width = (int) (metrics.widthPixels * .66);

            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            getWindow().setAttributes(params);
        }

        setCanceledOnTouchOutside(true);

        Button btnPositive = (ButtonFlat) findViewById(ViewIds.app_rating_yes);

        Button btnNegative = (ButtonFlat) findViewById(ViewIds.app_rating_no);

        Button btnNeutral = (ButtonFlat) findViewById(ViewIds.app_rating_later);

        btnPositive.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(View v) {

                        openStore();

                        dismiss();
                    }
                }
        );

        btnNegative.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(View v) {

                        // commit writes the flag synchronously, so it is stored before dismiss
                        // runs.
                        if(editor != null) {

                            editor.putBoolean("pref_key_apprater_dont_show_again", true);

                            editor.commit();
                        }

                        dismiss();
                    }
                }
        );

        // Later writes nothing, so this choice leaves no stored flag.
        btnNeutral.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        dismiss();
                    }
                }
        );
    }
}
