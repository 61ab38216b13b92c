package com.calnobex.commons.data.field;

/**
 * The key under which a RecordBean keeps a value. Values are kept per field
 * object: the name and the classes only describe the field.
 */
public class ModifiableField<R, V>
{

	/**
	 * No equals here, so only the same field object finds a value.
	 */
	public ModifiableField(String name, Class<R> recordClass, Class<? super V> valueClass)
	{
	}

}
