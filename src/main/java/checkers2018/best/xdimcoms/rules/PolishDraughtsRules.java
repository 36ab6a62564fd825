/*
 * Polish draughts move generation on a board whose size defaults to 8. It covers one-square man
 * steps, man captures that jump one diagonal square in any of the four directions, queen slides,
 * and queen captures that may land on any free square behind the jumped piece.
 * generateAllMovesForOneMan dispatches to simple moves or to generateCaptures. For queens,
 * generateCaptures goes through generateQueenCaptures, which either keeps only the longest
 * sequences or hands off to generateQueenCapturesFrom, depending on the static flag
 * MainActivity.queenLongestCapture. Both capture paths build multi-jump sequences recursively on
 * copied Board and Move objects, and the Boolean-grid checks answer only whether some capture
 * exists.
 */
package checkers2018.best.xdimcoms.rules;

import checkers2018.best.xdimcoms.MainActivity;

import java.util.ArrayList;

public class PolishDraughtsRules extends MoveGenerator2 {

    /**
     * Default size of 8 is passed to the parent generator.
     */
    public PolishDraughtsRules() {
        super(8);
    }

    /**
     * The size only reaches the parent; createStartingBoard still fills a fixed 8 by 8 layout.
     */
    public PolishDraughtsRules(int boardSizeX) {
        super(boardSizeX);
    }

    // Skips the empty squares along the direction; if the first piece met is an opponent's,
    // returns the free landing squares behind it.
    private ArrayList scanRay(int x, int y, Board board, Direction direction) {
        byte dx = 0;
        byte dy = 0;
        ArrayList squares = new ArrayList();
        switch (direction) {
            case LEFT_FORWARD:
                dx = -1;
                dy = 1;
                break;
            case RIGHT_FORWARD:
                dx = 1;
                dy = 1;
                break;
            case LEFT_BACK:
                dx = -1;
                dy = -1;
                break;
            case RIGHT_BACK:
                dx = 1;
                dy = -1;
                break;
        }

        int cx = x + dx;
        int cy = y + dy;

        // After this loop, (cx, cy) is the first square along the ray that is not free.
        for (; this.isFreeSquare(cx, cy, board); cy += dy) {
            cx += dx;
        }

        Board.Color color = board.getColor(cx, cy);
        // No capture along this ray if the stopping square has no color, or holds a piece of the
        // side to move.
        if (color == null || color == Board.Color.WHITE && board.isWhiteTurn() || color == Board.Color.BLACK && !board.isWhiteTurn()) {
            return null;
        } else if (board.getPieceAt(cx, cy).isMarked()) {
            return null;
        } else {
            // Collects each consecutive free square behind the opponent piece. Example: ray from
            // (0,0) right-forward, (1,1) empty, (2,2) opponent, (3,3) and (4,4) free, (5,5)
            // occupied gives landings (3,3) and (4,4).
            for (cy += dy; this.isFreeSquare(cx += dx, cy, board); cy += dy) {
                squares.add(new Square(cx, cy));
            }

            return squares.size() <= 0 ? null : squares;
        }
    }

    /**
     * Non-capturing queen moves: every reachable square on each diagonal until the first non-free
     * square, each as a two-square move. Throws for any other piece type and returns null when the
     * queen is boxed in.
     */
    private ArrayList<Move> generateQueenMoves(Piece queen, Board board) throws DraughtsException {
        if (queen.getType() != Piece.PieceType.QUEEN) {
            throw new DraughtsException("ManType is not QUEEN in genarateAllMovesForOneQueen,type is " + queen.getType());
        } else {
            int startX = queen.getX();
            int startY = queen.getY();
            byte dx;
            byte dy;
            ArrayList moves = new ArrayList();
            Direction[] directions = Direction.values();
            int count = directions.length;

            for (int index = 0; index < count; ++index) {
                Direction direction = directions[index];
                dx = 0;
                dy = 0;
                switch(direction) {
                    case LEFT_FORWARD:
                        dx = -1;
                        dy = 1;
                        break;
                    case RIGHT_FORWARD:
                        dx = 1;
                        dy = 1;
                        break;
                    case LEFT_BACK:
                        dx = -1;
                        dy = -1;
                        break;
                    case RIGHT_BACK:
                        dx = 1;
                        dy = -1;
                }

                int cx = startX + dx;
                int cy = startY + dy;

                // cx is advanced in the body and cy in the loop header, so both coordinates move
                // one diagonal step per pass.
                for (; this.isFreeSquare(cx, cy, board); cy += dy) {
                    Move move = new Move();
                    move.addSquare(startX, startY);
                    move.addSquare(cx, cy);
                    moves.add(move);
                    cx += dx;
                }
            }

            return moves.size() > 0 ? moves : null;
        }
    }

    /**
     * Grid-based test of whether a queen can jump along one diagonal. Cells hold true or false for
     * the two colors and null for empty.
     */
    private boolean canQueenCaptureAlong(Piece queen, boolean whiteSide, Boolean[][] cells, Direction direction) {
        byte dx = 0;
        // dy starts at -1 so the two BACK cases only need to set dx.
        byte dy = -1;
        boolean canCapture = false;
        switch(direction) {
            case LEFT_FORWARD:
                dy = 1;
                dx = -1;
                break;
            case RIGHT_FORWARD:
                dy = 1;
                dx = 1;
                break;
            case LEFT_BACK:
                dx = -1;
                break;
            case RIGHT_BACK:
                dx = 1;
                break;
            default:
                dy = 0;
                dx = 0;
        }

        int cx = queen.getX() + dx;
        int cy = queen.getY() + dy;

        for (; this.isFreeSquare(cx, cy, cells); cy += dy) {
            cx += dx;
        }

        // Bounds check before indexing cells, because the slide may stop off the board.
        if (cx >= 0 && cy >= 0 && cx < this.getBoardSize() && cy < this.getBoardSize()) {
            Boolean occupant = cells[cx][cy];
            // With whiteSide true the occupant must be false, with whiteSide false it must be
            // true; only the square directly behind is checked, unlike scanRay, which lists every
            // landing.
            if (occupant != null && (!occupant || !whiteSide) && (occupant || whiteSide) && this.isFreeSquare(cx + dx, cy + dy, cells)) {
                canCapture = true;
            }
        }

        return canCapture;
    }

    /**
     * Builds every complete capture sequence for a piece, recursing until no further jump exists;
     * queens are delegated to generateQueenCaptures. Returns null only when the top-level call
     * (moveSoFar null) finds no capture.
     */
    public ArrayList<Move> generateCaptures(Piece piece, Board board, Move moveSoFar) {
        ArrayList result;
        if (piece.getType() == Piece.PieceType.QUEEN) {
            result = this.generateQueenCaptures(piece, board, moveSoFar, null);
        } else {
            ArrayList captures = new ArrayList();
            boolean captured = false;
            int targetX = 0;
            int targetY = 0;
            Direction[] directions = Direction.values();
            int count = directions.length;

            // Men capture in all four directions, backward included, so the forward and back
            // direction pairs are both tried.
            for (int index = 0; index < count; ++index) {
                Direction direction = directions[index];
                switch(direction) {
                    case LEFT_FORWARD:
                        targetX = piece.getX() - 2;
                        targetY = piece.getY() + 2;
                        break;
                    case RIGHT_FORWARD:
                        targetX = piece.getX() + 2;
                        targetY = piece.getY() + 2;
                        break;
                    case LEFT_BACK:
                        targetX = piece.getX() - 2;
                        targetY = piece.getY() - 2;
                        break;
                    case RIGHT_BACK:
                        targetX = piece.getX() + 2;
                        targetY = piece.getY() - 2;
                }

                if (this.isCaptureAvailable(piece, board, direction)) {
                    // Each branch works on its own copy of the board and the move, so sibling
                    // branches do not see each other's jumps.
                    Board nextBoard = new Board(board);
                    Move nextMove = new Move(moveSoFar);
                    // The starting square is recorded only once, on the first jump of the
                    // sequence, and the piece is lifted from the copied board at that point.
                    if (nextMove.getLength() == 0) {
                        nextMove.addSquare(piece.getX(), piece.getY());
                        nextBoard.removePiece(piece.getX(), piece.getY(), board.isWhiteTurn(), true, true);
                    }

                    nextMove.addSquare(targetX, targetY);
                    Piece moved = new Piece(targetX, targetY, piece.getType());
                    nextBoard.movePiece(piece.getX(), piece.getY(), moved.getX(), moved.getY(), !board.isWhiteTurn(), true, true);
                    // The recursive result is never null here, because nextMove is non-null and
                    // the callee either finds more jumps or returns nextMove itself.
                    captures.addAll(this.generateCaptures(moved, nextBoard, nextMove));
                    captured = true;
                }
            }

            // At a dead end the sequence built so far is the result, flagged final. For a
            // top-level call with no capture, nothing is added.
            if (!captured && moveSoFar != null) {
                moveSoFar.setFinal(true);
                captures.add(moveSoFar);
            }

            result = captures.size() == 0 ? null : captures;
        }

        return result;
    }

    // Keeps only the longest capture sequences found over all directions.
    protected ArrayList<Move> generateQueenCaptures(Piece queen, Board board, Move moveSoFar, Direction lastDirection) {
        ArrayList result;
        if (queen.getType() != Piece.PieceType.QUEEN) {
            result = null;
        } else if (!MainActivity.queenLongestCapture) {
            result = this.generateQueenCapturesFrom(queen, board, moveSoFar, lastDirection);
        } else {
            ArrayList captures = new ArrayList();
            boolean captured = false;
            // Turning straight back along the ray just travelled is excluded; on the first jump,
            // lastDirection is null and all four directions are tried.
            Direction opposite = this.getOppositeDirection(lastDirection);
            int bestLength = 0;
            Direction[] directions = Direction.values();
            int count = directions.length;

            for (int index = 0; index < count; ++index) {
                Direction direction = directions[index];
                if (lastDirection == null || opposite != direction) {
                    ArrayList landings = this.scanRay(queen.getX(), queen.getY(), board, direction);
                    if (landings != null) {
                        for (int i = 0; i < landings.size(); ++i) {
                            Square target = (Square)landings.get(i);
                            Board nextBoard = new Board(board);
                            Move nextMove = new Move(moveSoFar);
                            if (nextMove.getLength() == 0) {
                                nextMove.addSquare(queen.getX(), queen.getY());
                                nextBoard.removePiece(queen.getX(), queen.getY(), board.isWhiteTurn(), true, true);
                            }

                            nextMove.addSquare(target.getX(), target.getY());
                            Piece moved = new Piece(target.getX(), target.getY(), queen.getType());
                            nextBoard.movePiece(queen.getX(), queen.getY(), moved.getX(), moved.getY(), !board.isWhiteTurn(), false, true);
                            // Recursion always gets a non-null nextMove, so it returns a non-empty
                            // list whose entries share one length; the first entry therefore
                            // stands for all of them.
                            ArrayList<Move> continuations = this.generateQueenCaptures(moved, nextBoard, nextMove, direction);
                            int length = continuations.get(0).getLength();
                            // A strictly longer result discards everything kept so far, and an
                            // equal one is appended. Example: continuation lengths 3, 4, 4 leave
                            // the two length-4 moves.
                            if (bestLength < length) {
                                captures.clear();
                            }

                            if (bestLength <= length) {
                                captures.addAll(continuations);
                                bestLength = length;
                            }

                            captured = true;
                        }
                    }
                }
            }

            // No jump was possible from here, so the sequence received is complete.
            if (!captured && moveSoFar != null) {
                moveSoFar.setFinal(true);
                captures.add(moveSoFar);
            }

            result = captures.size() == 0 ? null : captures;
        }

        return result;
    }

    /**
     * Returns all legal moves of one piece. With mustCapture it returns only capture sequences,
     * otherwise non-capturing moves; the result is null when there are none. A null piece or board
     * throws DraughtsException.
     */
    @Override
    public ArrayList<Move> generateAllMovesForOneMan(Piece piece, Board board, boolean mustCapture) throws DraughtsException {
        if (piece == null) {
            throw new DraughtsException("DraughtsPL generateAllMovesForOneMan. Man is null");
        } else if (board == null) {
            throw new DraughtsException("DraughtsPL generateAllMovesForOneMan. board is null");
        } else {
            ArrayList moves;
            if (mustCapture) {
                moves = this.generateCaptures(piece, board, null);
            } else if (piece.getType() == Piece.PieceType.QUEEN) {
                moves = this.generateQueenMoves(piece, board);
            } else {
                moves = new ArrayList<>();
                Direction left = Direction.LEFT_FORWARD;
                Direction right = Direction.RIGHT_FORWARD;

                // White men step toward higher y (the FORWARD directions) and black men toward
                // lower y (the BACK directions).
                if(!board.isWhiteTurn()) {
                    left = Direction.LEFT_BACK;
                    right = Direction.RIGHT_BACK;
                }

                Move move = this.generateSimpleMove(piece, board, left);
                if (move != null) {
                    moves.add(move);
                }

                move = this.generateSimpleMove(piece, board, right);
                if (move != null) {
                    moves.add(move);
                }

                moves = moves.size() <= 0 ? null : moves;
            }

            return moves;
        }
    }

    /**
     * Board-based test for a man's jump in one direction: the diagonal neighbour must hold the
     * opponent's color and the square beyond it must be free.
     */
    protected boolean isCaptureAvailable(Piece piece, Board board, Direction direction) {
        int overX, overY, landX, landY;
        switch(direction) {
            case LEFT_FORWARD:
                overX = piece.getX() - 1;
                overY = piece.getY() + 1;
                landX = piece.getX() - 2;
                landY = piece.getY() + 2;
                break;
            case RIGHT_FORWARD:
                overX = piece.getX() + 1;
                overY = piece.getY() + 1;
                landX = piece.getX() + 2;
                landY = piece.getY() + 2;
                break;
            case LEFT_BACK:
                overX = piece.getX() - 1;
                overY = piece.getY() - 1;
                landX = piece.getX() - 2;
                landY = piece.getY() - 2;
                break;
            case RIGHT_BACK:
                overX = piece.getX() + 1;
                overY = piece.getY() - 1;
                landX = piece.getX() + 2;
                landY = piece.getY() - 2;
                break;
            default:
                overX = overY = landX = landY = 0;
        }

        Board.Color color = board.getColor(overX, overY);
        // The opponent is decided by whose turn it is on this board, not by the piece's own color.
        if(board.isWhiteTurn() && color == Board.Color.BLACK || !board.isWhiteTurn() && color == Board.Color.WHITE) {
            if(isFreeSquare(landX, landY, board)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Stops at the first direction that allows a capture.
     */
    @Override
    protected boolean hasCaptureMove(Piece piece, boolean whiteSide, Boolean[][] cells) {
        boolean found = false;
        Direction[] directions = Direction.values();
        int count = directions.length;

        for (int index = 0; index < count; ++index) {
            Direction direction = directions[index];
            if (this.canCaptureInDirection(piece, whiteSide, cells, direction)) {
                found = true;
                break;
            }
        }

        return found;
    }

    /**
     * Grid-based counterpart of isCaptureAvailable for men, plus the queen case. The side is given
     * explicitly instead of being read from the board's turn.
     */
    @Override
    protected boolean canCaptureInDirection(Piece piece, boolean whiteSide, Boolean[][] cells, Direction direction) {
        boolean canCapture = false;
        if (piece.getType() == Piece.PieceType.QUEEN) {
            canCapture = this.canQueenCaptureAlong(piece, whiteSide, cells, direction);
        } else {
            int overX;
            int overY;
            int landX;
            int landY;
            switch(direction) {
                case LEFT_FORWARD:
                    overX = piece.getX() - 1;
                    overY = piece.getY() + 1;
                    landX = piece.getX() - 2;
                    landY = piece.getY() + 2;
                    break;
                case RIGHT_FORWARD:
                    overX = piece.getX() + 1;
                    overY = piece.getY() + 1;
                    landX = piece.getX() + 2;
                    landY = piece.getY() + 2;
                    break;
                case LEFT_BACK:
                    overX = piece.getX() - 1;
                    overY = piece.getY() - 1;
                    landX = piece.getX() - 2;
                    landY = piece.getY() - 2;
                    break;
                case RIGHT_BACK:
                    overX = piece.getX() + 1;
                    overY = piece.getY() - 1;
                    landX = piece.getX() + 2;
                    landY = piece.getY() - 2;
                    break;
                default:
                    overX = 0;
                    overY = 0;
                    landX = 0;
                    landY = 0;
            }

            // Both the jumped square and the landing square must be inside the board before cells
            // is indexed. Example: a man at (1,1) going LEFT_BACK needs landing (-1,-1), so the
            // result is false.
            if (overX >= 0 && overY >= 0 && landX >= 0 && landY >= 0 && overX < this.getBoardSize() && overY < this.getBoardSize() && landX < this.getBoardSize() && landY < this.getBoardSize()) {
                Boolean occupant = cells[overX][overY];
                // The same color test as the queen check: the jumped piece must have the opposite
                // Boolean value to whiteSide, and the landing cell must be empty (null).
                if (occupant != null && (!whiteSide || !occupant) && (whiteSide || occupant) && cells[landX][landY] == null) {
                    canCapture = true;
                }
            }
        }

        return canCapture;
    }

    /**
     * Sets up 12 men per side on squares where column plus row is even. If Board construction
     * throws, the message is printed and null is returned.
     */
    @Override
    public Board createStartingBoard() {
        ArrayList whitePieces = new ArrayList();
        ArrayList blackPieces = new ArrayList();
        Board board = null;

        // White rows 0 and 2 use columns 0, 2, 4 and 6.
        for(byte row = 0; row < 3; row += 2) {
            for(byte col = 0; col < 8; col += 2) {
                whitePieces.add(new Piece(col, row, Piece.PieceType.MAN));
            }
        }

        // White row 1 uses the odd columns 1, 3, 5 and 7.
        for(byte col = 1; col < 8; col = (byte)(col + 2)) {
            whitePieces.add(new Piece(col, 1, Piece.PieceType.MAN));
        }

        // Black rows 5 and 7 use the odd columns.
        for(byte row = 5; row < 8; row += 2) {
            for(byte col = 1; col < 8; col = (byte)(col + 2)) {
                blackPieces.add(new Piece(col, row, Piece.PieceType.MAN));
            }
        }

        // Black row 6 uses the even columns.
        for(byte col = 0; col < 8; col = (byte)(col + 2)) {
            blackPieces.add(new Piece(col, 6, Piece.PieceType.MAN));
        }

        try {
            board = new Board(this, this.toPieceArray(whitePieces), this.toPieceArray(blackPieces));
        } catch (DraughtsException e) {
            System.out.println("DraughtsPL " + e.getMessage());
        }

        return board;
    }

    /**
     * Queen capture search used when longest-capture is off. Within each direction it drops
     * landings that stop after this jump, but only if another landing in the same direction
     * continues capturing. Sequences from different directions are never compared.
     */
    protected ArrayList<Move> generateQueenCapturesFrom(Piece current, Board current_board, Move move_till_now, Direction lastDirection) {
        if(current.getType() != Piece.PieceType.QUEEN) return null;

        ArrayList<Move> moves = new ArrayList<>();
        ArrayList<Square> landings;
        boolean hasMove = false;
        Direction opposite = getOppositeDirection(lastDirection);

        for(Direction d : Direction.values()){
            // Reversing along the previous ray is not allowed.
            if(lastDirection!=null && opposite==d) continue;
            if((landings=scanRay(current.getX(), current.getY(), current_board, d))==null) continue;

            ArrayList<Move> submoves = new ArrayList<>();
            for(int i=0; i<landings.size();i++){
                Square target = landings.get(i);
                Board temp_board = new Board(current_board);
                Move temp_move = new Move(move_till_now);
                if (temp_move.getLength() == 0) { // only once initial position
                    temp_move.addSquare(current.getX(), current.getY());
                    temp_board.removePiece(current.getX(), current.getY(), current_board.isWhiteTurn(), true, true);
                }
                temp_move.addSquare(target.getX(), target.getY());

                Piece after_move = new Piece(target.getX(), target.getY(), current.getType());
                temp_board.movePiece(current.getX(), current.getY(), after_move.getX(), after_move.getY(), !current_board.isWhiteTurn(), false, true);
                // Recursion goes through generateQueenCaptures, which sends control back here
                // while the flag stays off. The list it returns is non-null because temp_move is
                // non-null.
                submoves.addAll(generateQueenCaptures(after_move, temp_board, temp_move, d));
                hasMove = true;
            }

            int initial_size;
            // Length of a sequence that ends right after this jump: the start square plus one
            // landing on the first jump, otherwise one more than the move so far.
            if(move_till_now==null) initial_size = 2;
            else initial_size = move_till_now.getLength()+1;
            int max_size = initial_size;

            // Only checks whether some continuation is longer; max_size then serves as a flag, not
            // as the true maximum.
            for(int i=0; i<submoves.size(); i++)
            {
                int size = submoves.get(i).getLength();
                if(size>initial_size){
                    max_size=size;
                    break;
                }
            }

            // A longer sequence exists in this direction: drop the ones that stop after this capture
            if(max_size>initial_size)
            {
                // Drops sequences that end right after this jump. Example: landings A (no further
                // jump, length 2) and B (length 3) keep only B. Lengths between initial_size and
                // the longest are all kept.
                for(int i=0; i<submoves.size();i++){
                    if(submoves.get(i).getLength() == initial_size){
                        // i is stepped back because remove shifts the later elements down one
                        // index.
                        submoves.remove(i);
                        i--;
                    }
                }
            }

            moves.addAll(submoves);
        }

        // No further capture: the sequence so far is complete
        if(!hasMove && move_till_now!=null)
        {
            move_till_now.setFinal(true);
            moves.add(move_till_now);
        }

        // Returns null only for a first-jump call that finds nothing.
        return moves.size()==0 ? null : moves;
    }
}
