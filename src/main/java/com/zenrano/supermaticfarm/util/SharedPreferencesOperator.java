/*
 * Stores the game's settings and progress as key/value entries in one private SharedPreferences
 * file, keyed by the string constants below. Each public accessor maps one game fact (guide flags,
 * four operation toggles, ornament load flags, ripe-plant widget ids, land level) onto a key and
 * hands it to a typed helper: readBoolean, saveBoolean, readString, saveString, readInt or
 * saveInt. Every helper reopens the file through the stored Context on each call and commits
 * writes before returning. On any exception a helper logs it and falls back to false, null or 0.
 * Array values are spread over indexed keys built as prefix plus index, and the ripe-plant list
 * also stores its length.
 */
package com.zenrano.supermaticfarm.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Set;

/**
 * 读写 SharedPreferences.
 * 
 */
public class SharedPreferencesOperator
{
	/**
	 * Every helper calls getSharedPreferences on this; if it is null, the resulting exception is
	 * caught and the helper's default is returned.
	 */
	private Context context = null;
	private final String USER_INFO = "smf_user_info"; // 记录玩家信息的 xml 文件的 name.
	private final String KEY_SET_ADDTITION = "key_set_addition";// 加法
	private final String KEY_SET_SUTRACTION = "key_set_sutraction";// 减法
	private final String KEY_SET_MULTIPLICATION = "key_set_multiplication";// 乘法
	private final String KEY_SET_DIVISION = "key_set_division"; // 除法
	/**
	 * Ornament flags live under this prefix plus the array index, so index 2 uses
	 * key_set_ornament_is_load_2.
	 */
	private final String KEY_SET_DRNAMENT_PREFIX = "key_set_ornament_is_load_";
	private final String KEY_SET_DRNAMENT_03_BEAR_IS_LOAD = "key_set_ornament_03_bear_is_load";
	/**
	 * Entry i of the ripe-plant list is stored as a string under this prefix plus i, while the
	 * COUNTS key holds how many entries were last written.
	 */
	private final String KEY_SET_BE_LOAD_RIPED_PLANT_WIDGET_PREFIX = "key_set_be_load_riped_plant_widget_";
	private final String KEY_SET_BE_LOAD_RIPED_PLANT_WIDGET_COUNTS = "key_set_be_load_riped_plant_widget_counts";
	/**
	 * Being public and static, this key can be used from outside the class with the public readInt
	 * and saveInt.
	 */
	public static final String KEY_SET_GAME_PLANT_COUNT = "plant_count";
	private final String KEY_SET_GAME_WIDGET_RIGHT_OPTIONS_BE_GUIDED = "key_set_game_widget_right_options_be_guided";
	private final String KEY_SET_GAME_WIDGET_PLANT_GROW_BE_GUIDED = "key_set_game_widget_plant_grow_be_guided";
	private final String KEY_SET_GAME_WIDGET_BIG_ICE_BLOCK_BE_GUIDED = "key_set_game_widget_big_ice_block_be_guided";
	private final String KEY_SET_GAME_WIDGET_GATHER_RIPED_PLANT_BE_GUIDED = "key_set_game_widget_gather_riped_plant_be_guided";
	private final String KEY_SET_GAME_WIDGET_LAND_UPGRADE_BE_GUIDED = "key_set_game_widget_land_upgrade_be_guided";
	public final String KEY_SET_GAME_LAND_LEVEL="game_land_level";


	public SharedPreferencesOperator(Context context)
	{
		super();
		this.context = context;
	}
	/**
	 * 是否已经引导点击正确的选项
	 * @param is
	 */
	public void setIsGuidedRightOptions(boolean is)
	{
		// Like every boolean here, a guide flag reads false until it has been saved once.
		this.saveBoolean(KEY_SET_GAME_WIDGET_RIGHT_OPTIONS_BE_GUIDED,is);
	}
	public boolean getIsGuidedRightOptions()
	{
		return this.readBoolean(KEY_SET_GAME_WIDGET_RIGHT_OPTIONS_BE_GUIDED);
	}
	public void setIsGuidedGrowPlant(boolean is)
	{
		this.saveBoolean(KEY_SET_GAME_WIDGET_PLANT_GROW_BE_GUIDED,is);
	}
	public boolean getIsGuidedGrowPlant()
	{
		return this.readBoolean(KEY_SET_GAME_WIDGET_PLANT_GROW_BE_GUIDED);
	}
	public void setIsGuideBigIceBlock(boolean is)
	{
		this.saveBoolean(KEY_SET_GAME_WIDGET_BIG_ICE_BLOCK_BE_GUIDED,is);
	}
	public boolean getIsGuideBigIceBlock()
	{
		return this.readBoolean(KEY_SET_GAME_WIDGET_BIG_ICE_BLOCK_BE_GUIDED);
	}
	public void setIsGuideGahterPlant(boolean is)
	{
		this.saveBoolean(KEY_SET_GAME_WIDGET_GATHER_RIPED_PLANT_BE_GUIDED,is);
	}
	public boolean getIsGuideGahterPlant()
	{
		return this.readBoolean(KEY_SET_GAME_WIDGET_GATHER_RIPED_PLANT_BE_GUIDED);
	}
	public void setIsGuideUpgradeLand(boolean is)
	{
		this.saveBoolean(KEY_SET_GAME_WIDGET_LAND_UPGRADE_BE_GUIDED,is);
	}
	public boolean getIsGuideUpgradeLand()
	{
		return this.readBoolean(KEY_SET_GAME_WIDGET_LAND_UPGRADE_BE_GUIDED);
	}
	/**
	 * Each operation toggle reads false until it has been saved.
	 */
	public void additionSet(boolean value)
	{
		this.saveBoolean(KEY_SET_ADDTITION, value);
	}
	public void subtractionSet(boolean value)
	{
		this.saveBoolean(KEY_SET_SUTRACTION, value);
	}
	public void multiplicationSet(boolean value)
	{
		this.saveBoolean(KEY_SET_MULTIPLICATION, value);
	}
	public void divisionSet(boolean value)
	{
		this.saveBoolean(KEY_SET_DIVISION, value);
	}
	public boolean getAdditionSet()
	{
		return this.readBoolean(KEY_SET_ADDTITION);
	}
	public boolean getSubtractionSet()
	{
		return this.readBoolean(KEY_SET_SUTRACTION);
	}
	public boolean getMultiplicationSet()
	{
		return this.readBoolean(KEY_SET_MULTIPLICATION);
	}
	public boolean getDivisionSet()
	{
		return this.readBoolean(KEY_SET_DIVISION);
	}
	public void setOrnamentLoadState(boolean[] upGreadeFlagArray,boolean isUpdateBearPicDone)
	{
		// The bear flag is written before the loop, so a null array throws at the length read only
		// after this flag is saved.
		this.saveBoolean(KEY_SET_DRNAMENT_03_BEAR_IS_LOAD, isUpdateBearPicDone);
		int size = upGreadeFlagArray.length;
		for (int i = 0; i < size; i++)
		{
			// Only indexes 0..length-1 are rewritten, so entries left from an earlier, longer
			// array stay in the file.
			this.saveBoolean(KEY_SET_DRNAMENT_PREFIX+String.valueOf(i), upGreadeFlagArray[i]);
		}
		
	}
	public boolean[] getOrnamentLoadStateArray(int size)
	{
		// A size of 0 gives an empty array; indexes never saved read false. Saving [true,false]
		// and reading with size 3 gives [true,false,false].
		boolean[] array = new boolean[size];
		for (int i=0;i<size;i++)
		{
			array[i] = this.readBoolean(KEY_SET_DRNAMENT_PREFIX+String.valueOf(i));
		}
		return array;
		
	}
	public boolean getIsUpdateBearPicDone() 
	{
		return this.readBoolean(KEY_SET_DRNAMENT_03_BEAR_IS_LOAD);
	}
	public void setRipedPlantWidgetBeLoad(int[] ripedPlantPicIds)
	{
		// The count is saved first so the reader knows how many indexed keys to fetch. For [7,9]
		// it stores 2, then "7" at index 0 and "9" at index 1.
		this.saveInt(KEY_SET_BE_LOAD_RIPED_PLANT_WIDGET_COUNTS, ripedPlantPicIds.length);
		for (int i=0;i<ripedPlantPicIds.length;i++)
		{
			int id = ripedPlantPicIds[i];
			this.saveString(KEY_SET_BE_LOAD_RIPED_PLANT_WIDGET_PREFIX+String.valueOf(i),String.valueOf(id));
		}
	}
	public String[] getRipedPlantWidgetBeLoad()
	{
		int size = this.readInt(KEY_SET_BE_LOAD_RIPED_PLANT_WIDGET_COUNTS);
		String[] ids = new String[size];
		// A missing or zero count returns null rather than an empty array, so callers must check
		// for null.
		if(size!=0)
		{
			try
			{
					for (int i=0;i<size;i++)
					{
						// An index whose key is absent reads null, leaving a null slot in the
						// array.
						ids[i] = this.readString(KEY_SET_BE_LOAD_RIPED_PLANT_WIDGET_PREFIX+String.valueOf(i));
					}
			}catch(Exception e)
			{
				Log.e("e", e.toString());
			}
			return ids;
		}else
		{
			return null;
		}
		
		
	}
	public void setLandLevel(int landlevel){
		this.saveInt(KEY_SET_GAME_LAND_LEVEL,landlevel);
	}
	/**
	 * Reads 0 when no level has been saved.
	 */
	public int getLandLevel(){
		int landlevel=readInt(KEY_SET_GAME_LAND_LEVEL);
		return landlevel;
	}
	
	
			
			
	/**
	  * 从 SharedPreferences 中读取支持的 boolean 数据
	  * 
	  * @param key
	  */
	 private boolean readBoolean(String key)
	 {
	  boolean result = false;
	  try
	  {
	   // All keys share the one "smf_user_info" file.
	   SharedPreferences settings = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
	   // An absent key gives false. A key holding another type throws, which the catch also turns
	   // into false.
	   result = settings.getBoolean(key, false);
	  } catch (Exception e)
	  {
	   Log.e("e", e.toString());
	   result = false;
	  }
	  return result;
	 }
	
	 /**
	  * 用 SharedPreferences 保存数据
	  * 
	  * @param key
	  * @param value
	  */
	 private void saveBoolean(String key, boolean value)
	 {
	  try
	  {
	   SharedPreferences settings = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
	   SharedPreferences.Editor editor = settings.edit();
	   editor.putBoolean(key, value);
	   // commit writes the change before returning, so a read straight after sees the new value.
	   editor.commit();
	  } catch (Exception e)
	  {
	   Log.e("e", e.toString());
	  }
	 }
	 
	 /**
	  * NewApi is suppressed because putStringSet and getStringSet need API level 11.
	  */
	 @SuppressLint("NewApi")
	 private void saveStringSet(String key, Set<String> set)
	 {
	  try
	  {
	   SharedPreferences settings = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
	   SharedPreferences.Editor editor = settings.edit();
	   editor.putStringSet(key, set);
	   editor.commit();
	  } catch (Exception e)
	  {
	   Log.e("e", e.toString());
	  }
	 }
	 
	 @SuppressLint("NewApi")
	 private Set<String> readStringSet(String key)
	 {
	  Set<String> result = null;
	  try
	  {
	   SharedPreferences settings = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
	   // Returns null when the key is absent or the read fails.
	   result = settings.getStringSet(key, null);
	  } catch (Exception e)
	  {
	   Log.e("e", e.toString());
	  }
	  return result;
	 }
	 
	 private String readString(String key)
	 {
	  String result = null;
	  try
	  {
	   SharedPreferences settings = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
	   result = settings.getString(key, null);
	  } catch (Exception e)
	  {
	   Log.e("e", e.toString());
	  }
	  return result;
	 }
	 
	 private void saveString(String key, String value)
	 {
	  try
	  {
	   SharedPreferences settings = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
	   SharedPreferences.Editor editor = settings.edit();
	   editor.putString(key, value);
	   editor.commit();
	  } catch (Exception e)
	  {
	   Log.e("e", e.toString());
	  }
	 }
	 
	 public int readInt(String key)
	 {
	  int result = 0;
	  try
	  {
	   SharedPreferences settings = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
	   // Returns 0 both for an absent key and for a failed read, so the two cases cannot be told
	   // apart.
	   result = settings.getInt(key, 0);
	  } catch (Exception e)
	  {
	   Log.e("e", e.toString());
	  }
	  return result;
	 }
	 
	 public void saveInt(String key, int value)
	 {
	  try
	  {
	   SharedPreferences settings = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
	   SharedPreferences.Editor editor = settings.edit();
	   editor.putInt(key, value);
	   editor.commit();
	  } catch (Exception e)
	  {
	   Log.e("e", e.toString());
	  }
	 }
}
