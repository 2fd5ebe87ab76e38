/*
 * Callback through which ApiTask hands its raw reply to the caller on the UI thread.
 */
package com.solrino.api;

public interface ResultListener {
  public void onResult(String result);
}
