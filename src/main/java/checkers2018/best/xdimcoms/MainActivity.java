/*
 * Builds the whole screen in code: a monospace board text above a scrolling column of move
 * buttons, plus an options menu that switches rule set or toggles a rule option. Every change ends
 * in showGame, which asks the current rule set for the legal moves of the static game board and
 * redraws both the text and the buttons. A tapped button plays its move on that same board and
 * redraws, so play alternates sides with no other state. newGame must assign game before anything
 * asks for moves, because both the drawing and the move list read it.
 */
package checkers2018.best.xdimcoms;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import checkers2018.best.xdimcoms.rules.Board;
import checkers2018.best.xdimcoms.rules.DraughtsException;
import checkers2018.best.xdimcoms.rules.DraughtsMoveGenerator;
import checkers2018.best.xdimcoms.rules.DraughtsMoveGenerator2;
import checkers2018.best.xdimcoms.rules.EnglishRules;
import checkers2018.best.xdimcoms.rules.InternationalRules;
import checkers2018.best.xdimcoms.rules.Move;
import checkers2018.best.xdimcoms.rules.MoveGenerator;
import checkers2018.best.xdimcoms.rules.MoveGenerator2;
import checkers2018.best.xdimcoms.rules.PolishDraughtsRules;
import checkers2018.best.xdimcoms.rules.PromotingMoveRules;
import checkers2018.best.xdimcoms.rules.SimpleMoveRules;

import java.util.ArrayList;

/**
 * The app's start: the board of the running game, a button for each legal move, and an options
 * menu of the rule sets and the three rule options. The rule sets read the running game and the
 * options here.
 */
public class MainActivity extends Activity {
    /** The running game's board: always the one on the screen. */
    public static Board game;
    /** MoveGenerator: men take nothing while a queen of the side to move can take. */
    public static boolean queenCaptureFirst;
    /** DraughtsMoveGenerator: a queen keeps only its longest capture sequences. */
    public static boolean maxCaptureRule;
    /** PolishDraughtsRules: a queen keeps only its longest capture sequences. */
    public static boolean queenLongestCapture;

    /** The menu's rule sets, by item id; the options' items follow them. */
    private final MoveGenerator2[] ruleSets = {new EnglishRules(), new InternationalRules(),
            new PolishDraughtsRules(), new DraughtsMoveGenerator(), new DraughtsMoveGenerator2(),
            new MoveGenerator(), new PromotingMoveRules(), new SimpleMoveRules()};
    /**
     * Menu titles of the options, in the order of the switch cases in onOptionsItemSelected: index
     * 0 is queenCaptureFirst, 1 maxCaptureRule, 2 queenLongestCapture. Reordering one without the
     * other ties menu items to the wrong field.
     */
    private static final String[] OPTIONS = {"queenCaptureFirst", "maxCaptureRule", "queenLongestCapture"};

    /**
     * The rule set of the running game; set only by newGame and used by showGame to list the
     * moves.
     */
    private MoveGenerator2 rules;
    private TextView boardView;
    private LinearLayout moveButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boardView = new TextView(this);
        // A monospace face keeps each square's two characters in line, so the columns stay
        // aligned.
        boardView.setTypeface(Typeface.MONOSPACE);
        moveButtons = new LinearLayout(this);
        moveButtons.setOrientation(LinearLayout.VERTICAL);
        ScrollView moveList = new ScrollView(this);
        // The buttons sit inside a ScrollView so that a long move list scrolls instead of being
        // cut off.
        moveList.addView(moveButtons);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(boardView);
        screen.addView(moveList);
        // The screen has exactly two children, the board first and then the move list;
        // MainActivityTest finds them by these positions.
        setContentView(screen);

        // The options are static, so they would keep values from an earlier activity in the same
        // process; clearing them here makes the menu's check marks start off.
        queenCaptureFirst = false;
        maxCaptureRule = false;
        queenLongestCapture = false;
        // Index 0 is EnglishRules, so the app opens on that rule set.
        newGame(ruleSets[0]);
    }

    private void newGame(MoveGenerator2 ruleSet) {
        rules = ruleSet;
        // Starts a fresh position and keeps the options as they are; game must be set before
        // showGame, which reads it for both the moves and the drawing.
        game = rules.createStartingBoard();
        showGame();
    }

    /** Draws the board, rows from the top, and a button for each legal move. */
    private void showGame() {
        ArrayList<Move> moves = new ArrayList<>();
        try {
            // On a DraughtsException the message is printed and moves stays the empty list, so the
            // screen reports the game as over and shows no buttons.
            moves = rules.generateAllMoves(game);
        } catch (DraughtsException e) {
            System.out.println("DraughtsPL " + e.getMessage());
        }
        StringBuilder text = new StringBuilder(game.isWhiteTurn() ? "White" : "Black");
        text.append(moves.isEmpty() ? " has no move: the game is over\n" : " to move\n");
        int size = game.getSize();
        // Rows run from y = size - 1 down to 0, so white, which starts at low y, appears at the
        // bottom; each row label is the 1-based row number padded to two places, e.g. y = 9 prints
        // "10 ".
        for (int y = size - 1; y >= 0; y--) {
            text.append(String.format("%2d ", y + 1));
            for (int x = 0; x < size; x++) {
                Board.Color color = game.getColor(x, y);
                // A marked piece reads as null from getColor and shows as '.'; a queen shows as
                // the upper-case letter, e.g. 'W' for a white queen.
                char square = color == null ? '.' : color == Board.Color.WHITE ? 'w' : 'b';
                text.append(game.isQueenAt(x, y) ? Character.toUpperCase(square) : square).append(' ');
            }
            text.append('\n');
        }
        // Three spaces match the width of the row label, so the column letters sit under their
        // squares.
        text.append("   ");
        for (int x = 0; x < size; x++)
            text.append((char) ('a' + x)).append(' ');
        boardView.setText(text);

        // Old buttons are dropped first, so only the current position's moves can be tapped.
        moveButtons.removeAllViews();
        for (Move move : moves) {
            Button button = new Button(this);
            button.setText(move.toString());
            // Each listener keeps its own Move; it is played on the static game, makeMove passes
            // the turn, and showGame rebuilds every button.
            button.setOnClickListener(view -> {
                game.makeMove(move);
                showGame();
            });
            moveButtons.addView(button);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Rule set items get ids 0 to ruleSets.length - 1, which onOptionsItemSelected uses
        // directly as array indexes; their titles are the class names the tests look up.
        for (int i = 0; i < ruleSets.length; i++)
            menu.add(Menu.NONE, i, i, ruleSets[i].getClass().getSimpleName());
        // Check marks are read from the static fields each time the menu is built, so they show
        // the current values.
        boolean[] on = {queenCaptureFirst, maxCaptureRule, queenLongestCapture};
        for (int i = 0; i < OPTIONS.length; i++)
            menu.add(Menu.NONE, ruleSets.length + i, ruleSets.length + i, OPTIONS[i]).setCheckable(true).setChecked(on[i]);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Ids below ruleSets.length are rule sets: choosing one always starts a new game, even
        // when it is the current rule set.
        if (id < ruleSets.length) {
            newGame(ruleSets[id]);
            return true;
        }
        // Checkable menu items do not toggle themselves, so the state is flipped here and then
        // copied to the matching field.
        boolean on = !item.isChecked();
        item.setChecked(on);
        // Option ids follow the rule sets, so id - ruleSets.length is the OPTIONS index; any index
        // past 1 falls to queenLongestCapture.
        switch (id - ruleSets.length) {
            case 0:
                queenCaptureFirst = on;
                break;
            case 1:
                maxCaptureRule = on;
                break;
            default:
                queenLongestCapture = on;
        }
        // Redraws so the move list at once follows the changed option in the same position.
        showGame();
        return true;
    }
}
