/*
 * Robolectric tests that start MainActivity, find the board text and the move buttons by their
 * places in the view tree, and drive the options menu by calling the activity's menu callbacks
 * directly. They check the opening position, that a tapped button plays its move, and that menu
 * items switch the rule set or an option.
 */
package checkers2018.best.xdimcoms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** The screen as a person sees and uses it, started as Robolectric starts the app. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private TextView board;
    private LinearLayout moves;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The content frame's first child is the LinearLayout built in onCreate: the board view at
        // 0 and the ScrollView at 1, whose only child holds the buttons.
        LinearLayout screen = (LinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        board = (TextView) screen.getChildAt(0);
        moves = (LinearLayout) ((ScrollView) screen.getChildAt(1)).getChildAt(0);
    }

    /** How often c stands on the board's rows, the heading and the column letters left out. */
    private int count(char c) {
        String[] lines = board.getText().toString().split("\n");
        int n = 0;
        // The heading and the last line are skipped because the column letters "a b c ..." contain
        // 'b'; each row adds the length lost by deleting c, e.g. " 2 . b . b" loses 2.
        for (int i = 1; i < lines.length - 1; i++)
            n += lines[i].length() - lines[i].replace(String.valueOf(c), "").length();
        return n;
    }

    private MenuItem menuItem(String title) {
        // A fresh RoboMenu filled by the activity's own onCreateOptionsMenu, so titles and check
        // marks follow the current static fields.
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).getTitle().toString().equals(title))
                return menu.getItem(i);
        // Failing with the title names the missing item when a rule set or option is renamed.
        throw new AssertionError(title);
    }

    @Test
    public void opensOnAnEnglishBoardAndPlaysATappedMove() {
        assertTrue(board.getText().toString().startsWith("White to move"));
        assertEquals(12, count('w'));
        assertEquals(12, count('b'));
        assertEquals(7, moves.getChildCount());
        assertEquals("b3-a4", ((Button) moves.getChildAt(0)).getText().toString());

        String before = board.getText().toString();
        // performClick runs the listener set in showGame, so the move is played the same way a tap
        // plays it.
        moves.getChildAt(0).performClick();
        assertTrue(board.getText().toString().startsWith("Black to move"));
        assertNotEquals(before, board.getText().toString());
        assertFalse(MainActivity.game.isWhiteTurn());
        assertEquals(7, moves.getChildCount());
    }

    @Test
    public void theMenuChangesTheRuleSetAndTheOptions() {
        activity.onOptionsItemSelected(menuItem("InternationalRules"));
        assertEquals(10, MainActivity.game.getSize());
        // Ten board rows plus the heading and the column-letter line.
        assertEquals(10 + 2, board.getText().toString().split("\n").length);
        assertEquals(20, count('w'));
        assertEquals(20, count('b'));

        // The item starts unchecked, so one selection turns the option on; onCreate clears it
        // again for the next test.
        activity.onOptionsItemSelected(menuItem("maxCaptureRule"));
        assertTrue(MainActivity.maxCaptureRule);
    }
}
