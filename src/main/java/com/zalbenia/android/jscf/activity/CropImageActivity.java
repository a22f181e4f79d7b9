package com.zalbenia.android.jscf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zalbenia.android.jscf.R;

/**
 * Crop step of a picked or taken picture: opened with the picture's file in "PATH" and answers
 * RESULT_OK with the path of the picture to use in "PATH". No cropping engine is part of the app
 * here, so the picture is shown and, once confirmed, handed back whole.
 */
public class CropImageActivity extends Activity {
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        // "PATH" is the key of both the input and the result.
        path = getIntent().getStringExtra("PATH");
        ImageView imageView = (ImageView) findViewById(R.id.ivCropImage);
        if (path != null) {
            // decodeFile gives null for a missing or undecodable file, and the view is then left
            // empty.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
        Button okButton = (Button) findViewById(R.id.btnCropOk);
        Button cancelButton = (Button) findViewById(R.id.btnCropCancel);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent();
                // The input path goes back unchanged, even when it was null or did not decode.
                result.putExtra("PATH", path);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back key also gives RESULT_CANCELED, since no result is set before it.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }
}
