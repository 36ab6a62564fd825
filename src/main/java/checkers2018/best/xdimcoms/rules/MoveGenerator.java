/*
 * Generates draughts moves for one piece: single steps and slides, capture sequences for men and
 * queens, and the starting position. generateAllMovesForOneMan is the entry point; for captures it
 * calls generateCaptures, which recurses jump by jump on copied Board and Move objects and hands
 * queens to generateQueenCaptures and its slide scan collectSlideTargets. A second group
 * (hasAnyQueenCapture, hasCaptureMove, canCaptureInDirection, canJumpInDirection) only answers
 * whether a capture exists, reading a Boolean grid instead of the Board. Every direction switch
 * reads the shared static table from getDirectionOrdinalMap; FORWARD directions raise y and are
 * used on white's turn, BACK ones on black's. The move-producing methods return null rather than
 * an empty list.
 */
package checkers2018.best.xdimcoms.rules;

import checkers2018.best.xdimcoms.MainActivity;
import checkers2018.best.xdimcoms.rules.Board.Color;
import checkers2018.best.xdimcoms.rules.Piece.PieceType;

import java.util.ArrayList;

public class MoveGenerator extends MoveGenerator2
{
	public MoveGenerator()
	{
		super(8);
		setMultiCapture(false);
	}

    /**
     * Slides from the given square in one direction to the first occupied square and, if it holds an
     * opponent piece that is not marked, collects the free squares behind it.
     */
    private ArrayList collectSlideTargets(int r1, int c1, Board aB,
    		Direction direction)
    {
    	int rx1;
    	int dx;
    	int dy;
    	ArrayList squares;
    	Color color1;
    	ArrayList squares2;
    	
    	// dx steps the first coordinate and dy the second; the defaults are the LEFT_FORWARD step
    	// (-1, +1), so case 1 changes nothing.
    	dx = -1;
    	dy = 1;
    	squares = new ArrayList();
    	
    	switch (getDirectionOrdinalMap()[direction.ordinal()]) {
    	case 1: // '\001'
    		break;
    	case 2: // '\002'
    		dx = 1;
    		break;
    	case 3: // '\003'
    		dy = -1;
    		break;
    	case 4: // '\004'
    		dx = 1;
    		dy = -1;
    		break;
    	default:
    		dx = 0;
    		dy = 0;
    		break;
    	}
    	// Skip the empty run; the loop stops on the first non-free square, the only piece this
    	// direction can capture.
    	rx1 = r1 + dx;
    	int cx1 = c1 + dy;
    	while (isFreeSquare(rx1, cx1, aB))   	{
    		rx1 += dx;
    	    cx1 += dy;
    	}
    	color1 = aB.getColor(rx1, cx1);
    	// The outer test drops a white piece on white's turn and the inner one a black piece on
    	// black's turn, so only an opponent piece gets through; a null colour also yields null.
    	if ((color1 != null)
    			    		&& (color1 != Color.WHITE || !aB.isWhiteTurn()))
    	{
    		if (color1 == Color.BLACK && !aB.isWhiteTurn())
    		{
    			squares2 = null;
    		} else if (aB.getPieceAt(rx1, cx1).isMarked())
    		{
    			squares2 = null;
    		} else
    		{
    			// Step over the captured piece and collect free squares up to the next obstacle.
    			// Example: from (1,0) RIGHT_FORWARD with (2,1) empty, black on (3,2) on white's
    			// turn, (4,3) and (5,4) free and (6,5) occupied, the result is [(4,3), (5,4)].
    			cx1 += dy;
    			rx1 += dx;
    			while (isFreeSquare(rx1, cx1, aB))
    			{
    				Square square = new Square(rx1, cx1);
    				squares.add(square);
    				rx1 += dx;
    				cx1 += dy;
    			}
    			squares2 = squares;
    			if (squares.size() <= 0)
    				squares2 = null;
    		}
    	} else
    	{
    		squares2 = null;
    	}
    	return squares2;
    }
	/**
	 * Each free square before the first obstacle in each direction becomes its own two-square Move
	 * (start, target); null when the queen cannot move.
	 */
	private ArrayList<Move> generateQueenMoves(Piece man, Board aBoard)
			throws DraughtsException
			{
				if (man.getType() != PieceType.QUEEN)     	
					throw new DraughtsException("ManType is not QUEEN in genarateAllMovesForOneQueen,type is " + man.getType());
				byte byte0 = man.getX();
				byte byte1 = man.getY();
				ArrayList<Move> arraylist = new ArrayList<Move>();
				Direction adirection[] = Direction.values();
				int i = adirection.length;
				for (int j = 0; j < i; j++)
				{
					Direction direction = adirection[j];
					int k = 0;
					int l = 0;
					switch (getDirectionOrdinalMap()[direction.ordinal()])	{
				case 2: // '\002'
					k = 1;
					l = 1;
					break;

				case 3: // '\003'
					k = -1;
					l = -1;
					break;

				case 4: // '\004'
					k = 1;
					l = -1;
					break;
					        	
				case 1: // '\001'
				     k = -1;
				     l = 1;
				     break;
			    }
				int i1 = byte0 + k;
				int j1 = byte1 + l;
				while (isFreeSquare(i1, j1, aBoard)) 
					{
					Move move = new Move();
					move.addSquare(byte0, byte1);
					move.addSquare(i1, j1);
					arraylist.add(move);
					i1 += k;
					j1 += l;
					}
			}
				if (arraylist.size() > 0)
					return arraylist;
				else
					return null;
			}
	private static int[] directionOrdinalMap = null;
	/**
	 * Maps Direction ordinals to switch codes: LEFT_FORWARD 1, RIGHT_FORWARD 2, LEFT_BACK 3,
	 * RIGHT_BACK 4; an unlisted ordinal keeps 0. Each store has its own try, so a constant missing
	 * at run time leaves only its slot at 0.
	 */
	static int[] getDirectionOrdinalMap() {
		if (directionOrdinalMap != null)
			return directionOrdinalMap;
	    int ai[] = new int[Direction.values().length];
	    try
	    {
	    	ai[Direction.LEFT_BACK.ordinal()] = 3;
	    }
	    catch (NoSuchFieldError nosuchfielderror)
	    {}
	    try
	    {
	    	ai[Direction.LEFT_FORWARD.ordinal()] = 1;
	    }
	    catch (NoSuchFieldError nosuchfielderror1)
	    {}
	    try
	    {
	    	ai[Direction.RIGHT_BACK.ordinal()] = 4;
	    }
	    catch (NoSuchFieldError nosuchfielderror)
	    {}
	    try
	    {
	    	ai[Direction.RIGHT_FORWARD.ordinal()] = 2;
	    }
	    catch (NoSuchFieldError nosuchfielderror)
	    {}
	    directionOrdinalMap = ai;
	    return ai;
	}
 /**
  * Queen capture test on the grid: slide over free cells and succeed when the first non-free cell
  * is on the board, holds a piece whose flag differs from paramBoolean, and the cell behind it is
  * free.
  */
 private boolean canJumpInDirection(Piece paramDraughtsPlMan, boolean paramBoolean,Boolean[][] paramArrayOfBoolean, Direction paramDraughtDirection)
 {

	 int i = 0;
	 int j = 0;
	 
	 // Here j is the x step and i the y step, so the (x, y) steps match the other tables; code 4
	 // gives (+1, -1).
	 switch (getDirectionOrdinalMap()[paramDraughtDirection.ordinal()])
	 {
	 default:
		 i = 0;
		 j = 0;
		 break;
	 case 2: // '\002'
		 i = 1;
		 j = 1;
		 break;
	 case 3: // '\003'
		 i = -1;
		 j = -1;
		 break;
	 case 4: // '\004'
		 i = -1;
		 j = 1;
		 break;
	 case 1: // '\001'
		 i = 1;
		 j = -1;
		 break;
	 }
	 int k = paramDraughtsPlMan.getX() + j;
	 int l = paramDraughtsPlMan.getY() + i;
	 while (isFreeSquare(k, l, paramArrayOfBoolean))
	 {
		 k += j;
		 l += i;
	 }
	 // The slide can leave the grid, so bounds are checked before indexing.
	 if ((k < 0) || (l < 0) || (k >= getBoardSize()) || (l >= getBoardSize()))
	 return false;
	 
	 Boolean localBoolean = paramArrayOfBoolean[k][l];
	 // The middle clauses reduce to localBoolean != paramBoolean: with paramBoolean true a FALSE
	 // cell passes and a TRUE one fails; an empty (null) cell fails first.
	 return (localBoolean != null) && (((!localBoolean.booleanValue()) || (!paramBoolean))
			 && (localBoolean != null) && ((localBoolean.booleanValue()) || (paramBoolean)) && (isFreeSquare(k + j, l + i, paramArrayOfBoolean)));

	 }
 /**
  * prevDirection and move2 are null on the first call and afterwards hold the last jump's
  * direction and the sequence so far. Each landing square gets its own Board and Move copy, so
  * branches share no state.
  */
 protected ArrayList<Move> generateQueenCaptures(Piece man, Board aboard,
			Move move2, Direction prevDirection) {
		if (man.getType() != PieceType.QUEEN)
			return null;
		ArrayList<Move> moves = new ArrayList<Move>();
		boolean hasJump = false;
		Direction preDir = getOppositeDirection(prevDirection);
		Direction adirection[] = Direction.values();
		int i = adirection.length;

		for (int j = 0; j < i; j++) {
			Direction direction = adirection[j];
			// never turn straight back the way the queen came
			if (prevDirection != null)
				if (preDir == direction)
					continue;

			ArrayList<Square> lastPos = collectSlideTargets(man.getX(), man.getY(), aboard,
					direction);
			if (lastPos != null) {
				hasJump = true;
				ArrayList<Move> captureMoves = new ArrayList<Move>();
				for (int i1 = 0; i1 < lastPos.size(); i1++) {
					Square square = lastPos.get(i1);
					Board newBoard = new Board(aboard);
					Move nextMove = new Move(move2);
					// Only on the first jump: record the start square and lift the queen off the
					// copied board; later jumps just append a landing square.
					if (nextMove.getLength() == 0) {
						nextMove.addSquare(man.getX(), man.getY());
						newBoard.removePiece(man.getX(), man.getY(),
								aboard.isWhiteTurn(), true, true);
					}

					nextMove.addSquare(square.getX(), square.getY());
					Piece newDraughtsPlMan = new Piece(square.getX(), square.getY(),
							man.getType());

					newBoard.movePiece(man.getX(), man.getY(),
							newDraughtsPlMan.getX(), newDraughtsPlMan.getY(),
							!aboard.isWhiteTurn(), false, true);

					// nextMove is never null, so the recursive call returns at least that move,
					// marked final, and addAll never receives null.
					captureMoves.addAll(generateQueenCaptures(newDraughtsPlMan,
							newBoard, nextMove, direction));
				}

				// if any longer capture exists, drop the ones that stop after this jump
				int maxCaptures = 2;
				// A sequence ending with this jump has maxCaptures squares: 2 on the first call,
				// else one more than move2. Example: first-call lengths [2, 3, 2, 4] give bestNum
				// 3, the 2s are removed and [3, 4] remain; filtering is per direction only.
				if (move2 != null)
					maxCaptures = move2.getLength() + 1;
				int bestNum = maxCaptures;
				for (int k = 0; k < captureMoves.size(); k++) {
					if (captureMoves.get(k).getLength() > maxCaptures) {
						bestNum = captureMoves.get(k).getLength();
						break;
					}
				}

				if (bestNum > maxCaptures)
					for (int bi = 0; bi < captureMoves.size(); bi++) {
						if (captureMoves.get(bi).getLength() == maxCaptures)
							captureMoves.remove(bi--);
					}

				moves.addAll(captureMoves);
			}
		}
		// No jump from here, so the sequence is finished; on the first call move2 is null and the
		// method returns null.
		if (!hasJump && move2 != null)
		{
			move2.setFinal(true);
			moves.add(move2);
		}
		if (moves.size() != 0)
			return moves;
		else
			return null;
	}


    /**
     * queenCanCapture is passed unchanged through the recursion. Men jump two squares only along
     * the FORWARD pair on white's turn or the BACK pair on black's, reread from the copied board
     * at each level.
     */
    public ArrayList<Move> generateCaptures(Piece man, Board aboard, Move move2, Boolean queenCanCapture
	 )
    {
    	 boolean hasJump;
    	 
    	 ArrayList<Move> moves = new ArrayList<Move>();
    	 if(man.getType() == PieceType.QUEEN) 
    		 {
    		 return generateQueenCaptures (man, aboard, move2, null);
    		 }
    	 else
    		 {
    		 // With queenCaptureFirst set, men get no captures at all while some queen of the side
    		 // to move can capture. queenCanCapture is unboxed here, so it must not be null.
    		 if(queenCanCapture && MainActivity.queenCaptureFirst)
    		     {
    			 return null;
    		     }
    		 else
    		     {
    			 hasJump = false;
    			 Direction aforwarddirection[] = {
    					 Direction.LEFT_FORWARD, Direction.RIGHT_FORWARD
    					 };
    			 Direction abackdirection[] = {
    					 Direction.LEFT_BACK, Direction.RIGHT_BACK
    					 };
    			 if (!aboard.isWhiteTurn())
    				 aforwarddirection = abackdirection;
    			 if (man.getType() == PieceType.QUEEN)
    				 aforwarddirection = Direction.values();
    			 int i1=0;
    		     int i = 0;
    			 int j = aforwarddirection.length;
    			     for (int k = 0; k < j; k++)
    			     {
    			    	 Direction direction = aforwarddirection[k];
    			    	 // (i1, i) is the landing square; LEFT_FORWARD from (4,3) lands on (2,5).
    			    	 switch (getDirectionOrdinalMap()[direction.ordinal()])
    			    	 {
    			    	 case 1: // '\001'
    			    		 i1 = man.getX() - 2;
    			    		 i = man.getY() + 2;
    			    		 break;
    			    	 case 2: // '\002'
    			    		 i1 = man.getX() + 2;
    			    		 i = man.getY() + 2;
    			    		 break;

    			    	 case 3: // '\003'
    			    		 i1 = man.getX() - 2;
    			    		 i = man.getY() - 2;
    			    		 break;
    			    	 case 4: // '\004'
    			    		 i1 =man.getX() + 2;
    			    		 i = man.getY() - 2;
    			    		 break;

    			    	 }
    			    	 if(canCaptureOnBoard(man, aboard, direction))
    			    	 {
    			    		 Board newBoard = new Board(aboard);
    			    		 Move nextMove = new Move(move2);
    			    		 if(nextMove.getLength() == 0)
    			    		 {
    			    			 nextMove.addSquare(man.getX(), man.getY());
    			    			 newBoard.removePiece(man.getX(), man.getY(), aboard.isWhiteTurn(), true, true);
    			    		 }
    			    		 nextMove.addSquare(i1, i);
    			    		 // The new piece keeps man's type, so there is no promotion partway
    			    		 // through a sequence.
    			    		 Piece newMan = new Piece(i1, i, man.getType());
    			    		 newBoard.movePiece(man.getX(), man.getY(), newMan.getX(),newMan.getY(), !aboard.isWhiteTurn(), true, true);
    			    		 // Unlike the queen search, every completed sequence is kept; no
    			    		 // longest-capture filtering happens.
    			    		 ArrayList<Move> generatedmoves = generateCaptures(newMan, newBoard, nextMove, queenCanCapture);
    			    		 if(generatedmoves != null)
    			    	     {
    			    			 moves.addAll(generatedmoves);
    			    			 hasJump = true;
    			    	     }
    			    	 }
    			     }
    			     // Leaf of the recursion; at top level move2 is null, so a man without a
    			     // capture yields null.
    			     if(!hasJump && move2 != null)
    			     {
    			    	 move2.setFinal(true);
    			    	 moves.add(move2);
    			     }
    			     if (moves.size()!=0) return moves;
    			     else return null;
    		     }
    		 }
    }

 /**
  * Null arguments raise DraughtsException. Without isCapture, queens slide and men try two single
  * steps, forward for white and back for black.
  */
 @Override
 public  ArrayList<Move> generateAllMovesForOneMan(Piece paramDraughtsPlMan, Board paramDraughtsPlBoard, boolean  isCapture) throws DraughtsException
 {
 if (paramDraughtsPlMan == null) {
 throw new DraughtsException(
 "DraughtsPL generateAllMovesForOneMan. Man is null");
 }
 if (paramDraughtsPlBoard == null) {
 throw new DraughtsException(
 "DraughtsPL generateAllMovesForOneMan. board is null");
 }
 if(isCapture)
 {
	 // The queen scan runs once here and its result is reused at every recursion level.
	 return generateCaptures(paramDraughtsPlMan, paramDraughtsPlBoard,
			 null, hasAnyQueenCapture(paramDraughtsPlBoard));
 }
 else
 {
	 if (paramDraughtsPlMan.getType() == PieceType.QUEEN)
	 return generateQueenMoves(paramDraughtsPlMan, paramDraughtsPlBoard);
     
 ArrayList<Move> mymoves = new ArrayList<Move>();
 Direction d0 = Direction.LEFT_FORWARD;
 Direction d1 = Direction.RIGHT_FORWARD;
 if (!paramDraughtsPlBoard.isWhiteTurn())
 {
 d0 = Direction.LEFT_BACK;
 d1 = Direction.RIGHT_BACK;
 }
 // generateSimpleMove may return null for a blocked direction.
 Move leftmove = generateSimpleMove(paramDraughtsPlMan, paramDraughtsPlBoard, d0);
 if (leftmove != null)mymoves.add(leftmove);
 Move rightmove = generateSimpleMove(paramDraughtsPlMan, paramDraughtsPlBoard, d1);
 if (rightmove != null) mymoves.add(rightmove);
 if(mymoves.size() > 0)
     return mymoves;
 else
     return null;
 }
 }
 
// Whether any queen of the side to move can capture
	
public boolean hasAnyQueenCapture(Board board) {
    // Only queens of the side to move are tested, with isWhiteTurn as the side flag; the answer is
    // whether any was collected.
    Boolean[][] cells = board.getOccupancyGrid();
    ArrayList<Piece> capturingQueens = new ArrayList<Piece>();
    boolean white = board.isWhiteTurn();
    ArrayList<Piece> pieces;
    if (white)
      pieces = board.getWhitePieces();
    else {
      pieces = board.getBlackPieces();
    }
    for (int i = 0; i < pieces.size(); i++) {
      Piece piece = pieces.get(i);
      if ((piece.getType() == PieceType.QUEEN) && (hasCaptureMove(piece, board.isWhiteTurn(), cells)))
      {
        capturingQueens.add(piece);
      }

    }

    if (capturingQueens.size() != 0) {
      return true;
    }

    return false;
  }

/**
 * (i0, j0) is the adjacent square and (i1, j1) the landing square. Example: white to move at (2,3)
 * RIGHT_FORWARD needs black on (3,4) and (4,5) free.
 */
protected boolean canCaptureOnBoard(Piece paramDraughtsPlMan, Board paramDraughtsPlBoard, Direction paramDraughtDirection) {
	int i0 = 0, j0 = 0, i1 = 0, j1 = 0;

	switch (getDirectionOrdinalMap()[paramDraughtDirection.ordinal()])
	{
	case 2: // '\002'
	    i0 = paramDraughtsPlMan.getX() + 1;
		j0 = paramDraughtsPlMan.getY() + 1;
		i1 = paramDraughtsPlMan.getX() + 2;
		j1 = paramDraughtsPlMan.getY() + 2;
		break;

	case 3: // '\003'
	    i0 = paramDraughtsPlMan.getX() - 1;
		j0 = paramDraughtsPlMan.getY() - 1;
		i1 = paramDraughtsPlMan.getX() - 2;
		j1 = paramDraughtsPlMan.getY() - 2;
		break;

	case 4: // '\004'
		i0 = paramDraughtsPlMan.getX() + 1;
		j0 = paramDraughtsPlMan.getY() - 1;
		i1 = paramDraughtsPlMan.getX() + 2;
		j1 = paramDraughtsPlMan.getY() - 2;
		break;
		           	
	case 1: // '\001'
	    i0 = paramDraughtsPlMan.getX() - 1;
		j0 = paramDraughtsPlMan.getY() + 1;
		i1 = paramDraughtsPlMan.getX() - 2;
		j1 = paramDraughtsPlMan.getY() + 2;
		break;
	}
	Color manColor = paramDraughtsPlBoard.getColor(i0, j0);
	return (((paramDraughtsPlBoard.isWhiteTurn()) && (manColor == Color.BLACK)) ||
			((!paramDraughtsPlBoard.isWhiteTurn()) && (manColor == Color.WHITE))) &&
			isFreeSquare(i1, j1, paramDraughtsPlBoard);
			
}
 
  /**
   * paramBoolean selects the side for men: true uses the FORWARD pair, false the BACK pair.
   * hasAnyQueenCapture passes isWhiteTurn.
   */
  @Override
  protected boolean hasCaptureMove(Piece paramDraughtsPlMan, boolean paramBoolean, Boolean[][] paramArrayOfBoolean)
	  {
	    Direction alocaldraughtsplstradirection[] = {Direction.LEFT_FORWARD, Direction.RIGHT_FORWARD};
		  Direction alocaldraughtsplstradirection1[] = {Direction.LEFT_BACK, Direction.RIGHT_BACK};
		     if (paramDraughtsPlMan.getType() == PieceType.QUEEN)
		     alocaldraughtsplstradirection = Direction.values();
		     else
		     if (!paramBoolean)
			 alocaldraughtsplstradirection = alocaldraughtsplstradirection1;
	 		     int i = alocaldraughtsplstradirection.length;
	 		     for (int v = 0; v < i; v++)
	 		    	 {
	 			     Direction localDraughtDirection = alocaldraughtsplstradirection[v];
	 			     	 if (canCaptureInDirection(paramDraughtsPlMan, paramBoolean, paramArrayOfBoolean, localDraughtDirection))
	 			{
	 			return true;
	 			}
	 			}
	 		     return false;
	 		    }
  
/**
 * Grid version of canCaptureOnBoard for men: the neighbour's flag must differ from paramBoolean
 * and the landing cell must be null. Example: paramBoolean true, FALSE neighbour, null landing
 * gives true.
 */
@Override
protected boolean canCaptureInDirection(Piece paramDraughtsPlMan,boolean paramBoolean, Boolean[][] paramArrayOfBoolean,Direction paramDraughtDirection)
	    {
		 int i = 0;
		 int j = 0;
		 int k = 0;
		 int l = 0;
		 if (paramDraughtsPlMan.getType() == PieceType.QUEEN)
		 return canJumpInDirection(paramDraughtsPlMan, paramBoolean, paramArrayOfBoolean,paramDraughtDirection);
		        	switch (getDirectionOrdinalMap()[paramDraughtDirection.ordinal()])
		        	{
		        					case 2: // '\002'
		        						i = paramDraughtsPlMan.getX() + 1;
		        	 					j = paramDraughtsPlMan.getY() + 1;
		        						k = paramDraughtsPlMan.getX() + 2;
		        						l = paramDraughtsPlMan.getY() + 2;
		        						break;
		        				
		        					case 3: // '\003'
		        						i = paramDraughtsPlMan.getX() - 1;
		        						j = paramDraughtsPlMan.getY() - 1;
		        						k = paramDraughtsPlMan.getX() - 2;
		        						l = paramDraughtsPlMan.getY() - 2;
		        						break;
		       		
		        					case 4: // '\004'
		        						i = paramDraughtsPlMan.getX() + 1;
		        						j = paramDraughtsPlMan.getY() - 1;
		        						k = paramDraughtsPlMan.getX() + 2;
		        						l = paramDraughtsPlMan.getY() - 2;
		        						break;
		        	   	
		        					case 1: // '\001'
		        						i = paramDraughtsPlMan.getX() - 1;
		        						j = paramDraughtsPlMan.getY() + 1;
		        						k = paramDraughtsPlMan.getX() - 2;
		        						l = paramDraughtsPlMan.getY() + 2;
		        						break;
		        					}
		        				// Both squares are bounds-checked first, so a man near the edge
		        				// returns false instead of throwing.
		        				if ((i < 0) || (j < 0) || (k < 0) || (l < 0) ||
		        					(i >= getBoardSize()) || (j >= getBoardSize()) || 
		        					(k >= getBoardSize()) || (l >= getBoardSize()))
		        				    	return false;
		        				
		        				Boolean localBoolean = paramArrayOfBoolean[i][j];
		        				return (localBoolean != null) && ((!localBoolean.booleanValue()) || 
		        	   						(!paramBoolean)) && (localBoolean != null)
		        	    					&& (
		        	    						(localBoolean.booleanValue()) || 
		        	    						(paramBoolean))
		        	    					&& (paramArrayOfBoolean[k][l] == null);
		        				}
 
 
/**
 * White men go on y 0 and 2 at even x and y 1 at odd x; black on y 5 and 7 at odd x and y 6 at
 * even x: 12 each, all where x + y is even. If Board throws, the message is printed and null is
 * returned.
 */
@Override
 public Board createStartingBoard()
			{
				ArrayList<Piece> whites = new ArrayList<Piece>();
				ArrayList<Piece> blacks = new ArrayList<Piece>();
				for (byte byte0 = 0; byte0 < 3; byte0 += 2)
				{
					for (byte byte2 = 0; byte2 < 8; byte2 += 2)
						whites.add(new Piece(byte2, byte0, PieceType.MAN));

				}
				for (byte byte1 = 1; byte1 < 8; byte1 += 2)
					whites.add(new Piece(byte1, (byte)1, PieceType.MAN));

				for (byte byte3 = 5; byte3 < 8; byte3 += 2)
				{
					for (byte byte5 = 1; byte5 < 8; byte5 += 2)
						blacks.add(new Piece(byte5, byte3, PieceType.MAN));

				}
				for (byte byte4 = 0; byte4 < 8; byte4 += 2)
					blacks.add(new Piece(byte4, (byte)6, PieceType.MAN));
				Board board = null;
				try
				{
					board = new Board(this, toPieceArray(whites), toPieceArray(blacks));
				}
				catch (DraughtsException e)
				{
					System.out.println("DraughtsPL " + e.getMessage());
				}
				return board;
			}

}
