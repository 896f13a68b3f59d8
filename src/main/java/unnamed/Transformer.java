/*
 * Single-method contract that maps one object to another through transform.
 */
package unnamed;

interface Transformer
{

    public abstract Object transform(Object obj);
}
