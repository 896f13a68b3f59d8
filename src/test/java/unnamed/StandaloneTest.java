/*
 * Robolectric tests that call each helper directly, the way its own callers would, and check the
 * state it leaves behind. Views are built on the Robolectric application context, binders are
 * reached through their stubs' asInterface, and failed requests are read back from shared
 * preferences. The ad and asset tests change the shared rotation on the com.chartboost.sdk.a
 * singleton, which persists across tests. They set it back to ANGLE_0, so a later test starts from
 * portrait.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.model.Tile;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Job 22: the pieces that nothing here calls, each used as its own callers would, with SampleRing's
 * positions.
 */
@RunWith(RobolectricTestRunner.class)
public class StandaloneTest {

    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void gradientButtonDrawsNormalAndPressed() {
        GradientButton button = new GradientButton(context);
        button.layout(0, 0, 100, 40);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888));
        button.draw(canvas);
        Shader normal = button.normalShader;
        assertSame(normal, button.fillPaint.getShader());
        button.setPressed(true);
        button.draw(canvas);
        assertSame(button.pressedShader, button.fillPaint.getShader());
        // Pressing only changes which shader the fill paint uses; the normal gradient object is
        // not rebuilt by the press.
        assertSame(normal, button.normalShader);
        // A new height makes new gradients.
        button.layout(0, 0, 100, 60);
        button.draw(canvas);
        // The gradients depend on the view's height, so relaying out from 40 to 60 pixels tall
        // replaces the normal shader at the next draw.
        assertNotSame(normal, button.normalShader);
    }

    @Test
    public void poolsConvertersAndCopyingMaps() {
        int[] created = {0};
        ObjectPool pool = new ObjectPool(1) {
            protected Object create() {
                // Each created array holds its creation count: the first is [1], the next [2], so
                // the asserts can tell pooled objects from fresh ones.
                return new int[] {++created[0]};
            }

            protected boolean accept(Object obj) {
                return ((int[]) obj)[0] > 0;
            }
        };
        Object first = pool.acquire();
        pool.release(first);
        assertSame(first, pool.acquire());
        // Up to maxSize are kept; rejected ones never are.
        pool.release(new int[] {1});
        pool.release(new int[] {5});
        pool.release(new int[] {-1});
        // With room for one, the released [1] is kept, [5] finds the pool full and [-1] fails
        // accept. The next acquire returns the kept [1], and the one after has nothing pooled, so
        // it creates [2].
        assertEquals(1, ((int[]) pool.acquire())[0]);
        assertEquals(2, ((int[]) pool.acquire())[0]);

        assertEquals(Boolean.TRUE, BooleanByteConverter.toBoolean(BooleanByteConverter.toByte(true)));
        assertEquals(Boolean.FALSE, BooleanByteConverter.toBoolean(BooleanByteConverter.toByte(false)));
        // Null maps to -1 and back, so a byte holds three states; any byte other than those made
        // from true and false, here -1 and 2, reads as null.
        assertEquals(-1, BooleanByteConverter.toByte(null));
        assertNull(BooleanByteConverter.toBoolean((byte) -1));
        assertNull(BooleanByteConverter.toBoolean((byte) 2));

        Map<String, String> map = new HashMap<>();
        map.put("a", "1");
        Map copy = new CopyingMap(map, null).copy(map);
        assertEquals(map, copy);
        map.put("b", "2");
        // copy takes a snapshot: a key added to the source afterwards does not show up in the
        // copy.
        assertFalse(copy.containsKey("b"));
    }

    @Test
    public void bindersRoundTripThroughTheirProxies() throws Exception {
        TileProviderDelegateStub tiles = new TileProviderDelegateStub() {
            public Tile getTile(int x, int y, int zoom) {
                return zoom == 0 ? null : new Tile(x, y, new byte[] {(byte) zoom});
            }
        };
        // Even for a local stub, asInterface here hands back a proxy, so the calls below go
        // through parcel marshalling: a Tile's width, height and bytes come back intact, and a
        // null tile comes back null.
        TileProviderDelegate remote = TileProviderDelegateStub.asInterface(tiles);
        assertTrue(remote instanceof TileProviderDelegateProxy);
        Tile tile = remote.getTile(3, 4, 5);
        assertEquals(3, tile.width);
        assertEquals(4, tile.height);
        assertEquals(5, tile.data[0]);
        assertNull(remote.getTile(3, 4, 0));
        assertNull(TileProviderDelegateStub.asInterface(null));

        ObjectWrapperStub wrapper = new ObjectWrapperStub() {
        };
        // Unlike the tile stub, the wrapper stub answers asInterface with itself, while a plain
        // Binder is wrapped so that asBinder returns that same binder.
        assertSame(wrapper, ObjectWrapperStub.asInterface(wrapper));
        IBinder plain = new Binder();
        assertSame(plain, ObjectWrapperStub.asInterface(plain).asBinder());
        Parcel reply = Parcel.obtain();
        // An INTERFACE_TRANSACTION is answered by writing the interface descriptor into the reply.
        wrapper.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0);
        assertEquals("com.google.android.gms.dynamic.IObjectWrapper", reply.readString());
    }

    @Test
    public void adLayoutPlacesBarCloseButtonAndContentForEachRotation() {
        AdLayoutController controller = new AdLayoutController();
        Bitmap image = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        controller.backgroundImage = new AdLayoutController.Image(image);
        controller.closeImage = new AdLayoutController.Image(image);
        AdLayout layout = new AdLayout(controller, context);
        // Default density: a dp is a pixel. Bar 47, button 58 x 35.
        int[][] expected = {
                // bar width, bar height, close width, close height, content rule
                {-1, 47, 58, 35, RelativeLayout.BELOW},
                {47, -1, 35, 58, RelativeLayout.LEFT_OF},
                {-1, 47, 58, 35, RelativeLayout.ABOVE},
                {47, -1, 35, 58, RelativeLayout.RIGHT_OF}};
        for (Rotation rotation : Rotation.values()) {
            com.chartboost.sdk.a.a().rotation = rotation;
            layout.a(480, 800);
            RelativeLayout.LayoutParams bar = (RelativeLayout.LayoutParams) layout.getChildAt(0).getLayoutParams();
            RelativeLayout.LayoutParams close = (RelativeLayout.LayoutParams) layout.getChildAt(1).getLayoutParams();
            RelativeLayout.LayoutParams content = (RelativeLayout.LayoutParams) layout.getChildAt(2).getLayoutParams();
            int[] row = expected[rotation.ordinal()];
            assertEquals(row[0], bar.width);
            assertEquals(row[1], bar.height);
            assertEquals(row[2], close.width);
            assertEquals(row[3], close.height);
            // getRules() is indexed by the rule verb and holds the anchor's id there, so this
            // checks that the content is placed beside the bar.
            assertEquals(layout.getChildAt(0).getId(), content.getRules()[row[4]]);
            // Laying out again for each rotation still leaves exactly three children, so a(width,
            // height) rearranges the children rather than adding more.
            assertEquals(3, layout.getChildCount());
        }
        com.chartboost.sdk.a.a().rotation = Rotation.ANGLE_0;
    }

    @Test
    public void assetViewsLoadTheOrientationsAsset() throws Exception {
        // Only the portrait asset has a checksum, so the landscape load shows that a missing
        // checksum becomes an empty string.
        JSONObject template = new JSONObject("{\"assets\": {\"portrait\": {\"url\": \"p.png\", \"checksum\": \"1\"},"
                + " \"landscape\": {\"url\": \"l.png\"}}}");
        AssetImageView view = new AssetImageView(context);
        RemoteImageView image = (RemoteImageView) view.getChildAt(0);
        view.loadAsset(template, 2);
        assertEquals("p.png", image.url);
        assertEquals(2, image.data.getInt("index"));
        com.chartboost.sdk.a.a().rotation = Rotation.ANGLE_90;
        view.loadAsset(template, 3);
        assertEquals("l.png", image.url);
        assertEquals("", image.checksum);
        view.loadAsset(new JSONObject("{\"assets\": {}}"), 4);
        // A template with no asset for the orientation leaves the view untouched, so the index
        // from the previous load, 3, stays.
        assertEquals(3, image.data.getInt("index"));
        com.chartboost.sdk.a.a().rotation = Rotation.ANGLE_0;
        assertEquals(110, view.getSize());
    }

    @Test
    public void failedRequestsAreKeptPerQueue() throws Exception {
        // Utility.getPreferences reads through this static context, so it must be set before any
        // request fails.
        Utility.context = context;
        List<ApiRequest> failed = new ArrayList<>();
        RequestCallback callback = new RequestCallbackAdapter() {
            public void onSuccess(JSONObject json, ApiRequest request) {
            }

            public void onFailure(ApiRequest request, ApiError error) {
                failed.add(request);
            }
        };
        ApiConnection first = new ApiConnection("first");
        new PendingRequest(first, 1, new ApiRequest("/a", true), callback).handleFailure(new ApiError("down"));
        new PendingRequest(first, 2, new ApiRequest("/b", true), callback).handleFailure(new ApiError("down"));
        new PendingRequest(new ApiConnection("second"), 3, new ApiRequest("/c", true), callback).handleFailure(new ApiError("down"));
        JSONArray kept = new JSONArray(Utility.getPreferences().getString("CBQueuedRequests-first", null));
        // Persisting requests are appended per connection under "CBQueuedRequests-" plus the
        // connection's name, in failure order: /a then /b. The second connection gets its own key,
        // and the callback hears none of them.
        assertEquals(2, kept.length());
        assertEquals("/b", kept.getJSONObject(1).getString("path"));
        assertEquals(1, new JSONArray(Utility.getPreferences().getString("CBQueuedRequests-second", null)).length());
        assertTrue(failed.isEmpty());

        // Kept only when it should persist and the connection has a queue; otherwise the callback hears.
        ApiRequest once = new ApiRequest("/d", false);
        new PendingRequest(first, 4, once, callback).handleFailure(new ApiError("down"));
        ApiRequest noQueue = new ApiRequest("/e", true);
        new PendingRequest(new ApiConnection(null), 5, noQueue, callback).handleFailure(new ApiError("down"));
        // A request that doesn't persist, and a persisting one on a connection with a null name,
        // reach onFailure in the order they failed.
        assertEquals(List.of(once, noQueue), failed);
    }

    @Test
    public void sampleRingPositionsStepOverARegionAtEachEnd() {
        short[] region = new short[4096];
        // 1808 is 10000 less one 4096-sample region at each end; 5096 is 1000 moved on by one
        // region.
        assertEquals(1808, SampleRing.bufferLimit(10000, region));
        assertEquals(1480, SampleRing.wrapPosition(10000, 1000, true, region));
        assertEquals(5096, SampleRing.wrapPosition(10000, 1000, false, region));

        SampleRing ring = new SampleRing();
        ring.samples = new short[10000];
        ring.loopSamples = region;
        ring.advance(1000);
        // After 1000 frames, 1808 - 1000 = 808 remain before the limit.
        assertEquals(808, ring.availableFrames());
        ring.advance(500);
        assertEquals(1500, ring.position);
        // Playing the rest switches to the loop region and ends the sample.
        ring.advance(808);
        assertSame(region, ring.samples);
        assertTrue(ring.looping);
        assertEquals(0, ring.position);
        // Once playing the loop region, availableFrames reports no limit.
        assertEquals(Integer.MAX_VALUE, ring.availableFrames());
    }
}
