/*
 * Each record registers itself in its Database when built and keeps its field values in the map
 * the Database returns, so a new bean under a taken identifier takes over the stored values. Back
 * references come from scanning every record's values.
 */
package com.calnobex.commons.data;

import com.calnobex.commons.data.field.ModifiableField;

import java.util.List;
import java.util.Map;

/**
 * A record of a Database; records are equal when their identifiers are.
 */
public class RecordBean implements Record
{

	private final Database database;

	private final Identifier identifier;

	final Map<ModifiableField<?, ?>, Object> values;

	public RecordBean(Database database, Identifier identifier)
	{
		this.database = database;
		this.identifier = identifier;
		// Must run after identifier is set, since put keys the record by it.
		values = database.put(this);
	}

	public RecordBean(RecordBean parent)
	{
		this(parent.database, parent.database.newIdentifier());
	}

	public Identifier getIdentifier()
	{
		return identifier;
	}

	@SuppressWarnings("unchecked")
	public <V> V get(ModifiableField<?, V> field)
	{
		return (V) values.get(field);
	}

	public <V> void set(ModifiableField<?, V> field, V value)
	{
		values.put(field, value);
	}

	public List<Record> getBackReferencedRecords()
	{
		return database.getBackReferences(this);
	}

	/**
	 * Returns the first matching referrer in database order, or null.
	 */
	public <T> T getBackReferencedRecord(Class<T> recordClass)
	{
		for (Record record : getBackReferencedRecords())
		{
			if (recordClass.isInstance(record))
			{
				return recordClass.cast(record);
			}
		}
		return null;
	}

	@Override
	public boolean equals(Object obj)
	{
		return obj instanceof Record && ((Record) obj).getIdentifier().equals(identifier);
	}

	@Override
	public int hashCode()
	{
		return identifier.hashCode();
	}

}
