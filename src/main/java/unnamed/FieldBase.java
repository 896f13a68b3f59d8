/*
 * Abstract field descriptor holding a name, a set of names and a type id; getFieldName and
 * toString both return the name.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class FieldBase implements FieldDescriptor {
   private final String fieldName;
   private final Set fieldSet;
   private final int typeId;

   protected FieldBase(String name, int typeId) {
      this.fieldName = (String)com.google.android.gms.internal.bm.a(name, "fieldName");
      // Single-name form: the set holds just this name.
      this.fieldSet = Collections.singleton(name);
      this.typeId = typeId;
   }

   protected FieldBase(String name, Collection names, int typeId) {
      this.fieldName = (String)com.google.android.gms.internal.bm.a(name, "fieldName");
      // The names are copied into an unmodifiable set, so later changes to the caller's collection
      // don't show. Here the name itself is not added to the set.
      this.fieldSet = Collections.unmodifiableSet(new HashSet(names));
      this.typeId = typeId;
   }

   @Override
   public final String getFieldName() {
      return this.fieldName;
   }

   @Override
   public String toString() {
      return this.fieldName;
   }
}
