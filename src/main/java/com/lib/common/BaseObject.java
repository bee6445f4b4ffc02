package com.lib.common;

/**
 * Base of the rows kept in Utils.ObjectList. The Backendless SDK keeps each row's objectId itself.
 */
public class BaseObject {
}
