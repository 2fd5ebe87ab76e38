/*
 * Sends one request to the service and returns the reply body as text. The JSON is first scrambled
 * by ResponseCodec.encodePayload and sent as auth_token, in a form body for POST or in the query
 * string for GET. A non-200 status or any exception becomes the "FalseNetwork" marker, which
 * ResponseCodec.checkError looks for.
 */
package com.solrino.api;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class ApiRequest {
  public static String sendRequest( String method , String path, String jsonString ){
    String auth_token = ResponseCodec.encodePayload(jsonString);
    // The igluco.api system property can replace the base address. The path is appended as given,
    // e.g. "/login".
    String sendUrl = System.getProperty("igluco.api", "https://www.service-api.example/i-care")+path;
    String responseText = "";
    HttpResponse response = null;
    HttpPost httpPost = null;
    HttpGet httpGet = null;
    if( method.equals("POST") ){
      httpPost = new HttpPost( sendUrl );
    }else if( method.equals("GET") ){
      httpGet = new HttpGet( sendUrl + "?auth_token="+auth_token );
    }
    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
    nameValuePairs.add(new BasicNameValuePair("auth_token", auth_token));
    try{
      if( method.equals("POST") ){
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,HTTP.UTF_8));
        response = new DefaultHttpClient().execute(httpPost);
      }else if( method.equals("GET") ){
        // If method is neither POST nor GET, response stays null. The status check then throws,
        // and the catch turns that into "FalseNetwork".
        response = new DefaultHttpClient().execute(httpGet);
      }
      if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
        responseText = EntityUtils.toString(response.getEntity());
      } else {
        responseText = "FalseNetwork";
        // In debug builds the server's error body replaces the marker, so callers receive that
        // text instead of "FalseNetwork".
        if (AppConfig.debug) {
          responseText = EntityUtils.toString(response.getEntity());
          System.out.println(responseText);
        }
      }
    } catch( Exception e ){
      responseText = "FalseNetwork";
    }
    if( AppConfig.debug ){
      System.out.println( "jsonString => " + jsonString );
      System.out.println( "auth_token => " + auth_token );
      System.out.println( "SendURL => " + sendUrl );
      System.out.println( "APIHttpRequest => " + responseText );
    }
    return responseText;
  }
}
