/*
 * A move is the ordered list of squares a piece visits, start first; Board.makeMove plays it leg
 * by leg, and toString gives the label shown on buttons and compared by the tests.
 */
package checkers2018.best.xdimcoms.rules;

import java.util.ArrayList;

/**
 * The squares a piece passes through, its starting square first.
 */
public class Move {
    /**
     * Package-private so Board reads the squares directly; copies share the Square objects, which
     * cannot change.
     */
    final ArrayList<Square> squares = new ArrayList<>();
    /** Set on a finished capture sequence. */
    private boolean finalMove;

    public Move() {
    }

    /** A copy of other; null gives an empty move. */
    public Move(Move other) {
        if (other != null) {
            // The squares go into this move's own list, so adding to the copy leaves other
            // untouched.
            squares.addAll(other.squares);
            finalMove = other.finalMove;
        }
    }

    public void addSquare(int x, int y) {
        squares.add(new Square(x, y));
    }

    public int getLength() {
        return squares.size();
    }

    public void setFinal(boolean finalMove) {
        this.finalMove = finalMove;
    }

    /** The squares as column letter and row number joined by '-', such as "c3-e5-c7". */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Square square : squares) {
            if (text.length() > 0)
                text.append('-');
            // Columns become letters from 'a' and rows count from 1, so (2, 2) prints "c3".
            text.append((char) ('a' + square.getX())).append(square.getY() + 1);
        }
        return text.toString();
    }
}
