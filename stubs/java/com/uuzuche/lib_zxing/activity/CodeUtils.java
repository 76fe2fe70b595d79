package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Collections;

/**
 * Stand-in for the QR code library's CodeUtils: encodes QR code images with the zxing core, sets
 * the layout of a CaptureFragment, and names the scan result callback.
 */
public class CodeUtils {
    static final String LAYOUT_ID = "layout_id";

    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap mBitmap, String result);

        void onAnalyzeFailed();
    }

    public static void setFragmentArgs(CaptureFragment captureFragment, int layoutId) {
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_ID, layoutId);
        captureFragment.setArguments(bundle);
    }

    /**
     * A black-on-white QR code of text, width by height pixels, with logo, when given, in the
     * middle fifth; null when the text can't be encoded.
     */
    public static Bitmap createImage(String text, int width, int height, Bitmap logo) {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "utf-8"));
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        if (logo != null) {
            Bitmap mutable = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            new Canvas(mutable).drawBitmap(logo, null,
                    new Rect(width * 2 / 5, height * 2 / 5, width * 3 / 5, height * 3 / 5), null);
            bitmap = mutable;
        }
        return bitmap;
    }
}
