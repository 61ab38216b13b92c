/*
 * A field with String values for the given record class.
 */
package com.calnobex.commons.data.field;

public class StringValueField<R> extends ModifiableField<R, String>
{

	public StringValueField(String name, Class<R> recordClass)
	{
		super(name, recordClass, String.class);
	}

}
