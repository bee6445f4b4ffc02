/*
 * Result callback for HttpRequest: OnSuccess on a true result, OnError otherwise.
 */
package com.lib.common;

public interface HttpCallback
{
    public void OnSuccess();
    public void OnError();
}
