/*
 * An immutable pair of coordinates used as the steps of a Move; it has no equals, so two Squares
 * compare by identity.
 */
package checkers2018.best.xdimcoms.rules;

/**
 * A square of the board: x is the column, y the row.
 */
public class Square {
    private final int x;
    private final int y;

    public Square(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
