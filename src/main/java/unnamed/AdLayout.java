/*
 * Builds a layout with a bar (tiled background plus optional logo), a close button and a
 * scrollable content area, and places them according to the current Rotation. The constructor
 * creates the views, wraps the bar container and the close button in ViewWrapper instances, gives
 * each an id and wires the close button to the owning controller's closeListener. The overridden
 * a(int, int) does the placement: it removes any earlier content view, builds layout params for
 * the bar, close button and content from the Rotation, re-adds the content and posts a relayout.
 * The controller supplies the images and the bar and button sizes, and c() drops the view
 * references.
 */
package unnamed;

import android.content.Context;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class AdLayout extends com.chartboost.sdk.k
{

    AdLayout(AdLayoutController container, Context context)
    {
        super(container, context);
        owner = container;
        // The same color is given to the content layout below so the two backgrounds match.
        setBackgroundColor(-1842205);
        this.container = new FrameLayout(context);
        imageView = new ImageView(context);
        closeButton = new ImageView(context);
        boolean sideways = com.chartboost.sdk.a.a().k().isSideways();
        // The orientation chosen here is only a starting value; a(int, int) sets it again from the
        // Rotation it reads.
        contentView = new ScrollContentView(context, sideways ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        contentView.getLayout().setBackgroundColor(-1842205);
        this.container.setFocusable(false);
        imageView.setFocusable(false);
        closeButton.setFocusable(false);
        closeButton.setClickable(true);
        closeButtonWrapper = new ViewWrapper(context, closeButton);
        containerWrapper = new ViewWrapper(context, this.container);
        addView(containerWrapper);
        this.container.addView(imageView);
        addView(closeButtonWrapper);
        // Ids are assigned after the views are added, because each assignId call looks up ids
        // already used under this layout and so skips the ids that earlier calls gave out.
        assignId(imageView);
        assignId(this.container);
        assignId(closeButton);
        assignId(containerWrapper);
        assignId(closeButtonWrapper);
        closeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v)
            {
                // If no listener is set, a tap on the close button does nothing.
                if(owner.closeListener != null)
                {
                    owner.closeListener.onClose();
                }
            }

        });

        // The handler is kept so a(int, int) can attach it to the content view each time it lays
        // out.
        touchHandler = new TouchHandler(this, context);
    }

    // Picks the first id from 200 upwards that is neither this layout's id nor used by a child
    private void assignId(View view)
    {
        int id = 200;
        if(id == getId())
        {
            id = 201;
        }
        while(findViewById(id) != null)
        {
            id++;
        }
        view.setId(id);
        // The generated ids also opt the view out of the framework's saved instance state, so
        // nothing is stored or restored under them.
        view.setSaveEnabled(false);
    }

    @Override
    protected void a(int width, int height)
    {
        // A view that already has a parent cannot be added again, so the content view from an
        // earlier call is removed before it is re-added further down.
        if(contentView.getView() != null)
        {
            removeView(contentView.getView());
        }
        FrameLayout.LayoutParams paramsWrap = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        RelativeLayout.LayoutParams paramsRel = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams paramsClose = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams paramsContent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final Rotation angle = com.chartboost.sdk.a.a().k();
        // When sideways the bar is a barSize-dp column of full height; otherwise it is a
        // full-width row barSize dp tall. ANGLE_90 pins it to the right edge, ANGLE_180 to the
        // bottom, and any other angle leaves it at the top-left default.
        paramsRel.width = angle.isSideways() ? Utility.dpToPixels(AdLayoutController.barSize, getContext()) : RelativeLayout.LayoutParams.MATCH_PARENT;
        paramsRel.height = angle.isSideways() ? RelativeLayout.LayoutParams.MATCH_PARENT : Utility.dpToPixels(AdLayoutController.barSize, getContext());
        switch(angle)
        {
        case ANGLE_90:
            paramsRel.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            break;
        case ANGLE_180:
            paramsRel.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            break;
        default:
            break;
        }
        // backgroundImage and closeImage are read without null checks, so the owner must have both
        // before layout; logoImage is optional. The tile modes repeat the bitmap across the bar
        // and stretch its edge pixels vertically.
        BitmapDrawable bitmap = new BitmapDrawable(owner.backgroundImage.getBitmap());
        bitmap.setTileModeX(Shader.TileMode.REPEAT);
        bitmap.setTileModeY(Shader.TileMode.CLAMP);
        container.setBackgroundDrawable(bitmap);
        if(owner.logoImage != null)
        {
            imageView.setImageBitmap(owner.logoImage.getBitmap());
            paramsWrap.width = Utility.dpToPixels(owner.logoImage.getWidth(), getContext());
            // The logo's height is capped at the bar size: if barSize were 50 and the logo 80
            // tall, it would get 50 dp.
            paramsWrap.height = Utility.dpToPixels(Math.min(AdLayoutController.barSize, owner.logoImage.getHeight()), getContext());
        }
        closeButton.setImageBitmap(owner.closeImage.getBitmap());
        // Button width and height swap when sideways so the button keeps its shape relative to the
        // bar.
        paramsClose.width = Utility.dpToPixels(angle.isSideways() ? AdLayoutController.buttonHeight : AdLayoutController.buttonWidth, getContext());
        paramsClose.height = Utility.dpToPixels(angle.isSideways() ? AdLayoutController.buttonWidth : AdLayoutController.buttonHeight, getContext());
        // In each case the button sits 10 dp from one end of the bar and is centered across it by
        // (barSize - buttonHeight) / 2; with barSize 50 and buttonHeight 30 that is 10 dp. Integer
        // division drops half a dp when the difference is odd.
        switch(angle)
        {
        case ANGLE_90:
            paramsClose.bottomMargin = Utility.dpToPixels(10, getContext());
            paramsClose.rightMargin = Utility.dpToPixels((AdLayoutController.barSize - AdLayoutController.buttonHeight) / 2, getContext());
            paramsClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            paramsClose.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            break;
        case ANGLE_180:
            paramsClose.leftMargin = Utility.dpToPixels(10, getContext());
            paramsClose.bottomMargin = Utility.dpToPixels((AdLayoutController.barSize - AdLayoutController.buttonHeight) / 2, getContext());
            paramsClose.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            break;
        case ANGLE_270:
            paramsClose.topMargin = Utility.dpToPixels(10, getContext());
            paramsClose.leftMargin = Utility.dpToPixels((AdLayoutController.barSize - AdLayoutController.buttonHeight) / 2, getContext());
            break;
        default:
            paramsClose.rightMargin = Utility.dpToPixels(10, getContext());
            paramsClose.topMargin = Utility.dpToPixels((AdLayoutController.barSize - AdLayoutController.buttonHeight) / 2, getContext());
            paramsClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            break;
        }
        paramsContent.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        paramsContent.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        // The content fills the rest of the layout, placed relative to containerWrapper by a rule
        // that depends on the angle. containerWrapper must already have its id.
        switch(angle)
        {
        case ANGLE_90:
            paramsContent.addRule(RelativeLayout.LEFT_OF, containerWrapper.getId());
            break;
        case ANGLE_180:
            paramsContent.addRule(RelativeLayout.ABOVE, containerWrapper.getId());
            break;
        case ANGLE_270:
            paramsContent.addRule(RelativeLayout.RIGHT_OF, containerWrapper.getId());
            break;
        default:
            paramsContent.addRule(RelativeLayout.BELOW, containerWrapper.getId());
            break;
        }
        // Set again here because the Rotation read for this layout can differ from the one read at
        // construction.
        contentView.setOrientation(angle.isSideways() ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        // The removed content view no longer counts in findViewById, so it may get a new id each
        // time it is re-added.
        assignId(contentView.getView());
        contentView.setTouchHandler(touchHandler);
        addView(contentView.getView(), paramsContent);
        // For ANGLE_180 and ANGLE_90 the bar lies at the bottom or right, and the content is
        // pushed toward that side; the posted runnable then scrolls to the end for those same two
        // angles.
        if(angle == Rotation.ANGLE_180)
        {
            contentView.getLayout().setGravity(Gravity.BOTTOM);
        } else
        if(angle == Rotation.ANGLE_90)
        {
            contentView.getLayout().setGravity(Gravity.RIGHT);
        } else
        {
            contentView.getLayout().setGravity(Gravity.NO_GRAVITY);
        }
        containerWrapper.setLayoutParams(paramsRel);
        imageView.setLayoutParams(paramsWrap);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeButtonWrapper.setLayoutParams(paramsClose);
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The runnable runs after the current pass, so the three views are re-laid out with their
        // new params in place. a_2 is true only while these requestLayout calls run, and the null
        // check makes the runnable do nothing once c() has cleared contentView.
        post(new Runnable() {

            public void run()
            {
                if(contentView != null)
                {
                    a_2 = true;
                    requestLayout();
                    contentView.getView().requestLayout();
                    contentView.getLayout().requestLayout();
                    a_2 = false;
                    if(angle == Rotation.ANGLE_180 || angle == Rotation.ANGLE_90)
                    {
                        contentView.scrollToEnd();
                    }
                }
            }

        });
    }

    @Override
    public void c()
    {
        // The superclass cleanup runs first, then the view references are dropped.
        super.c();
        closeButton = null;
        imageView = null;
        contentView = null;
    }

    ScrollContentView contentView;
    final AdLayoutController owner;
    private ImageView closeButton;
    private ImageView imageView;
    private FrameLayout container;
    private ViewWrapper closeButtonWrapper;
    private ViewWrapper containerWrapper;
    private TouchHandler touchHandler;
}
