/*
 * A value key around a long: identifiers with the same number are equal and hash alike.
 */
package com.calnobex.commons.data;

public final class Identifier
{

	private final long number;

	public Identifier(long number)
	{
		this.number = number;
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof Identifier && ((Identifier) obj).number == number;
	}

	@Override
	public int hashCode()
	{
		return Long.hashCode(number);
	}

}
