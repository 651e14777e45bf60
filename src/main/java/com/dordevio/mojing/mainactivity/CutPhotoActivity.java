/*
 * Crop screen for a photo whose path arrives in the "photo" extra. onCreate decodes the photo at a
 * reduced sample size, roughly fitted to 3/5 of the screen, and shows it in the CropImageView. On
 * confirm, the cropped area is written as a JPEG to a numbered file in a mojing folder on external
 * storage. The saved path goes back in the result Intent under "photo". Back and cancel both
 * finish without setting a result.
 */
package com.dordevio.mojing.mainactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.dordevio.mojing.DemoApplication;
import com.dordevio.mojing.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CutPhotoActivity extends BaseActivity implements View.OnClickListener {



    @SuppressLint("SdCardPath")
	private String saveBitmapToFile(Bitmap bmp) {
        // Only the file name of the source path is used here, to build the output name.
        File srcfile = new File(getIntent().getStringExtra("photo"));
        
        File destfile = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath()+ "/mojing/");
        // mkdir creates only the last directory level and its result is ignored; if the folder is
        // still missing, the FileOutputStream below fails and the method returns "".
        destfile.mkdir();
        
        String srcfilename = srcfile.getName();
        int dotpos = srcfilename.lastIndexOf('.');
        // Example: "IMG_20.jpg" gives the prefix "IMG_20_". A name with no dot is used whole.
        String destfilepath = (dotpos < 0 ? srcfilename : srcfilename.substring(0, dotpos)) + "_";
        String format = "%03d";
        int destfilenum = 0;

        File result;
		// Numbering starts at 001 and goes up until a free name is found. If IMG_20_001.jpeg
		// exists, the loop picks IMG_20_002.jpeg. %03d pads to three digits, but 1000 and above
		// still format.
		do {
            destfilenum++;
            // 生成的图片只从1.jpeg以后
            String destfilename = destfilepath
                    + String.format(format, destfilenum) + ".jpeg";
            result = new File(destfile, destfilename);
        } while (result.exists());
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(result);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (FileNotFoundException e) {
			return "";
		}finally{
			if(null != out){
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
				}
			}
		}
        return result.getAbsolutePath();
    }

    private TextView cancelButton;
    private TextView confirmButton;
    private CropImageView cropImageView;
    private Bitmap previewBitmap;
    private Bitmap sampledBitmap;
    private Bitmap croppedBitmap;
    private ImageView backButton;
    private TextView titleView;

		public void onClick(View v) {
			String imgpath;

			switch (v.getId()) {
			case R.id.back_button:
			case R.id.cancel_button:
				 finish();
                break;

			case R.id.confirm_button:
				 // The cropped bitmap is saved and then recycled at once, which frees its pixel
				 // memory before the screen closes.
				 croppedBitmap = cropImageView.getCroppedImage();
	                imgpath = saveBitmapToFile(croppedBitmap);
	                croppedBitmap.recycle();
	                croppedBitmap = null;
	                System.gc();
	                Intent data = new Intent(this, CutPhotoActivity.class);
	                System.out.println(imgpath + "...................");
	                data.putExtra("photo", imgpath);
	                // An empty path means the file could not be opened, so the caller gets
	                // RESULT_CANCELED. Otherwise it gets RESULT_OK with the path in the "photo"
	                // extra.
	                setResult(imgpath.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
	                finish();
                break;

			default:
                 break;
			}
		}


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_photo_selectbox);
        // 添加到activity列表
        DemoApplication.getInstance().addActivity(this);

        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.main_title_tv);
        titleView.setText(getString(R.string.photo_crop));

        cancelButton = (TextView) findViewById(R.id.cancel_button);
        confirmButton = (TextView) findViewById(R.id.confirm_button);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        cropImageView = (CropImageView)findViewById(R.id.crop_image_view);

        DisplayMetrics dm = this.getResources().getDisplayMetrics();

        if (previewBitmap != null) {
            previewBitmap.recycle();
        }

        if (sampledBitmap != null) {
            sampledBitmap.recycle();
        }
        String imgPath = getIntent().getStringExtra("photo");
        // The target box is 3/5 of the screen in each dimension, with integer division: 1080 wide
        // gives 648.
        int targetW = dm.widthPixels * 3 / 5;
        int targetH = dm.heightPixels * 3 / 5;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // This first decode reads only the image size into opts; no pixels are loaded.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, opts);

        int photoW = opts.outWidth;
        int photoH = opts.outHeight;
        int scaledFactor = 1;

        // The ratio is rounded to the nearest whole number, and a photo that already fits keeps
        // factor 1. Example: on a 1080x1920 screen the target is 648x1152. A 4000x3000 photo is
        // wider than tall, so the factor is floor(3000/1152 + 0.5) = floor(3.10) = 3.
        if ((photoW > targetW) || (photoH > targetH)) {
            if (photoW > photoH) {
                scaledFactor = (int) FloatMath.floor( (float) photoH / targetH + 0.5F );
            } else {
                scaledFactor = (int) FloatMath.floor( (float) photoW / targetW + 0.5F );
            }
        }
        opts.inSampleSize = scaledFactor;
        opts.inJustDecodeBounds = false;

        // The second decode, with inSampleSize set and bounds-only mode off, returns the reduced
        // bitmap shown for cropping.
        sampledBitmap = BitmapFactory.decodeFile(imgPath, opts);
        cropImageView.setImageBitmap(sampledBitmap);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
