package checkers2018.best.xdimcoms.rules;

import checkers2018.best.xdimcoms.MainActivity;
import checkers2018.best.xdimcoms.rules.Board.Color;
import checkers2018.best.xdimcoms.rules.Piece.PieceType;

import java.util.ArrayList;

/**
 * Implements most of the rules of Polish Draughts.
 */
public class DraughtsMoveGenerator extends MoveGenerator2
{
    /**
     * Creates the move generator.
     */
    public DraughtsMoveGenerator()
    {
        // The board is 8 by 8, and createStartingBoard also assumes 8 columns and 8 rows.
        super(8);
    }

    /**
     * Get all the squares that a queen can land on after capturing in one diagonal direction.
     *
     * @param x         The queen's column before the move.
     * @param y         The queen's row before the move.
     * @param board     A game board description that completely describes the game state before the queen starts to move.
     * @param direction The direction to move in.
     * @return An arrayList<Square> of squares that the queen can land on, or null if no capture is possible.
     */
    private ArrayList scanDiagonalSquares(int x, int y, Board board, Direction direction)
    {
        ArrayList<Square> squares = new ArrayList<Square>();
        int xoffset = 1;
        int yoffset = 1;
        switch (direction) {

            case LEFT_FORWARD:
                xoffset *= -1;
                break;

            case LEFT_BACK:
                xoffset *= -1;
                yoffset *= -1;
                break;

            case RIGHT_FORWARD:
                break;

            case RIGHT_BACK:
                yoffset *= -1;
                break;

            default:
                xoffset = yoffset = 0;
        }
        int xx = x + xoffset;
        int yy = y + yoffset;

        while (isFreeSquare(xx, yy, board)) {     // Skip the free squares along the diagonal.
            xx += xoffset;
            yy += yoffset;
        }

        Color pieceColor = board.getColor(xx, yy);

        // null is returned when the square reached holds no piece or a piece of the side to move,
        // since only an opposing piece can be jumped.
        if (pieceColor == null || pieceColor == Color.WHITE && board.isWhiteTurn() ||    // Check for a piece to jump
                pieceColor == Color.BLACK && !board.isWhiteTurn()) {
            return null;
        }

        if (board.getPieceAt(xx, yy).isMarked()) {
            return null;
        }


        xx += xoffset;
        yy += yoffset;

        // Each square past the jumped piece that passes isFreeSquare is a landing choice. If there
        // are none, the result is null rather than an empty list.
        while (isFreeSquare(xx, yy, board)) {
            squares.add(new Square(xx, yy));
            xx += xoffset;
            yy += yoffset;
        }
        if (squares.size() > 0) {
            return squares;
        }

        return null;
    }

    /**
     * A queen may move or capture any number of squares on each diagonal, but not over a friendly piece.
     *
     * @param p        The Piece being considered. This piece is presumed to be on the board in board.
     * @param board    A board description indicating the state of play for this branch.
     * @return An ArrayList<Move> of all the simple moves the selected queen can make.
     * @throws DraughtsException if the piece is not a queen.
     */
    private ArrayList<Move> generateQueenMoves(Piece p, Board board) throws DraughtsException
    {
        if (p.getType() != PieceType.QUEEN) {
            throw new DraughtsException("ManType is not QUEEN in genarateAllMovesForOneQueen," +
                    "type is " + p.getType());
        }

        byte x = p.getX();
        byte y = p.getY();

        ArrayList<Move> moveList = new ArrayList<>();
        {
            for (Direction d: Direction.values())
            {
                int xs = 0;
                int ys = 0;

                switch (d)
                {
                    case LEFT_FORWARD:
                        xs = -1;
                        ys = 1;
                        break;

                    case LEFT_BACK:
                        xs = -1;
                        ys = -1;
                        break;

                    case RIGHT_FORWARD:
                        xs = 1;
                        ys = 1;
                        break;

                    case RIGHT_BACK:
                        xs = 1;
                        ys = -1;
                        break;
                    default:
                        break;
                }
                int xx = x + xs;
                int yy = y + ys;
                while (isFreeSquare(xx, yy, board))
                {
                    Move move = new Move();
                    // Each queen move has exactly two steps, origin then destination, with one
                    // move per square reached.
                    move.addSquare(x, y);
                    move.addSquare(xx, yy);
                    moveList.add(move);

                    xx += xs;
                    yy += ys;
                }
            }
        }
        // No moves gives null rather than an empty list, so callers must check for null.
        return moveList.size() > 0 ? moveList : null;
    }

    /**
     * Identify any capture sequences available to a single piece.
     *
     * @param p        The Piece making the capture. The piece may be a man or a queen.
     * @param board    A board description indicating the state of play for this branch.
     * @param prevMove A move leading to and including the piece's current position with zero or more captures along the way.
     * @return An arrayList of all the legal capture sequences that could be made by p.
     */
    public ArrayList<Move> generateCaptureSequences(Piece p, Board board, Move prevMove) {
        // Queens use the long-range capture search. A null direction means no earlier jump, so all
        // four diagonals are tried.
        if (p.getType() == PieceType.QUEEN) {
            return generateCapturesFrom(p, board, prevMove, null);
        }

        // Men capture only toward the side to move's forward direction: increasing y when white is
        // to move, decreasing y when black is to move.
        Direction dirs[] = {Direction.LEFT_FORWARD, Direction.RIGHT_FORWARD};
        Direction dirBack[] = {Direction.LEFT_BACK, Direction.RIGHT_BACK};
        if (!board.isWhiteTurn()) {
            dirs = dirBack;
        }
        if (p.getType() == PieceType.QUEEN) {
            dirs = Direction.values();
        }

        ArrayList<Move> childMoves = new ArrayList();
        boolean moved = false;
        int xx = 0;
        int yy = 0;
        for (Direction d : dirs) {

            // Where will you land if you jump? Right here.
            switch (d) {

                case LEFT_FORWARD:
                    xx = p.getX() - 2;
                    yy = p.getY() + 2;
                    break;
                case LEFT_BACK:
                    xx = p.getX() - 2;
                    yy = p.getY() - 2;
                    break;
                case RIGHT_FORWARD:
                    xx = p.getX() + 2;
                    yy = p.getY() + 2;
                    break;
                case RIGHT_BACK:
                    xx = p.getX() + 2;
                    yy = p.getY() - 2;
                    break;
            }
            if (canManJumpInDirection(p, board, d))
            {               // what is the opponent piece like and is the jump destination on the board?
                Board newBoard = new Board(board);
                Move newJump = new Move(prevMove);
                // Only the first jump of a move records the origin square; later jumps already
                // carry it in prevMove.
                if (newJump.getLength() == 0) {     // Is this the first step in the current move?
                    newJump.addSquare(p.getX(), p.getY());
                    newBoard.removePiece(p.getX(), p.getY(), board.isWhiteTurn(), true, true);
                }
                newJump.addSquare(xx, yy);           // Avancement of the player piece
                // The landing piece keeps the mover's type, and no promotion happens during the
                // sequence.
                Piece newPiece = new Piece(xx, yy, p.getType());
                newBoard.movePiece(p.getX(), p.getY(), newPiece.getX(), newPiece.getY(),
                        !board.isWhiteTurn(), true, true);
                // Recursion continues from the landing square with the extended move. Since
                // newJump is never null, the call returns at least that move, so grandChildren is
                // never null here.
                ArrayList<Move> grandChildren = generateCaptureSequences(newPiece, newBoard, newJump);
                childMoves.addAll(grandChildren);
                moved = true;
            }
        }
        // At the top level prevMove is null, so a man with no capture yields null rather than an
        // empty list.
        if (!moved && prevMove != null) {     // this piece cannot jump, so return a list that contains just the previous jump.
            prevMove.setFinal(true);            // mark the previous Move as a long jump sequence.
            childMoves.add(prevMove);
        }
        return childMoves.size() == 0 ? null : childMoves;
    }

    /**
     * Return all available legal move sequences starting with a jump from the square described by `prevMove`.
     *
     * @param p         A Piece describing a square that has already made part of a capture sequence.
     * @param board     The Board as it is after the move described by `prevMove` was completed.
     * @param prevMove  A Move describing part of an incomplete capture sequence.
     * @param direction If the last step in prevMove has only one possible capture direction from  p then this parameter
     *                  contains that member of the Direction enum. If the last step in prevMove offers more than one
     *                  choice following this jump, this parameter is null.
     * @return An ArrayList of the capture sequences that continue from p, or null if there are none.
     */
    protected ArrayList<Move> generateCapturesFrom(Piece p, Board board, Move prevMove, Direction direction) {
        if (p.getType() != PieceType.QUEEN) {
            return null;
        }
        // maxCaptureRule chooses between keeping only the longest sequences from this square and
        // the per-direction trimming in generateQueenCapturesFrom.
        if (!MainActivity.maxCaptureRule) {
            return generateQueenCapturesFrom(p, board, prevMove, direction);
        }
        // Only the sequences with the most steps are kept.
        ArrayList<Move> childMoves = new ArrayList();
        boolean moved = false;
        int maxSteps = 0;
        Direction opposite = getOppositeDirection(direction);

        for (Direction d : Direction.values()) {
            // A queen may not turn back along the diagonal it just jumped on, so the opposite
            // direction is skipped. At the start of a sequence nothing is skipped.
            if (direction != null && opposite == d) {
                continue;
            }
            ArrayList<Square> squares = scanDiagonalSquares(p.getX(), p.getY(), board, d);

            if (squares != null) {
                for (int i = 0; i < squares.size(); i++) {
                    Square sq = squares.get(i);
                    Board newBoard = new Board(board);
                    Move newJump = new Move(prevMove);
                    if (newJump.getLength() == 0) {     // Is this the first step in the current move?
                        newJump.addSquare(p.getX(), p.getY());
                        newBoard.removePiece(p.getX(), p.getY(), board.isWhiteTurn(), true, true);
                    }
                    newJump.addSquare(sq.getX(), sq.getY());           // Avancement of the player piece
                    Piece newPiece = new Piece(sq.getX(), sq.getY(), p.getType());
                    newBoard.movePiece(p.getX(), p.getY(), newPiece.getX(), newPiece.getY(),
                            !board.isWhiteTurn(), false, true);
                    ArrayList<Move> grandChildren = generateCapturesFrom(newPiece, newBoard, newJump, d);
                    // Every list returned under the max-capture rule holds moves of a single step
                    // count. Shorter ones are cleared, and a sequence that cannot continue returns
                    // only its own move, so the first entry stands for all of them. The recursion
                    // always passes a non-null move, so grandChildren is never null or empty here.
                    int steps = grandChildren.get(0).getLength();
                    // A longer result replaces everything kept so far, and an equal one is added
                    // alongside. For example, if one landing square leads to 3-step moves and
                    // another to 4-step moves, only the 4-step moves survive.
                    if (maxSteps < steps) {
                        childMoves.clear();
                    }
                    if (maxSteps <= steps) {
                        maxSteps = steps;
                        childMoves.addAll(grandChildren);
                    }
                    moved = true;
                }
            }
        }

        if (!moved && prevMove != null) {       // this piece cannot jump, so return a list that contains just the previous jump.
            prevMove.setFinal(true);            // mark the previous Move as a long jump sequence.
            childMoves.add(prevMove);
        }
        return childMoves.size() == 0 ? null : childMoves;
    }

    /**
     * Populate an ArrayList with the moves available to the nominated piece.
     *
     * @param piece    The piece that is making the move.
     * @param board    A board description indicating the state of play for this branch.
     * @param captures If true, capture sequences are generated instead of simple moves.
     * @return An arrayList of the capture sequences, or of the simple moves, that could be made by piece.
     */
    @Override
    public ArrayList<Move> generateAllMovesForOneMan(Piece piece, Board board, boolean captures) throws DraughtsException {
        if (piece == null) {
            throw new DraughtsException("DraughtsPL generateAllMovesForOneMan. Man is null");
        }
        if (board == null) {
            throw new DraughtsException("DraughtsPL generateAllMovesForOneMan. board is null");
        }

        // This flag does not pick a colour. true asks for capture sequences and false for simple
        // moves, whose direction comes from board.isWhiteTurn().
        if (captures) {
            return generateCaptureSequences(piece, board, null);
        }

        if (piece.getType() == PieceType.QUEEN) {
            return generateQueenMoves(piece, board);}

        ArrayList<Move> simpleMoves = new ArrayList();
        // dirs[0] is the left and dirs[1] the right diagonal for the side to move; black men step
        // toward decreasing y.
        Direction dirs[] = {Direction.LEFT_FORWARD, Direction.RIGHT_FORWARD};
        Direction dirBack[] = {Direction.LEFT_BACK, Direction.RIGHT_BACK};
        if (!board.isWhiteTurn()) {
            dirs = dirBack;

        }

        Move simpleMoveL = generateSimpleMove(piece, board, dirs[0]);
        if (simpleMoveL != null) {        // Did the piece move or capture?
            simpleMoves.add(simpleMoveL);
        }

        Move simpleMoveR = generateSimpleMove(piece, board, dirs[1]);
        if (simpleMoveR != null) {        // Did the piece move or capture?
            simpleMoves.add(simpleMoveR);
        }

        // When neither diagonal gives a move, the result is null, not an empty list.
        return simpleMoves.size() <= 0 ? null : simpleMoves;
    }

    /**
     * Checks if a piece MAN can jump into a square in direction d.
     *
     * @param p     The Piece making the move.
     * @param board A board description indicating the state of play for this branch.
     * @param d     The direction to jump the piece in; a jump is always two squares long.
     * @return True if the board contains a legal capture move.
     */
    protected boolean canManJumpInDirection(Piece p, Board board, Direction d) {
        int xx1 = 0;
        int xx2 = 0;
        int yy1 = 0;
        int yy2 = 0;
        switch (d) {
            case LEFT_FORWARD:
                xx1 = p.getX() - 1;
                yy1 = p.getY() + 1;
                xx2 = p.getX() - 2;
                yy2 = p.getY() + 2;
                break;
            case LEFT_BACK:
                xx1 = p.getX() - 1;
                yy1 = p.getY() - 1;
                xx2 = p.getX() - 2;
                yy2 = p.getY() - 2;
                break;
            case RIGHT_FORWARD:
                xx1 = p.getX() + 1;
                yy1 = p.getY() + 1;
                xx2 = p.getX() + 2;
                yy2 = p.getY() + 2;
                break;
            case RIGHT_BACK:
                xx1 = p.getX() + 1;
                yy1 = p.getY() - 1;
                xx2 = p.getX() + 2;
                yy2 = p.getY() - 2;
                break;
        }

        Color pc = board.getColor(xx1, yy1);
        // The adjacent diagonal square must hold a piece of the side not to move, and the landing
        // square two away must pass isFreeSquare.
        return (board.isWhiteTurn() && pc == Color.BLACK || !board.isWhiteTurn() && pc == Color.WHITE) &&
                isFreeSquare(xx2, yy2, board);
    }

    /**
     * Determines if a piece can capture.
     *
     * @param p        The piece being tested.
     * @param isWhite  Is the piece white ( the upper player)?
     * @param captures A board dimensioned array, with true or false for white or black captures and null for no capture.
     * @return true if the piece can capture in any direction.
     */
    @Override
    protected boolean hasCaptureMove(Piece p, boolean isWhite, Boolean[][] captures) {
        Direction dirs[] = {Direction.LEFT_FORWARD, Direction.RIGHT_FORWARD};
        Direction dirBack[] = {Direction.LEFT_BACK, Direction.RIGHT_BACK};

        // Queens are tested on all four diagonals, white men only forward and black men only
        // backward. The first direction that captures ends the search.
        if (p.getType() == PieceType.QUEEN) {
            dirs = Direction.values();
        } else {
            if (!isWhite) {
                dirs = dirBack;
            }
        }

        for (Direction d : dirs) {

            boolean canCapture = canCaptureInDirection(p, isWhite, captures, d);
            if (canCapture)
                return true;
        }
        return false;
    }

    /**
     * Determine if the given piece can capture in the given direction.
     *
     * @param p           A Piece describing the location of the piece before the move.
     * @param isWhite     If the moving piece is white(the upper player).
     * @param captures    A board dimensioned array, with true or false for white or black captures and null for no capture.
     * @param direction   The direction being tested for a legal capture move.
     * @return true if a capture in that direction is possible.
     */
    @Override
    protected boolean canCaptureInDirection(Piece p, boolean isWhite, Boolean[][] captures, Direction direction) {
        boolean result = false;
        // Queens look along the whole diagonal, while men look only at the adjacent square and the
        // one after it.
        if (p.getType() == PieceType.QUEEN)
           return canQueenCaptureInDirection(p, isWhite, captures, direction);

        int xu = 0;     // coordinates of the captured piece
        int yu = 0;
        int xf = 0;     // coordinates of the destination square
        int yf = 0;

        switch (direction) {
            case LEFT_FORWARD:
                xu = p.getX() - 1;
                yu = p.getY() + 1;
                xf = p.getX() - 2;
                yf = p.getY() + 2;
                break;
            case LEFT_BACK:
                xu = p.getX() - 1;
                yu = p.getY() - 1;
                xf = p.getX() - 2;
                yf = p.getY() - 2;
                break;
            case RIGHT_FORWARD:
                xu = p.getX() + 1;
                yu = p.getY() + 1;
                xf = p.getX() + 2;
                yf = p.getY() + 2;
                break;
            case RIGHT_BACK:
                xu = p.getX() + 1;
                yu = p.getY() - 1;
                xf = p.getX() + 2;
                yf = p.getY() - 2;
                break;
            default:
                xu = yu = xf = yf = 0;
        }
        // Both squares must lie within 0..boardSize-1 before captures is indexed. For example, a
        // man at (1,1) tested LEFT_BACK lands at (-1,-1) and returns false.
        if (xu < 0 || yu < 0 || xf < 0 || yf < 0) return result;
        int boardSize = getBoardSize();

        if (xu >=boardSize || yu >= boardSize || xf >= boardSize || yf >= boardSize) return result;
        Boolean occupant = captures[xu][yu];
        // true marks white and false marks black, so the occupant is an enemy when its value is
        // the opposite of isWhite. The landing square must hold null, meaning it is free.
        if (occupant != null && (isWhite && !occupant || !isWhite && occupant )) {       // is there an enemy man to be taken?
            result = captures[xf][yf] == null;
        }
        return result;
    }

    /**
     * Returns a Board representing piece locations before the start of a game.
     *
     * @return A fully populated Board, or null if it could not be created.
     */
    @Override
    public Board createStartingBoard() {
        Board entry;
        ArrayList<Piece> wPieces = new ArrayList();
        ArrayList<Piece> bPieces = new ArrayList();
        // White men fill rows 0 and 2 on the odd columns 1, 3, 5, 7 and row 1 on the even columns,
        // 12 in all. Every piece sits on a square where x + y is odd.
        for (int j = 0; j < 3; j += 2) {
            int i = 1;
            for (byte y = (byte) j; i < 8; i += 2) {
                wPieces.add(new Piece((byte) i, y, PieceType.MAN));
            }
        }
        for (int i = 0; i < 8; i += 2) {
            wPieces.add(new Piece((byte) i, (byte) 1, PieceType.MAN));
        }
        // Black men mirror this on rows 5 and 7 (even columns) and row 6 (odd columns), again 12
        // pieces on squares where x + y is odd.
        for (int j = 5; j < 8; j += 2) {
            int i = 0;
            for (byte y = (byte) j; i < 8; i += 2) {
                bPieces.add(new Piece((byte) i, y, PieceType.MAN));
            }
        }
        for (int i = 1; i < 8; i += 2) {
            bPieces.add(new Piece((byte) i, (byte) 6, PieceType.MAN));
        }
        // A DraughtsException from Board is printed to standard output, and null is returned
        // instead of a board.
        try {
            entry = new Board(this, toPieceArray(wPieces), toPieceArray(bPieces));
        } catch (DraughtsException de) {
            entry = null;
            System.out.println("DraughtsPL " + de.getMessage());
        }
        return entry;
    }

    /**
     * A queen may move or capture any number of squares on each diagonal
     * but not over a friendly piece but under an enemy piece if followed by at least one free square.
     *
     * @param p                 The Piece being considered. This piece is presumed to be on the board in board.
     * @param board             A Board description indicating the state of play for this branch.
     * @param priorCapture A Move containing one jump on the current path.
     * @param prevDirection     The direction in which the queen moved immediately before th priorCapture move,
     *                          which may be null if this is the start of a sequence.
     * @return An ArrayList<Move> of capture moves the selected queen can make in this frame
     */
    protected ArrayList<Move> generateQueenCapturesFrom(Piece p, Board board, Move priorCapture, Direction prevDirection)
    {
        if (p.getType() != PieceType.QUEEN) {
            return null;
        }

        ArrayList<Move> moveList = new ArrayList<>();
        boolean moved = false;

        Direction opposite = getOppositeDirection(prevDirection);

        for (Direction d : Direction.values()) {

            if (prevDirection != null && opposite == d) {
                continue;
            }
            ArrayList<Square> squares = scanDiagonalSquares(p.getX(), p.getY(), board, d);

            if (squares != null) {
                ArrayList<Move> directionMoves = new ArrayList<>();

                for (int i = 0; i < squares.size(); i++) {
                    Square sq = squares.get(i);
                    Board newBoard = new Board(board);
                    Move newJump = new Move(priorCapture);

                    if (newJump.getLength() == 0) {     // Is this the first step in the current move?
                        newJump.addSquare(p.getX(), p.getY());
                        newBoard.removePiece(p.getX(), p.getY(), board.isWhiteTurn(), true, true);
                    }

                    newJump.addSquare(sq.getX(), sq.getY());           // Avancement of the player piece
                    Piece newPiece = new Piece(sq.getX(), sq.getY(), p.getType());
                    newBoard.movePiece(p.getX(), p.getY(), newPiece.getX(), newPiece.getY(),
                            !board.isWhiteTurn(), false, true);
                    // Continuations go through generateCapturesFrom, so maxCaptureRule is checked
                    // again at every jump.
                    ArrayList<Move> grandChildren = generateCapturesFrom(newPiece, newBoard, newJump, d);
                    directionMoves.addAll(grandChildren);
                    moved = true;
                }

                // In this direction, drop the sequences that end right after this jump if a longer one exists.
                int steps = priorCapture != null ? priorCapture.getLength() + 1 : 2;
                int maxLength = 0;
                // Only whether some longer move exists matters, so the scan stops at the first one
                // found.
                for (int i = 0; i < directionMoves.size(); i++) {
                    Move mv = directionMoves.get(i);
                    int len = mv.getLength();
                    if (len > steps) {
                        maxLength = len;
                        break;
                    }
                }
                if (maxLength > steps) {
                    for (int i = 0; i < directionMoves.size(); i++) {
                        Move mv = directionMoves.get(i);
                        int len = mv.getLength();
                        if (len == steps) {
                            // Stepping the index back keeps the element that slides into slot i
                            // from being skipped.
                            directionMoves.remove(i);
                            i--;
                        }
                    }
                }
                // Trimming is done per direction, and moves from different directions are merged
                // without comparing their lengths.
                moveList.addAll(directionMoves);
            }
        }

        if (!moved && priorCapture != null) {     // this piece cannot jump, so return a list that contains just the previous jump.
            priorCapture.setFinal(true);            // mark the previous Move as a long jump sequence.
            moveList.add(priorCapture);
        }

        return moveList.size() == 0 ? null : moveList;
    }

    /**
     * Checks if a piece QUEEN can capture a enemy piece in the direction d.
     *
     * @param p         A Piece that occupies a square.
     * @param isWhite   Is the queen white (the upper player)?
     * @param captures  A board dimensioned array, with true or false for white or black pieces and null for a free square.
     * @param d         A direction to test.
     * @return true if a capture is possible in the given direction.
     */

    private boolean canQueenCaptureInDirection(Piece p, boolean isWhite, Boolean[][] captures, Direction d)
    {
        int xx, yy, xs = 0, ys = 0;
        switch (d) {

            case LEFT_FORWARD:
                xs = -1;
                ys = 1;
                break;

            case LEFT_BACK:
                xs = -1;
                ys = -1;
                break;

            case RIGHT_FORWARD:
                xs = 1;
                ys = 1;
                break;

            case RIGHT_BACK:
                xs = 1;
                ys = -1;
                break;
            default:
                break;
        }
        xx = p.getX() + xs;
        yy = p.getY() + ys;
        int size = getBoardSize();
        while (isFreeSquare(xx, yy, captures)) {     // Skip the free squares along the diagonal.
            yy += ys;
            xx += xs;
        }

        // Bounds are checked before captures is indexed, so a walk that ends off the edge returns
        // false instead of throwing.
        if (xx < 0 || yy < 0 || xx >= size || yy>= size) {
            return false;
        }


        Boolean pieceColor = captures[xx] [yy];
        // Together the two clauses hold only when pieceColor differs from isWhite, that is, when
        // the square holds an enemy piece (true is white, false is black).
        if (pieceColor != null && (!pieceColor || !isWhite) &&     // Check for an enemy piece to jump
                pieceColor != null && (pieceColor || isWhite)) {
            xx += xs;
            yy += ys;
            // The capture also needs the square just beyond the enemy piece to pass isFreeSquare.
            return (isFreeSquare(xx, yy, captures));
        }
        return false;
    }
}
