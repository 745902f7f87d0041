/*
 * Robolectric tests of the game's rules as the player sees them. They check the grid size and time
 * limit for each level, how a picture's shape picks the grid and the tile size, how the stars drop
 * with the hints taken, and how the time taken is written. Each test starts a Game through the
 * GameTest helpers and presses Start with play. It then moves tiles or opens dialogs and runs the
 * main looper's clock forward with idle before it reads views and fields.
 */
package com.eldarel.photopuzzles;

import static com.eldarel.photopuzzles.GameTest.chooseLevel;
import static com.eldarel.photopuzzles.GameTest.controller;
import static com.eldarel.photopuzzles.GameTest.play;
import static com.eldarel.photopuzzles.GameTest.solve;
import static com.eldarel.photopuzzles.GameTest.startGame;
import static com.eldarel.photopuzzles.GameTest.text;
import static com.eldarel.photopuzzles.Ui.idle;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    /** Rows of the board, tiles in its first row, and the size of the first piece. */
    private static String grid(Game game) {
        // The board's children are its rows, and each row holds that row's tiles. The result is
        // rows x tiles in row 0, a space, the first piece's width x height, and " land" when
        // landScapeMode is set. For example, a 320x240 picture gives "2x3 106x120 land": 320 / 3 =
        // 106 with integer division, and 240 / 2 = 120.
        LinearLayout board = game.findViewById(R.id.second_lin);
        Bitmap piece = game.chunkedImages.get(0);
        return board.getChildCount() + "x" + ((ViewGroup) board.getChildAt(0)).getChildCount()
                + " " + piece.getWidth() + "x" + piece.getHeight() + (game.landScapeMode ? " land" : "");
    }

    private static Game startPicked(int width, int height) throws Exception {
        // Ui.picture serves a blank PNG of that size at a content URI, and its string goes in the
        // "image" extra, the one that carries a picked picture. Tests that call this use
        // Ui.DecodingMedia so the PNG bytes are really decoded.
        return controller(new Intent().putExtra("image", Ui.picture(width, height).toString())).get();
    }

    @Test
    public void eachLevelHasItsGridAndTimeLimit() {
        // Expected rows x tiles for levels 1 to 4. The square picture gives one more on each side
        // per level. Position 5, the 240x320 portrait, gives the narrower grids.
        String[] squareGrids = {"3x3", "4x4", "5x5", "6x6"};
        String[] narrowGrids = {"3x2", "5x3", "6x4", "7x5"};
        Game square = startGame(GameTest.SQUARE);
        Game narrow = startGame(5);
        for (int level = 1; level <= 4; level++) {
            for (Game game : new Game[]{square, narrow}) {
                // Opens the level chooser and picks the level-th of its four entries, so index
                // level - 1 maps level 1 to level_one_tv.
                chooseLevel(game).findViewById(new int[]{R.id.level_one_tv, R.id.level_two_tv,
                        R.id.level_three_tv, R.id.level_four_tv}[level - 1]).performClick();
                // The limit is 30 seconds times the level, so level 3 reads "Time Limit : 90 sec".
                assertEquals("Time Limit : " + 30 * level + " sec", text(game, R.id.timerLine));
                // The board is only cut up when Start is pressed, so play must run before grid
                // reads it.
                play(game, false);
            }
            // Only the rows x tiles part is compared here; the piece size depends on the picture.
            assertEquals(squareGrids[level - 1], grid(square).split(" ")[0]);
            assertEquals(narrowGrids[level - 1], grid(narrow).split(" ")[0]);
        }
    }

    @Test
    @Config(shadows = Ui.DecodingMedia.class)
    public void theGridFollowsThePicturesShape() throws Exception {
        // Bundled pictures by ImageData position: 240x240, 300x240, 320x240, 384x216, 240x300,
        // 240x320 and 216x384; then pictures picked from the phone.
        String[] expected = {"3x3 80x80", "3x3 100x80 land", "2x3 106x120 land", "2x3 128x108 land",
                "3x3 80x100", "3x2 120x106", "3x2 108x128"};
        // Positions 0 to 6 are the seven bundled pictures listed in the comment above, in that
        // order.
        for (int position = 0; position < expected.length; position++) {
            Game game = startGame(position);
            play(game, false);
            assertEquals("picture " + position, expected[position], grid(game));
        }
        // A 400x300 pick is landscape with 2 rows of 3: 400 / 3 = 133 and 300 / 2 = 150.
        Game wide = startPicked(400, 300);
        play(wide, false);
        assertEquals("2x3 133x150 land", grid(wide));
        // A 390x300 pick stays upright with a 3x3 grid. Shapes 1.3 and 1.33 wide therefore fall on
        // different sides of the cut.
        Game lessWide = startPicked(390, 300);
        play(lessWide, false);
        assertEquals("3x3 130x100", grid(lessWide));
        // The banner stays hidden even though this grid is 3x3 like the square one.
        assertEquals(View.INVISIBLE, lessWide.findViewById(R.id.adView).getVisibility());

        // No stream is registered at this URI, and the expected board is the same as bundled
        // picture 0's.
        Game unreadable = controller(new Intent().putExtra("image", "content://media/picked/missing")).get();
        play(unreadable, false);
        assertEquals(expected[0], grid(unreadable));
    }

    @Test
    public void starsFallWithTheHintsTaken() {
        // Each pair is {hints taken, stars shown}: 1 hint leaves 3 stars, 3 hints leave 2, and 4
        // hints leave 1.
        int[][] cases = {{1, 3}, {3, 2}, {4, 1}};
        for (int[] hintsAndStars : cases) {
            Game game = startGame(GameTest.SQUARE);
            play(game, false);
            for (int i = 0; i < hintsAndStars[0]; i++) {
                game.findViewById(R.id.viewPhoto).performClick();
                // Each hint opens a dialog that has to be closed with backToGameBut before the
                // next press.
                AlertDialog hint = ShadowAlertDialog.getLatestAlertDialog();
                hint.findViewById(R.id.backToGameBut).performClick();
            }
            solve(game);
            // Three seconds covers the win panel, shown after 1 s, and the last star, shown after
            // 2.5 s.
            idle(3000);
            int shown = 0;
            for (int id : new int[]{R.id.star_a, R.id.star_b, R.id.star_c}) {
                if (game.findViewById(id).getVisibility() == View.VISIBLE) shown++;
            }
            assertEquals(hintsAndStars[0] + " hints", hintsAndStars[1], shown);
        }
    }

    @Test
    public void timeTakenIsShownInMinutesAndSeconds() {
        // This is a timed game, so the win panel shows time taken instead of "No Time Limit".
        Game game = startGame(GameTest.SQUARE);
        play(game, true);
        idle(12_000);
        solve(game);
        idle(1000);
        assertEquals("Time : 12 sec", text(game, R.id.timeTookText));

        game = startGame(GameTest.SQUARE);
        // Level three has a 90-second limit, so 15 seconds left means 75 were used, which is
        // written as "1 min 15 sec".
        chooseLevel(game).findViewById(R.id.level_three_tv).performClick();
        play(game, true);
        // Robolectric's choreographer moves the clock on by a frame whenever a view asks for one,
        // and the first game's views still do: wait for this game's own ticks.
        while (game.seconds > 90 - 75) idle(1000);
        solve(game);
        idle(1000);
        assertEquals("Time : 1 min 15 sec", text(game, R.id.timeTookText));
    }
}
