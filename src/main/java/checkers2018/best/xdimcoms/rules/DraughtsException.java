/*
 * A checked exception that carries nothing but a message string.
 */
package checkers2018.best.xdimcoms.rules;

public class DraughtsException extends Exception
{
	public DraughtsException(String msg)
    {
		
		super(msg);
	}
}
