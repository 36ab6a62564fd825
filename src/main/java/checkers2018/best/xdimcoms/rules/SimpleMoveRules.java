package checkers2018.best.xdimcoms.rules;

import java.util.ArrayList;

// --------------------------------------------------------------------------------
// Name: SimpleMoveRules
// Purpose: Capture rules where a piece is not promoted during a capture sequence.
// --------------------------------------------------------------------------------
public class SimpleMoveRules extends PolishDraughtsRules {

    // --------------------------------------------------------------------------------
    // SimpleMoveRules()
    // Initialize an 8x8 board (8x8 = 64 squares / 2 = 32 playable positions)
    // Note: Multiple capture is disabled
    // --------------------------------------------------------------------------------
    public SimpleMoveRules () {
        // Side length 8, so x and y run 0..7.
        super(8);
        // The recursion below chains jumps on its own, whatever this flag says.
        this.setMultiCapture(false);
    }

    // --------------------------------------------------------------------------------
    // scanRay()
    // Scan a ray in the given direction from the given starting position on the
    // given board. Continue scanning until it is found that the ray is blocked
    // either by a piece or by the edge of the board, then collect the empty
    // squares behind an opposing piece.
    // Parameters:
    //    x: 0..Size-1
    //    y: 0..Size-1
    //    board: the Board to check
    //    dir: Direction enumerated value for the direction to check
    // Returns:
    //    ArrayList of landing squares beyond the blocking piece or null
    // --------------------------------------------------------------------------------
    private ArrayList scanRay (int x, int y, Board board, MoveGenerator2.Direction dir) {
        // The defaults are case 1 (x-1, y+1); the switch only overrides what differs.
        int xInc = -1;
        int yInc = 1;
        int x2, y2;
        ArrayList squares = new ArrayList(); // The squares we pass through
        Board.Color color;

        // Step direction along the diagonal
        switch (PromotingMoveRules.directionOrdinals()[dir.ordinal()]) {
            case 1:                                                     break;
            case 2:      xInc =  1;                                     break;
            case 3:                   yInc = -1;                        break;
            case 4:      xInc =  1;  yInc = -1;                         break;
            default:     xInc =  0;  yInc =  0;                         break;
        }

        // Move across the diagonal until blocked
        x2 = x + xInc;
        y2 = y + yInc;
        // Skips the empty run next to the start and stops on the first square isFreeSquare rejects.
        while (isFreeSquare(x2, y2, board)) {
            x2 += xInc;
            y2 += yInc;
        }

        // Stop at the edge of the board or at a white piece on white's turn
        color = board.getColor(x2, y2);
        if ((color == null) || ((color == Board.Color.WHITE) && board.isWhiteTurn())) {
            return null;
        }

        // A black piece on black's turn blocks the ray
        if ((color == Board.Color.BLACK) && !board.isWhiteTurn()) {
            return null;
        }

        // No capture over this square
        if (board.getPieceAt(x2, y2).isMarked()) {
            return null;
        }

        // Now check how many squares up the parallel diagonal the piece
        // can jump to before being blocked or off the board.
        x2 += xInc;
        // Step past the piece first, so its own square is never a landing spot.
        y2 += yInc;
        while (isFreeSquare(x2, y2, board)) {
            // Every consecutive empty square beyond the piece is a landing candidate. Piece at
            // (2,2), enemy at (3,3), empty (4,4) and (5,5), then the edge: two candidates for
            // direction case 2.
            squares.add(new Square(x2, y2));
            x2 += xInc;
            y2 += yInc;
        }

        // Null, not an empty list, means no landing squares; the caller tests for null.
        return(squares.size() > 0 ? squares : null);
    }

    // --------------------------------------------------------------------------------
    // generateCaptures()
    // For this piece, see if there are any jump moves.
    // Notes:
    //    - Maintain a collection (i.e. moves) of terminated jump sequences.
    //    - For each potential jump respresented by this piece, copy the board and piece,
    //       determine if there is a capture in the given direction, if so, make it,
    //       then, recursively call this method, and copy any terminated jumps of the
    //       next level of recursion back onto moves.
    //    - Return moves.
    // Parameters:
    //    piece: Current piece being tested.
    //    board: Board on which the move should be made
    //    move: move object for base, should be passed to next level
    // Returns:
    //    ArrayList of possible moves
    // --------------------------------------------------------------------------------
    @Override
    public ArrayList<Move> generateCaptures(Piece piece, Board board, Move move) {

        // Queens capture along whole diagonals
        if (piece.getType() == Piece.PieceType.QUEEN) {
            // A null previous direction lets the first jump try all four directions.
            return(generateQueenCaptures(piece, board, move, null));
        }

        // Terminated capture sequences
        ArrayList<Move> moves = new ArrayList<>();
        Board board2;
        boolean jumpExists = false;
        int tx = 0, ty = 0;
        Move move2;
        Piece piece2;

        for (MoveGenerator2.Direction dir : MoveGenerator2.Direction.values()) {

            // Determine landing square
            switch (PromotingMoveRules.directionOrdinals()[dir.ordinal()]) {
                case 1:       tx = piece.getX() - 2;  ty = piece.getY() + 2;  break;
                case 2:       tx = piece.getX() + 2;  ty = piece.getY() + 2;  break;
                case 3:       tx = piece.getX() - 2;  ty = piece.getY() - 2;  break;
                case 4:       tx = piece.getX() + 2;  ty = piece.getY() - 2;  break;
                default:                                                      break;
            }

            // Now check for capture
            if (isCaptureAvailable(piece, board, dir)) {
                jumpExists = true;

                // Make the move and get jumps from that position
                board2 = new Board(board);           // We need a copy of the board list to move pieces on
                move2 = new Move(move);              // New move to create list of sub moves, copy parent
                // An empty move means this is the first jump of the sequence: the start square is
                // recorded once and the piece is lifted from the copy.
                if (move2.getLength() == 0) {
                    move2.addSquare(piece.getX(), piece.getY());
                    board2.removePiece(piece.getX(), piece.getY(), board.isWhiteTurn(), true, true);
                }
                move2.addSquare(tx, ty);             // Add target

                // The new piece keeps the old type; nothing here changes a man's type during the
                // sequence.
                piece2 = new Piece(tx, ty, piece.getType());
                board2.movePiece(piece.getX(), piece.getY(), piece2.getX(), piece2.getY(), !board.isWhiteTurn(), false, true);

                // Call move generator for new piece and poss move on new board
                moves.addAll(generateCaptures(piece2, board2, move2));
            }
        }

        // If no capture is available, then the current move
        // is complete and goes back to the base
        if (!jumpExists && (move != null)) {
            // The passed move itself, not a copy, is marked final and returned. With a null move
            // nothing is added.
            move.setFinal(true);
            moves.add(move);
        }
        // Recursive calls always pass a non-null move, so they return at least that move and
        // addAll never gets null. Only a top-level call with a null move and no capture returns
        // null.
        return(moves.size() == 0 ? null : moves);
    }

    // --------------------------------------------------------------------------------
    // generateQueenCaptures()
    // For this piece, see if there are any jump moves.
    // Notes:
    //   - Maintain a collection (i.e. moves) of terminated jump sequences.
    //
    //   - Scan a ray in each diagonal direction from King's position, ending when a
    //        piece is encountered or edge hit.
    //
    //   - If the piece in the given direction ahead of the King is not the opposite color
    //        then it cannot be jumped, so no move in the given direction is possible.
    //
    //   - The landing square must be empty, otherwise no move is possible.
    //
    //   - Loop over each landing square beyond the jumped piece, making the move from that spot.
    //        For each unique move, copy the board and piece,
    //        determine if there is a capture in the given direction, if so, make it,
    //        then, recursively call this method, and copy any terminated jumps of the
    //        next level of recursion back onto moves.
    //    - Return moves.
    // Parameters:
    //    piece: Current piece being tested.
    //    board: Board on which the move should be made
    //    move: move object for base, should be passed to next level
    //    prevDir: The direction of the previous jump, or null
    // Returns:
    //    ArrayList of possible moves
    // --------------------------------------------------------------------------------
    @Override
    protected ArrayList<Move> generateQueenCaptures(Piece piece, Board board, Move move, MoveGenerator2.Direction prevDir) {

        if (piece.getType() != Piece.PieceType.QUEEN) {
            return(null);
        }

        // Terminated capture sequences
        ArrayList<Move> moves = new ArrayList<>();
        ArrayList<Move> moves2;
        ArrayList<Square> squares;
        Board board2;
        boolean jumpExists = false;
        int th;
        Square landingSpot;
        Move move2;
        Piece piece2;

        // getOppositeDirection is called even for a null prevDir; the null check below keeps that result
        // unused on the first jump.
        MoveGenerator2.Direction reverse = getOppositeDirection(prevDir);
        for (MoveGenerator2.Direction dir : MoveGenerator2.Direction.values()) {

            // Do not go backwards at any point
            if ((prevDir != null) && (reverse == dir)) {
                continue;
            }

            // Scan a ray from the current spot and collect the landing squares
            // behind an enemy piece in this direction, if any.
            squares = scanRay(piece.getX(), piece.getY(), board, dir);

            // Now that we have the landing spots for this jump
            //  we can loop and apply the recursion
            if (squares != null) {
                // Results are grouped per direction, so the filter below compares only sequences
                // that began with this jump.
                moves2 = new ArrayList<>();
                for (int i = 0; i < squares.size(); i++) {
                    landingSpot = squares.get(i);

                    // Expand from the spot
                    board2 = new Board(board);           // We need a copy of the board list to move pieces on
                    move2 = new Move(move);              // New move to create list of sub moves, copy parent
                    if (move2.getLength() == 0) {
                        move2.addSquare(piece.getX(), piece.getY());
                        board2.removePiece(piece.getX(), piece.getY(), board.isWhiteTurn(), true, true);
                    }
                    move2.addSquare(landingSpot.getX(), landingSpot.getY());       // Add target
                    piece2 = new Piece(landingSpot.getX(), landingSpot.getY(), piece.getType());
                    board2.movePiece(piece.getX(), piece.getY(), piece2.getX(), piece2.getY(), !board.isWhiteTurn(),
                            false, true);
                    moves2.addAll(generateQueenCaptures(piece2, board2, move2, dir));
                    jumpExists = true;
                }
                // If a longer sequence exists for this direction,
                // drop the sequences that stop after this jump.
                th = (move != null ? (move.getLength() + 1) : 2);
                int maxSize = th;
                // The scan stops at the first sequence longer than th; if none is longer, maxSize
                // ends as the last size seen, which equals th. With th 2 and sizes 2, 3, 2 it
                // stops at 3, and both size-2 sequences are dropped.
                for (int i = 0; i < moves2.size(); i++) {
                    maxSize = moves2.get(i).getLength();
                    if (maxSize > th) {
                        break;
                    }
                }
                if (maxSize > th) {
                    for (int i = 0; i < moves2.size(); i++) {
                        Move lm = moves2.get(i);
                        if (lm.getLength() == th) {
                            // Step back after removing, or the element that shifts into slot i
                            // would be skipped.
                            moves2.remove(i);
                            i--;
                        }
                    }
                }
                moves.addAll(moves2);
            }
        }

        // If no capture is available, then the current move
        // is complete and goes back to the base
        if (!jumpExists && (move != null)) {
            move.setFinal(true);
            moves.add(move);
        }
        return(moves.size() == 0 ? null : moves);
    }

    // --------------------------------------------------------------------------------
    // isCaptureAvailable()
    // Determine if a capture is available for the given piece on the given
    // board in the given direction.
    // Parameters:
    //   piece: Piece structure
    //   board: The board on which to check
    //   dir: Direction to check
    // Returns:
    //   boolean: True if a capture is available, false otherwise
    // --------------------------------------------------------------------------------
    @Override
    protected boolean isCaptureAvailable(Piece piece, Board board, MoveGenerator2.Direction dir) {

        // Coordinates stay 0 for an unmapped direction.
        int x1 = 0,  y1 = 0, x2 = 0, y2 = 0;
        Board.Color otherPiece;
        boolean isQueen;

        // Same map and offsets as the landing squares in generateCaptures: the adjacent diagonal
        // square is jumped, the next one is the landing.
        switch (PromotingMoveRules.directionOrdinals()[dir.ordinal()]) {
            case 1:
                x1 = piece.getX() - 1;  y1 = piece.getY() + 1;        // Potential piece
                x2 = piece.getX() - 2;  y2 = piece.getY() + 2;        // Potential landing spot
                break;

            case 2:
                x1 = piece.getX() + 1;  y1 = piece.getY() + 1;
                x2 = piece.getX() + 2;  y2 = piece.getY() + 2;
                break;

            case 3:
                x1 = piece.getX() - 1;  y1 = piece.getY() - 1;
                x2 = piece.getX() - 2;  y2 = piece.getY() - 2;
                break;

            case 4:
                x1 = piece.getX() + 1;  y1 = piece.getY() - 1;
                x2 = piece.getX() + 2;  y2 = piece.getY() - 2;
                break;

            default:
                break;
        }

        otherPiece = board.getColor(x1,y1);
        isQueen = board.isQueenAt(x1,y1);
        // On white's turn the first clause needs a black man on the adjacent square; on black's
        // turn the second needs a white man; the landing square must also be empty.
        return ((!board.isWhiteTurn() || (otherPiece == Board.Color.BLACK && !isQueen)) &&
                (board.isWhiteTurn() || (otherPiece == Board.Color.WHITE && !isQueen)) &&
                isFreeSquare(x2,y2,board));

    }
}
