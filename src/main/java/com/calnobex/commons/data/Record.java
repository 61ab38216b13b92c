/*
 * Records expose only the Identifier they are stored and compared by.
 */
package com.calnobex.commons.data;

public interface Record
{

	Identifier getIdentifier();

}
