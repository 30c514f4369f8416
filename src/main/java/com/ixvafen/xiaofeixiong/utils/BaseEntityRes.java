/*
 * Gson-filled envelope for every ApiService reply: code, count, error text and typed data.
 */
package com.ixvafen.xiaofeixiong.utils;

public class BaseEntityRes<T> {
  public  int code;
    public  int count;
    public String error;
    public T data;
}
