/*
 * A mutable piece: Board.movePiece shifts its coordinates in place, Board.makeMove changes its
 * type on promotion, and its marked flag records a jump until makeMove takes it off.
 */
package checkers2018.best.xdimcoms.rules;

/**
 * A man or queen on its square. Its colour is the list of the Board that holds it.
 */
public class Piece {
    public enum PieceType { MAN, QUEEN }

    /**
     * Package-private so that Board can move the piece in place; stored as bytes, so values above
     * 127 wrap.
     */
    byte x;
    byte y;
    private PieceType type;
    /** Set by Board.movePiece when the piece is jumped; it keeps its square until the move is played. */
    boolean marked;

    public Piece(int x, int y, PieceType type) {
        this.x = (byte) x;
        this.y = (byte) y;
        this.type = type;
    }

    public byte getX() {
        return x;
    }

    public byte getY() {
        return y;
    }

    public PieceType getType() {
        return type;
    }

    public void setType(PieceType type) {
        this.type = type;
    }

    public boolean isMarked() {
        return marked;
    }
}
