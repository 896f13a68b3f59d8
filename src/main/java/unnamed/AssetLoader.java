/*
 * Contract for views that report a size and load an asset from a JSON template at an index.
 */
package unnamed;

import org.json.JSONObject;

public interface AssetLoader
{

    public abstract int getSize();

    public abstract void loadAsset(JSONObject template, int index);
}
