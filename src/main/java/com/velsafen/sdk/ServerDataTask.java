/*
 * Background task that sends four values taken from a parameter map to Constants.serverUrl as form
 * fields and returns the reply to a BTReaderController. The constructor copies the non-empty map
 * entries into fields. doInBackground adds a fixed pair and a random value to these and posts them
 * with HttpFormPoster. onPostExecute parses the reply as a query string, or builds a two-entry
 * fallback map, and passes the result to onReceiveServerData.
 */
package com.velsafen.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.message.BasicNameValuePair;

final class ServerDataTask
  extends AsyncTask
{
  private String firstParam;
  private String secondParam;
  private String thirdParam;
  private String fourthParam;
  private BTReaderController readerController;
  private Context context;
  
final protected Object doInBackground(Object... paramVarArgs)
  {
    String str = Constants.serverUrl;
    
    // A new random value is made for each request and sent as its own field.
    String reqtrial = String.valueOf(SdkUtils.randomPercent());
    ArrayList localArrayList = new ArrayList();
    
    localArrayList.add(new BasicNameValuePair(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), MyApplication$VelsafenReaderInterfaceListener.decryptString("")));

    // A field whose map entry was empty or missing is still null here.
    localArrayList.add(new BasicNameValuePair(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), firstParam));
    localArrayList.add(new BasicNameValuePair(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), secondParam));
    localArrayList.add(new BasicNameValuePair(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), thirdParam));
    localArrayList.add(new BasicNameValuePair(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), fourthParam));
    localArrayList.add(new BasicNameValuePair(MyApplication$VelsafenReaderInterfaceListener.decryptString(""), reqtrial));
    
    // The 75000 is the timeout passed to HttpFormPoster for this post.
    String str1 = HttpFormPoster.postWithTimeout(this.context, str, localArrayList, 75000);
    
    return str1;
  }
  
final protected void onPostExecute(Object paramObject)
  {
    String str = (String) paramObject;
    super.onPostExecute(str);
    // Turning null into "" sends a failed request down the same fallback branch as an empty reply.
    if(str==null){
    	str="";
    }
    
    if (!TextUtils.isEmpty(str))
    {
      // Trimming drops surrounding whitespace before the reply is split into key and value pairs.
      HashMap<String,String> localHashMap =  SdkUtils.parseQueryString(str.trim());
      this.readerController.onReceiveServerData(localHashMap);
    }
    else
    {
      // Both fallback entries are fixed, so the controller gets a map on every path, never null.
      HashMap<String, String> localHashMap = new HashMap<String, String>();
      localHashMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
      localHashMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
      this.readerController.onReceiveServerData(localHashMap);
    }
  }
  
  /**
   * Each of the four fields is set only when its map entry is non-empty. Otherwise it stays null.
   */
  public ServerDataTask(Context paramContext, BTReaderController paramBTReaderController, HashMap<String, String> paramHashMap)
  {

    this.readerController = paramBTReaderController;
    this.context = paramContext;
    
    paramHashMap.toString();
    if (!TextUtils.isEmpty(paramHashMap.get(StringCipher.decrypt(""))))
    {
      this.firstParam = paramHashMap.get(StringCipher.decrypt(""));
    }
    if (!TextUtils.isEmpty(paramHashMap.get(StringCipher.decrypt(""))))
    {
      this.secondParam = paramHashMap.get(StringCipher.decrypt(""));
    }
    if (!TextUtils.isEmpty(paramHashMap.get(StringCipher.decrypt(""))))
    {
      this.thirdParam = paramHashMap.get(StringCipher.decrypt(""));
    }
    if (!TextUtils.isEmpty(paramHashMap.get(StringCipher.decrypt(""))))
    {
      this.fourthParam = paramHashMap.get(StringCipher.decrypt(""));
    }
  }
}
