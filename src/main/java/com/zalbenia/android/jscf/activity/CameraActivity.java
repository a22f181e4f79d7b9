/*
 * Takes a photo, base64-encodes it, posts it to a logo-classification endpoint and hands a JSON
 * string back to the calling activity through setResult. The flow starts with a capture click,
 * which calls CameraUtils.takePicture. The ResultCallback then calls loadImage to fill
 * imageBase64, and requestLogoScan sends it; handleLogoResponse merges the reply into resultJson
 * and returnResult finishes with RESULT_OK. accessToken is shared between the two requests:
 * onCreate reads it from the "token_info" preferences, and requestImgToken fetches and stores it
 * when that is empty. A network error on either request finishes the activity with a toast and no
 * result.
 */
package com.zalbenia.android.jscf.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceView;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.application.Application;
import com.zalbenia.android.jscf.config.ApiConfig;
import com.zalbenia.android.jscf.utils.CameraData;
import com.zalbenia.android.jscf.utils.CameraUtils;
import com.zalbenia.android.jscf.utils.ResultCallback;
import com.zalbenia.android.jscf.utils.SafeClickListener;
import com.zalbenia.android.jscf.utils.log.DebugLog;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraActivity extends MyBaseActionBarActivity
{
	private SurfaceView cameraPreview;
	LinearLayout          backLayout;
	LinearLayout          captureLayout;
	private CameraUtils   cameraHelper;

	private String              savePath;
	/**
	 * Stays empty until onCreate finds a cached token or requestImgToken's reply arrives;
	 * requestLogoScan appends whatever value it holds at call time.
	 */
	private String              accessToken = "";
	private String              logoUrl     = "https://aip.baidubce.com/rest/2.0/image-classify/v2/logo";
	/**
	 * Starting value of the returned JSON; handleLogoResponse only ever sets isScanSuccess to true
	 * and adds logoScanResult to it.
	 */
	private String              resultJson  = "{\"isScanSuccess\":false}";
	CameraData scanResult;
	/**
	 * Written by loadImage and read by getParams when Volley builds the request body.
	 */
	String                      imageBase64;


	/**
	 * Shows the loading dialog, then posts the image as a form field with the token in the query
	 * string; handleLogoResponse dismisses the dialog on success.
	 */
	private void requestLogoScan()
	{

		showDialog();
		String url = logoUrl + "?access_token=" + accessToken;
		// The error listener finishes the activity through showNetworkError, so
		// no result is set.
		StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
		{
			@Override
			public void onResponse(String response)
			{
				handleLogoResponse(response);
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError volleyError)
			{
				dismissDialog();
				showNetworkError();
			}
		})
		{
			@Override
			public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError
			{
				Map<String, String> headerMap = new HashMap<String, String>();
				headerMap.put("Accept", "application/json");
				headerMap.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				return headerMap;
			}

			@Override
			protected Map<String, String> getParams()
			{
				Map<String, String> params = new HashMap<String, String>();
				params.put("image", imageBase64);
				return params;
			}
		};


		Application.getInstance().getRequestQueue().add(request);

	}

	/**
	 * Posts {"type":"1"} as JSON to the token URL. On code "0000" it reads data.imgToken, keeps it
	 * in accessToken and writes it to "token_info"/"logo_token" so later onCreate calls skip this
	 * request.
	 */
	private void requestImgToken()
	{

		JSONObject obj = new JSONObject();
		try
		{
			obj.put("type", "1");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiConfig.getTokenUrl(), obj, new Response.Listener<JSONObject>()
		{
			@Override
			public void onResponse(JSONObject jsonObject)
			{
				dismissDialog();
				DebugLog.logVerbose(jsonObject.optString("code"));
				// A missing "code" throws here and is swallowed, so parsing still goes on to the
				// token below.
				try
				{
					String code = jsonObject.getString("code");

					if (!code.equals("0000"))
					{
						Toast.makeText(CameraActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
						finish();
					}
				}
				catch (Exception e)
				{
				}
				try
				{

					String result = jsonObject.toString();
					JSONObject jsonObject1 = new JSONObject(result);
					JSONObject imgTokenInfo = jsonObject1.getJSONObject("data");
					String imgToken = imgTokenInfo.getString("imgToken");
					accessToken = imgToken;
					SharedPreferences sharedPreferences = getSharedPreferences("token_info", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("logo_token", accessToken);
					editor.commit();

				}
				catch (Exception e)
				{
					e.printStackTrace();
					finish();
				}
			}
		}, new Response.ErrorListener()
		{
			@Override
			public void onErrorResponse(VolleyError volleyError)
			{
				dismissDialog();
				showNetworkError();
			}
		})
		{
			@Override
			public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError
			{
				Map<String, String> headerMap = new HashMap<String, String>();
				headerMap.put("Accept", "application/json");
				headerMap.put("Content-Type", "application/json; charset=UTF-8");
				return headerMap;
			}

			@Override
			protected Map<String, String> getParams()
			{
				return null;
			}
		};

		Application.getInstance().getRequestQueue().add(request);
	}

	/**
	 * Finishes without setResult, so the caller receives RESULT_CANCELED and no data.
	 */
	private void showNetworkError()
	{
		Toast.makeText(this, "网络异常，请检查网络~", Toast.LENGTH_LONG).show();
		finish();
	}

	/**
	 * The caller reads the merged JSON from the "result" extra.
	 */
	private void returnResult()
	{
		final Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("result", resultJson);
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_camera);

		// A cached token is reused as is; only a null or empty value triggers a new token request,
		// which runs while the preview starts.
		SharedPreferences sharedPreferences = getSharedPreferences("token_info", Context.MODE_PRIVATE);
		String token = sharedPreferences.getString("logo_token", "");
		if (token == null)
		{
			requestImgToken();
		}
		else if (token.equals(""))
		{
			requestImgToken();
		}
		else
		{
			accessToken = token;
		}
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		Button clearText = (Button) findViewById(R.id.btn_back);
		cameraPreview = (SurfaceView) findViewById(R.id.surfaceview_preview);
		captureLayout = (LinearLayout) findViewById(R.id.btn_takePicture);
		cameraHelper = new CameraUtils();
		// Each capture writes "name.png" into the external storage root, replacing the previous
		// file.
		savePath = Environment.getExternalStorageDirectory().getAbsolutePath();

		// The callback gets the saved file path; loadImage runs before requestLogoScan so the
		// image is encoded before the request is queued.
		cameraHelper.initPreview(cameraPreview, CameraActivity.this, new ResultCallback()
		{
			@Override
			public void onResult(String path, CameraData result)
			{
				scanResult = result;
				loadImage(path);
				requestLogoScan();
			}
		});

		// onRapidClick is empty, so only onAcceptedClick takes a picture.
		captureLayout.setOnClickListener(new SafeClickListener()
		{
			@Override
			protected void onAcceptedClick()
			{
				cameraHelper.takePicture(savePath, "name.png");
			}

			@Override
			protected void onRapidClick()
			{

			}
		});

		backLayout.setOnClickListener(new SafeClickListener()
		{
			@Override
			protected void onAcceptedClick()
			{
				finish();
			}

			@Override
			protected void onRapidClick()
			{

			}
		});
	}


	@Override
	protected int getLayoutId()
	{
		// The layout is set directly in onCreate with setContentView instead.
		return 0;
	}

	@Override
	protected void initListener()
	{

	}

	@Override
	protected void initData()
	{

	}

	@Override
	protected void initView()
	{

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		cameraHelper.destroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		cameraHelper.stop();
	}


	/**
	 * Called on a successful scan reply; it always ends in returnResult, whether or not a logo
	 * matched.
	 */
	private void handleLogoResponse(String response)
	{
		JSONObject jsonObject = null;
		boolean status = false;
		try
		{
			// Turns the response text back into ISO-8859-1 bytes and decodes them as UTF-8. This
			// recovers UTF-8 text that was read as Latin-1.
			String newStr = new String(response.getBytes("ISO-8859-1"), "UTF-8");
			jsonObject = new JSONObject(newStr);
			try
			{
				// A reply without error_code throws here and the empty catch moves on; after
				// finish() for "110" the code below still runs.
				String error_code = jsonObject.getString("error_code");
				// error 110: request a new token
				if (error_code.equals("110"))
				{
					requestImgToken();
					finish();
				}
			}
			catch (Exception e)
			{
			}
			final JSONArray resultArray = jsonObject.getJSONArray("result");
			int type;
			double probability;
			// The first entry whose type is neither 0 nor 1 and whose probability is above 0.8
			// sets status. Example: [{type:0, probability:0.95},{type:2, probability:0.85}] skips
			// the first entry and matches the second; 0.8 exactly does not count.
			if (resultArray.length() > 0)
			{

				for (int i = 0; i < resultArray.length(); i++)
				{
					JSONObject statusObject = resultArray.getJSONObject(i);
					type = statusObject.getInt("type");
					if (!(type == 0 || type == 1))
					{
						probability = statusObject.getDouble("probability");
						if (probability > 0.8)
						{
							status = true;
							dismissDialog();
							break;
						}
					}

				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			JSONObject resultObject = new JSONObject(resultJson);
			if (status)
			{
				resultObject.put("isScanSuccess", status);
			}
			// If parsing failed, jsonObject is null and org.json's put removes the key, so the
			// result carries only isScanSuccess.
			resultObject.put("logoScanResult", jsonObject);
			resultJson = resultObject.toString();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		returnResult();

		dismissDialog();

	}

	/**
	 * Reads the whole file into memory in 1024-byte chunks until read returns -1, then
	 * base64-encodes it. On any failure the exception is logged and imageBase64 keeps its earlier
	 * value.
	 */
	public void loadImage(String imgPath)
	{
		try
		{
			FileInputStream imgIS = new FileInputStream(imgPath);

			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = imgIS.read(buffer)) >= 0)
			{
				bos.write(buffer, 0, len);
			}
			imageBase64 = new String(lib.framework.core.codec.base64.Base64Encoder.encode(bos.toByteArray()));
			imgIS.close();
		}
		catch (Exception ex)
		{
			DebugLog.logVerbose(ex.getMessage() + "    erroraaaa");
			ex.printStackTrace();
		}
	}
}
