/*
 * Holds a position as two lists of pieces, one per colour, plus the side to move, and answers
 * square queries by searching those lists. A capture is played in two steps: movePiece walks each
 * jump and only marks the pieces it passes, which keep filling their squares, and makeMove then
 * removes every marked piece at once. The copy constructor lets a search try sequences on a
 * throwaway board without touching the running game.
 */
package checkers2018.best.xdimcoms.rules;

import java.util.ArrayList;

/**
 * The position: both sides' pieces and the side to move. x is the column and y the row, from 0;
 * white moves first, toward higher y.
 */
public class Board {
    public enum Color { WHITE, BLACK }

    /**
     * Taken from the rule set, so coordinates are expected in 0..size-1; the constructor does not
     * check that the pieces are.
     */
    private final int size;
    private boolean whiteTurn = true;
    private final ArrayList<Piece> whitePieces = new ArrayList<>();
    private final ArrayList<Piece> blackPieces = new ArrayList<>();

    /**
     * Copies the array entries into the lists; a null entry throws DraughtsException before
     * construction ends. Duplicate or off-board squares are not checked.
     */
    public Board(MoveGenerator2 rules, Piece[] white, Piece[] black) throws DraughtsException {
        size = rules.getBoardSize();
        for (Piece piece : white) {
            if (piece == null)
                throw new DraughtsException("Board. white piece is null");
            whitePieces.add(piece);
        }
        for (Piece piece : black) {
            if (piece == null)
                throw new DraughtsException("Board. black piece is null");
            blackPieces.add(piece);
        }
    }

    /** A deep copy, marks included, so that a capture search can play on it. */
    public Board(Board other) {
        size = other.size;
        whiteTurn = other.whiteTurn;
        copyPieces(other.whitePieces, whitePieces);
        copyPieces(other.blackPieces, blackPieces);
    }

    private static void copyPieces(ArrayList<Piece> from, ArrayList<Piece> to) {
        for (Piece piece : from) {
            // A new Piece for every entry, so moves on the copy never shift the original's pieces;
            // marked is set directly because the constructor takes no mark.
            Piece copy = new Piece(piece.getX(), piece.getY(), piece.getType());
            copy.marked = piece.marked;
            to.add(copy);
        }
    }

    public boolean isWhiteTurn() {
        return whiteTurn;
    }

    public int getSize() {
        return size;
    }

    /**
     * Returns the live list, not a copy, so changes made through it change the board.
     */
    public ArrayList<Piece> getWhitePieces() {
        return whitePieces;
    }

    public ArrayList<Piece> getBlackPieces() {
        return blackPieces;
    }

    /**
     * Returns the first piece on (x, y) in list order, or null.
     */
    private static Piece find(ArrayList<Piece> pieces, int x, int y) {
        for (Piece piece : pieces)
            if (piece.getX() == x && piece.getY() == y)
                return piece;
        return null;
    }

    /** The piece on (x, y), marked or not; null when the square is empty or off the board. */
    public Piece getPieceAt(int x, int y) {
        Piece piece = find(whitePieces, x, y);
        // White is searched first, so if both colours list the same square the white piece is
        // returned.
        return piece != null ? piece : find(blackPieces, x, y);
    }

    /** The colour of the piece on (x, y); null when there is none or it was jumped already. */
    public Color getColor(int x, int y) {
        Piece piece = getPieceAt(x, y);
        if (piece == null || piece.isMarked())
            return null;
        // List membership decides the colour; contains uses equals, which Piece does not override,
        // so this is an identity test.
        return whitePieces.contains(piece) ? Color.WHITE : Color.BLACK;
    }

    public boolean isQueenAt(int x, int y) {
        Piece piece = getPieceAt(x, y);
        return piece != null && piece.getType() == Piece.PieceType.QUEEN;
    }

    /** [x][y]: TRUE for a white piece, FALSE for a black one, null for an empty square. */
    public Boolean[][] getOccupancyGrid() {
        // Built fresh on every call, so it is a snapshot that later moves do not update; marked
        // pieces are included, so a jumped piece still fills its square here.
        Boolean[][] cells = new Boolean[size][size];
        for (Piece piece : whitePieces)
            cells[piece.getX()][piece.getY()] = Boolean.TRUE;
        for (Piece piece : blackPieces)
            cells[piece.getX()][piece.getY()] = Boolean.FALSE;
        return cells;
    }

    /** Takes the piece of that colour off (x, y). */
    public void removePiece(int x, int y, boolean white, boolean man, boolean capture) {
        ArrayList<Piece> pieces = white ? whitePieces : blackPieces;
        // If no piece is there, find returns null and remove(null) removes nothing.
        pieces.remove(find(pieces, x, y));
    }

    /**
     * One jump or step: the piece on (x1, y1), if any, goes to (x2, y2), and the piece of colour
     * capturedWhite on the diagonal between them is marked. Callers pass man and capture as
     * (true, true) for men and (false, true) for queens; a jump is the same in every case.
     */
    public void movePiece(int x1, int y1, int x2, int y2, boolean capturedWhite, boolean man, boolean capture) {
        // If no piece stands on (x1, y1), nothing moves, but pieces on the path are still marked.
        Piece moving = getPieceAt(x1, y1);
        if (moving != null) {
            // The piece object itself moves, so every list holding it sees the new square.
            moving.x = (byte) x2;
            moving.y = (byte) y2;
        }
        // signum gives the unit step along the diagonal: from (2, 2) to (4, 4) the step is (1, 1)
        // and only (3, 3) is visited; a one-square step visits nothing.
        int dx = Integer.signum(x2 - x1);
        int dy = Integer.signum(y2 - y1);
        for (int x = x1 + dx, y = y1 + dy; x != x2; x += dx, y += dy) {
            // Every opposing piece on the path is marked, so a queen's long jump marks the one
            // piece it passes over, however many empty squares surround it.
            Piece taken = find(capturedWhite ? whitePieces : blackPieces, x, y);
            if (taken != null)
                taken.marked = true;
        }
    }

    /**
     * Plays a move of the side to move: its piece goes through the move's squares, the pieces it
     * jumps come off, a man that ends on the far row becomes a queen, and the turn passes.
     */
    public void makeMove(Move move) {
        // get(0) throws on an empty move; the piece is fetched before the legs are walked so that
        // its end square can be checked for promotion afterwards.
        Square from = move.squares.get(0);
        Piece piece = getPieceAt(from.getX(), from.getY());
        for (int i = 1; i < move.getLength(); i++) {
            Square a = move.squares.get(i - 1);
            Square b = move.squares.get(i);
            // !whiteTurn is the opponent's colour, so only enemy pieces are marked on each leg;
            // e.g. c3-e5-g7 marks d4 and then f6.
            movePiece(a.getX(), a.getY(), b.getX(), b.getY(), !whiteTurn, true, true);
        }
        // Removal waits until every leg is played, so no jumped square empties while the sequence
        // is still being walked.
        whitePieces.removeIf(Piece::isMarked);
        blackPieces.removeIf(Piece::isMarked);
        // Only the end square counts: a man that reaches the far row mid-sequence and ends
        // elsewhere stays a man. The far row is y = size - 1 for white and 0 for black.
        if (piece.getY() == (whiteTurn ? size - 1 : 0))
            piece.setType(Piece.PieceType.QUEEN);
        // The turn passes last, so the colour used above is still the mover's.
        whiteTurn = !whiteTurn;
    }
}
