/*
 * Scans barcodes from the camera preview. The camera is opened in onResume and released in
 * onPause. The preview starts only when both the camera and the surface exist, from whichever of
 * onResume or surfaceCreated comes second, with hasSurface recording the surface. Each preview
 * frame goes to decode, which reads only the luminance plane and resets the reader after every
 * attempt. The first frame that yields text sets RESULT_OK with the extra "result" and finishes
 * the activity.
 */
package com.hs.zxing;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.hs.business_circle.R;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * Barcode scanner: decodes the camera's preview frames (NV21, whose first width*height bytes are
 * the luminance) with zxing until one holds a code, then returns its text as RESULT_OK with the
 * extra "result".
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	Camera camera;
	private SurfaceHolder surfaceHolder;
	/**
	 * True between surfaceCreated and surfaceDestroyed; it lets onResume start the preview when
	 * the surface already exists from before a pause.
	 */
	private boolean hasSurface;
	/**
	 * One reader serves every frame; its TRY_HARDER hint is set once in onCreate.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mipca_capture);
		findViewById(R.id.hearder_left_tv).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		surfaceHolder.addCallback(this);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		reader.setHints(hints);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// A RuntimeException from open is handled like having no camera at all: the screen
			// closes below.
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		if (camera == null) {
			// No usable camera: nothing to scan with.
			finish();
			return;
		}
		camera.setPreviewCallback(this);
		if (hasSurface) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is removed before release, so no further frames arrive for a released
			// camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		// Once a result has finished the activity, frames that still arrive before onPause are
		// dropped, so the result is set only once.
		if (isFinishing()) {
			return;
		}
		Camera.Size size = cam.getParameters().getPreviewSize();
		// The preview size is read on each frame because decode needs the frame's width and
		// height.
		String text = decode(data, size.width, size.height);
		if (text != null) {
			Intent intent = new Intent();
			intent.putExtra("result", text);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/** The text of the code in the frame, or null when none is found. */
	String decode(byte[] data, int width, int height) {
		// Rejects a frame shorter than its luminance plane; for example, 640x480 needs at least
		// 307200 bytes.
		if (data == null || data.length < width * height) {
			return null;
		}
		// The crop rectangle covers the whole frame, so the full picture is scanned, and it is not
		// mirrored.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		try {
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			return null;
		} finally {
			// Runs after a hit or a miss alike, so nothing left from this frame carries into the
			// next decodeWithState call.
			reader.reset();
		}
	}
}
