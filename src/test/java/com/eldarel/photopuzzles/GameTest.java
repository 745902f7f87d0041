/*
 * Robolectric tests of the Game activity, plus the static helpers that GameRulesTest reuses. The
 * helpers build the activity and idle 100 ms, press Start, and move a tile by faking a touch
 * followed by a drag start and a drop on a cell. A cell counts as right when its tile's tag is the
 * very Drawable that allImgOriginal holds at its index. It counts as marked when it holds a second
 * child. The tests cover the shuffled start board, swapping and locking tiles, winning and losing,
 * hints, the check button, the level chooser, themes, the back button, ads and pausing the
 * countdown.
 */
package com.eldarel.photopuzzles;

import static com.eldarel.photopuzzles.Ui.click;
import static com.eldarel.photopuzzles.Ui.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /** Bundled pictures by shape (ImageData order): square, wider than 4:3, 4:5 portrait. */
    static final int SQUARE = 0, WIDE = 2, PORTRAIT = 4;

    /**
     * setup() runs the activity through create, start and resume. The short idle then lets work
     * posted during start-up run before a test reads views.
     */
    static ActivityController<Game> controller(Intent intent) {
        ActivityController<Game> controller = Robolectric.buildActivity(Game.class, intent).setup();
        idle(100);
        return controller;
    }

    /**
     * The position is an index into the bundled pictures in ImageData order; see SQUARE, WIDE and
     * PORTRAIT.
     */
    static Game startGame(int position) {
        return controller(new Intent().putExtra("position", position)).get();
    }

    static String text(Game game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /** Ticks the timer box or not, then presses Start on the start panel. */
    static void play(Game game, boolean timed) {
        ((CheckBox) game.findViewById(R.id.timerCheckBox)).setChecked(timed);
        // Start hides the start panel and builds the board; the idle lets any work it posted
        // finish.
        game.findViewById(R.id.strtButStartDialog).performClick();
        idle(100);
    }

    static ImageView tileIn(RelativeLayout cell) {
        // The tile is always the cell's first child. A mark, when present, is a second child; see
        // marked.
        return (ImageView) cell.getChildAt(0);
    }

    static boolean isRight(Game game, int cell) {
        // Compares by identity, not equals. The tile's tag is the piece it shows, and
        // allImgOriginal at the same index is the piece that belongs in that cell.
        return tileIn(game.allIvParentRel.get(cell)).getTag() == game.allImgOriginal.get(cell);
    }

    /** Picks the tile up (the drag then takes the touch away) and drops it onto the cell. */
    static void drop(ImageView tile, RelativeLayout cell) {
        // ACTION_DOWN on the tile starts the pick-up; the CANCEL that follows stands for the drag
        // taking over the touch.
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        // The cell sees DRAG_STARTED before the DROP, as a view does in a real drag. The local
        // state carries the tile being moved, so the drop side can tell which tile arrived.
        cell.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).setLocalState(tile).build());
        cell.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).setLocalState(tile).build());
    }

    /** Drops the tile that shows the cell's own piece onto the cell. */
    static void putRight(Game game, int cell) {
        // Finds the one tile whose tag is this cell's piece, wherever it is now, and drops it onto
        // the cell.
        for (ImageView tile : game.ivList) {
            if (tile.getTag() == game.allImgOriginal.get(cell)) drop(tile, game.allIvParentRel.get(cell));
        }
    }

    /**
     * Returns the index of the first cell whose rightness equals right, or -1 when no cell
     * matches. For example, it returns -1 for right = true on a board where nothing is in place.
     */
    static int firstCell(Game game, boolean right) {
        for (int i = 0; i < game.allIvParentRel.size(); i++) if (isRight(game, i) == right) return i;
        return -1;
    }

    static void solve(Game game) {
        // Fills cells front to back. Each drop swaps the displaced tile into the cell the right
        // one came from. Cells already right are skipped, because dropping onto a locked cell does
        // nothing.
        for (int i = 0; i < game.allIvParentRel.size(); i++) if (!isRight(game, i)) putRight(game, i);
    }

    static boolean marked(Game game, int cell) {
        // A cell holds only its tile, unless a right-position mark has been added on top of it.
        return game.allIvParentRel.get(cell).getChildCount() == 2;
    }

    static AlertDialog chooseLevel(Game game) {
        // start_but opens the level chooser as an AlertDialog, which is read back as the latest
        // dialog shown.
        game.findViewById(R.id.start_but).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void startPanelSplitsThePictureIntoShuffledTiles() {
        Game game = startGame(SQUARE);
        // A square picture keeps portrait mode and opens on the start panel at level 1, with the
        // timer box unticked.
        assertFalse(game.landScapeMode);
        assertEquals(View.VISIBLE, game.findViewById(R.id.play_option_dialog_lin).getVisibility());
        assertEquals("Beginner", text(game, R.id.levelCounter));
        assertEquals("Time Limit : 30 sec", text(game, R.id.timerLine));
        assertFalse(((CheckBox) game.findViewById(R.id.timerCheckBox)).isChecked());

        play(game, false);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.play_option_dialog_lin).getVisibility());
        LinearLayout board = game.findViewById(R.id.second_lin);
        // Level 1 on a square picture gives 3 rows of 3 cells each.
        assertEquals(3, board.getChildCount());
        assertEquals(9, game.allIvParentRel.size());
        HashSet<Object> shown = new HashSet<>();
        int inPlace = 0;
        for (int i = 0; i < 9; i++) {
            RelativeLayout cell = game.allIvParentRel.get(i);
            // Cells are listed row by row, so cell i is row i / 3, column i % 3. For example, cell
            // 5 is row 1, column 2.
            assertSame(((ViewGroup) board.getChildAt(i / 3)).getChildAt(i % 3), cell);
            // Each cell's tag is the piece that belongs in it. isRight and the win check both rest
            // on this.
            assertSame(game.allImgOriginal.get(i), cell.getTag());
            // Pieces of the 240-pixel-wide square picture are 240 / 3 = 80 wide.
            assertEquals(80, ((BitmapDrawable) game.allImgOriginal.get(i)).getBitmap().getWidth());
            ImageView tile = tileIn(cell);
            // A tile's tag is the same object as its background, so the tag always names the piece
            // it shows.
            assertSame(tile.getTag(), tile.getBackground());
            shown.add(tile.getTag());
            if (isRight(game, i)) inPlace++;
        }
        // The set of pieces shown equals the set of pieces cut, so the shuffle lost none.
        assertEquals(new HashSet<Object>(game.allImgOriginal), shown);
        // The shuffle leaves at least one tile out of place.
        assertTrue(inPlace < 9);

        Game wide = startGame(WIDE);
        assertTrue(wide.landScapeMode);
        // The wide picture asks for landscape orientation before Start is pressed; after Start its
        // board has 2 rows and 6 cells.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, wide.getRequestedOrientation());
        play(wide, false);
        assertEquals(2, ((LinearLayout) wide.findViewById(R.id.second_lin)).getChildCount());
        assertEquals(6, wide.allIvParentRel.size());
    }

    @Test
    public void droppedTilesSwapLockInPlaceAndAFullBoardWins() {
        ActivityController<Game> controller = controller(new Intent().putExtra("position", SQUARE));
        Game game = controller.get();
        play(game, false);
        // Starts from a wrong cell so the drop below has something to fix.
        int cell = firstCell(game, false);
        ImageView displaced = tileIn(game.allIvParentRel.get(cell));
        ImageView right = null;
        for (ImageView tile : game.ivList) if (tile.getTag() == game.allImgOriginal.get(cell)) right = tile;
        // Remembers where the right tile was, to check that the displaced tile ends up there.
        RelativeLayout from = (RelativeLayout) right.getParent();

        // Dropping swaps the two tiles between the cells. The tile now in place is disabled, which
        // locks it, and the cell is marked with the positive sound played.
        drop(right, game.allIvParentRel.get(cell));
        assertSame(right, tileIn(game.allIvParentRel.get(cell)));
        assertSame(displaced, tileIn(from));
        assertFalse(right.isEnabled());
        assertTrue(marked(game, cell));
        assertTrue(shadowOf(game.soundPlay.soundPool).wasResourcePlayed(R.raw.positive_ogg));
        // The mark clears on its own within a second.
        idle(1000);
        assertFalse(marked(game, cell));
        // A tile dropped onto a locked cell changes nothing.
        drop(displaced, game.allIvParentRel.get(cell));
        assertSame(right, tileIn(game.allIvParentRel.get(cell)));

        // Counts the content view's children now, so the win's added overlay can be detected.
        int before = ((ViewGroup) game.findViewById(android.R.id.content)).getChildCount();
        solve(game);
        // Placing the last tile raises the level to 2 at once and starts the cup animation.
        assertEquals(2, game.level);
        assertTrue(shadowOf(game.soundPlay.soundPool).wasResourcePlayed(R.raw.win));
        assertNotNull(game.findViewById(R.id.cup_iv).getAnimation());
        assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildCount() > before);
        // The win panel appears after a second; an untimed game reports "No Time Limit".
        idle(1000);
        assertEquals(View.VISIBLE, game.findViewById(R.id.win_rel).getVisibility());
        assertEquals("No Time Limit", text(game, R.id.timeTookText));
        // With no hints taken, the third star is showing 2.5 s after the win.
        idle(1500);
        assertEquals(View.VISIBLE, game.findViewById(R.id.star_c).getVisibility());

        // Play again hides the win panel, shows the start panel, and names level 2 "Master".
        game.findViewById(R.id.play_again_win_dialog).performClick();
        assertEquals(View.INVISIBLE, game.findViewById(R.id.win_rel).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.play_option_dialog_lin).getVisibility());
        assertEquals("Master", text(game, R.id.levelCounter));

        // Winning level four, the last one, turns the button into a disabled "All levels done".
        chooseLevel(game).findViewById(R.id.level_four_tv).performClick();
        play(game, false);
        solve(game);
        idle(1000);
        assertEquals("All levels done", text(game, R.id.play_again_win_dialog));
        assertFalse(game.findViewById(R.id.play_again_win_dialog).isEnabled());

        // After destroy and 10 s more, nothing is left scheduled on the main looper. Any timer or
        // delayed task that outlived the activity would show up here.
        controller.destroy();
        idle(10_000);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void timeUpShowsTheLossPanelWithTheRightCellsMarked() {
        Game game = startGame(SQUARE);
        // The timer box is ticked, so a 30-second countdown runs.
        play(game, true);
        // After 1 s the clock still reads the full 0:30; after 2 s it reads 0:29.
        idle(1000);
        assertEquals("0:30", text(game, R.id.timer));
        idle(1000);
        assertEquals("0:29", text(game, R.id.timer));
        // One cell is put right so the loss marks can be told apart from the wrong cells.
        putRight(game, firstCell(game, false));
        // Keeps the interstitial loaded now, so the test can see that a different one replaces it
        // after the loss.
        InterstitialAd loaded = game.adDisplay.mInterstitialAd;
        assertNotNull(loaded);

        // Tiles are disabled by 31 s, and the loss panel is visible at 32 s.
        idle(29_000);
        assertFalse(game.ivList.get(0).isEnabled());
        idle(1000);
        assertEquals(View.VISIBLE, game.findViewById(R.id.loose_rel).getVisibility());
        // On a loss, exactly the right cells are marked.
        for (int i = 0; i < 9; i++) assertEquals("cell " + i, isRight(game, i), marked(game, i));
        // By 700 ms later the interstitial field holds a different object.
        idle(700);
        assertNotSame(loaded, game.adDisplay.mInterstitialAd);

        // Play again on the loss panel goes back to the start panel.
        game.findViewById(R.id.loose_dialog_play_again_tv).performClick();
        assertEquals(View.INVISIBLE, game.findViewById(R.id.loose_rel).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.play_option_dialog_lin).getVisibility());
    }

    @Test
    public void hintShowsTheWholePictureAndCountsIt() {
        Game game = startGame(SQUARE);
        play(game, false);
        // The hint shows bitmap1 itself, the whole picture, and raises the hint counter to 1.
        game.findViewById(R.id.viewPhoto).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ImageView picture = dialog.findViewById(R.id.image_show_dialog);
        assertSame(game.bitmap1, ((BitmapDrawable) picture.getDrawable()).getBitmap());
        assertEquals("1", text(game, R.id.hint_counter_tv_new));
        dialog.findViewById(R.id.backToGameBut).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void checkMarksTheRightCellsOrSaysNoneIs() {
        Game game = startGame(SQUARE);
        play(game, false);
        // Reshuffles level one, up to 50 times, until no cell is right, since a shuffle may put
        // some tiles in place.
        for (int tries = 0; firstCell(game, true) >= 0 && tries < 50; tries++) {
            chooseLevel(game).findViewById(R.id.level_one_tv).performClick();
            play(game, false);
        }
        // With nothing in place, the check button only shows a toast.
        game.findViewById(R.id.green_tick_iv).performClick();
        assertEquals("All blocks are at wrong position", ShadowToast.getTextOfLatestToast());
        game.findViewById(R.id.green_tick_iv).performClick();

        // The idle lets the drop's own mark clear, so the marks seen next come from the check
        // button.
        putRight(game, 0);
        idle(1000);
        game.findViewById(R.id.green_tick_iv).performClick();
        // One press marks exactly the right cells, cell 0 among them; the next press clears every
        // mark.
        for (int i = 0; i < 9; i++) assertEquals("cell " + i, isRight(game, i), marked(game, i));
        assertTrue(marked(game, 0));
        game.findViewById(R.id.green_tick_iv).performClick();
        for (int i = 0; i < 9; i++) assertFalse(marked(game, i));
    }

    @Test
    public void levelChooserBringsBackTheWholePictureAndTheStartPanel() {
        Game game = startGame(SQUARE);
        play(game, false);
        AlertDialog dialog = chooseLevel(game);
        // Cancel closes the chooser and leaves the level and the 3-row board as they were.
        dialog.findViewById(R.id.level_choose_cancel_but).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, game.level);
        assertEquals(3, ((LinearLayout) game.findViewById(R.id.second_lin)).getChildCount());

        dialog = chooseLevel(game);
        // Choosing a level replaces the board with a single ImageView of the whole picture and
        // shows the start panel, with level 3's name and 90-second limit.
        dialog.findViewById(R.id.level_three_tv).performClick();
        assertFalse(dialog.isShowing());
        LinearLayout board = game.findViewById(R.id.second_lin);
        assertEquals(1, board.getChildCount());
        assertSame(game.bitmap1, ((BitmapDrawable) ((ImageView) board.getChildAt(0)).getDrawable()).getBitmap());
        assertEquals(View.VISIBLE, game.findViewById(R.id.play_option_dialog_lin).getVisibility());
        assertEquals("Expert", text(game, R.id.levelCounter));
        assertEquals("Time Limit : 90 sec", text(game, R.id.timerLine));
        play(game, false);
        // Starting level 3 on the square picture cuts 5 x 5 = 25 pieces.
        assertEquals(25, game.dummyChunkedImages.size());
    }

    @Test
    public void backgroundChoiceSetsTheThemeAndItsTextColour() {
        Game game = startGame(SQUARE);
        click(game, "Theme");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        GridView themes = dialog.findViewById(R.id.backgrd_grid_view);
        // The theme grid offers 11 backgrounds, and picking item 7 closes the dialog.
        assertEquals(11, themes.getAdapter().getCount());
        themes.performItemClick(null, 7, 7);
        assertFalse(dialog.isShowing());
        Drawable background = game.findViewById(R.id.main_rel).getBackground();
        // Item 7 is the black background, and the hint, timer and hint-counter texts turn white to
        // match.
        assertEquals(R.drawable.backgounds_black, shadowOf(background).getCreatedFromResId());
        for (int id : new int[]{R.id.hint_view, R.id.timer, R.id.hint_counter_tv_new}) {
            assertEquals(Color.WHITE, ((TextView) game.findViewById(id)).getCurrentTextColor());
        }

        click(game, "Theme");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The theme dialog's cancel button closes it.
        dialog.findViewById(R.id.level_choose_cancel_but).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backAsksFirstAndLeavingARoundShowsAnInterstitial() {
        Game game = startGame(SQUARE);
        play(game, false);
        game.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Answering no to the exit question closes the dialog and keeps the activity running.
        dialog.findViewById(R.id.noExit).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());

        assertNotNull(game.adDisplay.mInterstitialAd);
        // Answering yes finishes the activity and leaves the interstitial field null.
        game.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yesExit).performClick();
        assertTrue(game.isFinishing());
        assertNull(game.adDisplay.mInterstitialAd);
    }

    @Test
    public void bannerShowsOnlyForSquarePicturesAndInterstitialsReload() {
        Game square = startGame(SQUARE);
        // The banner shows for the square picture only; the portrait and wide ones do not show it.
        assertEquals(View.VISIBLE, square.findViewById(R.id.adView).getVisibility());
        assertNotEquals(View.VISIBLE, startGame(PORTRAIT).findViewById(R.id.adView).getVisibility());
        assertNotEquals(View.VISIBLE, startGame(WIDE).findViewById(R.id.adView).getVisibility());

        InterstitialAd first = square.adDisplay.mInterstitialAd;
        assertNotNull(first);
        // displayAd(true) puts a fresh interstitial in the field in place of the first.
        square.adDisplay.displayAd(true);
        idle(10);
        assertNotNull(square.adDisplay.mInterstitialAd);
        assertNotSame(first, square.adDisplay.mInterstitialAd);
        // displayAd(false) leaves no interstitial loaded.
        square.adDisplay.displayAd(false);
        idle(10);
        assertNull(square.adDisplay.mInterstitialAd);
    }

    @Test
    public void pauseHoldsTheCountdownAndResumeGoesOn() {
        ActivityController<Game> controller = controller(new Intent().putExtra("position", SQUARE));
        Game game = controller.get();
        play(game, true);
        // Five seconds of a 30-second countdown leave 25.
        idle(5000);
        assertEquals(25, game.seconds);
        // While paused the countdown holds at 25; after resume it goes on to 20.
        controller.pause();
        idle(5000);
        assertEquals(25, game.seconds);
        controller.resume();
        idle(5000);
        assertEquals(20, game.seconds);

        // The recreated activity is a new Game: even 33 s later, past the old 30-second limit, no
        // loss panel shows, and none shows in an untimed game either.
        controller.recreate();
        game = controller.get();
        idle(33_000);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.loose_rel).getVisibility());
        play(game, false);
        idle(33_000);
        assertEquals(View.INVISIBLE, game.findViewById(R.id.loose_rel).getVisibility());
    }
}
