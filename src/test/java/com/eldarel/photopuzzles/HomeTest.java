/*
 * Robolectric tests of the Home screen and the screens it opens. They cover the launcher entry,
 * the start-up sound, the tag line and title, the bundled picture grid, picking a picture from the
 * phone, sharing, the sound switch and the rate dialog. Controls are found by their text or
 * content description through Ui.click. Activities that Home starts are read back from
 * Robolectric's list of started intents. Only AppImageDisplay is then built from the intent it
 * received.
 */
package com.eldarel.photopuzzles;

import static com.eldarel.photopuzzles.Ui.click;
import static com.eldarel.photopuzzles.Ui.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static Home startHome() {
        // setup() runs Home through create, start and resume with an empty intent.
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    @Test
    public void homeStartsWithTilesTitleTagLineAndWelcomeSound() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The package's launch intent must resolve to Home, so Home is the app's entry point.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Home.class.getName(), launch.getComponent().getClassName());
        Home home = Robolectric.buildActivity(Home.class, launch).setup().get();
        LinearLayout background = home.findViewById(R.id.background_lin);
        // The background is filled with tiles as soon as Home is set up.
        assertTrue(background.getChildCount() > 0);
        // The welcome sound has played by 400 ms, and the tag line has fully faded in by 1.6 s.
        idle(400);
        assertTrue(shadowOf(home.soundPool).wasResourcePlayed(R.raw.home_new));
        idle(1200);
        assertEquals(1f, home.findViewById(R.id.tag_line_tv).getAlpha(), 0f);
        ImageView title = home.findViewById(R.id.text_gif_iv);
        // The title image arrives off the main thread. The loop sleeps real time as well as
        // running the looper, up to 100 rounds of 20 ms, until a drawable is set.
        for (int i = 0; i < 100 && title.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle(20);
        }
        assertNotNull(title.getDrawable());
    }

    @Test
    public void ourImagesShowsTheBundledPicturesAndACellStartsGame() {
        Home home = startHome();
        click(home, "Our images");
        Intent opened = shadowOf(home).getNextStartedActivity();
        AppImageDisplay display = Robolectric.buildActivity(AppImageDisplay.class, opened).setup().get();

        ListAdapter adapter = ((GridView) display.findViewById(R.id.grid_view)).getAdapter();
        // The grid's adapter serves ImageData's list: 55 entries, with cell 7 showing that image's
        // name and drawable resource.
        ArrayList<Image> images = new ImageData().getAllImages();
        assertEquals(55, adapter.getCount());
        View cell = adapter.getView(7, null, null);
        assertEquals(images.get(7).name, ((TextView) cell.findViewById(R.id.image_name)).getText().toString());
        ImageView picture = cell.findViewById(R.id.images_play);
        assertEquals(images.get(7).resource, shadowOf(picture.getDrawable()).getCreatedFromResId());

        // Tapping a cell plays the click sound and starts Game with the cell's index as
        // "position".
        cell.performClick();
        assertTrue(shadowOf(display.soundPlay.soundPool).wasResourcePlayed(R.raw.click));
        Intent game = shadowOf(display).getNextStartedActivity();
        assertEquals(Game.class.getName(), game.getComponent().getClassName());
        assertEquals(7, game.getIntExtra("position", -1));
    }

    @Test
    @Config(shadows = Ui.DecodingMedia.class)
    public void pickedPictureIsPreviewedHalvedWhenLargeAndPlayed() throws Exception {
        Home home = startHome();
        click(home, "Pick image");
        // Pick image starts a chooser for result with request code PICK_IMAGE. The chooser wraps a
        // GET_CONTENT intent for any image type.
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Home.PICK_IMAGE, chooser.requestCode);
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // A 1000x600 pick is previewed halved, at 500x300. Game is then started with the URI's
        // string as "image".
        Uri large = Ui.picture(1000, 600);
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(large));
        Bitmap preview = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.imageDisp)).getDrawable()).getBitmap();
        assertEquals(500, preview.getWidth());
        assertEquals(300, preview.getHeight());
        Intent game = shadowOf(home).getNextStartedActivity();
        assertEquals(Game.class.getName(), game.getComponent().getClassName());
        assertEquals(large.toString(), game.getStringExtra("image"));

        // A 400x300 pick is previewed at full width and also sent on to Game.
        Uri small = Ui.picture(400, 300);
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(small));
        preview = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.imageDisp)).getDrawable()).getBitmap();
        assertEquals(400, preview.getWidth());
        assertEquals(small.toString(), shadowOf(home).getNextStartedActivity().getStringExtra("image"));
    }

    @Test
    @Config(shadows = Ui.DecodingMedia.class)
    public void cancelledPickStartsNothing() throws Exception {
        Home home = startHome();
        click(home, "Pick image");
        ShadowActivity.IntentForResult chooser = shadowOf(home).getNextStartedActivityForResult();
        // A first successful pick starts Game. Clearing the started list means only the cancel
        // that follows is judged.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Ui.picture(400, 300)));
        shadowOf(home).clearNextStartedActivities();
        // A cancelled result with no data starts nothing.
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheDownloadText() {
        Home home = startHome();
        click(home, "Share");
        // Share opens a chooser titled with share_app around a plain-text SEND that carries the
        // download_app text.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(home.getString(R.string.share_app), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(home.getString(R.string.download_app), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void soundSwitchSilencesLaterSoundsUntilBack() {
        Home home = startHome();
        ArrayList<View> found = new ArrayList<>();
        // The sound switch has no text, so it is found by its "Sound" content description alone.
        home.getWindow().getDecorView().findViewsWithText(found, "Sound", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        ImageView sound = (ImageView) found.get(0);

        // Turning sound off clears the static Home.soundOn and swaps the icon. A SoundPlay made
        // with that flag plays nothing.
        sound.performClick();
        assertFalse(Home.soundOn);
        assertEquals(R.drawable.sound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
        SoundPlay silent = new SoundPlay(home, Home.soundOn);
        silent.playWoodHintSound();
        assertFalse(shadowOf(silent.soundPool).wasResourcePlayed(R.raw.click));

        sound.performClick();
        assertTrue(Home.soundOn);
        assertEquals(R.drawable.sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());

        // Sound is switched off again before back. Leaving Home turns it back on, so a later start
        // does not stay silent.
        sound.performClick();
        home.onBackPressed();
        assertTrue(Home.soundOn);
        assertTrue(home.isFinishing());
    }

    @Test
    public void rateDialogSendsTheStoreLinkOrCloses() {
        Home home = startHome();
        click(home, "Rate");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Rate app closes the dialog and opens the app's store page with a market: URI.
        dialog.findViewById(R.id.rateApp).performClick();
        assertFalse(dialog.isShowing());
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.eldarel.photopuzzles", market.getDataString());

        click(home, "Rate");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // No thanks closes the dialog without starting anything.
        dialog.findViewById(R.id.no_thnaks_view).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        // checkActivities(true) makes Robolectric refuse intents that no app handles. The market
        // link then fails, and Home shows a toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(home, "Rate");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.rateApp).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("No app can open the store", ShadowToast.getTextOfLatestToast());
    }
}
