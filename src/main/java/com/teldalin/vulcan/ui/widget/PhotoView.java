/*
 * Displays a zoomable image loaded through Fresco, with zoom and pan kept by a ZoomHelper whose
 * display matrix is applied to the canvas on every draw. setImageUrl builds a progressive request
 * whose decode size is capped at the device's largest GL texture size, found once per process and
 * shared by all instances. After each layout the actual image bounds and view bounds are passed to
 * the helper, and the same image bounds set the size of the bitmap from captureBitmap. Touches go
 * to the helper only while gesturesEnabled is true; otherwise the drawee view handles them.
 */
package com.teldalin.vulcan.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.GLES10;
import android.util.AttributeSet;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import com.facebook.drawee.view.GenericDraweeView;

public class PhotoView extends GenericDraweeView {    
    private ZoomHelper gestureHelper;

    private final RectF imageBounds = new RectF();
	private final RectF viewBounds = new RectF();
	boolean gesturesEnabled = false;
	
	public PhotoView(Context context) {
        super(context);
        initGestures();
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestures();
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initGestures();
    }
    
    public PhotoView(Context context, com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        initGestures();
    }
    
    /**
     * Zero means not yet queried.
     */
    private static int maxTextureSize = 0;
    
	public void setImageUrl(String url) {
    	if (maxTextureSize == 0) {
    		int[] maxSizeArray = new int[1];
    		// First reads the limit from whatever GL context is current on the calling thread;
    		// when this gives no positive value, a temporary EGL context is tried.
    		GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSizeArray, 0);
    		if (maxSizeArray[0] <= 0) {
    			try {
    				maxSizeArray[0] = queryMaxTextureSizeWithContext();
    			} catch (LinkageError e) {
    				// A host without native EGL keeps the 2048 fallback.
    			}
    		}
    		// Falls back to 2048 when neither query gives a positive value; the static is then
    		// nonzero, so no later call queries again.
    		maxTextureSize = maxSizeArray[0] > 0 ? maxSizeArray[0] : 2048;
    	}
    	
        // The resize options ask the pipeline to downscale images larger than maxTextureSize on
        // either side, so decoded bitmaps stay within the texture limit.
        com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setProgressiveRenderingEnabled(true)
                .setResizeOptions(new com.facebook.imagepipeline.common.ResizeOptions(maxTextureSize, maxTextureSize)).build();
        ImageLoadListener listener = new ImageLoadListener(this);
        
        // Passing the old controller lets Fresco reuse it; a failed load can be retried by
        // tapping, and animated images play on their own.
        setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder()
        		.setImageRequest(request)
        		.setOldController(getController())
        		.setAutoPlayAnimations(true)
        		.setTapToRetryEnabled(true)
        		.setControllerListener(listener)
                .build());
    }
    
    /**
     * Creates a throwaway 1×1 pbuffer context only to read GL_MAX_TEXTURE_SIZE, then unbinds and
     * destroys it. Returns 0 when EGL cannot initialize, no matching config exists or the context
     * cannot be made current.
     */
    private static int queryMaxTextureSizeWithContext() {
    	int[] result = new int[1];
    	EGL10 egl = (EGL10) EGLContext.getEGL();
    	EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
    	if (!egl.eglInitialize(display, new int[2])) {
    		return 0;
    	}
    	EGLConfig[] configs = new EGLConfig[1];
    	int[] numConfigs = new int[1];
    	int[] configAttribs = {EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT, EGL10.EGL_NONE};
    	if (egl.eglChooseConfig(display, configAttribs, configs, 1, numConfigs) && numConfigs[0] > 0) {
    		EGLContext context = egl.eglCreateContext(display, configs[0], EGL10.EGL_NO_CONTEXT, null);
    		EGLSurface surface = egl.eglCreatePbufferSurface(display, configs[0],
    				new int[] {EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE});
    		if (egl.eglMakeCurrent(display, surface, surface, context)) {
    			GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, result, 0);
    			egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
    		}
    		egl.eglDestroySurface(display, surface);
    		egl.eglDestroyContext(display, context);
    	}
    	return result[0];
    }

    private void initGestures() {
		gestureHelper = new ZoomHelper(this, new ZoomListener(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore confine the zoom matrix to this one draw.
        int saveCount = canvas.save();
        canvas.concat(gestureHelper.getDisplayMatrix());
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
    
    /**
     * Draws the current top-level drawable, unzoomed, at the size of the image bounds, or returns
     * null when there is no drawable. Needs a completed layout, because zero-size bounds make
     * createBitmap throw IllegalArgumentException.
     */
    public Bitmap captureBitmap() {
    	Bitmap resBitmap = null;
    	Drawable drawable = getTopLevelDrawable();
    	
    	if (drawable != null) {
    		resBitmap = Bitmap.createBitmap((int)imageBounds.width(),
    				(int)imageBounds.height(), Bitmap.Config.ARGB_8888);
    		
    		Canvas canvas = new Canvas(resBitmap);
    		Rect originalBounds = drawable.copyBounds();
    		drawable.setBounds(0, 0, (int)imageBounds.width(), (int)imageBounds.height());
    		drawable.draw(canvas);
    		// The original bounds are put back so the on-screen drawing keeps its layout.
    		drawable.setBounds(originalBounds);
    	}

    	return resBitmap;
    }
        
    @Override
	public boolean onTouchEvent(MotionEvent event) {
    	boolean result = true;
    	
    	// With gestures on, every event is reported as consumed, whatever the helper did with it.
    	if (gesturesEnabled) {
    		gestureHelper.onTouch(this, event);
    	} else {
    		result = super.onTouchEvent(event);
    	}
    	
		return result;
	}

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateBounds();
    }
    
    final void updateBounds() {
		// Runs after each layout so the helper always works with the current image and view
		// rectangles.
		com.facebook.drawee.generic.GenericDraweeHierarchy payHierarchy = getHierarchy();
		payHierarchy.getActualImageBounds(imageBounds);
		viewBounds.set(0, 0, getWidth(), getHeight());
		
		gestureHelper.setImageRect(imageBounds);
		gestureHelper.setViewRect(viewBounds);
	}
}
