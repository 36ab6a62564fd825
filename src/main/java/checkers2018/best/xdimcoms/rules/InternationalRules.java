/*
 * Supplies the 10x10 starting position on top of PolishDraughtsRules, overriding only
 * createStartingBoard.
 */
package checkers2018.best.xdimcoms.rules;

import java.util.ArrayList;

/**
 * Generator of moves for international draughts.
 * 
 */
public class InternationalRules extends PolishDraughtsRules {

	/**
	 * Default constructor. Board size for international draughts has 10 fields
	 * in each row/column and has international starting position.
	 */
	public InternationalRules() {
		super(10);
	}


	/**
	 * Each side gets 20 men. The first list takes rows 0 and 2 at even x and rows 1 and 3 at odd
	 * x; the second takes rows 7 and 9 at odd x and rows 6 and 8 at even x, leaving rows 4 and 5
	 * empty. If Board throws a DraughtsException, the message is printed and null is returned.
	 */
	@Override
	public Board createStartingBoard() {
		ArrayList<Piece> temp1 = new ArrayList<>();
		ArrayList<Piece> temp2 = new ArrayList<>();

		int y;
		int x;
		for (y = 0; y < 4; y = (y + 2))
			for (x = 0; x < 10; x = (x + 2))
				temp1.add(new Piece(x, y, Piece.PieceType.MAN));

		for (y = 1; y < 4; y = (y + 2))
			for (x = 1; x < 10; x = (x + 2))
				temp1.add(new Piece(x, y, Piece.PieceType.MAN));

		for (y = 7; y < 10; y = (y + 2))
			for (x = 1; x < 10; x = (x + 2))
				temp2.add(new Piece(x, y, Piece.PieceType.MAN));

		for (y = 6; y < 10; y = (y + 2))
			for (x = 0; x < 10; x = (x + 2))
				temp2.add(new Piece(x, y, Piece.PieceType.MAN));

		Board newBoard = null;

		try {
			newBoard = new Board(this, toPieceArray(temp1), toPieceArray(temp2));
		} catch (DraughtsException e) {
			System.out.println("DraughtsPL " + e.getMessage());
		}

		return newBoard;
	}

}
