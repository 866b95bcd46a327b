/*
 * Shows an about screen as a dialog over the given activity. onCreate loads the layout and narrows
 * the window in landscape. It then fills in the edition, the version, the legal text and a
 * linkified web link. Last, it picks a translator credit by the device's language. Every credit
 * helper follows one pattern: resolve two theme colors from the activity, set the first colored
 * span with setText, append a highlighted span and a closing span, then make the view visible. The
 * activity field is the only state, and it supplies theme colors, resources and package info.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.briritor.wakemeapp.ui.controls.material.ButtonFlat;

import app.config.AppConfig;
import app.config.Edition;
import app.resources.AttrRes;
import app.resources.RawIds;
import app.resources.LayoutIds;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.util.RawTextReader;
import app.util.SystemUtils;
import app.util.ThemeHelper;

/**
 * Dialog whose content is built in onCreate, so every view lookup depends on the layout set there.
 */
public class AboutDialog extends Dialog {

    /**
     * Supplies colors, strings and package info. The credit helpers return early when it is null,
     * but onCreate dereferences it directly, so it must be non-null when the dialog is shown.
     */
    private final AppCompatActivity activity;

    /**
     * The same activity is the dialog's context, passed to super, and the source of resources used
     * later.
     */
    public
    AboutDialog(AppCompatActivity activity) {

        super(activity);

        this.activity = activity;
    }

    /**
     * Writes the French credit as three separately colored pieces, replacing any text the view
     * already held. It returns without touching the view when the view or the activity is null.
     */
    private void
    addFrenchCredits(TextView view) {

        if(view == null)

            return;

        if(activity == null)

            return;

        // Color for the surrounding words.
        int primaryTextColor = ThemeHelper.resolveColorAttribute(
                activity, AttrRes.colorFontPrimary
        );

        // Color that highlights the translator's name so it stands out from the surrounding words.
        int primaryColor = ThemeHelper.resolveColorAttribute(
                activity, AttrRes.colorPrimary
        );

        SpannableString text = new SpannableString("Special thanks to ");

        // A span over 0..length colors the whole piece. Later pieces are separate spannables
        // carrying their own colors, so this one's range stays fixed.
        text.setSpan(new ForegroundColorSpan(primaryTextColor), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // setText replaces earlier content and starts the sequence. The two appends below add to
        // it, so they must come after this call.
        view.setText(text);

        SpannableString translators = new SpannableString("Alex Sample ");

        translators.setSpan(new ForegroundColorSpan(primaryColor), 0, translators.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.append(translators);

        text = new SpannableString("for french translation! ");

        text.setSpan(new ForegroundColorSpan(primaryTextColor), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.append(text);

        // The view is shown only after all three pieces are in place.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Italian credit, built with the same three-piece pattern and the same null guards as the
     * French one.
     */
    private void
    addItalianCredits(TextView view) {

        if(view == null)

            return;

        if(activity == null)

            return;

        int primaryTextColor = ThemeHelper.resolveColorAttribute(
                activity, AttrRes.colorFontPrimary
        );

        int primaryColor = ThemeHelper.resolveColorAttribute(
                activity, AttrRes.colorPrimary
        );

        SpannableString text = new SpannableString("Special thanks to ");

        text.setSpan(new ForegroundColorSpan(primaryTextColor), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setText(text);

        SpannableString string = new SpannableString("Jordan Example ");

        string.setSpan(new ForegroundColorSpan(primaryColor), 0, string.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.append(string);

        text = new SpannableString("for italian translation! ");

        text.setSpan(new ForegroundColorSpan(primaryTextColor), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.append(text);

        view.setVisibility(View.VISIBLE);
    }

    /**
     * Dutch credit, built with the same three-piece pattern and null guards.
     */
    private void
    addDutchCredits(TextView view) {

        if(view == null)

            return;

        if(activity == null)

            return;

        int primaryTextColor = ThemeHelper.resolveColorAttribute(
                activity, AttrRes.colorFontPrimary
        );

        int primaryColor = ThemeHelper.resolveColorAttribute(
                activity, AttrRes.colorPrimary
        );

        SpannableString text = new SpannableString("Special thanks to ");

        text.setSpan(new ForegroundColorSpan(primaryTextColor), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setText(text);

        SpannableString string = new SpannableString("Casey Demo ");

        string.setSpan(new ForegroundColorSpan(primaryColor), 0, string.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.append(string);

        text = new SpannableString("for dutch translation! ");

        text.setSpan(new ForegroundColorSpan(primaryTextColor), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.append(text);

        view.setVisibility(View.VISIBLE);
    }

    /**
     * Polish credit, built with the same three-piece pattern and null guards.
     */
    private void
    addPolishCredits(TextView view) {

        if(view == null)

            return;

        if(activity == null)

            return;

        int primaryTextColor = ThemeHelper.resolveColorAttribute(
                activity, AttrRes.colorFontPrimary
        );

        int primaryColor = ThemeHelper.resolveColorAttribute(
                activity, AttrRes.colorPrimary
        );

        SpannableString text = new SpannableString("Special thanks to ");

        text.setSpan(new ForegroundColorSpan(primaryTextColor), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setText(text);

        SpannableString string = new SpannableString("sampleuser ");

        string.setSpan(new ForegroundColorSpan(primaryColor), 0, string.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.append(string);

        text = new SpannableString("for polish translation! ");

        text.setSpan(new ForegroundColorSpan(primaryTextColor), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.append(text);

        view.setVisibility(View.VISIBLE);
    }

    /**
     * Portuguese credit, built with the same three-piece pattern and null guards.
     */
    private void
    addPortugueseCredits(TextView view) {

        if(view == null)

            return;

        if(activity == null)

            return;

        int primaryTextColor = ThemeHelper.resolveColorAttribute(
                activity, AttrRes.colorFontPrimary
        );

        int primaryColor = ThemeHelper.resolveColorAttribute(
                activity, AttrRes.colorPrimary
        );

        SpannableString text = new SpannableString("Special thanks to ");

        text.setSpan(new ForegroundColorSpan(primaryTextColor), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setText(text);

        SpannableString string = new SpannableString("Morgan Test ");

        string.setSpan(new ForegroundColorSpan(primaryColor), 0, string.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.append(string);

        text = new SpannableString("for portuguese translation! ");

        text.setSpan(new ForegroundColorSpan(primaryTextColor), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.append(text);

        view.setVisibility(View.VISIBLE);
    }

    /**
     * Credit for languages with no named translator. Instead of a name, it shows an invitation
     * followed by a highlighted web address.
     */
    private void
    addLocalizationCredits(TextView view) {

        if(view == null)

            return;

        if(activity == null)

            return;

        int primaryTextColor = ThemeHelper.resolveColorAttribute(
                activity, AttrRes.colorFontPrimary
        );

        int primaryColor = ThemeHelper.resolveColorAttribute(
                activity, AttrRes.colorPrimary
        );

        SpannableString text = new SpannableString("You help with localization is highly appreciated on ");

        text.setSpan(new ForegroundColorSpan(primaryTextColor), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setText(text);

        SpannableString string = new SpannableString("getlocalization.com/pocketbell ");

        string.setSpan(new ForegroundColorSpan(primaryColor), 0, string.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.append(string);

        // Linkify.ALL turns the appended address into a link. The movement method set next is
        // needed so that taps on it reach the link and do not just select text.
        Linkify.addLinks(view, Linkify.ALL);

        view.setMovementMethod(LinkMovementMethod.getInstance());

        view.setVisibility(View.VISIBLE);
    }

    /**
     * Ukrainian credit, built with the same three-piece pattern and null guards.
     */
    private void
    addUkrainianCredits(TextView view) {

        if(view == null)

            return;

        if(activity == null)

            return;

        int primaryTextColor = ThemeHelper.resolveColorAttribute(
                activity, AttrRes.colorFontPrimary
        );

        int primaryColor = ThemeHelper.resolveColorAttribute(
                activity, AttrRes.colorPrimary
        );

        SpannableString text = new SpannableString("Special thanks to ");

        text.setSpan(new ForegroundColorSpan(primaryTextColor), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setText(text);

        SpannableString string = new SpannableString("Taylor Placeholder ");

        string.setSpan(new ForegroundColorSpan(primaryColor), 0, string.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.append(string);

        text = new SpannableString("for ukrainian translation! ");

        text.setSpan(new ForegroundColorSpan(primaryTextColor), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.append(text);

        view.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the whole dialog. The steps run in order: window feature, layout, sizing, then view
     * setup.
     */
    @Override public void
    onCreate(Bundle savedInstance) {

        // The platform requires window features to be requested before content is added, so this
        // call must precede setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(
                LayoutIds.dialog_about
        );

        // Only landscape changes the size. Portrait keeps the default window attributes.
        if(SystemUtils.isLandscape(activity)) {

            final DisplayMetrics metrics = new DisplayMetrics();

            getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            final WindowManager.LayoutParams params = new WindowManager.LayoutParams();

            // Copying the current attributes first keeps every field except the width and height
            // changed below.
            params.copyFrom(getWindow().getAttributes());

            // Width is 66% of the display, truncated. For example, a display 1920 px wide gives
            // (int)(1920 * .66) = 1267 px.
            params.width = (int) (metrics.widthPixels * .66);

            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            getWindow().setAttributes(params);
        }


        // A tap outside the window closes the dialog, just like the done button.
        setCanceledOnTouchOutside(true);

        ButtonFlat btnDismiss = findViewById(
                ViewIds.about_done
        );

        btnDismiss.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        dismiss();
                    }
                }
        );

        TextView tvAboutAppVersion = findViewById(ViewIds.about_app_version);

        TextView tvAboutAppVersionExtension = findViewById(
                ViewIds.about_app_version_extension
        );

        // AppConfig.edition equal to Pro shows the pro string. Any other edition shows the free
        // string.
        tvAboutAppVersionExtension.setText(
                AppConfig.edition == Edition.Pro
                        ? activity.getText(StringResources.app_version_pro)
                        : activity.getText(StringResources.app_version_free)
        );

        // The package info's versionName is used directly below.
        PackageInfo pInfo = SystemUtils.getPackageInfo(
                activity
        );

        // Produces the localized label and the version name, separated by one space.
        tvAboutAppVersion.setText(
                String.format(
                        "%s %s",
                        activity.getResources().getText(
                                StringResources.dialog_about_version
                        ).toString(),
                        pInfo.versionName
                )
        );

        TextView tvAboutAppLegal = findViewById(ViewIds.about_legal_text);

        tvAboutAppLegal.setText(
                RawTextReader.readRawResource(activity, RawIds.legal)
        );

        TextView tvWeblink = findViewById(ViewIds.about_weblink);

        Linkify.addLinks(tvWeblink, Linkify.ALL);

        tvWeblink.setMovementMethod(LinkMovementMethod.getInstance());

        // Language code of the configuration's locale, lowercased to match the lowercase literals
        // below.
        String currentLanguage = activity.getResources().getConfiguration().locale.getLanguage().toLowerCase();

        TextView tvTranslatorsCredit = findViewById(ViewIds.about_translators_credit);

        // The first match wins: nl, pt, it, uk, fr and pl each get their named credit. For en and
        // de no helper runs, so the view keeps its layout visibility. Any other code, for example
        // es, gets the invitation instead.
        if(currentLanguage.equals("nl")) {

            addDutchCredits(tvTranslatorsCredit);
        }
        else if(currentLanguage.equals("pt")) {

            addPortugueseCredits(tvTranslatorsCredit);
        }
        else if(currentLanguage.equals("it")) {

            addItalianCredits(tvTranslatorsCredit);
        }
        else if(currentLanguage.equals("uk")) {

            addUkrainianCredits(tvTranslatorsCredit);
        }
        else if(currentLanguage.equals("fr")) {

            addFrenchCredits(tvTranslatorsCredit);
        }
        else if(currentLanguage.equals("pl")) {

            addPolishCredits(tvTranslatorsCredit);
        }
        else if(!currentLanguage.equals("en") && !currentLanguage.equals("de")) {

            addLocalizationCredits(tvTranslatorsCredit);
        }
    }
}
