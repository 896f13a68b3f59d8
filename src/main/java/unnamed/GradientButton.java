/*
 * Button that paints its own rounded background: a vertical three-stop gradient fill, an outline,
 * and a white line just below it that is drawn only when the button is not pressed. init sets text
 * style, shadow and padding, creates the shared Paths, RectF and Paints, and installs an anonymous
 * stateful Drawable as the background. That Drawable checks the pressed state on every draw, asks
 * updateShaders for gradients matching the current height and switches to the reversed gradient
 * while pressed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

public final class GradientButton extends Button
{

    public GradientButton(Context context)
    {
        super(context);
        init(context);
    }

    final void updateShaders()
    {
        int h = getHeight();
        // Shaders are rebuilt only when the height changes; lastHeight starts at -1, and since a
        // height is never negative the first call always builds them.
        if(h != lastHeight)
        {
            lastHeight = h;
            int normalColors[] = {
                    -81366, -89600, -97280
            };
            normalShader = new LinearGradient(0.0F, 0.0F, 0.0F, getHeight(), normalColors, null, Shader.TileMode.CLAMP);
            // The pressed gradient uses the same three colors in reverse order, so the fill flips
            // top to bottom when pressed.
            int pressedColors[] = {
                    -97280, -89600, -81366
            };
            pressedShader = new LinearGradient(0.0F, 0.0F, 0.0F, getHeight(), pressedColors, null, Shader.TileMode.CLAMP);
        }
    }

    /**
     * These paths, bounds and paints are shared by the button and its background Drawable and are
     * reused on every draw instead of being created per frame.
     */
    Path fillPath;
    Path strokePath;
    Path shadowPath;
    RectF bounds;
    Paint strokePaint;
    Paint fillPaint;
    Shader normalShader;
    Shader pressedShader;
    private int lastHeight;

    private void init(Context context)
    {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        // Text size is in sp so it follows the user's font scale. Padding is 12 dp horizontally
        // and 5 dp vertically rounded to pixels: at density 2 that is 24 px and 10 px.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F);
        setShadowLayer(1.0F * density, 1.0F * density, 1.0F * density, -16757901);
        setTypeface(null, Typeface.BOLD);
        setTextColor(Color.WHITE);
        setClickable(true);
        setGravity(Gravity.CENTER);
        setPadding(Math.round(12F * density), Math.round(5F * density), Math.round(12F * density), Math.round(5F * density));
        fillPath = new Path();
        strokePath = new Path();
        shadowPath = new Path();
        bounds = new RectF();
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(-4496384);
        strokePaint.setAntiAlias(true);
        // -1 forces the first updateShaders call to create both gradients.
        lastHeight = -1;
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        setBackgroundDrawable(new Drawable() {

            public void draw(Canvas canvas)
            {
                DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
                float density = dm.density;
                // The pressed flag is recomputed from the current state array on each draw, apart
                // from the field kept by onStateChange.
                int states[] = getState();
                boolean pressed = false;
                for(int i = 0; i < states.length; i++)
                {
                    if(states[i] == android.R.attr.state_pressed)
                    {
                        pressed = true;
                    }
                }

                // Corner radius is 6 dp; the fill path uses the full drawable bounds.
                float radius = 6F * density;
                fillPath.reset();
                bounds.set(getBounds());
                fillPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
                updateShaders();
                fillPaint.setShader(pressed ? pressedShader : normalShader);
                canvas.drawPath(fillPath, fillPaint);
                float strokeWidth = 1.0F * density;
                strokePath.reset();
                // A stroke is centered on its path, so insetting by half the stroke width keeps it
                // inside the bounds: at density 2 the width is 2 px and each side moves in 1 px.
                bounds.inset(strokeWidth / 2.0F, strokeWidth / 2.0F);
                strokePath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
                shadowPath.reset();
                // The white path is the outline path moved down by half the stroke width; it is
                // drawn first, so the outline covers the part they share and only a thin light
                // edge shows.
                bounds.offset(0.0F, strokeWidth / 2.0F);
                shadowPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
                if(!pressed)
                {
                    strokePaint.setColor(Color.WHITE);
                    strokePaint.setAlpha(fillPaint.getAlpha());
                    canvas.drawPath(shadowPath, strokePaint);
                }
                // strokePaint is shared with the edge drawing, so its color is restored before the
                // outline is drawn. setColor resets the alpha, so the drawable's alpha is set again.
                strokePaint.setColor(-4496384);
                strokePaint.setAlpha(fillPaint.getAlpha());
                canvas.drawPath(strokePath, strokePaint);
            }

            // TRANSLUCENT because the rounded corners leave transparent pixels.
            public int getOpacity()
            {
                return PixelFormat.TRANSLUCENT;
            }

            // Returning true makes the framework pass state changes to onStateChange, which is how
            // presses reach this Drawable.
            public boolean isStateful()
            {
                return true;
            }

            protected boolean onStateChange(int states[])
            {
                boolean pressed = false;
                for(int i = 0; i < states.length; i++)
                {
                    if(states[i] == android.R.attr.state_pressed)
                    {
                        pressed = true;
                    }
                }

                // Only a change in the pressed flag invalidates and returns true, so other state
                // changes cause no redraw.
                if(this.pressed != pressed)
                {
                    this.pressed = pressed;
                    invalidateSelf();
                    return true;
                } else
                {
                    return false;
                }
            }

            // Alpha goes to both paints; draw copies the fill alpha into the stroke paint after
            // each setColor, since setColor resets it.
            public void setAlpha(int alpha)
            {
                strokePaint.setAlpha(alpha);
                fillPaint.setAlpha(alpha);
            }

            public void setColorFilter(ColorFilter filter)
            {
                strokePaint.setColorFilter(filter);
                fillPaint.setColorFilter(filter);
            }

            boolean pressed;
        });
    }
}
