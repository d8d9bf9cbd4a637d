/*
 * Generic one-method callback that hands a single result of type T back.
 */
package com.talronex.reviewmanagersystem.utils;

public interface ResponseListener<T>
{
    void onResponse(T result);
}
