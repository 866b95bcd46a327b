/*
 * Opens the About, Rate and Upgrade dialogs through MainActivity's options menu and checks their
 * content and buttons. openFromMenu clicks the menu item, idles the main looper and returns the
 * latest dialog, and it fails if that dialog is not showing. Rate is checked by the store intent
 * it starts. Upgrade is checked by the edition staying Free, by the canceled toast, and by About
 * still naming the free edition afterwards.
 */
package com.briritor.wakemeapp.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.AppConfig;
import app.config.Edition;
import app.resources.StringResources;
import app.resources.ViewIds;
import ui.dialog.AboutDialog;
import ui.dialog.RatingDialog;

/**
 * The main menu's About, Rate and Upgrade items, opened as the user does.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuDialogsTest {

    private MainActivity activity;

    @Before
    public void start() {
        // A fresh activity is built and set up before each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Dialog openFromMenu(int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(Dialog dialog, int viewId) {
        return ((TextView) dialog.findViewById(viewId)).getText().toString();
    }

    @Test
    public void aboutShowsVersionEditionAndLegalTextWithItsLineBreaks() throws Exception {
        Dialog about = openFromMenu(ViewIds.action_about);

        assertTrue(about instanceof AboutDialog);
        String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        // The expected line is built from the package's own versionName, so the test fixes no
        // version number.
        assertEquals("Version " + versionName, text(about, ViewIds.about_app_version));
        assertEquals(activity.getString(StringResources.app_version_free), text(about, ViewIds.about_app_version_extension));
        // A newline in the legal text shows that its line breaks reach the view.
        assertTrue(text(about, ViewIds.about_legal_text).contains("\n"));

        about.findViewById(ViewIds.about_done).performClick();
        assertFalse(about.isShowing());
    }

    @Test
    public void rateFromTheMenuOpensTheStorePage() {
        Dialog rating = openFromMenu(ViewIds.action_rate);
        assertTrue(rating instanceof RatingDialog);

        rating.findViewById(ViewIds.app_rating_yes).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The URI is the market scheme with this package's name as the id.
        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), store.getData());
        assertFalse(rating.isShowing());
    }

    @Test
    public void upgradeAsksTheBillingServiceWhichAnswersUnpaidSoTheAppStaysFree() {
        Dialog upgrade = openFromMenu(ViewIds.action_upgrade);
        assertEquals(activity.getString(StringResources.dialog_upgrade_title), text(upgrade, ViewIds.upgrade_dialog_title));

        upgrade.findViewById(ViewIds.upgrade_now_button).performClick();

        assertFalse(upgrade.isShowing());
        assertEquals(Edition.Free, AppConfig.edition);
        // The toast uses a custom view, so its text is read from the toast_content view.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(ViewIds.toast_content);
        assertEquals(activity.getString(StringResources.toast_purchase_canceled), toast.getText().toString());
        Dialog about = openFromMenu(ViewIds.action_about);
        assertEquals(activity.getString(StringResources.app_version_free), text(about, ViewIds.about_app_version_extension));
    }
}
