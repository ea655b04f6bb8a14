package com.dorvonex.project_mycloset;

import android.os.Environment;

import java.io.File;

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

	private Phone() {
	}
}
