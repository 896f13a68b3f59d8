/*
 * Bounded pool of reusable objects on a ConcurrentLinkedQueue: acquire takes a pooled object or
 * calls create when the queue is empty, and release puts one back if accept allows it and fewer
 * than maxSize are queued. Handed-out objects are not counted, so maxSize limits only idle
 * objects, not how many exist.
 */
package unnamed;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class ObjectPool
{

    public ObjectPool(int maxSize)
    {
        pool = new ConcurrentLinkedQueue<>();
        this.maxSize = maxSize;
    }

    /**
     * Default accepts every object; a subclass can override it to keep some objects out of the
     * pool.
     */
    protected boolean accept(Object obj)
    {
        return true;
    }

    protected abstract Object create();

    public void release(Object result)
    {
        if(!accept(result))
        {
            return;
        }
        // The size is checked before the add, so concurrent releases can all pass the check
        // together.
        if(pool.size() < maxSize)
        {
            pool.add(result);
        }
    }

    public Object acquire()
    {
        Object result = pool.poll();
        if(result == null)
        {
            // An empty pool never blocks; a new object is made each time.
            result = create();
        }
        return result;
    }

    private Queue pool;
    final int maxSize;
}
