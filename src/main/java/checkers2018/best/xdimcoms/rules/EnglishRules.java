/*
 * Generates moves and the starting position for an 8x8 game: single-step moves, and multi-jump
 * capture chains built by recursing on copied boards. Every direction switch goes through
 * directionCodes, so all move and capture methods agree on which way each Direction points.
 * generateAllMovesForOneMan is the entry point. When the caller reports a capture, it hands off to
 * generateCaptureChains, whose jumps are checked by isMoveValid against a Board. hasCaptureMove
 * and canCaptureInDirection answer the same question from an occupancy map plus the shared
 * MainActivity.game. White men step toward larger y and black men toward smaller y.
 */
package checkers2018.best.xdimcoms.rules;

import checkers2018.best.xdimcoms.MainActivity;

import java.util.ArrayList;

/**
 * Generator of moves for 8x8 draughts where men move and capture only forward
 * and cannot capture queens.
 */
public class EnglishRules extends MoveGenerator2 {
    /**
     * Filled lazily by directionCodes and then reused; because it is static, every instance shares
     * one table.
     */
    private static int[] cachedDirectionCodes = null;
    /**
     * Search limits returned by getMaxDepth and getMaxBreadth; public, so callers can change them
     * per instance.
     */
    public int maxDepth = 60;
    public int maxBreadth = 40;

    public EnglishRules() {
        // Board size 8, read back through getBoardSize for the bounds checks in
        // canCaptureInDirection.
        super(8);
    }

    /**
     * Produces only single diagonal steps, one per direction whose target passes isFreeSquare, so
     * a queen does not slide further here. Returns null rather than an empty list when no target
     * is free, and throws if given a non-queen.
     */
    private ArrayList<Move> generateQueenMoves(Piece piece, Board board) throws DraughtsException {
        if (piece.getType() != Piece.PieceType.QUEEN) {
            throw new DraughtsException("ManType is not QUEEN in genarateAllMovesForOneQueen,type is " + piece.getType());
        } else {
            byte x = piece.getX();
            byte y = piece.getY();
            ArrayList<Move> result = new ArrayList();
            Direction[] directions = Direction.values();
            int count = directions.length;

            for (int index = 0; index < count; ++index) {
                Direction dir = directions[index];
                int x2 = x;
                int y2 = y;
                // A direction whose code is 0 matches no case, so its target stays the piece's own
                // square.
                switch (directionCodes()[dir.ordinal()]) {
                    case 1:
                        x2 = x - 1;
                        y2 = y + 1;
                        break;
                    case 2:
                        x2 = x + 1;
                        y2 = y + 1;
                        break;
                    case 3:
                        x2 = x - 1;
                        y2 = y - 1;
                        break;
                    case 4:
                        x2 = x + 1;
                        y2 = y - 1;
                }

                if (isFreeSquare(x2, y2, board)) {
                    Move move = new Move();
                    move.addSquare(x, y);
                    move.addSquare(x2, y2);
                    result.add(move);
                }
            }

            return result.size() > 0 ? result : null;
        }
    }

    /**
     * Maps each Direction ordinal to a code: 1 is left-forward (x-1,y+1), 2 right-forward
     * (x+1,y+1), 3 left-back (x-1,y-1) and 4 right-back (x+1,y-1). The table is built on the first
     * call without locking, so concurrent first calls may each build one, but every build has the
     * same contents.
     */
    static int[] directionCodes() {
        int[] codes = cachedDirectionCodes;
        if (codes == null) {
            codes = new int[MoveGenerator2.Direction.values().length];

            try {
                codes[Direction.LEFT_BACK.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }

            try {
                codes[Direction.LEFT_FORWARD.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }


            try {
                codes[Direction.RIGHT_BACK.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }

            try {
                codes[Direction.RIGHT_FORWARD.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }

            cachedDirectionCodes = codes;
        }

        return codes;
    }

    /**
     * Depth-first search over jump sequences. Each valid jump copies the board and the chain so
     * far, applies the jump to the copies and recurses from the landing square. A branch ends when
     * no further jump exists, and its chain is then marked final and collected. A non-null chain
     * is always collected at a dead end, so only a top-level call with a null chain and no jump
     * returns null.
     */
    public ArrayList<Move> generateCaptureChains(Piece man, Board board, Move chain) {
        Direction[] directions = {Direction.LEFT_FORWARD, Direction.RIGHT_FORWARD};
        Direction[] backward = {Direction.LEFT_BACK, Direction.RIGHT_BACK};
        // Men capture only in their moving direction; the queen check below replaces this with all
        // directions for both colours.
        if (!board.isWhiteTurn())
            directions = backward;
        if (man.getType() == Piece.PieceType.QUEEN)
            directions = Direction.values();

        ArrayList<Move> chains = new ArrayList<>();
        boolean canCapture = false;
        int x3 = 0;
        int y3 = 0;
        Direction[] dirs = directions;
        int count = directions.length;
        int index = 0;

        while (true) {
            if (index >= count) {
                if (!canCapture && chain != null) {
                    chain.setFinal(true);
                    chains.add(chain);
                }

                return chains.size() == 0 ? null : chains;
            }

            Direction dir = dirs[index];

            switch (directionCodes()[dir.ordinal()]) {
                case 1:
                    // Landing square two steps away; for example, a man at (2,2) jumping
                    // right-forward lands on (4,4).
                    x3 = man.getX() - 2;
                    y3 = man.getY() + 2;
                    break;
                case 2:
                    x3 = man.getX() + 2;
                    y3 = man.getY() + 2;
                    break;
                case 3:
                    x3 = man.getX() - 2;
                    y3 = man.getY() - 2;
                    break;
                case 4:
                    x3 = man.getX() + 2;
                    y3 = man.getY() - 2;
            }

            if (isMoveValid(man, board, dir)) {
                canCapture = true;
                Board nextBoard = new Board(board);
                Move nextMove = new Move(chain);
                // Only the first jump records the starting square, so a chain reads start,
                // landing, landing and so on.
                if (nextMove.getLength() == 0) {
                    nextMove.addSquare(man.getX(), man.getY());
                    nextBoard.removePiece(man.getX(), man.getY(), board.isWhiteTurn(), true, true);
                }

                nextMove.addSquare(x3, y3);
                Piece nextPiece = new Piece(x3, y3, man.getType());
                nextBoard.movePiece(man.getX(), man.getY(), nextPiece.getX(), nextPiece.getY(), !board.isWhiteTurn(), true, true);
                // The recursive call gets a non-null chain, so it always returns a non-empty list,
                // which addAll relies on.
                ArrayList<Move> continuations = this.generateCaptureChains(nextPiece, nextBoard, nextMove);
                chains.addAll(continuations);
            }

            ++index;
        }
    }

    @Override
    public ArrayList<Move> generateAllMovesForOneMan(Piece man, Board board, boolean hasCapture) throws DraughtsException {
        // The order of checks matters: hasCapture comes before the queen branch, so when a capture
        // is reported only capture chains are returned, for queens too.
        if (man == null) {
            throw new DraughtsException("DraughtsPL generateAllMovesForOneMan. Man is null");
        } else if (board == null) {
            throw new DraughtsException("DraughtsPL generateAllMovesForOneMan. board is null");
        } else if (hasCapture) {
            return this.generateCaptureChains(man, board, null);
        } else if (man.getType() == Piece.PieceType.QUEEN) {
            return this.generateQueenMoves(man, board);
        } else {
            ArrayList<Move> result = new ArrayList<>();
            Direction left = Direction.LEFT_FORWARD;
            Direction right = Direction.RIGHT_FORWARD;
            // Black men step toward smaller y, the mirror of white's forward.
            if (!board.isWhiteTurn()) {
                left = Direction.LEFT_BACK;
                right = Direction.RIGHT_BACK;
            }

            Move m = this.generateSimpleMove(man, board, left);
            if (m != null)
                result.add(m);
            m = this.generateSimpleMove(man, board, right);
            if (m != null)
                result.add(m);
            // An empty result becomes null, as in the other generators here.
            return result.size() <= 0 ? null : result;

        }
    }

    /**
     * Checks one jump against the Board: the adjacent square must hold an opposing piece and the
     * square beyond must be free. For a man at (2,2) going right-forward, that means (3,3) holds
     * the other side and (4,4) is free.
     */
    protected boolean isMoveValid(Piece man, Board board, Direction direction) {
        int oponent_x = 0;
        int oponent_y = 0;
        int x2 = 0;
        int y2 = 0;
        switch (directionCodes()[direction.ordinal()]) {
            case 1:
                oponent_x = man.getX() - 1;
                oponent_y = man.getY() + 1;
                x2 = man.getX() - 2;
                y2 = man.getY() + 2;
                break;
            case 2:
                oponent_x = man.getX() + 1;
                oponent_y = man.getY() + 1;
                x2 = man.getX() + 2;
                y2 = man.getY() + 2;
                break;
            case 3:
                oponent_x = man.getX() - 1;
                oponent_y = man.getY() - 1;
                x2 = man.getX() - 2;
                y2 = man.getY() - 2;
                break;
            case 4:
                oponent_x = man.getX() + 1;
                oponent_y = man.getY() - 1;
                x2 = man.getX() + 2;
                y2 = man.getY() - 2;
        }

        Board.Color opCol = board.getColor(oponent_x, oponent_y);

        // On white's turn the jumped square must be black; black's turn is checked in the return
        // below.
        if (board.isWhiteTurn() && opCol != Board.Color.BLACK)
            return false;

        // a man cannot capture a queen
        if (man.getType() != Piece.PieceType.QUEEN) {
            Piece opponent = board.getPieceAt(oponent_x, oponent_y);
            if (opponent != null && opponent.getType() == Piece.PieceType.QUEEN)
                return false;
        }

        // On black's turn the jumped square must be white; white's case was settled above.
        return (board.isWhiteTurn() || opCol == Board.Color.WHITE)
                && isFreeSquare(x2, y2, board);

    }

    /**
     * Stops at the first direction that allows a capture. Unlike generateCaptureChains, it reads
     * only the occupancy map and the shared game, not a Board.
     */
    @Override
    protected boolean hasCaptureMove(Piece man, boolean whiteTurn, Boolean[][] occupiedSquareMap) {
        Direction[] toward = {Direction.LEFT_FORWARD, Direction.RIGHT_FORWARD};
        Direction[] backwards = {Direction.LEFT_BACK, Direction.RIGHT_BACK};
        if (man.getType() == Piece.PieceType.QUEEN) {
            toward = Direction.values();
        } else if (!whiteTurn) {
            toward = backwards;
        }

        Direction[] dirs = toward;
        int count = toward.length;

        for (int index = 0; index < count; ++index) {
            Direction dir = dirs[index];
            if (this.canCaptureInDirection(man, whiteTurn, occupiedSquareMap, dir))
                return true;
        }

        return false;
    }

    /**
     * In occupiedSquareMap, null means empty. The jumped square must be false on white's turn and
     * true on black's, and the landing square must be null. Both squares must lie in
     * 0..boardSize-1, so on 8x8 a man at (6,1) jumping right-forward fails because x2 is 8.
     */
    @Override
    protected boolean canCaptureInDirection(Piece man, boolean whiteTurn, Boolean[][] occupiedSquareMap, Direction dir) {
        int x = man.getX();
        int y = man.getY();
        int x1 = 0;
        int y1 = 0;
        int x2 = 0;
        int y2 = 0;
        switch (directionCodes()[dir.ordinal()]) {
            case 1:
                x1 = x - 1;
                y1 = y + 1;
                x2 = x - 2;
                y2 = y + 2;
                break;
            case 2:
                x1 = x + 1;
                y1 = y + 1;
                x2 = x + 2;
                y2 = y + 2;
                break;
            case 3:
                x1 = x - 1;
                y1 = y - 1;
                x2 = x - 2;
                y2 = y - 2;
                break;
            case 4:
                x1 = x + 1;
                y1 = y - 1;
                x2 = x + 2;
                y2 = y - 2;
        }

        if (x1 >= 0 && y1 >= 0 && x2 >= 0 && y2 >= 0) {
            int boardSize = this.getBoardSize();
            if (x1 < boardSize && y1 < boardSize && x2 < boardSize && y2 < boardSize) {
                Boolean occupant = occupiedSquareMap[x1][y1];

                if (occupant == null || (whiteTurn && occupant))
                    return false;

                // a man cannot capture a queen
                if (man.getType() != Piece.PieceType.QUEEN) {
                    // The queen test reads MainActivity.game rather than the map, so the map must
                    // describe the same position as that shared game.
                    Piece opponent = MainActivity.game.getPieceAt(x1, y1);
                    if (opponent != null && opponent.getType() == Piece.PieceType.QUEEN)
                        return false;
                }

                return (whiteTurn || occupant)
                        && occupiedSquareMap[x2][y2] == null;

            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Each side gets 12 men. The first list takes rows 0 and 2 at odd x plus row 1 at even x; the
     * second takes rows 5 and 7 at even x plus row 6 at odd x. If the Board constructor throws,
     * the message is printed and null is returned.
     */
    @Override
    public Board createStartingBoard() {
        ArrayList<Piece> temp1 = new ArrayList<>();
        ArrayList<Piece> temp2 = new ArrayList<>();

        byte y;
        byte x;
        for (y = 0; y < 3; y = (byte) (y + 2))
            for (x = 1; x < 8; x = (byte) (x + 2))
                temp1.add(new Piece(x, y, Piece.PieceType.MAN));

        for (x = 0; x < 8; x = (byte) (x + 2)) {
            temp1.add(new Piece(x, (byte) 1, Piece.PieceType.MAN));
        }

        for (y = 5; y < 8; y = (byte) (y + 2))
            for (x = 0; x < 8; x = (byte) (x + 2))
                temp2.add(new Piece(x, y, Piece.PieceType.MAN));

        for (x = 1; x < 8; x = (byte) (x + 2)) {
            temp2.add(new Piece(x, (byte) 6, Piece.PieceType.MAN));
        }

        Board newBoard = null;

        try {
            newBoard = new Board(this, toPieceArray(temp1), toPieceArray(temp2));
        } catch (DraughtsException e) {
            System.out.println("DraughtsPL " + e.getMessage());
        }

        return newBoard;
    }

    @Override
    public int getMaxDepth() {
        return maxDepth;
    }

    @Override
    public int getMaxBreadth() {
        return maxBreadth;
    }
}
