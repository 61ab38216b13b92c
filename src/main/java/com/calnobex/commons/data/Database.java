package com.calnobex.commons.data;

import com.calnobex.commons.data.field.ModifiableField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An in-memory store of records by Identifier, each keeping its field values.
 */
public class Database
{

	private final Map<Identifier, RecordBean> records = new LinkedHashMap<Identifier, RecordBean>();

	/**
	 * Puts the record in the place of its Identifier and gives it the values
	 * stored there, or new empty ones.
	 */
	Map<ModifiableField<?, ?>, Object> put(RecordBean record)
	{
		// A record put under a known identifier takes over the old record's values map.
		RecordBean stored = records.put(record.getIdentifier(), record);
		return stored != null ? stored.values : new HashMap<ModifiableField<?, ?>, Object>();
	}

	Identifier newIdentifier()
	{
		// Starts at the count and skips taken numbers: with only the site at 1 stored, 2 is given.
		long number = records.size();
		while (records.containsKey(new Identifier(number)))
		{
			number++;
		}
		return new Identifier(number);
	}

	/**
	 * The records with a value that is the given record or a list holding it.
	 */
	List<Record> getBackReferences(Record record)
	{
		List<Record> references = new ArrayList<Record>();
		for (RecordBean candidate : records.values())
		{
			for (Object value : candidate.values.values())
			{
				// && binds tighter than ||, so the List test only guards the contains call.
				if (record.equals(value) || value instanceof List && ((List<?>) value).contains(record))
				{
					references.add(candidate);
					break;
				}
			}
		}
		return references;
	}

}
