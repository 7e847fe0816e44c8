// Stand-in for BGAQRCode's QRCodeView: a scanner view without a camera; while spotting, scan(code) hands a code to the delegate as a decode would.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable spot = () -> setSpotting(true);
    private Delegate delegate;
    private boolean cameraOpen, spotting, scanRectShown;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        rectPaint.setColor(0xFF33B5E5);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Only marks the camera open in this stub, whereas the library opens the device camera and its
     * preview here.
     */
    public void startCamera() {
        cameraOpen = true;
    }

    public void stopCamera() {
        stopSpot();
        scanRectShown = false;
        cameraOpen = false;
        invalidate();
    }

    public void startSpot() {
        startSpotDelay(0);
    }

    public void startSpotDelay(int delay) {
        startCamera();
        handler.removeCallbacks(spot);
        if (delay <= 0) {
            setSpotting(true);
        } else {
            handler.postDelayed(spot, delay);
        }
    }

    public void stopSpot() {
        handler.removeCallbacks(spot);
        setSpotting(false);
    }

    public void showScanRect() {
        scanRectShown = true;
        invalidate();
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    private void setSpotting(boolean on) {
        spotting = on && cameraOpen;
    }

    public boolean scan(String result) {
        if (!spotting || delegate == null) {
            return false;
        }
        spotting = false;
        delegate.onScanQRCodeSuccess(result);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The scan box is a fixed square, 60% of the shorter side and 2dp wide, drawn by this view
        // itself; the library draws it with a separate box view styled by layout attributes.
        if (scanRectShown) {
            float side = Math.min(getWidth(), getHeight()) * 0.6f;
            float left = (getWidth() - side) / 2f, top = (getHeight() - side) / 2f;
            canvas.drawRect(left, top, left + side, top + side, rectPaint);
        }
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        default void onCameraAmbientBrightnessChanged(boolean isDark) {
        }

        void onScanQRCodeOpenCameraError();
    }
}
