package com.dorvonex.project_mycloset;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 6 in a process that the system made anew for the details page, with the app installed and
 * used before: its own sandbox (another instrumented package) loads the app's classes afresh, and
 * MainActivity does not run in it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "new.process")
public class DetailsInANewProcessTest {
	@Test
	public void recreatedDetailsShowTheRow() throws Exception {
		Phone.DB.getParentFile().mkdirs();
		Files.copy(new File("src/main/assets/my_closet.db").toPath(), Phone.DB.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		File photo = Phone.piece("dress", "1700000000003", "長裙");
		Intent intent = new Intent().putExtra("type", "dress").putExtra("image", "1700000000003")
				.putExtra("imgPath", photo.getPath());
		DetailClothes details = Robolectric.buildActivity(DetailClothes.class, intent).setup().get();
		assertEquals("長裙", ((EditText) details.findViewById(R.id.editText1)).getText().toString());
	}
}
