package com.lib.common;

/**
 * Parses the body of a successful HttpRequest; the result is the request's result.
 */
public interface IDataProcess
{
	public boolean Process(String Data);
}
