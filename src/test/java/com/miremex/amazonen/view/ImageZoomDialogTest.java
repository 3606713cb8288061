/*
 * Opens deal 1's detail screen and taps its picture to bring up ImageZoomDialog. It waits until
 * the server's image is decoded 160 pixels wide, taps save, and expects exactly one JPEG in the
 * picture folder.
 */
package com.miremex.amazonen.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.miremex.amazonen.AppTestCase;
import com.miremex.amazonen.R;
import com.miremex.amazonen.util.PathUtil;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Native graphics decodes real pixels, so the bitmap has its true width and the saved file holds
 * real encoded bytes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageZoomDialogTest extends AppTestCase {

	@Test
	public void theDealImageShowsAndSavesAsJpeg() throws Exception {
		// The save writes under PathUtil.getSDPath(), so external storage is marked mounted first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		NewDetailActivity detail = NewDetailActivityTest.detail(1); // its picture comes from the server
		detail.findViewById(R.id.infoimage_iv_newdetail).performClick();
		ImageZoomDialog zoom = NewDetailActivityTest.open(detail, ImageZoomDialog.class);
		ImageView image = zoom.findViewById(R.id.imagezoomdialog_image);
		waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 160);

		zoom.findViewById(R.id.btn_save).performClick();
		File[] saved = new File(PathUtil.getSDPath() + "Miremex/Picture/").listFiles();
		assertEquals(1, saved.length);
		assertEquals(true, saved[0].getName().endsWith(".jpg"));
		// 0xFF 0xD8 is the JPEG start-of-image marker, so a real JPEG encoding is needed, not just
		// the .jpg name.
		byte[] head = Arrays.copyOf(Files.readAllBytes(saved[0].toPath()), 2);
		assertArrayEquals(new byte[] { (byte) 0xFF, (byte) 0xD8 }, head);
	}
}
