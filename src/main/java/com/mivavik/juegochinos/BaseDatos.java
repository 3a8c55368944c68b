/*
 * Keeps the game's SQLite store of per-mode tallies: one table for two-player games and one for
 * three-player games, each with an autoincrement id and integer counters that default to zero.
 * onCreate builds both tables, and onUpgrade drops both and rebuilds them through onCreate, so any
 * stored counts are lost.
 */
package com.mivavik.juegochinos;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BaseDatos extends SQLiteOpenHelper 
{  

    //constructor  
	 public BaseDatos(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) 
	 { 	     
		 // The name and version arguments are ignored, so every instance opens Chinos.db at
		 // version 1.
		 super(context, "Chinos.db", factory, 1); 
	 }    

	  @Override   
	  public void onCreate(SQLiteDatabase db) 
	  {  
		  db.execSQL("create table dosJugadores(id integer primary key autoincrement,"
				  + "ganadas int not null default 0, " + "segundo int not null default 0)"); 
		  
		  db.execSQL("create table tresJugadores("  
				  + "id integer primary key autoincrement,"  
				  + "segundo  int not null default 0, "
				  + "tercero int not null default 0," 
				  + "ganadas int not null default 0)");  
	  }   

	  @Override   
	  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	  {      
		  //Se elimina la versión anterior de la tabla  
		  db.execSQL("drop table if exists dosJugadores");
		  db.execSQL("drop table if exists tresJugadores"); 
		  
		  //Se crea la nueva versión de la tabla  
		  onCreate(db); 
	  } 
}
