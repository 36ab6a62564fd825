package checkers2018.best.xdimcoms;

import android.app.Activity;

import checkers2018.best.xdimcoms.rules.Board;

/**
 * The app's Activity. The rule sets read the running game and the three rule options here.
 */
public class MainActivity extends Activity {
    /** The running game's board. */
    public static Board game;
    /** MoveGenerator: men take nothing while a queen of the side to move can take. */
    public static boolean queenCaptureFirst;
    /** DraughtsMoveGenerator: a queen keeps only its longest capture sequences. */
    public static boolean maxCaptureRule;
    /** PolishDraughtsRules: a queen keeps only its longest capture sequences. */
    public static boolean queenLongestCapture;
}
