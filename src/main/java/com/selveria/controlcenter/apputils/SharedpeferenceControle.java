/*
 * Wraps one private SharedPreferences file named by AllConstants.NAME_SHAREDPREF and gives typed
 * getters and setters for the control panel's settings: toggles, sizes, indexes, the current song
 * and singer, a background image and eight saved app slots. Every setter writes through the single
 * editor made in the constructor and calls commit, so the value is on disk when the call returns.
 * App slots are stored as Gson JSON under fixed keys and read back with a placeholder object when
 * nothing is stored. The bitmap is kept as Base64 JPEG text. Getters read the preferences on each
 * call and cache nothing, so a new instance sees what any earlier instance committed.
 */
package com.selveria.controlcenter.apputils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.selveria.controlcenter.R;
import com.selveria.controlcenter.objectclassutils.AllAppzObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;

public class SharedpeferenceControle {

	private SharedPreferences preferences;
	/**
	 * Made once and reused by every setter; each setter commits right after its put, so no change
	 * is left pending in this editor.
	 */
	private SharedPreferences.Editor editor;
	private Context mContext;

	public SharedpeferenceControle(Context context) {
		this.mContext = context;
		preferences = context.getSharedPreferences(
				AllConstants.NAME_SHAREDPREF, Context.MODE_PRIVATE);
		editor = preferences.edit();
	}
	
	public boolean getStatusControl() {
		// Defaults to true when the key was never written, unlike most other toggles here.
		return preferences.getBoolean("KEY_STATUS_CONTROL", true);
	}

	public void setStatusControl(boolean status) {
		editor.putBoolean("KEY_STATUS_CONTROL", status).commit() ;
	}
	/**
	 * TypeToken subclasses that tell Gson to read the stored JSON back as an AllAppzObject; they
	 * are interchangeable, and the slot 21 to 24 getters reuse Tokentypingfour.
	 */
	class Tokentypingone extends TypeToken<AllAppzObject> {
	};

	public AllAppzObject getItemAppDataMore1() {
		Gson gson = new Gson();
		// getString yields null for a slot that was never set, and Gson returns null for null
		// input, which leads to the placeholder below.
		AllAppzObject obj = gson.fromJson(preferences.getString("ITEM_APP_1", null),
				new Tokentypingone().getType());
		// The placeholder is built with the same arguments as the "NON APP" row that
		// AllAppsAdapter puts first, so an unset slot selects that row.
		if (obj == null)
			return new AllAppzObject(false, "NON_APP", "NON_APP", 0);
		else
			return obj;
	}
	
	public void setItemAppDataMore1(AllAppzObject obj) {
		Gson gson = new Gson();
		// A null obj is written as the JSON text null, which reads back as null and therefore as
		// the placeholder.
		String kt = gson.toJson(obj);
		editor.putString("ITEM_APP_1", kt);
		editor.commit();
	}

	class Tokentypingtwo extends TypeToken<AllAppzObject> {
	};

	public AllAppzObject getItemAppDataMore2() {
		Gson gson = new Gson();
		AllAppzObject obj = gson.fromJson(preferences.getString("ITEM_APP_2", null),
				new Tokentypingtwo().getType());
		if (obj == null)
			return new AllAppzObject(false, "NON_APP", "NON_APP", 0);
		else
			return obj;
	}

	public void setItemAppDataMore2(AllAppzObject obj) {
		Gson gson = new Gson();
		String kt = gson.toJson(obj);
		editor.putString("ITEM_APP_2", kt);
		editor.commit();
	}

	class Tokentypingthree extends TypeToken<AllAppzObject> {
	};

	public AllAppzObject getItemAppDataMore3() {
		Gson gson = new Gson();
		AllAppzObject obj = gson.fromJson(preferences.getString("ITEM_APP_3", null),
				new Tokentypingthree().getType());
		if (obj == null)
			return new AllAppzObject(false, "NON_APP", "NON_APP", 0);
		else
			return obj;
	}

	public void setItemAppDataMore3(AllAppzObject obj) {
		Gson gson = new Gson();
		String kt = gson.toJson(obj);
		editor.putString("ITEM_APP_3", kt);
		editor.commit();
	}

	class Tokentypingfour extends TypeToken<AllAppzObject> {
	};

	public AllAppzObject getItemAppDataMore4() {
		Gson gson = new Gson();
		AllAppzObject obj = gson.fromJson(preferences.getString("ITEM_APP_4", null),
				new Tokentypingfour().getType());
		if (obj == null)
			return new AllAppzObject(false, "NON_APP", "NON_APP", 0);
		else
			return obj;
	}

	public void setItemAppDataMore4(AllAppzObject obj) {
		Gson gson = new Gson();
		String kt = gson.toJson(obj);
		editor.putString("ITEM_APP_4", kt);
		editor.commit();
	}
	
	/**
	 * Slots 21 to 24 use the keys ITEM_APP_21, ITEM_APP_22, ITEM_APP_33 and ITEM_APP_44; each
	 * getter and its setter must keep the same key, or saved choices are no longer found.
	 */
	public AllAppzObject getItemAppDataMore21() {
		Gson gson = new Gson();
		AllAppzObject obj = gson.fromJson(preferences.getString("ITEM_APP_21", null),
				new Tokentypingfour().getType());
		if (obj == null)
			return new AllAppzObject(false, "NON_APP", "NON_APP", 0);
		else
			return obj;
	}

	public AllAppzObject getItemAppDataMore22() {
		Gson gson = new Gson();
		AllAppzObject obj = gson.fromJson(preferences.getString("ITEM_APP_22", null),
				new Tokentypingfour().getType());
		if (obj == null)
			return new AllAppzObject(false, "NON_APP", "NON_APP", 0);
		else
			return obj;
	}

	public AllAppzObject getItemAppDataMore23() {
		Gson gson = new Gson();
		AllAppzObject obj = gson.fromJson(preferences.getString("ITEM_APP_33", null),
				new Tokentypingfour().getType());
		if (obj == null)
			return new AllAppzObject(false, "NON_APP", "NON_APP", 0);
		else
			return obj;
	}

	public AllAppzObject getItemAppDataMore24() {
		Gson gson = new Gson();
		AllAppzObject obj = gson.fromJson(preferences.getString("ITEM_APP_44", null),
				new Tokentypingfour().getType());
		if (obj == null)
			return new AllAppzObject(false, "NON_APP", "NON_APP", 0);
		else
			return obj;
	}

	public void setItemAppDataMore21(AllAppzObject obj) {
		Gson gson = new Gson();
		String kt = gson.toJson(obj);
		editor.putString("ITEM_APP_21", kt);
		editor.commit();
	}

	public void setItemAppDataMore22(AllAppzObject obj) {
		Gson gson = new Gson();
		String kt = gson.toJson(obj);
		editor.putString("ITEM_APP_22", kt);
		editor.commit();
	}

	public void setItemAppDataMore23(AllAppzObject obj) {
		Gson gson = new Gson();
		String kt = gson.toJson(obj);
		editor.putString("ITEM_APP_33", kt);
		editor.commit();
	}

	public void setItemAppDataMore24(AllAppzObject obj) {
		Gson gson = new Gson();
		String kt = gson.toJson(obj);
		editor.putString("ITEM_APP_44", kt);
		editor.commit();
	}

	/**
	 * The eight favourite app slots, in the order of their extra codes 0-3 and 21-24.
	 */
	public AllAppzObject[] getItemApps() {
		// Each slot is read fresh from storage, and an unset slot comes back as a new placeholder
		// object rather than null.
		return new AllAppzObject[]{getItemAppDataMore1(), getItemAppDataMore2(), getItemAppDataMore3(),
				getItemAppDataMore4(), getItemAppDataMore21(), getItemAppDataMore22(), getItemAppDataMore23(),
				getItemAppDataMore24()};
	}

	public String getSongName() {
		// The default comes from a string resource, resolved through mContext on every call when
		// no name is stored.
		return preferences.getString("MUSIC_NAME", mContext.getString(R.string.str_default_music));
	}

	public void setSongName(String musicName) {
		editor.putString("MUSIC_NAME", musicName).commit();
	}

	public String getSingerName() {
		return preferences.getString("SINGER_NAME", "");
	}
	public void setScreenWidth(String width) {
		editor.putString("SCREN_WIDTH", width).commit();
	}
	public String getScreenWidth() {
		// Width is kept as text, with "300" when unset, so callers must parse it themselves.
		return preferences.getString("SCREN_WIDTH", "300");
	}

	public void setSingerName(String singerName) {
		editor.putString("SINGER_NAME", singerName).commit();
	}

	public boolean getStatusPlay() {
		return preferences.getBoolean("STATUS_PLAY", false);
	}
	
	public void setStatusPlay(boolean status) {
		editor.putBoolean("STATUS_PLAY", status).commit();
	}

	public Bitmap getBitmapImage() {
		Bitmap decodedByte = null;
		// An empty string means no image; it is both the default and what setBitmapImage writes
		// for a null bitmap.
		String previouslyEncodedImage = preferences.getString("BITMAP_IMAGE", "");
		if (!previouslyEncodedImage.equalsIgnoreCase("")) {
			byte[] b = Base64.decode(previouslyEncodedImage, Base64.DEFAULT);
			// decodeByteArray returns null when the bytes are not a decodable image, so callers
			// must handle null either way.
			decodedByte = BitmapFactory.decodeByteArray(b, 0, b.length);
		} 
		return decodedByte;
	}
	public void setBitmapImage(Bitmap bitmap) {
		String encodedImage = "";
		if (bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// JPEG at quality 100 drops any transparency; Base64.DEFAULT inserts line breaks,
			// which the same flag accepts when decoding.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] b = baos.toByteArray();
			encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
		}
		// A null bitmap stores the empty string, which clears the saved image.
		editor.putString("BITMAP_IMAGE", encodedImage).commit();
	}

	public boolean getStatusVibration() {
		return preferences.getBoolean("STATUS_VIBRATION", false);
	}

	public void setStatusVibration(boolean b) {
		editor.putBoolean("STATUS_VIBRATION", b).commit();
	}

	public boolean getStatusTouch() {
		return preferences.getBoolean("STATUS_TOUCH", false);
	}

	public void setStatusTouch(boolean b) {
		editor.putBoolean("STATUS_TOUCH", b).commit();
	}

	public boolean getStatusShowNoti() {
		return preferences.getBoolean("STATUS_SHOW_NOTI", true);
	}

	public void setStatusShowNoti(boolean b) {
		editor.putBoolean("STATUS_SHOW_NOTI", b).commit();
	}

	public int getIndexBackground() {
		// Unset defaults: background index 2, custom background 0, view size 150, temperature 20,
		// intensity 50 and position 1.
		return preferences.getInt("INDEX_BACKGROUND", 2);
	}

	public void setIndexBackground(int i) {
		editor.putInt("INDEX_BACKGROUND", i).commit();
	}

	public int getIndexBackgroundCustom() {
		return preferences.getInt("INDEX_BACKGROUND_CUSTOM", 0);
	}

	public void setIndexBackgroundCustom(int i) {
		editor.putInt("INDEX_BACKGROUND_CUSTOM", i).commit();
	}

	public int getSizeView() {
		return preferences.getInt("SIZE_VIEW", 150);
	}

	public void setSizeView(int i) {
		editor.putInt("SIZE_VIEW", i).commit();
	}
	public int getTemperature() {
		return preferences.getInt("TEMPERATURE", 20);
	}

	public void setTemperature(int i) {
		editor.putInt("TEMPERATURE", i).commit();
	}
	public void setIntensity(int value){
		editor.putInt("INTENSITY", value).commit();
	}
	public int getIntensity(){
		return preferences.getInt("INTENSITY", 50);
	}
	public int getIndexPosition() {
		// Getter and setter share the key INDEX_POSTION exactly; changing one spelling alone would
		// lose the stored value.
		return preferences.getInt("INDEX_POSTION", 1);
	}

	public void setIndexPosition(int i) {
		editor.putInt("INDEX_POSTION", i).commit();
	}

}
