/*
 * Wraps one private SharedPreferences file named by dataName, opened once in the constructor;
 * every save writes a single key and commits synchronously, and loads fall back to 0, false or an
 * empty string when the key is missing.
 */
package project.game2.mm;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigUtil{
 private SharedPreferences config;
 private final String dataName;
 private Context context;
 public ConfigUtil(Context context,String dataName){
	 this.dataName=dataName;
	 this.context=context;
	 init();
 }
 private void init(){
	 config=context.getSharedPreferences(dataName,Context.MODE_PRIVATE);
 }
 /**
  * Each save uses its own editor, so writes of different keys are never batched together.
  */
 public void saveInt(String name,int value){
	 SharedPreferences.Editor edit=config.edit();
	 edit.putInt(name,value);
	 edit.commit();
 }
 public int loadInt(String name){
	 return config.getInt(name,0);
 }
 public void saveFloat(String name,float value){
	 SharedPreferences.Editor edit=config.edit();
	 edit.putFloat(name, value);
	 edit.commit();
 }
 public float loadFloat(String name){
	return config.getFloat(name,0);
 }
 public void saveBoolean(String name,boolean value){
	 SharedPreferences.Editor edit=config.edit();
	 edit.putBoolean(name, value);
	 edit.commit();
 }
 public boolean loadBoolean(String name){
	return config.getBoolean(name,false);
}
 
 public void saveString(String name,String value){
	 SharedPreferences.Editor edit=config.edit();
	 edit.putString(name, value);
	 edit.commit();
}
 
 public String loadString(String name){
		return config.getString(name,"");
}
}
