/*
 * Full-screen activity that loads the image named by the "img_url" extra into an ImageView and
 * lets the user save it as a JPEG under Miremex/Picture/. The bitmap to save is captured in the
 * load callback, so bitmap stays null until loading completes. The back button simply finishes the
 * activity.
 */
package com.miremex.amazonen.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.miremex.amazonen.R;
import com.miremex.amazonen.util.ImageUtils;
import com.miremex.amazonen.util.PathUtil;
import com.miremex.amazonen.util.UIHelper;
import com.miremex.library.BitmapHelp;
import com.miremex.library.CustomBitmapLoadCallBack;
import com.lidroid.xutils.BitmapUtils;

import java.io.IOException;

public class ImageZoomDialog extends Activity {
	private ImageView imgView;
	private Button backiv;
	BitmapUtils bitmapUtils;

	DisplayMetrics dm;
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	private Bitmap bitmap;

	private Button btnSave;

	PointF start = new PointF();
	PointF mid = new PointF();
	float oldDist = 1f;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_zoom_dialog);
		bitmapUtils = BitmapHelp.getBitmapUtils(getApplicationContext());
		// While loading, a transparent color is shown; on failure, a default placeholder drawable
		// is shown.
		bitmapUtils.configDefaultLoadingImage(R.color.transcolor);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.scrollerviewdefaultimage);
		// RGB_565 uses 2 bytes per pixel instead of 4, halving memory at the cost of alpha.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		initView();
		initData();
	}

	private void initView() {
		backiv = (Button) findViewById(R.id.back_iv);
		backiv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		imgView = (ImageView) findViewById(R.id.imagezoomdialog_image);

		btnSave = (Button) findViewById(R.id.btn_save);
		btnSave.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				try {
					// getSDPath ends with a separator, so the folder name is appended directly;
					// the file name is a temp name plus ".jpg", saved at quality 100.
					String saveImagePath = PathUtil.getSDPath() + "Miremex/Picture/";
					ImageUtils.saveImageToSD(ImageZoomDialog.this,
							saveImagePath + ImageUtils.getTempFileName() + ".jpg", bitmap,
							100);
					UIHelper.ToastMessage(ImageZoomDialog.this, "保存成功,路径："
							+ saveImagePath);
				} catch (IOException e) {
					e.printStackTrace();
					UIHelper.ToastMessage(ImageZoomDialog.this, "保存失败");
				}
			}
		});

	}

	private void initData() {
		String imgURL = getIntent().getStringExtra("img_url");
		bitmapUtils.display(imgView, imgURL, new CustomBitmapLoadCallBack() {
			@Override
			public void onLoadCompleted(ImageView container, String uri, Bitmap loaded) {
				super.onLoadCompleted(container, uri, loaded);
				// Kept for the save button, which writes this bitmap rather than reading the
				// ImageView.
				bitmap = loaded;
			}
		});
	}
}
