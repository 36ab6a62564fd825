package checkers2018.best.xdimcoms.rules;

import java.util.ArrayList;

/**
 * Move generator for 8x8 draughts. Men move and capture only toward their own side's two
 * directions, while queens use all four. Generators return null rather than an empty list when
 * nothing is found.
 */
public class DraughtsMoveGenerator2 extends MoveGenerator2 {

    public DraughtsMoveGenerator2() {
        // Board size 8, used by the bounds checks below.
        super(8);
        setMultiCapture(false);
    }

    // Working out slide targets for queens
    private ArrayList getSlideTargets(int row, int col, Board board, Direction dir) {
        int colDif = 1;
        int rowDif = -1;
        ArrayList squares = new ArrayList();
        switch (dir) {
            case LEFT_FORWARD:
                break;
            case RIGHT_FORWARD:
                rowDif = 1;
                break;
            case LEFT_BACK:
                colDif = -1;
                break;
            case RIGHT_BACK:
                colDif = -1;
                rowDif = 1;
                break;
            default:
                colDif = 0;
                rowDif = 0;
                break;
        }

        // Checking for on board moves.
        int posRow = row + rowDif;
        int posCol = col + colDif;
        while (isFreeSquare(posRow, posCol, board)) {
            posRow = posRow + rowDif;
            posCol = posCol + colDif;
        }

        // We're now either off the board (wrong) or over the piece (correct).
        Board.Color pieceColour = board.getColor(posRow, posCol);
        // Only an opposing piece can be jumped. An empty square or a piece of the side to move
        // gives no targets.
        if (pieceColour == null || (pieceColour == Board.Color.WHITE && board.isWhiteTurn()) || (pieceColour == Board.Color.BLACK && !board.isWhiteTurn())) {
            return null;
        }

        if (board.getPieceAt(posRow, posCol).isMarked()) {
            return null;
        }

        // We've got a piece (the right colour), now ensuring square behind is free.
        posRow = posRow + rowDif;
        posCol = posCol + colDif;

        // Every on-board square past the jumped piece is collected, so index 0 is the square
        // directly behind it.
        while (isFreeSquare(posRow, posCol, board)) {
            squares.add(new Square(posRow, posCol));
            posRow = posRow + rowDif;
            posCol = posCol + colDif;
        }

        // Null, never an empty list. generateQueenCaptures tests for null.
        if (squares.size() > 0) return squares;
        return null;
    }

    /**
     * Non-capturing queen moves: one two-square move per diagonal square up to the edge. Throws
     * for anything but a queen.
     */
    private ArrayList<Move> generateAllMovesForOneQueen(Piece queen, Board board)
            throws DraughtsException {
        int i;

        if (queen.getType() != Piece.PieceType.QUEEN)
            throw new DraughtsException("ManType is not QUEEN in genarateAllMovesForOneQueen,type is " + queen.getType());

        byte row = queen.getX();
        byte col = queen.getY();

        ArrayList<Move> moves = new ArrayList();

        Direction[] directions = Direction.values();
        // Add all possible moves in free directions
        for (Direction dir : directions) {
            int dirRow = 0;
            int dirCol = 0;
            // Forward raises the column and back lowers it. Left lowers the row and right raises
            // it. The other generators use the same mapping.
            switch (dir) {
                case LEFT_FORWARD:
                    dirRow = -1;
                    dirCol = 1;
                    break;
                case RIGHT_FORWARD:
                    dirRow = 1;
                    dirCol = 1;
                    break;
                case LEFT_BACK:
                    dirRow = -1;
                    dirCol = -1;
                    break;
                case RIGHT_BACK:
                    dirRow = 1;
                    dirCol = -1;
                    break;
            }

            // Start one square in for simpler queen moves (captures done elsewhere).
            int targetCol = col + dirCol;
            i = row + dirRow;
            while (isFreeSquare(i, targetCol, board)) {
                Move move = new Move();
                move.addSquare(row, col);
                move.addSquare(i, targetCol);
                moves.add(move);
                i += dirRow;
                targetCol += dirCol;
            }
        }
        // Null rather than an empty list when no move exists.
        if (moves.size() > 0) return moves;
        return null;
    }

    private boolean hasQueenCapture(Piece piece, boolean whiteTurn, Boolean[][] boardState, Direction direction) {
        // Working out the direction components
        int colDif = -1;
        int rowDif = -1;

        switch (direction) {
            case LEFT_FORWARD:
                rowDif = -1;
                colDif = 1;
                break;
            case RIGHT_FORWARD:
                rowDif = 1;
                colDif = 1;
                break;
            case LEFT_BACK:
                rowDif = -1;
                break;
            case RIGHT_BACK:
                rowDif = 1;
                break;
            default:
                rowDif = 0;
                colDif = 0;
                break;
        }

        int posRow = piece.getX() + rowDif;
        int posCol = piece.getY() + colDif;

        // Checking for on board moves.
        while (isFreeSquare(posRow, posCol, boardState)) {
            posRow = posRow + rowDif;
            posCol = posCol + colDif;
        }

        // If we went off the board for some reason, we can't capture.
        if (posRow < 0 || posCol < 0 || posRow >= getBoardSize() || posCol >= getBoardSize()) return false;

        // We're now either off the board (wrong) or over the piece (correct).
        Boolean pieceColour = boardState[posRow][posCol];
        // In boardState, null is empty, TRUE is white and FALSE is black. The null test comes
        // first so the Boolean is never unboxed while null.
        if (pieceColour == null || (whiteTurn && pieceColour) || (!whiteTurn && !pieceColour)) {
            // No piece, or a piece of our colour. Can't capture it.
            return false;
        }

        // We've got a piece (a different colour), now ensuring square behind is free.
        posRow = posRow + rowDif;
        posCol = posCol + colDif;

        return isFreeSquare(posRow, posCol, boardState);
    }

    /**
     * Recursive man capture: each call tries one jump per direction on a copied board and move. It
     * returns every complete capture path, or null when the piece has no capture at all.
     */
    public ArrayList<Move> generateCaptureMoves(Piece fromPiece, Board board, Move previousMove) {
        // is it a queen? If so, we get to use alternate logic.
        if (fromPiece.getType() == Piece.PieceType.QUEEN) {
            // A null direction means no previous jump, so the queen search tries all four
            // directions.
            return generateCapturesFrom(fromPiece, board, previousMove, null);
        }

        Direction[] directions = {Direction.LEFT_FORWARD, Direction.RIGHT_FORWARD};
        Direction[] directionsNotWhite = {Direction.LEFT_BACK, Direction.RIGHT_BACK};
        // White men capture toward higher columns, black men toward lower ones.
        if (!board.isWhiteTurn()) directions = directionsNotWhite;

        if (fromPiece.getType() == Piece.PieceType.QUEEN) directions = Direction.values();

        // A destination column
        int destCol = 0;
        int destRow = 0;

        ArrayList<Move> possibleMoves = new ArrayList();

        boolean canCapture = false;
        for (Direction direction : directions) {
            switch (direction) {
                case LEFT_FORWARD:
                    destRow = fromPiece.getX() - 2;
                    destCol = fromPiece.getY() + 2;
                    break;
                case RIGHT_FORWARD:
                    destRow = fromPiece.getX() + 2;
                    destCol = fromPiece.getY() + 2;
                    break;
                case LEFT_BACK:
                    destRow = fromPiece.getX() - 2;
                    destCol = fromPiece.getY() - 2;
                    break;
                case RIGHT_BACK:
                    destRow = fromPiece.getX() + 2;
                    destCol = fromPiece.getY() - 2;
                    break;
                default:
                    break;
            }
            if (canManCapture(fromPiece, board, direction)) {
                canCapture = true;
                // Man captures are generated recursively, one jump at a time.

                Board nextBoard = new Board(board);
                // Board and move are copied so that sibling directions start from the same
                // position.
                Move nextMove = new Move(previousMove);
                // If no move has been given yet, we need to include the man's initial square
                // to show correct captures.
                if (nextMove.getLength() == 0) {
                    nextMove.addSquare(fromPiece.getX(), fromPiece.getY());
                    nextBoard.removePiece(fromPiece.getX(), fromPiece.getY(), board.isWhiteTurn(), true, true);
                }

                // Adding this square to the next move
                nextMove.addSquare(destRow, destCol);
                // Next board will have our initial piece moved to the dest and the captured piece removed.
                Piece newPiece = new Piece(destRow, destCol, fromPiece.getType());
                nextBoard.movePiece(fromPiece.getX(), fromPiece.getY(), newPiece.getX(), newPiece.getY(),
                        !board.isWhiteTurn(), true, true);
                // nextMove is non-null, so the recursive call reaches its completion branch or
                // finds more jumps. Either way it returns a non-empty list for addAll.
                possibleMoves.addAll(generateCaptureMoves(newPiece, nextBoard, nextMove));
            }
        }

        // No further jump from here ends the path. With previousMove null the piece had no
        // capture, so null is returned.
        if (!canCapture && previousMove != null) {
            // This move is complete.
            previousMove.setFinal(true);
            possibleMoves.add(previousMove);
        }

        if (possibleMoves.size() == 0) return null;
        return possibleMoves;
    }

    /**
     * Direction is the one just travelled, or null on the first jump. Non-queens get null.
     */
    protected ArrayList<Move> generateCapturesFrom(Piece fromPiece, Board board, Move previousMove, Direction direction) {
        if (fromPiece.getType() != Piece.PieceType.QUEEN) return null;
        return generateQueenCaptures(fromPiece, board, previousMove, direction);
    }

    @Override
    public ArrayList<Move> generateAllMovesForOneMan(Piece man, Board board, boolean captureMoves)
            throws DraughtsException {

        if (man == null)
            throw new DraughtsException("DraughtsPL generateAllMovesForOneMan. Man is null");
        if (board == null)
            throw new DraughtsException("DraughtsPL generateAllMovesForOneMan. board is null");
        // Captures and plain moves are generated separately. The caller picks which through
        // captureMoves.
        if (captureMoves) {
            return generateCaptureMoves(man, board, null);
        } else {
            if (man.getType() == Piece.PieceType.QUEEN)
                return generateAllMovesForOneQueen(man, board);
            else {
                ArrayList<Move> moves = new ArrayList();

                // Generating moves for white and black men are inverted.
                Direction dir1 = Direction.LEFT_FORWARD;
                Direction dir2 = Direction.RIGHT_FORWARD;
                if (!board.isWhiteTurn()) {
                    dir1 = Direction.LEFT_BACK;
                    dir2 = Direction.RIGHT_BACK;
                }

                Move m1 = generateSimpleMove(man, board, dir1);
                if (m1 != null) moves.add(m1);

                Move m2 = generateSimpleMove(man, board, dir2);
                if (m2 != null) moves.add(m2);

                // Null, not an empty list, when both diagonals are unavailable.
                if (moves.size() > 0)
                    return moves;
                return null;
            }

        }
    }

    /**
     * True when an opposing piece is diagonally adjacent in this direction and the square two
     * steps away is on the board.
     */
    protected boolean canManCapture(Piece piece, Board board, Direction direction) {
        boolean canCapture = true;

        // Working out the direction components
        int opponent1Row = piece.getX() - 1;
        int opponent1Col = piece.getY() + 1;
        int dest1Row = piece.getX() - 2;
        int dest1Col = piece.getY() + 2;

        // The values set before the switch match LEFT_FORWARD. The default case zeroes all four.
        switch (direction) {
            case LEFT_FORWARD:
                opponent1Row = piece.getX() - 1;
                opponent1Col = piece.getY() + 1;
                dest1Row = piece.getX() - 2;
                dest1Col = piece.getY() + 2;
                break;
            case RIGHT_FORWARD:
                opponent1Row = piece.getX() + 1;
                opponent1Col = piece.getY() + 1;
                dest1Row = piece.getX() + 2;
                dest1Col = piece.getY() + 2;
                break;
            case LEFT_BACK:
                opponent1Row = piece.getX() - 1;
                opponent1Col = piece.getY() - 1;
                dest1Row = piece.getX() - 2;
                dest1Col = piece.getY() - 2;
                break;
            case RIGHT_BACK:
                opponent1Row = piece.getX() + 1;
                opponent1Col = piece.getY() - 1;
                dest1Row = piece.getX() + 2;
                dest1Col = piece.getY() - 2;
                break;
            default:
                opponent1Row = 0;
                opponent1Col = 0;
                dest1Row = 0;
                dest1Col = 0;
                break;
        }

        Board.Color opponent = board.getColor(opponent1Row, opponent1Col);

        // Making sure a capturable piece lies between our target square and us.
        if ((board.isWhiteTurn() && opponent != Board.Color.BLACK) ||
                (!board.isWhiteTurn() && opponent != Board.Color.WHITE)) {
            canCapture = false;
        }

        // testing if we're off the board.
        if (!isFreeSquare(dest1Row, dest1Col, board)) {
            canCapture = false;
        }

        return canCapture;
    }

    @Override
    protected boolean hasCaptureMove(Piece piece, boolean whiteTurn, Boolean[][] boardState) {
        Direction[] directions = {Direction.LEFT_FORWARD, Direction.RIGHT_FORWARD};
        Direction[] directionsNotWhite = {Direction.LEFT_BACK, Direction.RIGHT_BACK};

        // Queens check all four diagonals and men only the two of their side. The loop returns at
        // the first hit.
        if (piece.getType() == Piece.PieceType.QUEEN) directions = Direction.values();
        else if (!whiteTurn) directions = directionsNotWhite;

        for (Direction dir : directions) {
            if (canCaptureInDirection(piece, whiteTurn, boardState, dir)) {
                return true;
            }

        }
        return false;
    }

    @Override
    protected boolean canCaptureInDirection(Piece piece, boolean whiteTurn, Boolean[][] boardState, Direction direction) {
        boolean canCapture = false;
        if (piece.getType() == Piece.PieceType.QUEEN) return hasQueenCapture(piece, whiteTurn, boardState, direction);

        // Working out the direction components
        int opponent1Row = piece.getX() - 1;
        int opponent1Col = piece.getY() + 1;
        int dest1Row = piece.getX() - 2;
        int dest1Col = piece.getY() + 2;

        switch (direction) {
            case LEFT_FORWARD:
                opponent1Row = piece.getX() - 1;
                opponent1Col = piece.getY() + 1;
                dest1Row = piece.getX() - 2;
                dest1Col = piece.getY() + 2;
                break;
            case RIGHT_FORWARD:
                opponent1Row = piece.getX() + 1;
                opponent1Col = piece.getY() + 1;
                dest1Row = piece.getX() + 2;
                dest1Col = piece.getY() + 2;
                break;
            case LEFT_BACK:
                opponent1Row = piece.getX() - 1;
                opponent1Col = piece.getY() - 1;
                dest1Row = piece.getX() - 2;
                dest1Col = piece.getY() - 2;
                break;
            case RIGHT_BACK:
                opponent1Row = piece.getX() + 1;
                opponent1Col = piece.getY() - 1;
                dest1Row = piece.getX() + 2;
                dest1Col = piece.getY() - 2;
                break;
            default:
                opponent1Row = 0;
                opponent1Col = 0;
                dest1Row = 0;
                dest1Col = 0;
                break;
        }


        // If they are off the board, we can't capture there.
        if (opponent1Row < 0 || opponent1Col < 0 || dest1Row < 0 || dest1Col < 0 || opponent1Row >= getBoardSize() || opponent1Col >= getBoardSize() || dest1Row >= getBoardSize() || dest1Col >= getBoardSize())
            return false;

        // Making sure a capturable piece lies between our target square and us.
        Boolean opponent = boardState[opponent1Row][opponent1Col];
        // Rejects an empty square or an own piece. The null test runs before unboxing.
        if ((whiteTurn && (opponent == null || opponent))
                || (!whiteTurn && (opponent == null || !opponent))) {
            return false;
        }

        // Making sure that a spot is free on ther other side of them.
        if (boardState[dest1Row][dest1Col] != null) {
            return false;
        }

        return true;
    }

    @Override
    public Board createStartingBoard() {
        byte x;
        byte y;

        // Each side fills two lines with 4 pieces each, 8 per side. Every square used has x+y
        // even, e.g. (0,0), (1,1), (0,6), (1,7).
        ArrayList<Piece> oneSide = new ArrayList();
        ArrayList<Piece> otherSide = new ArrayList();

        // With y starting at 0 and stepping by 2 below 2, this body runs only for y = 0.
        for (y = 0; y < 2; y += 2) {
            for (x = 0; x < 8; x += 2) {
                oneSide.add(new Piece(x, y, Piece.PieceType.MAN));
            }
        }

        for (x = 1; x < 8; x += 2) {
            oneSide.add(new Piece(x, (byte) 1, Piece.PieceType.MAN));
        }

        for (y = (byte) (8 - 1); y < 8; y += 2) {
            for (x = 1; x < 8; x += 2) {
                otherSide.add(new Piece(x, y, Piece.PieceType.MAN));
            }
        }

        for (x = 0; x < 8; x += 2) {
            otherSide.add(new Piece(x, (byte) (8 - 2), Piece.PieceType.MAN));
        }

        // On a DraughtsException the message is printed and null is returned.
        Board ret = null;
        try {
            ret = new Board(this, toPieceArray(oneSide), toPieceArray(otherSide));
        } catch (DraughtsException ex) {
            System.out.println("DraughtsPL " + ex.getMessage());
        }
        return ret;
    }

    /**
     * Recursive queen capture. Only the nearest landing square behind each capturable piece is
     * explored. Captures that stop early are dropped when the same branch can continue.
     */
    protected ArrayList<Move> generateQueenCaptures(Piece fromPiece, Board board, Move previousMove, Direction direction) {
        if (fromPiece.getType() != Piece.PieceType.QUEEN) return null;

        ArrayList<Move> possibleMoves = new ArrayList();

        boolean canCapture = false;

        // to avoid backtracking, we store what direction we went from.
        // If there was no direction this is impossible in any event.
        Direction reverse = getOppositeDirection(direction);

        Direction[] directions = Direction.values();
        for (Direction dir : directions) {
            // The skip only applies after a jump, when direction is non-null.
            if (direction != null && reverse == dir) continue;

            ArrayList<Square> squares = getSlideTargets(fromPiece.getX(), fromPiece.getY(), board, dir);
            if (squares != null) {
                // if there are capture slide targets here...

                // Generating the capture move(s)

                // Stores captures found from this queens position
                ArrayList<Move> capturesFound = new ArrayList();

                // Adding the first available capture move
                Square endSquare = squares.get(0);

                Board nextBoard = new Board(board);

                Move nextMove = new Move(previousMove);

                // Adding the initial square to the move for nice display.
                // Only happens when there are no previous moves.
                if (nextMove.getLength() == 0) {
                    nextMove.addSquare(fromPiece.getX(), fromPiece.getY());
                    nextBoard.removePiece(fromPiece.getX(), fromPiece.getY(), board.isWhiteTurn(), true, true);
                }


                nextMove.addSquare(endSquare.getX(), endSquare.getY());

                // recursively generating from this point.
                Piece newPiece = new Piece(endSquare.getX(), endSquare.getY(), fromPiece.getType());
                // The piece becomes the piece we are now moving, and the captured block is now deleted.
                nextBoard.movePiece(fromPiece.getX(), fromPiece.getY(), newPiece.getX(), newPiece.getY(), !board.isWhiteTurn(), false, true);

                // nextMove is non-null, so the recursion returns a non-empty list.
                ArrayList<Move> generatedCaptures = generateCapturesFrom(newPiece, nextBoard, nextMove, dir);
                // For every generated capture...
                capturesFound.addAll(generatedCaptures);

                // Length of a capture that stops after this step.
                int maxLength = -1;
                // maxLength equals the size of nextMove. Example: on the first jump nextMove is
                // [start, landing], size 2. After a previous move of size 3 it is 4.
                if (previousMove != null) {
                    // +1 because length of the max (current move + 1)
                    maxLength = previousMove.getLength() + 1;
                } else {
                    // 2 is the smallest valid capture.
                    maxLength = 2;
                }
                // Looking for a capture that goes on beyond this step.
                boolean longerFound = false;
                for (int i = 0; i < capturesFound.size(); i++) {
                    Move newCapture = capturesFound.get(i);
                    if (newCapture.getLength() <= maxLength) continue;
                    longerFound = true;
                    break;
                }

                // If a longer capture exists, the captures that stop after this step are discarded.
                if (longerFound) {
                    for (int i = 0; i < capturesFound.size(); i++) {
                        Move newCapture = capturesFound.get(i);
                        // Removing shifts later elements down one, so i is stepped back to avoid
                        // skipping the next one.
                        if (newCapture.getLength() == maxLength) {
                            capturesFound.remove(i);
                            i--;
                        }
                    }
                }

                possibleMoves.addAll(capturesFound);
                // Set whenever a capture was available in any direction, so this position is not
                // itself recorded as a finished move.
                canCapture = true;
            }
        }

        // No capture from here completes the path. On the first call (previousMove null) nothing
        // is added and null is returned.
        if (!canCapture && previousMove != null) {
            // This move is complete.
            previousMove.setFinal(true);
            possibleMoves.add(previousMove);
        }

        if (possibleMoves.size() == 0) return null;
        return possibleMoves;
    }
}
