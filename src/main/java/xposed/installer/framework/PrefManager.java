/*
 * Keeps two timestamps in one private preferences file, one for the interstitial and one for the
 * banner. Each is written as Date.toString text for MainActivity to parse and compare against the
 * clock.
 */
package xposed.installer.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class PrefManager {
    // Shared Preferences
    SharedPreferences pref;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // SharedPref file name
    private static final String PREF_NAME = "admobi";


    // Constructor
    public PrefManager(Context context){
        this._context = context;
        // Every instance opens the same file by name, so a value saved through one instance is
        // read by any later one.
        pref = _context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
    }

    public void saveAdShowDateTime(){
        editor.putString("showdate",new Date().toString());
        // commit writes synchronously, so the value is stored before MainActivity reads it again.
        editor.commit();
    }
    public String getAdShowDateTime(){

        // Returns null until saveAdShowDateTime has run once, which MainActivity treats as first
        // use.
        return pref.getString("showdate",null);
    }
    public void saveBnrAdShowDateTime(){
        editor.putString("showdatebnr",new Date().toString());
        editor.commit();
    }
    public String getBnrAdShowDateTime(){

        return pref.getString("showdatebnr",null);
    }




}
