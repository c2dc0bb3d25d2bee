/*
 * Renders a string as a black-on-white QR code Bitmap of the requested size using ZXing. The
 * returned bitmap takes the size of the encoded BitMatrix, and each module becomes one ARGB_8888
 * pixel.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

public class QrCodeGenerator {

    public final Bitmap generateQrBitmap(String text, int width, int height) throws WriterException {
        BitMatrix bitMatrix;

        try {
            Map<EncodeHintType, Object> hintsMap = new HashMap<EncodeHintType, Object>(2);
            hintsMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A margin of 0 removes the quiet-zone border, so the code fills the whole requested
            // area.
            hintsMap.put(EncodeHintType.MARGIN, 0);

            bitMatrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hintsMap);

        } catch (IllegalArgumentException iae) {
            // Bad arguments give a null bitmap, while WriterException still propagates to the
            // caller.
            return null;
        }

        int bitMatrixWidth = bitMatrix.getWidth();

        int bitMatrixHeight = bitMatrix.getHeight();

        // Row-major buffer: the pixel at (x, y) sits at y * width + x, which matches the stride
        // passed to setPixels.
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, bitMatrixWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);

        return bitmap;
    }
}
