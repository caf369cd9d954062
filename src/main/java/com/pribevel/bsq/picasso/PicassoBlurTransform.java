package com.pribevel.bsq.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.squareup.picasso.Transformation;

public class PicassoBlurTransform implements Transformation {
    RenderScript rs;

    /**
     * One RenderScript context is created per transform and reused for every bitmap it blurs.
     */
    public PicassoBlurTransform(Context context) {
        super();
        rs = RenderScript.create(context);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Works on a mutable ARGB_8888 copy, the four 8-bit channel layout that the U8_4 blur
        // element expects.
        Bitmap blurredBitmap = source.copy(Bitmap.Config.ARGB_8888, true);

        //Allocate memory for Renderscript to work with
        Allocation input = Allocation.createFromBitmap(
                rs,
                blurredBitmap,
                Allocation.MipmapControl.MIPMAP_FULL,
                Allocation.USAGE_SHARED
        );   //Allocation.USAGE_SHARED : Create allocation with available byte[] as backing storage.
        // The output takes the input's type, so it has the same size and pixel format.
        Allocation output = Allocation.createTyped(rs, input.getType());
        int radius = 25;     //Radius range (0 < radius <= 25)

        //Load up an instance of the specific script that we want to use.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);

        script.setRadius(radius); //Set the radius of the blur
        // The blur reads from the input and writes to the output; the next line copies the result
        // back over the bitmap copy.
        script.forEach(output);  //Start the ScriptIntrinisicBlur

        output.copyTo(blurredBitmap); //Copy the final bitmap created by the out Allocation to the outBitmap
        input.destroy();
        output.destroy();
        script.destroy();


        //A new bitmap is returned, so the initial bitmap has to be recycled here.
        source.recycle();
        return blurredBitmap;
    }

    @Override
    public String key() {
        // Picasso uses this key in its cache key, so every instance shares cached results; the
        // radius is always 25, so each produces the same output.
        return "blur";   //Unique key for picasso cache
    }
}
