/*
 * Plain JUnit tests of the rule sets and of Board, run without Android. Positions are built by
 * small helpers that also store the board in MainActivity.game and leave white to move, and
 * generated moves are compared as sorted text labels, so the generator's order does not matter.
 * Because the options are static fields, resetOptions clears them and the running game after every
 * test, keeping one test's settings out of the next. Coordinates are (x, y) from 0, so man(2, 2)
 * stands on c3.
 */
package checkers2018.best.xdimcoms.rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import checkers2018.best.xdimcoms.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class RulesTest {

    @After
    public void resetOptions() {
        MainActivity.game = null;
        MainActivity.queenCaptureFirst = false;
        MainActivity.maxCaptureRule = false;
        MainActivity.queenLongestCapture = false;
    }

    static Piece man(int x, int y) {
        return new Piece(x, y, Piece.PieceType.MAN);
    }

    static Piece queen(int x, int y) {
        return new Piece(x, y, Piece.PieceType.QUEEN);
    }

    /** White to move; the board is also the running game, which EnglishRules reads. */
    static Board game(MoveGenerator2 rules, Piece[] white, Piece... black) throws DraughtsException {
        // Each call replaces the previous running game, so only the board built last this way is
        // the one the rule sets can read.
        MainActivity.game = new Board(rules, white, black);
        return MainActivity.game;
    }

    static List<String> moves(MoveGenerator2 rules, Board board) throws DraughtsException {
        List<String> text = new ArrayList<>();
        for (Move move : rules.generateAllMoves(board))
            text.add(move.toString());
        // Sorting makes the expected lists independent of generation order; List.of equality then
        // compares element by element.
        Collections.sort(text);
        return text;
    }

    /**
     * White's moves at the start, a chain of two jumps that must be taken although a plain move
     * exists, and the plain moves of a lone queen in a corner.
     */
    private static void playsItsRules(MoveGenerator2 rules, int startMoves, int queenMoves) throws DraughtsException {
        // Stored as the running game first, so a rule set that reads that field sees the board it
        // is asked about.
        MainActivity.game = rules.createStartingBoard();
        assertEquals(startMoves, rules.generateAllMoves(MainActivity.game).size());

        // White men on c3 and a1, black on d4 and f6: c3 jumps d4 to e5 and then f6 to g7, and
        // that chain is the only move although a1-b2 is free.
        Board chain = game(rules, new Piece[]{man(2, 2), man(0, 0)}, man(3, 3), man(5, 5));
        assertEquals(List.of("c3-e5-g7"), moves(rules, chain));

        // A queen on a1 and a black man on h2, off its diagonal: the diagonal from a1 has seven
        // free squares on 8 by 8, so a queen that moves any distance has 7 moves and one that
        // steps a single square has 1.
        Board corner = game(rules, new Piece[]{queen(0, 0)}, man(7, 1));
        assertEquals(queenMoves, rules.generateAllMoves(corner).size());
    }

    @Test
    public void englishRules() throws DraughtsException {
        playsItsRules(new EnglishRules(), 7, 1);
    }

    @Test
    public void internationalRulesStartOnTenByTenWithTwentyMenASide() throws DraughtsException {
        Board start = new InternationalRules().createStartingBoard();
        assertEquals(10, start.getSize());
        assertEquals(20, start.getWhitePieces().size());
        assertEquals(20, start.getBlackPieces().size());
        // On the 10 by 10 board the corner queen's diagonal runs to j10, giving nine moves.
        playsItsRules(new InternationalRules(), 9, 9);
    }

    @Test
    public void polishDraughtsRules() throws DraughtsException {
        playsItsRules(new PolishDraughtsRules(), 7, 7);
    }

    @Test
    public void draughtsMoveGenerator() throws DraughtsException {
        playsItsRules(new DraughtsMoveGenerator(), 7, 7);
    }

    @Test
    public void draughtsMoveGenerator2() throws DraughtsException {
        playsItsRules(new DraughtsMoveGenerator2(), 7, 7);
    }

    @Test
    public void moveGenerator() throws DraughtsException {
        playsItsRules(new MoveGenerator(), 7, 7);
    }

    @Test
    public void promotingMoveRules() throws DraughtsException {
        playsItsRules(new PromotingMoveRules(), 7, 7);
    }

    @Test
    public void simpleMoveRules() throws DraughtsException {
        playsItsRules(new SimpleMoveRules(), 7, 7);
        // A queen takes at a distance: the free squares before and beyond the taken piece count.
        SimpleMoveRules rules = new SimpleMoveRules();
        // Both captures start from a1 and end on a free square beyond f6, g7 or h8; a queen that
        // stops short of f6 does not count as capturing.
        assertEquals(List.of("a1-g7", "a1-h8"), moves(rules, game(rules, new Piece[]{queen(0, 0)}, man(5, 5))));
    }

    @Test
    public void queenCaptureFirstLeavesMenNoCaptureWhileAQueenCanTake() throws DraughtsException {
        MoveGenerator rules = new MoveGenerator();
        // The queen can take c3 and then g3 (a1-e5-h2); the man on f2 can take g3 alone, landing
        // on h4. With the option off both are listed, whatever their length.
        Board board = game(rules, new Piece[]{queen(0, 0), man(5, 1)}, man(2, 2), man(6, 2));
        assertEquals(List.of("a1-e5-h2", "f2-h4"), moves(rules, board));

        MainActivity.queenCaptureFirst = true;
        assertEquals(List.of("a1-e5-h2"), moves(rules, board));
    }

    /**
     * The queen on e5 can take c3 and go on over b4 to a5, or take f6 and stop on g7 or h8. Without
     * the option the shorter sequences of another direction stay; with it only the longest does.
     */
    @Test
    public void longestCaptureOptionsKeepOnlyTheQueensLongestSequence() throws DraughtsException {
        MoveGenerator2[] ruleSets = {new DraughtsMoveGenerator(), new PolishDraughtsRules()};
        for (MoveGenerator2 rules : ruleSets) {
            // Men on d4, b4 and f6: e5-c3-a5 takes d4 and then b4, two pieces, while e5-g7 and
            // e5-h8 take only f6.
            Board board = game(rules, new Piece[]{queen(4, 4)}, man(3, 3), man(1, 3), man(5, 5));
            assertEquals(List.of("e5-c3-a5", "e5-g7", "e5-h8"), moves(rules, board));
        }
        // Both options are set because DraughtsMoveGenerator and PolishDraughtsRules each read a
        // different field.
        MainActivity.maxCaptureRule = true;
        MainActivity.queenLongestCapture = true;
        for (MoveGenerator2 rules : ruleSets) {
            Board board = game(rules, new Piece[]{queen(4, 4)}, man(3, 3), man(1, 3), man(5, 5));
            assertEquals(List.of("e5-c3-a5"), moves(rules, board));
        }
    }

    @Test
    public void menCannotTakeAQueen() throws DraughtsException {
        for (MoveGenerator2 rules : new MoveGenerator2[]{new EnglishRules(), new PromotingMoveRules(), new SimpleMoveRules()}) {
            // A black queen on d4 stands right in front of the white man on c3 with e5 free, yet
            // the only move listed is the step to b4.
            Board board = game(rules, new Piece[]{man(2, 2)}, queen(3, 3));
            assertEquals(rules.getClass().getSimpleName(), List.of("c3-b4"), moves(rules, board));
        }
        // EnglishRules judges the board it is given, here a copy that differs from the running game.
        EnglishRules english = new EnglishRules();
        // The running game keeps a plain man on d4, while the copy the rules are asked about has
        // that man made a queen; the copy's pieces are separate objects, so the game is unchanged.
        Board copy = new Board(game(english, new Piece[]{man(2, 2)}, man(3, 3)));
        copy.getPieceAt(3, 3).setType(Piece.PieceType.QUEEN);
        assertEquals(List.of("c3-b4"), moves(english, copy));
    }

    @Test
    public void onlyAPromotingManGoesOnAsAQueenFromTheLastRow() throws DraughtsException {
        // The white man on b6 jumps c7 to d8, the far row; f6 is not next to d8, so going on from
        // there over f6 to g5 or h4 takes a queen's long jump.
        Piece[] black = {man(2, 6), man(5, 5)};
        PromotingMoveRules promoting = new PromotingMoveRules();
        assertEquals(List.of("b6-d8-g5", "b6-d8-h4"), moves(promoting, game(promoting, new Piece[]{man(1, 5)}, black)));
        SimpleMoveRules simple = new SimpleMoveRules();
        assertEquals(List.of("b6-d8"), moves(simple, game(simple, new Piece[]{man(1, 5)}, black)));
    }

    @Test
    public void makeMoveTakesEveryJumpedPieceOffAndPassesTheTurn() throws DraughtsException {
        PolishDraughtsRules rules = new PolishDraughtsRules();
        Board board = game(rules, new Piece[]{man(2, 2)}, man(3, 3), man(5, 5), man(0, 7));
        // The only move is c3-e5-g7, taking d4 and f6; it ends on g7, row 6, so the man is not
        // crowned, and black's man on a8 stays.
        board.makeMove(rules.generateAllMoves(board).get(0));
        assertFalse(board.isWhiteTurn());
        assertEquals(1, board.getBlackPieces().size());
        assertNull(board.getPieceAt(3, 3));
        assertNull(board.getPieceAt(5, 5));
        assertEquals(Piece.PieceType.MAN, board.getPieceAt(6, 6).getType());
        // a8-b7 is a black step toward lower y, which shows the turn really passed.
        assertEquals(List.of("a8-b7"), moves(rules, board));
    }

    @Test
    public void makeMoveCrownsAManThatEndsOnTheFarRow() throws DraughtsException {
        Board board = game(new PolishDraughtsRules(), new Piece[]{man(1, 6)}, man(1, 1));
        // b7 to a8 reaches y = 7, white's far row, and b2 to a1 then reaches y = 0, black's;
        // makeMove does not check legality, so hand-built steps are enough.
        board.makeMove(step(1, 6, 0, 7));
        assertTrue(board.isQueenAt(0, 7));
        board.makeMove(step(1, 1, 0, 0));
        assertTrue(board.isQueenAt(0, 0));
        assertTrue(board.isWhiteTurn());
    }

    private static Move step(int x1, int y1, int x2, int y2) {
        Move move = new Move();
        move.addSquare(x1, y1);
        move.addSquare(x2, y2);
        return move;
    }

    @Test
    public void nullPiecesAreRejected() throws DraughtsException {
        MoveGenerator2[] ruleSets = {new EnglishRules(), new InternationalRules(), new PolishDraughtsRules(),
                new DraughtsMoveGenerator(), new DraughtsMoveGenerator2(), new MoveGenerator(),
                new PromotingMoveRules(), new SimpleMoveRules()};
        for (MoveGenerator2 rules : ruleSets) {
            try {
                // Every rule set must reject a null piece with this exact message, prefix
                // included.
                rules.generateAllMovesForOneMan(null, rules.createStartingBoard(), false);
                fail(rules.getClass().getSimpleName());
            } catch (DraughtsException e) {
                assertEquals("DraughtsPL generateAllMovesForOneMan. Man is null", e.getMessage());
            }
        }
        try {
            // A null in the white array makes the constructor throw before any board exists.
            new Board(new EnglishRules(), new Piece[]{man(1, 0), null}, new Piece[0]);
            fail();
        } catch (DraughtsException expected) {
        }
    }
}
