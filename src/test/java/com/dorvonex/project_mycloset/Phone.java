package com.dorvonex.project_mycloset;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;

/** The phone's part of the tests: what a phone holds before the app runs. */
final class Phone {
	static final File DATA = new File("/data/data/com.dorvonex.project_mycloset");
	static final File DB = new File(DATA, "databases/my_closet.db");

	/** A freshly installed app: its data folder without a database, and a DCIM folder. */
	static void install() {
		DATA.mkdirs();
		DB.delete();
		new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
	}

	static File closet(String folder) {
		return new File(Environment.getExternalStorageDirectory(), "DCIM/mycloset/" + folder);
	}

	/** The main menu, started as the splash screen starts it, its button pressed. */
	static Intent pressOnMainMenu(int button) {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(button).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	/** A photo as a camera writes it: a JPEG of the given size, filled with one colour. */
	static File photo(File file, int width, int height, Color color) throws IOException {
		file.getParentFile().mkdirs();
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, width, height);
		g.dispose();
		ImageIO.write(image, "jpg", file);
		return file;
	}

	/** A piece of clothing as the add flow leaves it: a row in its table and its photo. */
	static File piece(String table, String image, String name) throws IOException {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DB.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		ContentValues cv = new ContentValues();
		cv.put("name", name);
		cv.put("color", "黑");
		cv.put("size", "M");
		cv.put("price", "500");
		cv.put("buy_date", "2024-5-1");
		cv.put("note", "");
		cv.put("image", image);
		db.insert(table, null, cv);
		db.close();
		return photo(new File(closet(table), image + ".jpg"), 60, 90, Color.GRAY);
	}

	private Phone() {
	}
}
