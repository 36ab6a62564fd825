/*
 * Abstract base for the rule sets: subclasses supply the starting board, per-piece move lists and
 * capture tests, and generateAllMoves combines them into the legal moves with captures compulsory.
 * It reads two views of one position: the Board itself, and a Boolean grid from getOccupancyGrid
 * taken once per call and handed to the capture tests. Shared helpers check bounds and emptiness
 * on either view, reverse a direction and build a one-square step.
 */
package checkers2018.best.xdimcoms.rules;

import java.util.ArrayList;

/**
 * The base of every rule set: the board size, the helpers the rule sets share, and the legal
 * moves of a position.
 */
public abstract class MoveGenerator2 {
    /** LEFT_FORWARD steps (-1, +1), RIGHT_FORWARD (+1, +1), LEFT_BACK (-1, -1), RIGHT_BACK (+1, -1). */
    public enum Direction { LEFT_FORWARD, RIGHT_FORWARD, LEFT_BACK, RIGHT_BACK }

    /**
     * Fixed per rule set; Board copies it as its size, so valid squares are 0..boardSize-1 on both
     * axes.
     */
    private final int boardSize;
    /** Stored only: the rule sets' recursion chains jumps whatever it says. */
    private boolean multiCapture;

    public MoveGenerator2(int boardSize) {
        this.boardSize = boardSize;
    }

    public int getBoardSize() {
        return boardSize;
    }

    public void setMultiCapture(boolean multiCapture) {
        this.multiCapture = multiCapture;
    }

    public abstract Board createStartingBoard();

    /** captures true: the capture sequences of that piece; false: its plain moves. Null or empty for none. */
    public abstract ArrayList<Move> generateAllMovesForOneMan(Piece man, Board board, boolean captures)
            throws DraughtsException;

    protected abstract boolean hasCaptureMove(Piece man, boolean white, Boolean[][] cells);

    protected abstract boolean canCaptureInDirection(Piece man, boolean white, Boolean[][] cells, Direction direction);

    /** No limit; EnglishRules gives its own. */
    public int getMaxDepth() {
        return Integer.MAX_VALUE;
    }

    /**
     * No limit by default either.
     */
    public int getMaxBreadth() {
        return Integer.MAX_VALUE;
    }

    /** On the board and empty; a piece taken earlier in the same sequence still fills its square. */
    public boolean isFreeSquare(int x, int y, Board board) {
        // Bounds are tested first, so getPieceAt is never asked about an off-board square.
        return x >= 0 && y >= 0 && x < boardSize && y < boardSize && board.getPieceAt(x, y) == null;
    }

    public boolean isFreeSquare(int x, int y, Boolean[][] cells) {
        // Bounds are tested before indexing, so an off-board square gives false instead of
        // throwing ArrayIndexOutOfBoundsException.
        return x >= 0 && y >= 0 && x < boardSize && y < boardSize && cells[x][y] == null;
    }

    /** The reverse diagonal; null for null. */
    public Direction getOppositeDirection(Direction direction) {
        if (direction == null)
            return null;
        switch (direction) {
            case LEFT_FORWARD:
                return Direction.RIGHT_BACK;
            case RIGHT_FORWARD:
                return Direction.LEFT_BACK;
            case LEFT_BACK:
                return Direction.RIGHT_FORWARD;
            default:
                return Direction.LEFT_FORWARD;
        }
    }

    /** A one-step move into the neighbouring square in that direction, or null when it is not free. */
    public Move generateSimpleMove(Piece man, Board board, Direction direction) {
        // The direction splits into two signs; e.g. RIGHT_BACK from (3, 3) gives (4, 2). Forward
        // always means increasing y, for black pieces too.
        boolean left = direction == Direction.LEFT_FORWARD || direction == Direction.LEFT_BACK;
        boolean forward = direction == Direction.LEFT_FORWARD || direction == Direction.RIGHT_FORWARD;
        int x = man.getX() + (left ? -1 : 1);
        int y = man.getY() + (forward ? 1 : -1);
        // Blocked and off-board targets both give null, which callers have to skip.
        if (!isFreeSquare(x, y, board))
            return null;
        Move move = new Move();
        move.addSquare(man.getX(), man.getY());
        move.addSquare(x, y);
        return move;
    }

    public Piece[] toPieceArray(ArrayList<Piece> pieces) {
        // A zero-length array lets toArray allocate a result of the right size.
        return pieces.toArray(new Piece[0]);
    }

    /**
     * The legal moves of the side to move: the capture sequences of its pieces that can capture
     * or, only when there are none, every piece's plain moves. Never null.
     */
    public ArrayList<Move> generateAllMoves(Board board) throws DraughtsException {
        boolean white = board.isWhiteTurn();
        ArrayList<Piece> pieces = white ? board.getWhitePieces() : board.getBlackPieces();
        // Built once per call and shared by every hasCaptureMove test below.
        Boolean[][] cells = board.getOccupancyGrid();
        ArrayList<Move> moves = new ArrayList<>();
        // First pass: only pieces that report a capture are asked for their capture sequences.
        for (Piece piece : pieces) {
            if (hasCaptureMove(piece, white, cells)) {
                ArrayList<Move> captures = generateAllMovesForOneMan(piece, board, true);
                // A null list from a subclass counts as no moves.
                if (captures != null)
                    moves.addAll(captures);
            }
        }
        // Plain moves are gathered only when no piece produced a sequence, which makes captures
        // compulsory; if hasCaptureMove was true but the lists came back empty, plain moves are
        // still offered.
        if (moves.isEmpty()) {
            for (Piece piece : pieces) {
                ArrayList<Move> steps = generateAllMovesForOneMan(piece, board, false);
                if (steps != null)
                    moves.addAll(steps);
            }
        }
        return moves;
    }
}
